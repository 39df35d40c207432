/*
 * Shortcuts to string, dimension, colour and density lookups, all read from the resources of the
 * module's application context.
 */
package com.calvofen.call.colorphone.callerscreen.flash.utils;

import android.content.res.Resources;

import com.calvofen.call.colorphone.callerscreen.flash.PhoneCallApplication;

/**
 * Resources through the module's application context.
 */
public class ResourceUtils {

    public static Resources getResources() {
        return PhoneCallApplication.getContext().getResources();
    }

    public static String resourceString(int resId, Object... formatArgs) {
        return getResources().getString(resId, formatArgs);
    }

    public static int getDimen(int id) {
        return getResources().getDimensionPixelOffset(id);
    }

    public static int getColor(int id) {
        return getResources().getColor(id);
    }

    public static int dpToPX(float dp) {
        // Rounds to the nearest pixel: at density 2.75, 10dp is 27.5 and becomes 28.
        return Math.round(getResources().getDisplayMetrics().density * dp);
    }
}
