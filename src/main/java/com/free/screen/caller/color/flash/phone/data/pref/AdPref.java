/*
 * Gives subclasses typed int and long access to the private "AD_PREF" SharedPreferences file, plus
 * a public remove. The file handle is opened on first use through LauncherApplication's context
 * and then cached in a static field.
 */
package com.free.screen.caller.color.flash.phone.data.pref;

import android.content.Context;
import android.content.SharedPreferences;

import com.free.screen.caller.color.flash.phone.LauncherApplication;

public class AdPref {
    private static final String AD_PREF = "AD_PREF";
    private static SharedPreferences mSharedPreferences = null;


    /**
     * Android returns the same SharedPreferences object for a given file name, so the cached field
     * only skips repeated lookups.
     */
    private static SharedPreferences getPreference() {
        if (mSharedPreferences == null) {
            mSharedPreferences = LauncherApplication.getContext().getSharedPreferences(AD_PREF, Context.MODE_PRIVATE);
        }
        return mSharedPreferences;
    }

    public static void remove(String prefKey) {
        SharedPreferences.Editor editor = getPreference().edit();
        editor.remove(prefKey);
        // apply updates the in-memory values at once and writes to disk asynchronously, so a read
        // right after this already sees the change.
        editor.apply();
    }

    protected static int getInt2(String prefKey, int defaultValue) {
        return getPreference().getInt(prefKey, defaultValue);
    }

    protected static void putInt(String prefKey, int value) {
        SharedPreferences.Editor editor = getPreference().edit();
        editor.putInt(prefKey, value);
        editor.apply();
    }


    protected static long getLong2(String prefKey, long defaultValue) {
        return getPreference().getLong(prefKey, defaultValue);
    }

    protected static void putLong(String prefKey, long value) {
        SharedPreferences.Editor editor = getPreference().edit();
        editor.putLong(prefKey, value);
        editor.apply();
    }
}
