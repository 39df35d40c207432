/*
 * Tracks, per package and user, the set of notification keys currently posted, from the listener's
 * post, removal and full-refresh events. A package-user key stays in the map only while its set is
 * non-empty, so hasBadge can answer from map membership alone. When an event actually changes a
 * set, the affected package-user keys are passed to BadgesChangedCallback so the launcher can
 * redraw those icons. The map has no locking of its own.
 */
package com.hello.launcher.notification;

import android.os.Process;
import android.service.notification.StatusBarNotification;

import com.hello.launcher.ItemInfo;
import com.hello.launcher.util.PackageUserKey;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Keeps which apps have notifications, from the notification listener, and tells the launcher
 * which icons must show or drop their badge. Events arrive on the main thread.
 */
public class BadgeDataProvider implements NotificationListener.NotificationsChangedListener {

    public interface BadgesChangedCallback {
        void onBadgesChanged(Set<PackageUserKey> updatedBadges);
    }

    /**
     * NotificationKeyData compares by notification key only, so re-posting the same notification
     * with a new count does not grow a set.
     */
    private final Map<PackageUserKey, Set<NotificationKeyData>> mNotifications = new HashMap<>();
    private final BadgesChangedCallback mCallback;

    public BadgeDataProvider(BadgesChangedCallback callback) {
        mCallback = callback;
    }

    @Override
    public void onNotificationPosted(PackageUserKey postedPackageUserKey,
                                     NotificationKeyData notificationKey, boolean shouldBeFilteredOut) {
        Set<NotificationKeyData> keys = mNotifications.get(postedPackageUserKey);
        boolean changed;
        // A filtered-out notification is handled like a removal, since it must not produce a
        // badge.
        if (shouldBeFilteredOut) {
            // changed stays false when nothing was stored for the package, so no callback fires.
            changed = keys != null && keys.remove(notificationKey);
            // Drops the emptied set so that only packages with notifications stay in the map.
            if (keys != null && keys.isEmpty()) {
                mNotifications.remove(postedPackageUserKey);
            }
        } else {
            if (keys == null) {
                keys = new HashSet<>();
                mNotifications.put(postedPackageUserKey, keys);
            }
            // add returns false when the key is already present, e.g. an updated notification, so
            // such re-posts trigger no callback.
            changed = keys.add(notificationKey);
        }
        if (changed) {
            mCallback.onBadgesChanged(Collections.singleton(postedPackageUserKey));
        }
    }

    @Override
    public void onNotificationRemoved(PackageUserKey removedPackageUserKey, NotificationKeyData notificationKey) {
        Set<NotificationKeyData> keys = mNotifications.get(removedPackageUserKey);
        if (keys != null && keys.remove(notificationKey)) {
            if (keys.isEmpty()) {
                mNotifications.remove(removedPackageUserKey);
            }
            mCallback.onBadgesChanged(Collections.singleton(removedPackageUserKey));
        }
    }

    @Override
    public void onNotificationFullRefresh(List<StatusBarNotification> activeNotifications) {
        // Starts from the old keys so packages whose notifications all vanished are reported too.
        // Adding the rebuilt keys afterwards gives the union of before and after.
        Set<PackageUserKey> updated = new HashSet<>(mNotifications.keySet());
        mNotifications.clear();
        for (StatusBarNotification sbn : activeNotifications) {
            PackageUserKey key = PackageUserKey.fromNotification(sbn);
            Set<NotificationKeyData> keys = mNotifications.get(key);
            if (keys == null) {
                keys = new HashSet<>();
                mNotifications.put(key, keys);
            }
            keys.add(NotificationKeyData.fromNotification(sbn));
        }
        updated.addAll(mNotifications.keySet());
        // No callback when there were no notifications either before or after.
        if (!updated.isEmpty()) {
            mCallback.onBadgesChanged(updated);
        }
    }

    /** Whether the app of the item has notifications; items without a user are the main user's. */
    public boolean hasBadge(ItemInfo info) {
        if (info.getTargetComponent() == null) {
            return false;
        }
        // A null user is taken as the running process's user, so such items match notifications
        // posted under that user.
        return mNotifications.containsKey(new PackageUserKey(info.getTargetComponent().getPackageName(),
                info.user != null ? info.user : Process.myUserHandle()));
    }
}
