/*
 * Stores live wallpaper settings in Tray AppPreferences. These cover the current and last path and
 * type, a preview flag, the current and last theme flag and package, a background URL, and two
 * maps keyed by path (MD5 and type) kept as Gson JSON strings. Every method builds a new
 * AppPreferences, from the caller's context or from LauncherApplication's context, so this class
 * holds no state of its own. Writing a current value never touches its matching last value;
 * callers must set each pair themselves.
 */
package com.free.screen.caller.color.flash.phone.livewallpaper.utils;

import android.content.Context;
import android.text.TextUtils;

import com.free.screen.caller.color.flash.phone.LauncherApplication;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import net.grandcentrix.tray.AppPreferences;
import net.grandcentrix.tray.core.ItemNotFoundException;

public class LiveWallpaperPref {

	private static final String PREF_KEY_LIVE_WALLPAPER_PATH = "PREF_KEY_LIVE_WALLPAPER_PATH";

	private static final String PREF_KEY_LIVE_WALLPAPER_TYPE = "PREF_KEY_LIVE_WALLPAPER_TYPE";

	private static final String PREF_KEY_LIVE_WALLPAPER_MD5_MAP = "PREF_KEY_LIVE_WALLPAPER_MD5_MAP";

	private static final String PREF_KEY_LIVE_WALLPAPER_TYPE_MAP = "PREF_KEY_LIVE_WALLPAPER_TYPE_MAP";

	private static final String PREF_KEY_LIVE_WALLPAPER_LAST_PATH = "PREF_KEY_LIVE_WALLPAPER_LAST_PATH";

	private static final String PREF_KEY_LIVE_WALLPAPER_LAST_TYPE = "PREF_KEY_LIVE_WALLPAPER_LAST_TYPE";

	private static final String PREF_KEY_LIVE_WALLPAPER_IS_PREVIEW = "PREF_KEY_LIVE_WALLPAPER_IS_PREVIEW";



	private static final String PREF_KEY_LIVE_WALLPAPER_IS_FROM_THEME = "PREF_KEY_LIVE_WALLPAPER_IS_FROM_THEME";
	private static final String PREF_KEY_LIVE_WALLPAPER_IS_FROM_THEME_LAST = "PREF_KEY_LIVE_WALLPAPER_IS_FROM_THEME_LAST";

	private static final String PREF_KEY_LIVE_WALLPAPER_THEME_PKG = "PREF_KEY_LIVE_WALLPAPER_THEME_PKG";
	private static final String PREF_KEY_LIVE_WALLPAPER_THEME_PKG_LAST = "PREF_KEY_LIVE_WALLPAPER_THEME_PKG_LAST";

	/**
	 * Uses the literal key "background" rather than one of the constants; getBgUrl reads the same
	 * key.
	 */
	public static void setBgUrl(String bgUrl) {
		 AppPreferences prefs = new AppPreferences(LauncherApplication.getContext());
		prefs.put("background", bgUrl);
	}

	/**
	 * Returns def when nothing has been stored under "background".
	 */
	public static String getBgUrl(String def) {
		AppPreferences prefs = new AppPreferences(LauncherApplication.getContext());
		String url = prefs.getString("background", def);
		return url;
	}

	/**
	 * The theme flag and package name form a pair, with separate keys for the current pair and the
	 * last pair.
	 */
	public static void setThemeLiveWallpaper(boolean isThemeLiveWallpaper) {
		AppPreferences prefs = new AppPreferences(LauncherApplication.getContext());
		prefs.put(PREF_KEY_LIVE_WALLPAPER_IS_FROM_THEME, isThemeLiveWallpaper);
	}

	public static void setThemeLiveWallpaperPkg(String themeLiveWallpaperPkg) {
		AppPreferences prefs = new AppPreferences(LauncherApplication.getContext());
		prefs.put(PREF_KEY_LIVE_WALLPAPER_THEME_PKG, themeLiveWallpaperPkg);
	}

	public static void setLastThemeLiveWallpaper(boolean isThemeLiveWallpaper) {
		AppPreferences prefs = new AppPreferences(LauncherApplication.getContext());
		prefs.put(PREF_KEY_LIVE_WALLPAPER_IS_FROM_THEME_LAST, isThemeLiveWallpaper);
	}

	public static void setLastThemeLiveWallpaperPkg(String themeLiveWallpaperPkg) {
		AppPreferences prefs = new AppPreferences(LauncherApplication.getContext());
		prefs.put(PREF_KEY_LIVE_WALLPAPER_THEME_PKG_LAST, themeLiveWallpaperPkg);
	}

	/**
	 * Returns false when the flag has never been written.
	 */
	public static boolean getThemeLiveWallpaper() {
		AppPreferences prefs = new AppPreferences(LauncherApplication.getContext());
		boolean isThemeLiveWallpaper = prefs.getBoolean(PREF_KEY_LIVE_WALLPAPER_IS_FROM_THEME,false);
		return isThemeLiveWallpaper;
	}

	/**
	 * Returns an empty string when no package name has been stored.
	 */
	public static String getThemeLiveWallpaperPkg() {
		AppPreferences prefs = new AppPreferences(LauncherApplication.getContext());
		String themeLiveWallpaperPkg  = prefs.getString(PREF_KEY_LIVE_WALLPAPER_THEME_PKG,"");
		return themeLiveWallpaperPkg;
	}

	public static boolean getLastThemeLiveWallpaper() {
		AppPreferences prefs = new AppPreferences(LauncherApplication.getContext());
		boolean isThemeLiveWallpaper = prefs.getBoolean(PREF_KEY_LIVE_WALLPAPER_IS_FROM_THEME_LAST,false);
		return isThemeLiveWallpaper;
	}

	public static String getLastThemeLiveWallpaperPkg() {
		AppPreferences prefs = new AppPreferences(LauncherApplication.getContext());
		String themeLiveWallpaperPkg  = prefs.getString(PREF_KEY_LIVE_WALLPAPER_THEME_PKG_LAST,"");
		return themeLiveWallpaperPkg;
	}

	public static void setCurrentLiveWallpaperUrl(Context context, String sd) {
		 AppPreferences prefs = new AppPreferences(context);
		prefs.put(PREF_KEY_LIVE_WALLPAPER_PATH, sd);
	}

	/**
	 * Returns an empty string when no current path has been stored.
	 */
	public static String getCurrentLiveWallpaperUrl(Context context) {
		AppPreferences prefs = new AppPreferences(context);
		String url = prefs.getString(PREF_KEY_LIVE_WALLPAPER_PATH, "");
		return url;
	}


	/**
	 * Reads the whole stored map, adds one entry and writes the whole map back. For example, if
	 * {"a":"x"} is stored, putMd5Map(ctx, "b", "y") stores {"a":"x","b":"y"}, while putting "a"
	 * again replaces its old hash.
	 */
	public static void putMd5Map(Context context, String path, String md5) {
		 AppPreferences prefs = new AppPreferences(context);
		Map<String, String> map = getMd5Map(context);
		map.put(path, md5);
		Gson gson = new Gson();
		String json = gson.toJson(map);
		prefs.put(PREF_KEY_LIVE_WALLPAPER_MD5_MAP, json);
	}

	public static Map<String, String> getMd5Map(Context context) {
		AppPreferences prefs = new AppPreferences(context);
		String jsonMd5 = prefs.getString(PREF_KEY_LIVE_WALLPAPER_MD5_MAP, "");
		Map<String, String> map;
		Gson gson = new Gson();
		// An absent or empty JSON string yields a new empty HashMap, so putMd5Map can always add
		// to the result.
		if (!TextUtils.isEmpty(jsonMd5)) {
			// The anonymous TypeToken subclass keeps the generic Map<String, String> type, so Gson
			// builds a typed map instead of a raw one.
			Type typeMd5 = new TypeToken<Map<String, String>>() {
			}.getType();
			map = gson.fromJson(jsonMd5, typeMd5);
		} else {
			map = new HashMap<String, String>();
		}
		return map;
	}

	/**
	 * Uses the same read, modify and write-back cycle as putMd5Map, but on the type map key.
	 */
	public static void putTypeMap(Context context, String path, Integer type) {
		AppPreferences prefs = new AppPreferences(context);
		Map<String, Integer> map = getTypeMap(context);
		map.put(path, type);
		Gson gson = new Gson();
		String json = gson.toJson(map);
		prefs.put(PREF_KEY_LIVE_WALLPAPER_TYPE_MAP, json);
	}

	public static Map<String, Integer> getTypeMap(Context context) {
		AppPreferences prefs = new AppPreferences(context);
		String jsonType = prefs.getString(PREF_KEY_LIVE_WALLPAPER_TYPE_MAP, "");

		Map<String, Integer> map;
		Gson gson = new Gson();
		if (!TextUtils.isEmpty(jsonType)) {
			// Giving the TypeToken Integer values makes Gson return Integers rather than its
			// default Double for JSON numbers.
			Type typeType = new TypeToken<Map<String, Integer>>() {
			}.getType();
			map = gson.fromJson(jsonType, typeType);
		} else {
			map = new HashMap<String, Integer>();
		}
		return map;
	}


	public static void setCurrentLiveWallpaperType(Context context, int type) {
		 AppPreferences prefs = new AppPreferences(context);
		prefs.put(PREF_KEY_LIVE_WALLPAPER_TYPE, type);
	}

	/**
	 * getInt without a default throws ItemNotFoundException when the key is missing. The catch
	 * turns that into 0, so an unset type and a stored 0 look the same to callers.
	 */
	public static int getCurrentLiveWallpaperType(Context context) {
		AppPreferences prefs = new AppPreferences(context);
		int type = 0;
		try {
			type = prefs.getInt(PREF_KEY_LIVE_WALLPAPER_TYPE);
		} catch (ItemNotFoundException e) {
			type = 0;
		}
		return type;
	}


	public static void setLastLiveWallpaperUrl(Context context, String sd) {
		 AppPreferences prefs = new AppPreferences(context);
		prefs.put(PREF_KEY_LIVE_WALLPAPER_LAST_PATH, sd);
	}

	/**
	 * Returns an empty string when no last path has been stored.
	 */
	public static String getLastLiveWallpaperUrl(Context context) {
		AppPreferences prefs = new AppPreferences(context);
		String url = prefs.getString(PREF_KEY_LIVE_WALLPAPER_LAST_PATH, "");
		return url;
	}




	public static void setLastLiveWallpaperType(Context context, int type) {
		 AppPreferences prefs = new AppPreferences(context);
		prefs.put(PREF_KEY_LIVE_WALLPAPER_LAST_TYPE, type);
	}

	/**
	 * Like getCurrentLiveWallpaperType, a missing last type is reported as 0.
	 */
	public static int getLastLiveWallpaperType(Context context) {
		AppPreferences prefs = new AppPreferences(context);
		int type = 0;
		try {
			type = prefs.getInt(PREF_KEY_LIVE_WALLPAPER_LAST_TYPE);
		} catch (ItemNotFoundException e) {
			type = 0;
		}
		return type;
	}

	public static void setPreview(Context context, boolean isPreview) {
		 AppPreferences prefs = new AppPreferences(context);
		prefs.put(PREF_KEY_LIVE_WALLPAPER_IS_PREVIEW, isPreview);
	}

	/**
	 * A missing preview key is caught and reported as false, the same as an explicit false.
	 */
	public static boolean isPreview(Context context) {
		AppPreferences prefs = new AppPreferences(context);
		boolean isPreview = false;
		try {
			isPreview = prefs.getBoolean(PREF_KEY_LIVE_WALLPAPER_IS_PREVIEW);
		} catch (ItemNotFoundException e) {
			isPreview = false;
		}
		return isPreview;
	}


}
