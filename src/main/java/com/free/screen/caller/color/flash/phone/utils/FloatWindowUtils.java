/*
 * Picks the WindowManager window type for a floating overlay according to the running API level.
 */
package com.free.screen.caller.color.flash.phone.utils;

import android.os.Build;
import android.view.WindowManager;

public class FloatWindowUtils {

    public static int getCommonFloatType() {
        // API 26 and later require TYPE_APPLICATION_OVERLAY, API 24 and 25 use TYPE_PHONE, and
        // older releases use TYPE_TOAST.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return WindowManager.LayoutParams.TYPE_PHONE;
        }
        return WindowManager.LayoutParams.TYPE_TOAST;
    }
}
