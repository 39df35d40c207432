/*
 * Pairs a package name with a user handle for use as a hash key. The hash is computed once in
 * update, and equals compares both fields, treating two nulls as equal. Keys are made from an
 * item's target component or from a notification, and updateFromItemInfo lets one instance be
 * reused for lookups.
 */
package com.hello.launcher.util;

import android.os.UserHandle;
import android.service.notification.StatusBarNotification;

import com.hello.launcher.ItemInfo;

import java.util.Arrays;

/**
 * A package name together with a user profile, e.g. to match notifications to icons.
 */
public class PackageUserKey {
    public String mPackageName;
    public UserHandle mUser;
    /**
     * Set only in update, so changing the two public fields directly leaves the hash describing
     * the old values.
     */
    private int mHashCode;

    public static PackageUserKey fromItemInfo(ItemInfo info) {
        return new PackageUserKey(info.getTargetComponent().getPackageName(), info.user);
    }

    public static PackageUserKey fromNotification(StatusBarNotification notification) {
        return new PackageUserKey(notification.getPackageName(), notification.getUser());
    }

    public PackageUserKey(String packageName, UserHandle user) {
        update(packageName, user);
    }

    private void update(String packageName, UserHandle user) {
        mPackageName = packageName;
        mUser = user;
        mHashCode = Arrays.hashCode(new Object[]{packageName, user});
    }

    /**
     * @return whether this key was updated: only items with a target component have a package.
     */
    public boolean updateFromItemInfo(ItemInfo info) {
        // Items without a target component leave the key unchanged, so callers must check the
        // result before using the key.
        if (info.getTargetComponent() != null) {
            update(info.getTargetComponent().getPackageName(), info.user);
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        return mHashCode;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof PackageUserKey)) return false;
        PackageUserKey otherKey = (PackageUserKey) obj;
        return (mPackageName == null ? otherKey.mPackageName == null : mPackageName.equals(otherKey.mPackageName))
                && (mUser == null ? otherKey.mUser == null : mUser.equals(otherKey.mUser));
    }
}
