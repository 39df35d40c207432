/*
 * Two small checks: whether an object is non-null, and whether the context's layout direction is
 * right-to-left.
 */
package com.calvofen.call.colorphone.callerscreen.flash.utils;

import android.content.Context;
import android.view.View;

public class Utils {

    public static boolean isNotNull(Object obj) {
        return obj != null;
    }

    public static boolean isRTL(Context context) {
        return context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }
}
