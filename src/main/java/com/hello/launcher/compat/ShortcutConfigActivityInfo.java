/*
 * Describes an activity that creates shortcuts, giving its component, user, label and icon. The VL
 * subclass builds all four from an ActivityInfo and a PackageManager.
 */
package com.hello.launcher.compat;

import android.content.ComponentName;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Process;
import android.os.UserHandle;

/**
 * An activity that answers ACTION_CREATE_SHORTCUT and makes a desktop shortcut.
 */
public abstract class ShortcutConfigActivityInfo {
    private final ComponentName mCn;
    private final UserHandle mUser;

    protected ShortcutConfigActivityInfo(ComponentName cn, UserHandle user) {
        mCn = cn;
        mUser = user;
    }

    public ComponentName getComponent() {
        return mCn;
    }

    public UserHandle getUser() {
        return mUser;
    }

    public abstract CharSequence getLabel();

    public abstract Drawable getIcon();

    public static class ShortcutConfigActivityInfoVL extends ShortcutConfigActivityInfo {
        private final ActivityInfo mInfo;
        private final PackageManager mPm;

        public ShortcutConfigActivityInfoVL(ActivityInfo info, PackageManager pm) {
            // The component is made from the activity's package and class name, and the user is
            // always the user this process runs as.
            super(new ComponentName(info.packageName, info.name), Process.myUserHandle());
            mInfo = info;
            mPm = pm;
        }

        @Override
        public CharSequence getLabel() {
            // The label and icon are loaded from the package manager on each call and are not
            // cached.
            return mInfo.loadLabel(mPm);
        }

        @Override
        public Drawable getIcon() {
            return mInfo.loadIcon(mPm);
        }
    }
}
