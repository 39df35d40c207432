/*
 * Lazily created process-wide singleton that answers whether this app may draw overlay windows.
 * Creation uses double-checked locking on a volatile field so concurrent first calls share one
 * instance.
 */
package com.free.screen.caller.color.flash.phone.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

public class FloatWindowManager {

    private static volatile FloatWindowManager sInstance;

    public static FloatWindowManager getInstance() {
        if (sInstance == null) {
            synchronized (FloatWindowManager.class) {
                if (sInstance == null) {
                    sInstance = new FloatWindowManager();
                }
            }
        }
        return sInstance;
    }

    public boolean checkPermission(Context context) {
        // Before API 23 overlay permission is granted at install, so the method returns true. From
        // API 23 it asks Settings.canDrawOverlays.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }
}
