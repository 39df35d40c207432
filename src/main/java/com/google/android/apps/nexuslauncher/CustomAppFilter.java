/*
 * Keeps the hidden apps as a set of component key strings in the launcher preferences.
 * hideComponent rewrites the set, setComponentNameState also reloads the model, and the isHidden
 * methods all end in one lookup in that set.
 */
package com.google.android.apps.nexuslauncher;

import android.content.Context;
import android.content.SharedPreferences;

import com.hello.launcher.LauncherAppState;
import com.hello.launcher.Utilities;
import com.hello.launcher.util.ComponentKey;

import java.util.HashSet;
import java.util.Set;

/**
 * The apps the user has hidden from the desktop and the app drawer.
 */
public class CustomAppFilter {
    private static final String HIDE_APPS_PREF = "all_apps_hidden";

    /**
     * Hides or shows the app and reloads the launcher so the change shows at once.
     */
    public static void setComponentNameState(Context context, ComponentKey key, boolean hidden) {
        hideComponent(context, key, hidden);
        // The set is written first so that the reload reads the new state.
        LauncherAppState.getInstance(context).getModel().forceReload();
    }

    public static void hideComponent(Context context, ComponentKey key, boolean hidden) {
        String comp = key.toString();
        // Works on a copy, since the set returned by SharedPreferences must not be changed in
        // place.
        Set<String> hiddenApps = new HashSet<>(getHiddenApps(context));
        while (hiddenApps.contains(comp)) {
            hiddenApps.remove(comp);
        }
        // Removing and then adding means hiding twice leaves one entry, and showing an app that is
        // not hidden changes nothing.
        if (hidden) {
            hiddenApps.add(comp);
        }
        setHiddenApps(context, hiddenApps);
    }

    public static boolean isHidden(Context context, ComponentKey key) {
        return isHiddenApp(context, key);
    }

    public static boolean isHiddenApp(Context context, ComponentKey key) {
        return isHiddenByUser(context, key);
    }

    public static boolean isHiddenByUser(Context context, ComponentKey key) {
        return getHiddenApps(context).contains(key.toString());
    }

    private static Set<String> getHiddenApps(Context context) {
        // With no stored set the lookup gets an empty one, so every app counts as shown.
        return Utilities.getPrefs(context).getStringSet(HIDE_APPS_PREF, new HashSet<>());
    }

    private static void setHiddenApps(Context context, Set<String> hiddenApps) {
        SharedPreferences.Editor editor = Utilities.getPrefs(context).edit();
        editor.putStringSet(HIDE_APPS_PREF, hiddenApps);
        // apply updates the in-memory preferences at once and writes to disk in the background.
        editor.apply();
    }
}
