/*
 * Keeps rating-prompt state in preferences: feedback and dialog timestamps, and a daily count of
 * returns to the launcher. The add and subtract methods read the last return time but never write
 * it. Callers update it through setLastReturnLaucnherTime, which the same-day test relies on.
 */
package com.free.screen.caller.color.flash.phone.utils;

import com.free.screen.caller.color.flash.phone.data.pref.LauncherPref;
import com.free.screen.caller.color.flash.phone.data.pref.LauncherPrefHelper;

public class RateUtils {

    public static void setLastFeedbackTime() {
        LauncherPref.saveLong("PREF_KEY_LAST_FEEDBACK_TIME", System.currentTimeMillis());
    }

    public static void setLastRateDialogShowTime() {
        LauncherPref.saveLong("PREF_KEY_LAST_RATE_DIALOG_SHOW_TIME", System.currentTimeMillis());
    }

    public static void addReturnLaucnherCount() {
        int location = LauncherPref.getInt("PREF_FIRST_INSTALL_ENTER_LAUNCHER_COUNT", 0);
        long lastlocationtime = LauncherPref.getLong("PREF_KEY_LAST_RETRUN_LAUNCHER_TIME", 0);
        boolean isSameDay = TimerUtil.isSameDay(System.currentTimeMillis(), lastlocationtime);
        // On the same day the count grows by one, e.g. 2 becomes 3. On a new day it restarts at 1,
        // except that a stored -1 becomes 0.
        if (isSameDay) {
            location = location + 1;
        } else {
            if (location != -1) {
                location = 1;
            } else {
                location = 0;
            }
        }
        LauncherPref.saveInt("PREF_FIRST_INSTALL_ENTER_LAUNCHER_COUNT", location);
    }

    public static void subtractReturnLauncherCount() {
        int location = LauncherPref.getInt("PREF_FIRST_INSTALL_ENTER_LAUNCHER_COUNT", 0);
        long lastlocationtime = LauncherPref.getLong("PREF_KEY_LAST_RETRUN_LAUNCHER_TIME", 0);
        boolean isSameDay = TimerUtil.isSameDay(System.currentTimeMillis(), lastlocationtime);
        // On the same day the count steps down; on a new day it is set to -1. The floor below
        // keeps it at -1 or above, e.g. 0 goes to -1 and -1 stays -1.
        if (isSameDay) {
            location = location - 1;
        } else {
            location = -1;
        }
        if (location <= -1) {
            location = -1;
        }
        LauncherPref.saveInt("PREF_FIRST_INSTALL_ENTER_LAUNCHER_COUNT", location);
    }

    public static void setLastReturnLaucnherTime() {
        LauncherPref.saveLong("PREF_KEY_LAST_RETRUN_LAUNCHER_TIME", System.currentTimeMillis());
    }

    /**
     * @return the number of returned to the launcher
     */
    public static int getReturnLauncherCount() {
        return LauncherPref.getInt("PREF_FIRST_INSTALL_ENTER_LAUNCHER_COUNT", 0);
    }

    public static boolean isShowRate() {
        long lastRateDialogShowTime = LauncherPref.getLong("PREF_KEY_LAST_RATE_DIALOG_SHOW_TIME", 0);
        long lastfeedbackTime = LauncherPref.getLong("PREF_KEY_LAST_FEEDBACK_TIME", 0);
        if (LauncherPrefHelper.getLauncherGradeHasFive()) {
            return false;
        } else if (TimerUtil.isSameDay(System.currentTimeMillis(), lastRateDialogShowTime)) {
            return false;
        } else if (System.currentTimeMillis() - lastfeedbackTime > 3 * 24 * 60 * 60 * 1000) {
            return true;
        } else {
            return false;
        }
    }
}
