/*
 * Forwards event keys to a statistics sink that the host sets; while the sink is unset or null,
 * events are dropped without error.
 */
package com.android.applocker.util;

import com.android.basic.IRouterStatistics;

/**
 * 统计由宿主注入的IRouterStatistics转发
 */
public class AppLockerStatistics {

    private static IRouterStatistics sRouterStatistics;

    public static void setRouterStatistics(IRouterStatistics routerStatistics) {
        sRouterStatistics = routerStatistics;
    }

    public static void onEvent(String key) {
        if (sRouterStatistics != null) {
            sRouterStatistics.onEvent(key);
        }
    }
}
