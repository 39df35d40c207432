/*
 * Wraps a private "DEBUG_PREF" SharedPreferences file for string values: the handle is opened on
 * first use from LauncherApplication's context and cached statically, getString3 reads with a
 * default, and putString and remove edit through apply.
 */
package com.free.screen.caller.color.flash.phone.data.pref;

import android.content.Context;
import android.content.SharedPreferences;

import com.free.screen.caller.color.flash.phone.LauncherApplication;

public class DebugPref {
    private static final String DEBUG_PREF = "DEBUG_PREF";
    private static SharedPreferences mSharedPreferences = null;


    private static SharedPreferences getPreference() {
        if (mSharedPreferences == null) {
            mSharedPreferences = LauncherApplication.getContext().getSharedPreferences(DEBUG_PREF, Context.MODE_PRIVATE);
        }
        return mSharedPreferences;
    }

    public static void remove(String prefKey) {
        SharedPreferences.Editor editor = getPreference().edit();
        editor.remove(prefKey);
        editor.apply();
    }

    /**
     * Returns defaultValue when the key was never stored; writes made by putString through apply
     * are already visible here before they reach disk.
     */
    protected static String getString3(String prefKey, String defaultValue) {
        return getPreference().getString(prefKey, defaultValue);
    }

    protected static void putString(String prefKey, String value) {
        SharedPreferences.Editor editor = getPreference().edit();
        editor.putString(prefKey, value);
        editor.apply();
    }
}
