/*
 * Looks up the platform's status_bar_height dimension by name and returns it in pixels, or 0 if
 * that resource does not exist.
 */
package com.android.applocker.util;

import android.content.Context;

public class AppUtils {

    /**
     * 状态栏高度
     */
    public static int getStatusHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }
}
