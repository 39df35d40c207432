/*
 * Lazily creates a single shared instance and reports whether this app may draw overlays. Before
 * API 23 there is no runtime overlay check, so true is returned.
 */
package com.android.applocker.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

public class FloatWindowManager {

    /**
     * volatile is needed for the double-checked locking below, so that no thread sees a partly
     * constructed instance.
     */
    private static volatile FloatWindowManager instance;

    public static FloatWindowManager getInstance() {
        if (instance == null) {
            synchronized (FloatWindowManager.class) {
                if (instance == null) {
                    instance = new FloatWindowManager();
                }
            }
        }
        return instance;
    }

    /**
     * 悬浮窗权限
     */
    public boolean checkPermission(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return Settings.canDrawOverlays(context);
        }
        return true;
    }
}
