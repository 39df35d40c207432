/*
 * Wraps a notification's key, its shortcut id and its badge count, built from a
 * StatusBarNotification. Equality and hashing use only the key, so sets and maps treat two
 * instances for the same notification as one, whatever their counts.
 */
package com.hello.launcher.notification;

import android.app.Notification;
import android.service.notification.StatusBarNotification;

import java.util.ArrayList;
import java.util.List;

/**
 * The key of a notification with the badge count it carries.
 */
public class NotificationKeyData {
    public final String notificationKey;
    public final String shortcutId;
    public int count;

    private NotificationKeyData(String notificationKey, String shortcutId, int count) {
        this.notificationKey = notificationKey;
        this.shortcutId = shortcutId;
        // The count is at least 1, so a notification with number 0, the platform default, still
        // counts once.
        this.count = Math.max(1, count);
    }

    public static NotificationKeyData fromNotification(StatusBarNotification sbn) {
        Notification notif = sbn.getNotification();
        return new NotificationKeyData(sbn.getKey(), notif.getShortcutId(), notif.number);
    }

    public static List<String> extractKeysOnly(List<NotificationKeyData> notificationKeys) {
        // Pre-sized to the input; output order matches input order.
        List<String> keysOnly = new ArrayList<>(notificationKeys.size());
        for (NotificationKeyData notificationKeyData : notificationKeys) {
            keysOnly.add(notificationKeyData.notificationKey);
        }
        return keysOnly;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof NotificationKeyData)) {
            return false;
        }
        // Shortcut id and count play no part in equality.
        return ((NotificationKeyData) obj).notificationKey.equals(notificationKey);
    }

    @Override
    public int hashCode() {
        return notificationKey.hashCode();
    }
}
