/*
 * Backs the cache layer with a private "CACHE_PREF" SharedPreferences file holding string values;
 * subclasses read with getString2 and write with putString, and any key can be dropped with
 * remove.
 */
package com.free.screen.caller.color.flash.phone.data.pref;

import android.content.Context;
import android.content.SharedPreferences;

import com.free.screen.caller.color.flash.phone.LauncherApplication;

public class CachePref {
    private static final String CACHE_PREF = "CACHE_PREF";
    private static SharedPreferences mSharedPreferences = null;


    /**
     * Opened lazily from LauncherApplication's context on the first call, then reused from the
     * static field for the life of the process.
     */
    private static SharedPreferences getPreference() {
        if (mSharedPreferences == null) {
            mSharedPreferences = LauncherApplication.getContext().getSharedPreferences(CACHE_PREF, Context.MODE_PRIVATE);
        }
        return mSharedPreferences;
    }

    public static void remove(String prefKey) {
        SharedPreferences.Editor editor = getPreference().edit();
        editor.remove(prefKey);
        editor.apply();
    }

    protected static String getString2(String prefKey, String defaultValue) {
        return getPreference().getString(prefKey, defaultValue);
    }

    protected static void putString(String prefKey, String value) {
        SharedPreferences.Editor editor = getPreference().edit();
        editor.putString(prefKey, value);
        editor.apply();
    }
}
