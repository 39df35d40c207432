package com.hello.launcher;

import android.content.ComponentName;

/**
 * A widget or shortcut that is being added: its provider or config activity, and the cells it
 * will take.
 */
public class PendingAddItemInfo extends ItemInfo {

    /** The app widget provider or the shortcut config activity. */
    public ComponentName componentName;

    @Override
    public ComponentName getTargetComponent() {
        return componentName;
    }
}
