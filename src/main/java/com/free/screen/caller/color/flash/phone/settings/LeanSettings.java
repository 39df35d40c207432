/*
 * Reads and writes launcher preferences through Utilities.getPrefs. It stores an integer effect
 * index that defaults to 0, plus one custom name per component. Writes use apply, so they are
 * saved asynchronously.
 */
package com.free.screen.caller.color.flash.phone.settings;

import android.content.ComponentName;
import android.content.Context;

import com.hello.launcher.Utilities;

/**
 * Launcher settings kept in the launcher's preferences: the page-transition effect and custom
 * app names.
 */
public class LeanSettings {
    private static final String KEY_CURRENT_EFFECT = "pref_current_effect";
    private static final String KEY_CUSTOM_APP_NAME = "pref_custom_app_name_";

    public static int getCurrentEffect(Context context) {
        return Utilities.getPrefs(context).getInt(KEY_CURRENT_EFFECT, 0);
    }

    public static void setCurrentEffect(Context context, int effect) {
        Utilities.getPrefs(context).edit().putInt(KEY_CURRENT_EFFECT, effect).apply();
    }

    public static void setCustomAppName(Context context, ComponentName componentName, String name) {
        // The key is the prefix followed by the flattened component (package/class), so each
        // component gets its own entry.
        Utilities.getPrefs(context).edit().putString(KEY_CUSTOM_APP_NAME + componentName.flattenToString(), name).apply();
    }
}
