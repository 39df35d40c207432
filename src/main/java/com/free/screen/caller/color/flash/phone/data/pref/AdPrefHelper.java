/*
 * Reads and writes ad settings in the AD_PREF file: per-dialog style and enable flags copied from
 * server config, plus unlock-related timestamps and counters. When no style was stored, style
 * lookups fall back to defaults chosen by install age and dialog type.
 */
package com.free.screen.caller.color.flash.phone.data.pref;

import com.free.screen.caller.color.flash.phone.data.model.ads.AdsConfigModel;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;

public class AdPrefHelper extends AdPref {
    // ad type
    public static final String WEATHER = "weather";
    public static final String CPU = "cpu";
    public static final String BOOST = "boost";
    public static final String JUNK = "junk";
    public static final String BATTERY = "battery";
    public static final String THEME = "theme";
    //     dialog type
    public static final String SCREEN_USE = "screen_use";
    public static final String INSTALL = "install";
    public static final String UNINSTALL = "uninstall";
    //     AD PREF
    public static final String UNLOCK_LAST_TIME = "UNLOCK_LAST_TIME";
    public static final String UNLOCK_AUTO_BOOST_COUNT = "UNLOCK_AUTO_BOOST_COUNT";
    public static final String UNLOCK_AUTO_CLEAN_COUNT = "UNLOCK_AUTO_CLEAN_COUNT";

    /**
     * True within the first 24 hours after first install: 24*60*60*1000 = 86,400,000 ms, so an
     * install 10 hours ago gives a gap of 36,000,000 ms and returns true.
     */
    public static boolean isNewUser() {
        return System.currentTimeMillis() - DevicePrefHelper.getFirstInstallAppTime() < 24 * 60 * 60 * 1000;
    }

    //AD CONFIG DIALOG
    public static void setAdDialogConfig(ArrayList<AdsConfigModel.AdDialogConfig> configs) {
        // Each entry writes two ints: key "install", for example, stores its style under
        // "style_install" and its ad flag under "ad_enable_install". If a key repeats, the last
        // entry's values are kept.
        for (AdsConfigModel.AdDialogConfig config : configs) {
            putInt(convertStylePrefKey(config.getKey()), config.getStyle());
            putInt(convertAdEnablePrefKey(config.getKey()), config.getAd());
        }
    }

    private static String convertStylePrefKey(String key) {
        return "style_" + key;
    }

    private static String convertAdEnablePrefKey(String key) {
        return "ad_enable_" + key;
    }

    public static int getAdStyle(String key) {
        int result = getInt2(convertStylePrefKey(key), -1);
        // -1 marks a style that was never stored: new users get 3; otherwise "uninstall" gets 1
        // and any other key gets 2.
        if (result == (-1)) {
            if (isNewUser()) {
                result = 3;
            } else if (UNINSTALL.equals(key)) {
                result = 1;
            } else {
                result = 2;
            }
        }
        return result;
    }

    public static boolean isAdEnable(String key) {
        // Only a stored value of exactly 1 enables the ad; a missing key reads as 0, and any other
        // number counts as off.
        int result = getInt2(convertAdEnablePrefKey(key), 0);
        return result == 1;
    }

    //TIME UNLOCK AD
    public static long getUnlockLastShowTime() {
        return getLong2(UNLOCK_LAST_TIME, 0);
    }

    public static void setUnlockLastShowTime(long lastShowTime) {
        putLong(UNLOCK_LAST_TIME, lastShowTime);
    }

    public static int getUnlockAutoBoostCount() {
        return getInt2(UNLOCK_AUTO_BOOST_COUNT, 0);
    }

    public static void setUnlockAutoBoostCount(int count) {
        putInt(UNLOCK_AUTO_BOOST_COUNT, count);
    }

    public static int getUnlockAutoCleanCount() {
        return getInt2(UNLOCK_AUTO_CLEAN_COUNT, 0);
    }

    public static void setUnlockAutoCleanCount(int count) {
        putInt(UNLOCK_AUTO_CLEAN_COUNT, count);
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface AdDialogType {
    }
}
