package com.free.screen.caller.color.flash.phone.data.pref;

import android.content.Context;
import android.content.SharedPreferences;

import com.free.screen.caller.color.flash.phone.LauncherApplication;

import java.util.HashSet;
import java.util.Set;

public class LauncherPref {
    private static final String LAUNCHER_PREF = "LAUNCHER_PREF";
    private static SharedPreferences mSharedPreferences = null;


    protected static SharedPreferences getPreference() {
        if (mSharedPreferences == null) {
            mSharedPreferences = LauncherApplication.getContext().getSharedPreferences(LAUNCHER_PREF, Context.MODE_PRIVATE);
        }
        return mSharedPreferences;
    }

    public static boolean contains(String prefKey) {
        return getPreference().contains(prefKey);
    }

    public static void remove(String prefKey) {
        SharedPreferences.Editor editor = getPreference().edit();
        editor.remove(prefKey);
        editor.apply();
    }

    public static boolean getBoolean(String prefKey, boolean defaultValue) {
        return getPreference().getBoolean(prefKey, defaultValue);
    }

    public static void saveBoolean(String prefKey, boolean value) {
        getPreference().edit().putBoolean(prefKey, value).apply();
    }

    public static int getInt(String prefKey, int defaultValue) {
        return getPreference().getInt(prefKey, defaultValue);
    }

    public static void saveInt(String prefKey, int value) {
        getPreference().edit().putInt(prefKey, value).apply();
    }

    public static long getLong(String prefKey, long defaultValue) {
        return getPreference().getLong(prefKey, defaultValue);
    }

    public static void saveLong(String prefKey, long value) {
        getPreference().edit().putLong(prefKey, value).apply();
    }

    public static String getString(String prefKey, String defaultValue) {
        return getPreference().getString(prefKey, defaultValue);
    }

    public static void saveString(String prefKey, String value) {
        getPreference().edit().putString(prefKey, value).apply();
    }

    /**
     * Returns a copy: the set SharedPreferences hands out must not be modified.
     */
    public static Set<String> getStringSet(String prefKey) {
        return getStringSet(prefKey, new HashSet<String>());
    }

    public static Set<String> getStringSet(String prefKey, Set<String> defaultValue) {
        Set<String> set = getPreference().getStringSet(prefKey, null);
        return set == null ? defaultValue : new HashSet<>(set);
    }

    public static void putStringSet(String prefKey, Set<String> value) {
        getPreference().edit().putStringSet(prefKey, value == null ? null : new HashSet<>(value)).apply();
    }
}
