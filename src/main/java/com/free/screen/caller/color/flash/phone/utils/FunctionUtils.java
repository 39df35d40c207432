/*
 * Decides whether the cleaner features should offer a run, based on time elapsed since timestamps
 * kept in preferences, and supplies figures for display. When no junk size or boost count is
 * stored, each call makes a new random value and does not save it.
 */
package com.free.screen.caller.color.flash.phone.utils;

import com.free.screen.caller.color.flash.phone.data.pref.DevicePrefHelper;
import com.free.screen.caller.color.flash.phone.data.pref.LauncherPrefHelper;
import com.free.screen.caller.color.flash.phone.ui.battery.BatteryReceiver;
import com.free.screen.caller.color.flash.phone.ui.battery.constants.BatteryInfoConstants;
import com.free.screen.caller.color.flash.phone.ui.battery.utils.BatteryUtils;

public class FunctionUtils {

    public static boolean isCPUBoost() {
        long lastBatteryTempTime = LauncherPrefHelper.getLastBatteryTempTime();
        // 30 minutes in milliseconds; unlike the other checks, reaching the interval exactly
        // already counts.
        long temp = 1000 * 60 * 30;
        return System.currentTimeMillis() - lastBatteryTempTime >= temp;
    }

    public static boolean isMemoryBoost() {
        long cleanLastTime = DevicePrefHelper.getCleanLastTime();
        long temp = 1000 * 60 * 10;
        return System.currentTimeMillis() - cleanLastTime > temp;
    }

    public static boolean isBatteryBoost() {
        return BatteryUtils.isNeedBoost();
    }

    public static boolean isNeedClean() {
        long lastClean = DevicePrefHelper.getDeepCleanLastTime();
        // Five minutes; an elapsed time of exactly 300,000 ms still returns false.
        long temp = 1000 * 60 * 5;
        return System.currentTimeMillis() - lastClean > temp;
    }

    public static String getCPUTemp() {
        return BatteryUtils.getBatteryInfo(BatteryReceiver.sEvent, BatteryInfoConstants.TEMPERATURE).toString();
    }

    public static long getJunkSize() {
        long junkLong = LauncherPrefHelper.getJunkSize();
        if (junkLong == 0) {
            // A stored zero means nothing recorded: 100 plus a value in [0,400), truncated, gives
            // 100..499, then scaled by 1024*1024; e.g. random 0.5 gives 300, so 314,572,800.
            junkLong = (long) (100 + Math.random() * 400);
            junkLong *= 1024 * 1024;
        }
        return junkLong;
    }

    public static int getBoostCount() {
        int boostCount = LauncherPrefHelper.getBoostCount();
        if (boostCount == 0) {
            // Truncation gives 2..9; the value is not saved, so repeated calls can differ.
            boostCount = (int) (2 + Math.random() * 8);
        }
        return boostCount;
    }
}
