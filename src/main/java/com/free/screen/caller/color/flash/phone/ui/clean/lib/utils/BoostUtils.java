/*
 * Keeps the boost cooldown in DevicePrefHelper's clean time and wraps the shared boost helpers for
 * the clean screens. isNeedBoost only compares now with the stored time, so setLastBoostTime must
 * be called after each boost or the cooldown never starts.
 */
package com.free.screen.caller.color.flash.phone.ui.clean.lib.utils;

import android.app.ActivityManager;

import com.free.screen.caller.color.flash.phone.data.pref.DevicePrefHelper;
import com.free.screen.caller.color.flash.phone.ui.boost.constants.IgnoreLists;
import com.free.screen.caller.color.flash.phone.ui.boost.model.BoostItem;
import com.free.screen.caller.color.flash.phone.ui.boost.utils.BoostDataUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Memory boost state: a boost is offered again 5 minutes after the last one.
 */
public class BoostUtils {
    private static final long BOOST_INTERVAL = 5 * 60 * 1000;

    public static boolean isNeedBoost() {
        // Strictly greater, so exactly 300000 ms after the last boost still returns false.
        return System.currentTimeMillis() - DevicePrefHelper.getCleanLastTime() > BOOST_INTERVAL;
    }

    public static void setLastBoostTime() {
        DevicePrefHelper.putCleanLastTime(System.currentTimeMillis());
    }

    /**
     * A new list, largest process first.
     */
    public static List<BoostItem> handleDatas(List<BoostItem> items) {
        // Sorts a copy, so the caller's list keeps its order; the order comes from BoostItem's own
        // compareTo.
        List<BoostItem> sorted = new ArrayList<>(items);
        Collections.sort(sorted);
        return sorted;
    }

    /**
     * The shared default list, with this app's package not added; MemoryIgnoreUtils builds the
     * list that includes it.
     */
    public static List<String> getIgnores() {
        return IgnoreLists.getDefaultIgnoreLists();
    }

    public static void killBackgroudProcess(String pkgName, ActivityManager am) {
        BoostDataUtils.killBackgroudProcess(pkgName, am);
    }
}
