/*
 * Keeps list and object settings in static memory fields and mirrors each one as Gson JSON through
 * the inherited putString and getString. Each put method updates the in-memory copy first and then
 * writes the JSON. Each get method returns the memory copy if there is one, otherwise parses the
 * stored JSON, and falls back to an empty or default object so callers never see null. The static
 * fields are shared by every caller of the class, and a cached list that a caller mutates is what
 * later gets return until the next put replaces it.
 */
package com.free.screen.caller.color.flash.phone.data;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.free.screen.caller.color.flash.phone.data.model.ads.AdsConfigModel;
import com.free.screen.caller.color.flash.phone.data.model.ads.BatteryLockerModel;
import com.free.screen.caller.color.flash.phone.data.pref.AdPrefHelper;
import com.free.screen.caller.color.flash.phone.data.pref.DevicePrefHelper;
import com.free.screen.caller.color.flash.phone.data.pref.LauncherPref;
import com.free.screen.caller.color.flash.phone.theme.style.AppIconProvider;
import com.free.screen.caller.color.flash.phone.theme.style.AppThemeProvider;
import com.free.screen.caller.color.flash.phone.utils.Utils;
import com.free.screen.caller.color.flash.phone.weather.model.WeatherCityResponse;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DevicePrefMemoryHelper extends DevicePrefHelper{
    /**
     * serializeNulls writes null fields into the stored JSON as explicit nulls instead of leaving
     * them out.
     */
    private static Gson gson = new GsonBuilder().serializeNulls().create();

    private static final String PREF_FIRST_APP_WHITE_LIST = "PREF_FIRST_APP_WHITE_LIST";
    /**
     * In-memory string lists, keyed by the same constant that serves as the preference key; shared
     * by the white-list, search-history and recent-function accessors.
     */
    private static HashMap<String, ArrayList<String>> mArrayListMap = new HashMap<>();

    public static void putAppWhiteListModels(ArrayList<String> whiteListModels) {
        mArrayListMap.put(PREF_FIRST_APP_WHITE_LIST, whiteListModels);
        // Only a non-empty list sets the flag; an empty or null list leaves an earlier true value
        // in place.
        if (!Utils.isNull(whiteListModels) && whiteListModels.size()>0){
            LauncherPref.saveBoolean("PREF_KEY_MESSAGE_USED", true);
        }
        // Gson writes a null list as the text null, which parses back to null, so the next read
        // yields an empty list.
        putString(PREF_FIRST_APP_WHITE_LIST, gson.toJson(whiteListModels));
    }

    @NonNull
    public static ArrayList<String> getAppWhiteList() {
        ArrayList<String> arrayList = mArrayListMap.get(PREF_FIRST_APP_WHITE_LIST);
        if (arrayList == null) {
            // Gson returns null for the empty default, so a key that was never saved falls through
            // to the empty-list branch. A parsed list is returned without being put into the map,
            // so later calls parse again until a put runs.
            arrayList = gson.fromJson(getString(PREF_FIRST_APP_WHITE_LIST, ""), new TypeToken<List<String>>() {
            }.getType());
        }
        if (arrayList == null) {
            // Only this fresh empty list is cached, so items a caller adds to it stay in memory
            // but are not written until putAppWhiteListModels is called.
            arrayList = new ArrayList<>();
            mArrayListMap.put(PREF_FIRST_APP_WHITE_LIST, arrayList);
        }
        return arrayList;
    }

    private static ArrayList<WeatherCityResponse.ResultBean> mSelectCityList;

    private static final String PREF_SELECT_WEATHER_CITY_LIST = "PREF_SELECT_WEATHER_CITY_LIST";

    public static void putSelectCityList(ArrayList<WeatherCityResponse.ResultBean> selectList) {
        mSelectCityList = selectList;
        putString(PREF_SELECT_WEATHER_CITY_LIST, gson.toJson(selectList));
    }

    public static ArrayList<WeatherCityResponse.ResultBean> getSelectCityList() {
        // The parsed city list is kept in the field, and a null parse becomes a cached empty list,
        // so storage is read at most once until the next put.
        if (mSelectCityList == null) {
            mSelectCityList = gson.fromJson(getString(PREF_SELECT_WEATHER_CITY_LIST, ""),
                    new TypeToken<List<WeatherCityResponse.ResultBean>>() {}.getType());
        }
        if (mSelectCityList == null) {
            mSelectCityList = new ArrayList<>();
        }
        return mSelectCityList;
    }

    private static final String SEARCH_HISTORYS_NEW = "SEARCH_HISTORYS_NEW";

    public static void putSearchHistorysNew(ArrayList<String> list) {
        mArrayListMap.put(SEARCH_HISTORYS_NEW, list);
        putString(SEARCH_HISTORYS_NEW, gson.toJson(list));
    }

    public static ArrayList<String> getSearchHistorysNew() {
        ArrayList<String> stringList = mArrayListMap.get(SEARCH_HISTORYS_NEW);
        // Same lookup as the white list: map first, then stored JSON, with only the empty fallback
        // cached in the map.
        if (stringList == null) {
            stringList = gson.fromJson(getString(SEARCH_HISTORYS_NEW, ""), new TypeToken<List<String>>() {
            }.getType());
        }
        if (stringList == null) {
            stringList = new ArrayList<>();
            mArrayListMap.put(SEARCH_HISTORYS_NEW, stringList);
        }
        return stringList;
    }

    private static final String PREF_KEY_ADS_CONFIG = "PREF_KEY_ADS_CONFIG";
    private static AdsConfigModel configModel;

    public static void putAdsConfig(AdsConfigModel model){
        configModel = model;
        ArrayList<AdsConfigModel.AdDialogConfig> dialogConfigs;
        // The new-user flag chooses which dialog list goes to AdPrefHelper, and a null list leaves
        // the earlier dialog config untouched. model must not be null, because its getters run
        // before the JSON is written.
        if (AdPrefHelper.isNewUser()) {
            dialogConfigs = model.getAdDialogConfigNewUser();
        } else {
            dialogConfigs = model.getAdDialogConfig();
        }
        if (dialogConfigs != null){
            AdPrefHelper.setAdDialogConfig(dialogConfigs);
        }
        putString(PREF_KEY_ADS_CONFIG, gson.toJson(model));
    }

    @NonNull
    public static AdsConfigModel getAdsConfig(){
        if (configModel == null) {
            // The parsed model is kept in the field; when Utils.isNull reports it, a
            // default-constructed model replaces it and is cached in the same way.
            configModel = gson.fromJson(getString(PREF_KEY_ADS_CONFIG, ""), new TypeToken<AdsConfigModel>() {
            }.getType());
        }

        if (Utils.isNull(configModel)) {
            configModel = new AdsConfigModel();
        }
        return configModel;
    }

    private static final String PREF_KEY_BATTERY_LOCKER_CONFIG = "PREF_KEY_BATTERY_LOCKER_CONFIG";
    private static BatteryLockerModel batteryLockerModel;

    public static void putBatteryLockerConfig(BatteryLockerModel model){
        batteryLockerModel = model;
        putString(PREF_KEY_BATTERY_LOCKER_CONFIG, gson.toJson(model));
    }

    public static BatteryLockerModel getBatteryLockerConfig(){
        if (batteryLockerModel == null) {
            batteryLockerModel = gson.fromJson(getString(PREF_KEY_BATTERY_LOCKER_CONFIG, ""), new TypeToken<BatteryLockerModel>() {
            }.getType());
        }

        if (Utils.isNull(batteryLockerModel)) {
            batteryLockerModel = new BatteryLockerModel();
        }
        return batteryLockerModel;
    }


    private static final String PREFS_KEY_RECENT_USED_FUNCTION = "PREFS_KEY_RECENT_USED_FUNCTION";
    public static ArrayList<String> getRecentUsedFunction() {
        // Same pattern as the white list: a parsed list is not cached, only the empty fallback is.
        ArrayList<String> arrayList = mArrayListMap.get(PREFS_KEY_RECENT_USED_FUNCTION);
        if (arrayList == null) {
            arrayList = gson.fromJson(getString(PREFS_KEY_RECENT_USED_FUNCTION, ""), new TypeToken<List<String>>() {
            }.getType());
        }
        if (arrayList == null) {
            arrayList = new ArrayList<>();
            mArrayListMap.put(PREFS_KEY_RECENT_USED_FUNCTION, arrayList);
        }
        return arrayList;
    }

    public static void putRecentUsedFunction(ArrayList<String> whiteListModels) {
        mArrayListMap.put(PREFS_KEY_RECENT_USED_FUNCTION, whiteListModels);
        putString(PREFS_KEY_RECENT_USED_FUNCTION, gson.toJson(whiteListModels));
    }

    private static final String THEME_CURRENT_PACKAGE_V2 = "THEME_CURRENT_PACKAGE_V2";
    private static AppThemeProvider mAppThemeProvider;

    public static void putCurrentThemeV2(AppThemeProvider packageName) {
        mAppThemeProvider = packageName;
        putString(THEME_CURRENT_PACKAGE_V2, gson.toJson(mAppThemeProvider));
    }

    @NonNull
    public static AppThemeProvider getCurrentThemeV2() {
        if (mAppThemeProvider == null) {
            String jsonValue = getString(THEME_CURRENT_PACKAGE_V2, "");
            // Empty stored text gives a default-constructed provider that is kept in memory only
            // and not written to storage. Any other text is parsed, and the result is cached for
            // later calls.
            if (TextUtils.isEmpty(jsonValue)) {
                mAppThemeProvider = new AppThemeProvider();
            } else {
                mAppThemeProvider = gson.fromJson(jsonValue, new TypeToken<AppThemeProvider>() {
                }.getType());
            }
        }
        return mAppThemeProvider;
    }

    private static final String PREF_KEY_ICON_LOADER = "PREF_KEY_ICON_LOADER";
    private static AppIconProvider mAppIconLoader;

    public static void putAppIconLoader(@NonNull final AppIconProvider provider) {
        // The given object itself is held, so later getAppIconLoader calls return this same
        // instance.
        mAppIconLoader = provider;
        putString(PREF_KEY_ICON_LOADER, gson.toJson(provider));
    }

    @NonNull
    public static AppIconProvider getAppIconLoader() {
        if (mAppIconLoader == null) {
            String jsonValue = getString(PREF_KEY_ICON_LOADER, "");
            // Before any icon provider is saved, a provider built from a fixed package string is
            // returned and cached in memory, but nothing is written to storage.
            if (TextUtils.isEmpty(jsonValue)) {
                mAppIconLoader = new AppIconProvider("com.funny.emoji.iconpack.LAUNCHER");
            } else {
                mAppIconLoader = gson.fromJson(jsonValue, new TypeToken<AppIconProvider>() {
                }.getType());
            }
        }
        return mAppIconLoader;
    }
}
