package com.calvofen.call.colorphone.callerscreen.flash.utils;

import com.android.basic.IRouterStatistics;

/**
 * The module's events go to the router the host app sets; without one they are dropped.
 */
public class ColorPhoneStatistics implements IRouterStatistics {

    private static final ColorPhoneStatistics INSTANCE = new ColorPhoneStatistics();
    private static IRouterStatistics mRouterStatistics;

    public static ColorPhoneStatistics get() {
        return INSTANCE;
    }

    public static void setRouterStatistics(IRouterStatistics routerStatistics) {
        mRouterStatistics = routerStatistics;
    }

    @Override
    public void onEvent(String key) {
        if (mRouterStatistics != null) {
            mRouterStatistics.onEvent(key);
        }
    }
}
