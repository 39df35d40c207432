package com.free.screen.caller.color.flash.phone.data.pref;

import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Launcher preferences kept in memory as well: the lists of local themes, icon packs and live
 * wallpapers (stored as JSON) and the lucky-draw counters. Puts update memory first, then the
 * store; gets read memory and fall back to the store.
 */
public class LauncherMemoryPrefHelper extends LauncherPref {
    private static final String PREF_LOCAL_THEME = "PREF_LOCAL_THEME";
    private static final String PREF_LOCAL_ICON_PACK = "PREF_LOCAL_ICON_PACK";
    private static final String PREF_LOCAL_LIVE_WALLPAPER = "PREF_LOCAL_LIVE_WALLPAPER";
    private static final String PREF_USED_THEMES = "PREF_USED_THEMES";
    /**
     * LuckyActivity listens for changes of this key.
     */
    private static final String PREF_LUCKY_REST_COUNT = "PREF_LUCKY_REST_COUNT";
    private static final String PREF_LUCKY_REST_WAIT_TIME = "PREF_LUCKY_REST_WAIT_TIME";
    private static final String PREF_LUCKY_IS_NEW_QUANTITY = "PREF_LUCKY_IS_NEW_QUANTITY";
    /**
     * A full count; spins come back one per 5 minutes up to it.
     */
    private static final int LUCKY_MAX_COUNT = 40;

    private static Gson gson = new Gson();
    private static HashMap<String, ArrayList<String>> mArrayListMap = new HashMap<>();

    public static SharedPreferences getPreference() {
        return LauncherPref.getPreference();
    }

    private static void putList(String key, ArrayList<String> list) {
        mArrayListMap.put(key, list);
        saveString(key, gson.toJson(list));
    }

    private static ArrayList<String> getList(String key) {
        ArrayList<String> list = mArrayListMap.get(key);
        if (list == null) {
            list = gson.fromJson(getString(key, ""), new TypeToken<List<String>>() {
            }.getType());
            if (list == null) {
                list = new ArrayList<>();
            }
            mArrayListMap.put(key, list);
        }
        return list;
    }

    public static void putLocalTheme(ArrayList<String> themes) {
        putList(PREF_LOCAL_THEME, themes);
    }

    public static ArrayList<String> getLocalTheme() {
        return getList(PREF_LOCAL_THEME);
    }

    public static void putLocalIconPack(ArrayList<String> iconPacks) {
        putList(PREF_LOCAL_ICON_PACK, iconPacks);
    }

    public static ArrayList<String> getLocalIconPack() {
        return getList(PREF_LOCAL_ICON_PACK);
    }

    public static void putLocalLiveWallpaper(ArrayList<String> wallpapers) {
        putList(PREF_LOCAL_LIVE_WALLPAPER, wallpapers);
    }

    public static ArrayList<String> getLocalLiveWallpaper() {
        return getList(PREF_LOCAL_LIVE_WALLPAPER);
    }

    public static ArrayList<String> getUsedThemes() {
        return getList(PREF_USED_THEMES);
    }

    public static int getPrefLuckyRestCount() {
        return getInt(PREF_LUCKY_REST_COUNT, LUCKY_MAX_COUNT);
    }

    public static void putPrefLuckyRestCount(int count) {
        saveInt(PREF_LUCKY_REST_COUNT, count);
    }

    /**
     * Start of the running 5-minute wait; negative while none runs.
     */
    public static long getPrefLuckyRestWaitTime() {
        return getLong(PREF_LUCKY_REST_WAIT_TIME, -1);
    }

    public static void putPrefLuckyResWaitTime(long time) {
        saveLong(PREF_LUCKY_REST_WAIT_TIME, time);
    }

    public static void putPrefLuckyIsNewQuantity(boolean isNewQuantity) {
        saveBoolean(PREF_LUCKY_IS_NEW_QUANTITY, isNewQuantity);
    }
}
