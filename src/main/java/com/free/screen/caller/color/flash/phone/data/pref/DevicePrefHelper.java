/*
 * Stores and reads the launcher's per-device settings and counters through the static typed
 * helpers inherited from DevicePref, pairing each key constant or inline key string with a getter
 * that supplies the default. Numbers, flags and strings are stored directly. Models and lists are
 * turned into JSON with a Gson built per call with null serialization, and read back through a
 * TypeToken. Unlock records, promotion packages and smart folders use string sets, updated by
 * reading the set, adding an entry and writing the set back. A few methods hold real logic: the
 * newest-first local emoji list, the keep-the-highest game score, a transition effect that always
 * counts as unlocked, and a memory percentage whose source depends on which widgets are on the
 * home screen.
 */
package com.free.screen.caller.color.flash.phone.data.pref;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.free.screen.caller.color.flash.phone.LauncherApplication;
import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.data.model.diy.EmojiModel;
import com.free.screen.caller.color.flash.phone.data.model.diy.EmojiSortModel;
import com.free.screen.caller.color.flash.phone.data.model.diy.ThemeModel;
import com.free.screen.caller.color.flash.phone.data.model.hotword.SearchUrlModel;
import com.free.screen.caller.color.flash.phone.data.model.update.UpdateModel;
import com.free.screen.caller.color.flash.phone.search.model.HistoryModel;
import com.free.screen.caller.color.flash.phone.search.model.NewTrendsWordModel;
import com.free.screen.caller.color.flash.phone.theme.style.AppIconItem;
import com.free.screen.caller.color.flash.phone.ui.boost.utils.BoostDataUtils;
import com.free.screen.caller.color.flash.phone.utils.ResourceUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.hello.launcher.LauncherAppWidgetInfo;
import com.hello.launcher.LauncherModel;
import com.hello.launcher.effects.TransitionEffectFactory;
import com.weathersdk.sdk.data.WeatherData;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Every accessor is static and calls the inherited static put and get helpers, so callers never
 * need an instance; this class adds only key names, defaults, JSON conversion and the few rules
 * noted on individual methods.
 */
public class DevicePrefHelper extends DevicePref {

    /**
     * Only the string value of each key is written to storage, not the constant's name, so
     * changing a value here makes data saved under the old value unreadable.
     */
    private static final String PREF_WEATHER_DATA = "PREF_WEATHER_DATA";
    private static final String PREF_CURR_CITY_LATITUDE = "PREF_CURR_CITY_LATITUDE";
    private static final String PREF_CURR_CITY_LONGITUDE = "PREF_CURR_CITY_LONGITUDE";
    private static final String PREF_CURR_CITY_NAME = "PREF_CURR_CITY_NAME";
    /**
     * Codes passed to putWallpaperFrom; getWallpaperFrom returns TYPE_WALLPAPER_FROM_NET (0) until
     * something else has been stored.
     */
    public static final int TYPE_WALLPAPER_FROM_NET = 0;
    public static final int TYPE_WALLPAPER_FROM_LOCAL = 1;
    private static final String PREF_KEY_CURRENT_WALLPAPER = "PREF_KEY_CURRENT_WALLPAPER";
    private static final String PREF_KEY_LAST_TIME_WALLPAPER = "PREF_KEY_LAST_TIME_WALLPAPER";
    /**
     * Recycler and tab positions of the last wallpaper screen; both getters return -1 when nothing
     * has been stored, which callers can treat as no saved position.
     */
    private static final String PREF_KEY_LAST_TIME_WALLPAPER_RECYCLE_INDEX = "PREF_KEY_LAST_TIME_WALLPAPER_RECYCLE_INDEX";
    private static final String PREF_KEY_LAST_TIME_WALLPAPER_TAB_INDEX = "PREF_KEY_LAST_TIME_WALLPAPER_TAB_INDEX";
    /**
     * The shuffle item index defaults to 0 while the shuffle page index defaults to 1, so the two
     * getters do not share a starting value.
     */
    private static final String PREF_KEY_LAST_SHUFFLE_WALLPAPER_INDEX = "PREF_KEY_LAST_SHUFFLE_WALLPAPER_INDEX";
    private static final String PREF_KEY_LAST_SHUFFLE_WALLPAPER_PAGE_INDEX = "PREF_KEY_LAST_SHUFFLE_WALLPAPER_PAGE_INDEX";
    /**
     * Holds the JSON array written by putRecentEmoji.
     */
    private static final String PREF_KEY_RECENT_EMOJI = "PREF_KEY_RECENT_EMOJI";
    private static final String PREF_KEY_MAIGIC_FINGER_OPENED = "PREF_KEY_MAIGIC_FINGER_OPENED";
    private static final String PREF_KEY_CHECK_AGAIN_GUIDE = "PREF_KEY_CHECK_AGAIN_GUIDE";
    private static final String PREF_KEY_IS_OPEN_TOOL = "PREF_KEY_IS_OPEN_TOOL";
    private static final String PREF_NEW_INSTALL = "PREF_NEW_INSTALL";
    private static final String PREF_VERSION_CODE = "PREF_VERSION_CODE";
    private static final String PREF_FIRST_SET_DEFAULT_LAUNCHER = "PREF_FIRST_SET_DEFAULT_LAUNCHER";

    private static final String PREF_HOT_WORDS = "PREF_HOT_WORDS";
    private static final String PREF_ASK_HOT_WORDS = "PREF_ASK_HOT_WORDS";

    /**
     * Deprecated key still used by putCurrentTheme and getCurrentTheme, which keep a whole
     * ThemeModel there as JSON.
     */
    @Deprecated
    public static final String THEME_CURRENT_PACKAGE = "THEME_CURRENT_PACKAGE";
    /**
     * Holds an AppIconItem as JSON; getCurrentThemeIcon turns a missing value into a new default
     * AppIconItem rather than null.
     */
    private static final String THEME_CURRENT_ICON_PACKAGE = "THEME_CURRENT_ICON_PACKAGE";

    /**
     * 媒体
     */
    private final static String MEDIA_SOURCE = "MEDIA_SOURCE";

    /**
     * 推广
     */
    private final static String CAMPAIGN = "CAMPAIGN";
    /**
     * Backs the deprecated isCampaignComplete and setCampaignComplete pair; setCampaignComplete
     * only ever writes true, so the flag cannot be cleared through this class.
     */
    @Deprecated
    private final static String CAMPAIGN_COMPLETE = "CAMPAIGN_COMPLETE";
    private static final String AF_IS_FB = "AF_IS_FB";
    private static final String PREFS_KEY_USER_COMPLETE = "PREFS_KEY_USER_COMPLETE";

    private static final String PREF_DAY_FIRST_OPEN_TIME = "PREF_DAY_FIRST_OPEN_TIME";

    /**
     * 检测更新时间
     */
    private static final String PREF_LAST_CHECK_UPDATE_TIME = "PREF_LAST_CHECK_UPDATE_TIME";

    //广告免疫时间
    private static final String PREF_ADS_FREEZE_TIME = "PREF_ADS_FREEZE_TIME";

    //广告免疫时间（21）
    private static final String PREF_ADS_FREEZE_TIME_21 = "PREF_ADS_FREEZE_TIME_21";

    //第一次安装时间
    private static final String PREF_FIRST_INSTALL_APP_TIME = "PREF_FIRST_INSTALL_APP_TIME";

    /**
     * Public so other code can refer to the same key; getCleanLastTime reads it with -1 as the
     * value meaning nothing was recorded.
     */
    public static final String CLEAN_LAST_TIME = "CLEAN_LAST_TIME";

    private static final String PREF_IS_SHOW_DAY_GUIDE_DIALOG = "PREF_IS_SHOW_DAY_GUIDE_DIALOG";

    public static final String CLEAN_LAST_READ_TIME = "CLEAN_LAST_READ_TIME";

    /**
     * The stored key is KEY_CLEAN_LAST_PERCENT, which differs from the constant's name;
     * getCleanLastPercent reads it with a default of 55.
     */
    public static final String CLEAN_LAST_PERCENT = "KEY_CLEAN_LAST_PERCENT";

    private static final String PREF_LAST_TIME_RECOMMEND_THEME_ID = "PREF_LAST_TIME_RECOMMEND_THEME_ID";

    public static final String LAST_CHANGE_THEME_TIME = "LAST_CHANGE_THEME_TIME";

    private static final String PREF_LAST_DEEP_CLEAN_TIME = "PREF_LAST_DEEP_CLEAN_TIME";


    private static final String PREF_GUIDE_SPEED_SHOW_TIME = "PREF_GUIDE_SPEED_SHOW_TIME";

    private static final String PREF_GUIDE_CLEAN_SHOW_TIME = "PREF_GUIDE_CLEAN_SHOW_TIME";

    private static final String PREF_GUIDE_CPU_SHOW_TIME = "PREF_GUIDE_CPU_SHOW_TIME";

    /**
     * The constant name ends in TIEM but the stored key ends in TIME; only the string value
     * decides where the boost guide time is kept.
     */
    private static final String PREF_GUIDE_BOOST_SHOW_TIEM = "PREF_GUIDE_BOOST_SHOW_TIME";

    private static final String PREF_GUIDE_THEME_SHOW_TIME = "PREF_GUIDE_THEME_SHOW_TIME";

    private static final String PREF_GUIDE_BATTERY_SHOW_TIME = "PREF_GUIDE_BATTERY_SHOW_TIME";

    /**
     * Here the stored key itself ends in TIEM, so correcting that spelling would make guide times
     * already saved invisible to getGuideNotifyTime.
     */
    private static final String PREF_GUIDE_NOTIFY_SHOW_TIEM = "PREF_GUIDE_NOTIFY_SHOW_TIEM";
    private static final String PREF_TEMP_UNIT_IS_FAHRENHEIT = "PREF_TEMP_UNIT_IS_FAHRENHEIT";

    private static final String PREF_GET_LOCATION_PERMISSION = "PREF_GET_LOCATION_PERMISSION";

    public static final String SEARCH_WIDGET = "SEARCH_WIDGET";

    public static final String SEARCH_APPS = "SEARCH_APPS";

    public static final String SEARCH_SHOW_SUGGESTIONS = "SEARCH_SHOW_SUGGESTIONS";

    public static final String SEARCH_SHOW_HISTORY = "SEARCH_SHOW_HISTORY";

    public static final String SEARCH_SHOW_TRENDING_WORDS = "SEARCH_SHOW_TRENDING_WORDS";

    /**
     * Deprecated history key still read and written by putSearchHistorys and getSearchHistorys;
     * SEARCH_HISTORYS_NEW is a separate key that no method in this class reads or writes.
     */
    @Deprecated
    public static final String SEARCH_HISTORYS = "SEARCH_HISTORYS";

    public static final String SEARCH_HISTORYS_NEW = "SEARCH_HISTORYS_NEW";

    private static final String PREF_KEY_WALLPAPER_FROM = "PREF_KEY_WALLPAPER_FROM";

    public static final String EMOJI_ANIM = "EMOJI_ANIM";
    /**
     * Holds the JSON array kept by putLocalEmoji, removeLocalEmoji and getLocalEmoji, with the
     * most recently added model at index 0.
     */
    public final static String LOCAL_EMOJI_LIST = "LOCAL_EMOJI_LIST";

    /**
     * Holds one SearchUrlModel as JSON; putSearchUrls skips null so a previously saved model stays
     * in place.
     */
    private static final String PREF_KEY_SEARCH_URL = "PREF_KEY_SEARCH_URL";

    private static final String PREFS_KEY_USER_NAT = "PREFS_KEY_USER_NAT";

    private static final String PREF_SEARCH_ENGINE = "PREF_SEARCH_ENGINE";

    private static final String PREF_LOAD_DEFAULT_FAVORITES = "PREF_LOAD_DEFAULT_FAVORITES";

    private static final String PREF_IS_FREEZE_QUIT_ADS = "PREF_IS_FREEZE_QUIT_ADS";

    private static final String PREF_KEY_UPDATE_CONFIG = "PREF_KEY_UPDATE_CONFIG";
    private static final String PREF_KEY_DAILY_OPEN_TIME = "PREF_KEY_DAILY_OPEN_TIME";

    /**
     * Read by recallUser with a default of true; setRecallUser writes false, so recallUser is true
     * only until setRecallUser has run.
     */
    public static final String PREF_RECALL_USER = "PREF_RECALL_USER";
    public static final String PREF_FIRST_OPEN_ALL = "PREF_FIRST_OPEN_ALL";

    public static final String PREF_FIRST_REMOVE_CONFIG = "PREF_FIRST_REMOVE_CONFIG";
    public static final String PREF_FIRST_OPEN_FUNCTION_GUIDANCE = "PREF_FIRST_OPEN_FUNCTION_GUIDANCE";
    public static final String PREF_FIRST_SHOW_LONG_PRESS_GUIDANCE = "PREF_FIRST_SHOW_LONG_PRESS_GUIDANCE";
    public static final String PREF_FIRST_SHOW_SLIDING_GUIDANCE = "PREF_FIRST_SHOW_SLIDING_GUIDANCE";

    /**
     * Each PREF_FIRST_GRADE_* key is read by its isGrade method with a default of true and
     * overwritten by the matching putGrade method with whatever the caller passes.
     */
    public static final String PREF_FIRST_GRADE_BATTERY = "PREF_FIRST_GRADE_BATTERY";
    public static final String PREF_FIRST_GRADE_CLEAN = "PREF_FIRST_GRADE_CLEAN";
    public static final String PREF_FIRST_GRADE_BOOST = "PREF_FIRST_GRADE_BOOST";
    public static final String PREF_FIRST_GRADE_LUCKY = "PREF_FIRST_GRADE_LUCKY";
    public static final String PREF_FIRST_GRADE_COLOR_NOTE = "PREF_FIRST_GRADE_COLOR_NOTE";
    public static final String PREF_FIRST_GRADE_CPU = "PREF_FIRST_GRADE_CPU";
    public static final String PREF_FIRST_GRADE_MEMOJI = "PREF_FIRST_GRADE_MEMOJI";
    public static final String PREF_FIRST_GRADE_FACEMAKER = "PREF_FIRST_GRADE_FACEMAKER";


    public static final String PREF_FIRST_ALLUNREADMESSAGES = "PREF_FIRST_ALLUNREADMESSAGES";

    public static final String PREF_CLEAN_NOTIFY_SIZE = "PREF_CLEAN_NOTIFY_SIZE";
    public static final String PREF_CLEAN_NOTIFY_TIME = "PREF_CLEAN_NOTIFY_TIME";
    public static final String PREF_SHOW_CLEAN_NOTIFY = "PREF_SHOW_CLEAN_NOTIFY";
    public static final String PREF_SHOW_BATTERY_NOTIFY = "PREF_SHOW_BATTERY_NOTIFY";
    public static final String PREF_SHOW_GDPR = "PREF_SHOW_GDPR";
    /**
     * Despite the NOTIFY suffix, this key holds the string returned by getLuckyProbability, which
     * defaults to 0.3 written as text.
     */
    public static final String PREF_SHOW_LUCKY_NOTIFY = "PREF_SHOW_LUCKY_NOTIFY";
    public static final String SHOW_LUCKY_NEW_QUANTITY_NOTIFY = "SHOW_LUCKY_NEW_QUANTITY_NOTIFY";
    public static final String SHOW_LUCKY_NONE_NOTIFY = "SHOW_LUCKY_NONE_NOTIFY";

    public static final String PREF_SHOW_ALL_APP_AD_ALWAYS = "PREF_SHOW_ALL_APP_AD_ALWAYS";

    public static final String PREF_LUCKY_LAST_UPDATE_TIME = "PREF_LUCKY_LAST_UPDATE_TIME";

    /**
     * Each PREF_UNLOCKED_* key holds a string set: the matching add method reads the set, adds one
     * entry and writes it back, and the matching is method tests membership.
     */
    public static final String PREF_UNLOCKED_WALLPAPER = "PREF_UNLOCKED_WALLPAPER";

    public static final String PREF_UNLOCKED_THEME = "PREF_UNLOCKED_THEME";

    public static final String PREF_UNLOCKED_ICON_PACK = "PREF_UNLOCKED_ICON_PACK";

    public static final String PREF_UNLOCKED_EMOJI = "PREF_UNLOCKED_EMOJI";

    public static final String PREF_UNLOCKED_EFFECT = "PREF_UNLOCKED_EFFECT";

    public static final String PREF_UNLOCKED_FINGER = "PREF_UNLOCKED_FINGER";

    /**
     * Game type defaults to 0; the two POKE_A_MOLE string keys below default to 0.8 and 0.2 stored
     * as text, so callers must parse them.
     */
    public static final String PREF_LUCKY_GAME_TYPE = "PREF_LUCKY_GAME_TYPE";

    public static final String PREF_LUCKY_POKE_A_MOLE_AWARD = "PREF_LUCKY_POKE_A_MOLE_AWARD";

    public static final String PREF_LUCKY_POKE_A_MOLE_NEW_QUANTITY = "PREF_LUCKY_POKE_A_MOLE_NEW_QUANTITY";

    public static final String PREF_KEY_RECALL_LAUNCHER = "PREF_KEY_RECALL_LAUNCHER";

    /**
     * Holds a string set written as a whole by saveSmartFolder; getSmartFolder replaces a missing
     * set with an empty HashSet.
     */
    public static final String PREF_KEY_SMART_FOLDER = "PREF_KEY_SMART_FOLDER";

    public static final String PREF_FIRST_LUCKY_OPEN = "PREF_FIRST_LUCKY_OPEN";

    public static final String PREF_FIRST_LUCKY_SWITCH_LAST_TIME = "PREF_FIRST_LUCKY_SWITCH_LAST_TIME";

    public static final String PREF_KEY_BATTERY_LOCKER_CONFIG = "PREF_KEY_BATTERY_LOCKER_CONFIG";

    public static final String PREF_KEY_ICON_LOADER = "PREF_KEY_ICON_LOADER";

    private static final String PREFS_KEY_EMOJI_USER = "PREFS_KEY_EMOJI_USER";

    private static final String PREFS_KEY_MEMOJI_USER = "PREFS_KEY_MEMOJI_USER";

    private static final String PREFS_KEY_HOROSCOPE_USER = "PREFS_KEY_HOROSCOPE_USER";

    /**
     * Written by setMemoryValue but read by getMemoryValue only while a clean widget is on the
     * home screen.
     */
    public static final String PREF_KEY_MEMORY_VALUE = "PREF_KEY_MEMORY_VALUE";

    private static final String PREFS_KEY_FIRST_CLEAN = "PREFS_KEY_FIRST_CLEAN";
    private static final String PREFS_KEY_LAST_SHOW_CLEAN_JUNK_NOTIFY_TIME = "PREFS_KEY_LAST_SHOW_CLEAN_JUNK_NOTIFY_TIME";
    private static final String PREFS_KEY_FUNCTION_DIALOG_SHOW_TIME = "PREFS_KEY_FUNCTION_DIALOG_SHOW_TIME";

    private static final String PREFS_KEY_JUNK_SIZE = "PREFS_KEY_JUNK_SIZE";

    private static final String PREFS_KEY_FIRST_USER_OPEN = "PREFS_KEY_FIRST_USER_OPEN";

    /**
     * The four *_FUNCTION_AD_SHOW_COUNT keys are plain counters: each getter defaults to 0 and
     * each setter stores the caller's value unchanged, so incrementing is up to the caller.
     */
    private static final String PREFS_KEY_CPU_FUNCTION_AD_SHOW_COUNT = "PREFS_KEY_CPU_FUNCTION_AD_SHOW_COUNT";

    private static final String PREFS_KEY_JUNK_FUNCTION_AD_SHOW_COUNT = "PREFS_KEY_JUNK_FUNCTION_AD_SHOW_COUNT";

    private static final String PREFS_KEY_JUNK_FUNCTION_NOTIFY_SHOW_TIME = "PREFS_KEY_JUNK_FUNCTION_NOTIFY_SHOW_TIME";

    private static final String PREFS_KEY_BATTERY_FUNCTION_AD_SHOW_COUNT = "PREFS_KEY_BATTERY_FUNCTION_AD_SHOW_COUNT";

    private static final String PREFS_KEY_BOOST_FUNCTION_AD_SHOW_COUNT = "PREFS_KEY_BOOST_FUNCTION_AD_SHOW_COUNT";

    public static final String PREF_KEY_IS_USED_EMOJI = "PREF_KEY_IS_USED_EMOJI";

    /**
     * 类型：long.
     */
    public static final String PREF_POKE_A_MOLE_AD_LAST_SHOW = "PREF_POKE_A_MOLE_AD_LAST_SHOW";

    /**
     * 类型：int.
     */
    public static final String PREF_POKE_A_MOLE_AD_DAYLIMIT_COUNT = "PREF_POKE_A_MOLE_AD_DAYLIMIT_COUNT";

    /**
     * 类型：int.
     * 规则：
     * 看到某个积分时，如果数值小于此积分，则设置为此积分。
     */
    public static final String PREF_POKE_A_MOLE_SCORE = "PREF_POKE_A_MOLE_SCORE";

    /**
     * Stores the caller's string as is, with no check; getCurrentWallpaper returns "" until this
     * has been called.
     */
    public static void putCurrentWallpaper(String context) {
        putString(PREF_KEY_CURRENT_WALLPAPER, context);
    }


    public static String getCurrentWallpaper() {
        return getString(PREF_KEY_CURRENT_WALLPAPER, "");

    }

    public static void putLastTimeWallpaper(String context) {
        putString(PREF_KEY_LAST_TIME_WALLPAPER, context);
    }


    public static String getLastTimeWallpaper() {
        return getString(PREF_KEY_LAST_TIME_WALLPAPER, "");
    }

    public static void putLastTimeWallpaperRecyclerIndex(int index) {
        putInt(PREF_KEY_LAST_TIME_WALLPAPER_RECYCLE_INDEX, index);
    }


    /**
     * Returns -1 until putLastTimeWallpaperRecyclerIndex has stored a position.
     */
    public static int getLastTimeWallpaperRecyclerIndex() {
        return getInt(PREF_KEY_LAST_TIME_WALLPAPER_RECYCLE_INDEX, -1);
    }

    public static void putLastTimeWallpaperTabIndex(int index) {
        putInt(PREF_KEY_LAST_TIME_WALLPAPER_TAB_INDEX, index);
    }


    /**
     * Returns -1 until putLastTimeWallpaperTabIndex has stored a tab.
     */
    public static int getLastTimeWallpaperTabIndex() {
        return getInt(PREF_KEY_LAST_TIME_WALLPAPER_TAB_INDEX, -1);
    }

    public static void putLastShuffleWallpaperIndex(int index) {
        putInt(PREF_KEY_LAST_SHUFFLE_WALLPAPER_INDEX, index);
    }


    public static int getLastShuffleWallpaperIndex() {
        return getInt(PREF_KEY_LAST_SHUFFLE_WALLPAPER_INDEX, 0);
    }

    public static int getLastShuffleWallpaperPageIndex() {
        // Defaults to 1, unlike getLastShuffleWallpaperIndex which defaults to 0.
        return getInt(PREF_KEY_LAST_SHUFFLE_WALLPAPER_PAGE_INDEX, 1);
    }

    public static void putLastShuffleWallpaperPageIndex(int index) {
         putInt(PREF_KEY_LAST_SHUFFLE_WALLPAPER_PAGE_INDEX, index);
    }

    public static void putWallpaperFrom(int type) {
        putInt(PREF_KEY_WALLPAPER_FROM, type);
    }

    /**
     * Returns TYPE_WALLPAPER_FROM_NET when nothing has been stored; any other int written by
     * putWallpaperFrom comes back unchanged, with no check against the two TYPE_ constants.
     */
    public static int getWallpaperFrom() {
        return getInt(PREF_KEY_WALLPAPER_FROM, TYPE_WALLPAPER_FROM_NET);
    }

    public static void putCheckAgainGuide(boolean isAgainGuide) {
        putBoolean(PREF_KEY_CHECK_AGAIN_GUIDE, isAgainGuide);
    }


    public static boolean checkAgainGuide() {
        return getBoolean(PREF_KEY_CHECK_AGAIN_GUIDE, false);
    }

    public static void putEmojiAnim(boolean isAnim) {
        putBoolean(EMOJI_ANIM, isAnim);
    }


    public static boolean checkEmojiAnim() {
        // Emoji animation is on by default: this returns true until putEmojiAnim(false) is stored.
        return getBoolean(EMOJI_ANIM, true);
    }

    /**
     * Shared Gson without serializeNulls; every method below builds its own serializeNulls Gson
     * instead, so this instance is not what writes the JSON stored here.
     */
    protected static Gson gson = new Gson();

    public static void putRecentEmoji(ArrayList<EmojiModel> models) {
        // serializeNulls writes null fields as explicit JSON nulls, so a stored model keeps every
        // field name even when its value is missing.
        Gson gson = new GsonBuilder().serializeNulls().create();
        putString(PREF_KEY_RECENT_EMOJI, gson.toJson(models));
    }

    public static ArrayList<EmojiModel> getRecentEmoji() {
        Gson gson = new GsonBuilder().serializeNulls().create();
        // Gson returns null for an empty string, so this gives null until putRecentEmoji has
        // stored a list; a stored JSON null also comes back as null.
        return gson.fromJson(getString(PREF_KEY_RECENT_EMOJI, ""), new TypeToken<List<EmojiModel>>() {
        }.getType());
    }

    public static boolean isMagicFingerOpened() {
        return getBoolean(PREF_KEY_MAIGIC_FINGER_OPENED, false);
    }

    /**
     * One-way flag: only true is ever written, so once set isMagicFingerOpened stays true through
     * this class.
     */
    public static void setMagicFingerOpened() {
        putBoolean(PREF_KEY_MAIGIC_FINGER_OPENED, true);
    }

    @Deprecated
    public static void putCurrentTheme(ThemeModel model) {
        Gson gson = new GsonBuilder().serializeNulls().create();
        putString(THEME_CURRENT_PACKAGE, gson.toJson(model));
    }

    @Deprecated
    @Nullable
    public static ThemeModel getCurrentTheme() {

        // The empty check runs before parsing, so a missing key yields null, which matches the
        // Nullable annotation, rather than a Gson call on an empty string.
        String json = getString(THEME_CURRENT_PACKAGE, "");

        Gson gson = new GsonBuilder().serializeNulls().create();
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return gson.fromJson(json, new TypeToken<ThemeModel>() {
        }.getType());
    }

    public static void putCurrentThemeIcon(AppIconItem item) {
        Gson gson = new GsonBuilder().serializeNulls().create();
        putString(THEME_CURRENT_ICON_PACKAGE, gson.toJson(item));
    }

    public static AppIconItem getCurrentThemeIcon() {

        String json = getString(THEME_CURRENT_ICON_PACKAGE, "");

        Gson gson = new GsonBuilder().serializeNulls().create();
        // A missing or empty value yields a fresh AppIconItem, so callers get an object even
        // before putCurrentThemeIcon has run; a stored value is parsed with the TypeToken below.
        if (TextUtils.isEmpty(json)) {
            return new AppIconItem();
        }
        return gson.fromJson(json, new TypeToken<AppIconItem>() {
        }.getType());
    }

    public static boolean isNewInstall() {
        // Defaults to true, so a fresh install reads true until newInstallComplete writes false.
        return getBoolean(PREF_NEW_INSTALL, true);
    }

    public static void newInstallComplete() {
        putBoolean(PREF_NEW_INSTALL, false);
    }

    public static void putCurrentVersionCode(int versionCode) {
        putInt(PREF_VERSION_CODE, versionCode);
    }


    public static int getCurrentVersionCode() {
        // Returns 0 until putCurrentVersionCode has run, so a stored code can be compared with the
        // running one to detect the first launch after an upgrade.
        return getInt(PREF_VERSION_CODE, 0);
    }

    public static void putFirstSetDefaultLauncher(boolean pro) {
        putBoolean(PREF_FIRST_SET_DEFAULT_LAUNCHER, pro);
    }

    public static boolean checkFirstSetDefaultLauncher() {
        // Defaults to true until putFirstSetDefaultLauncher stores a value.
        return getBoolean(PREF_FIRST_SET_DEFAULT_LAUNCHER, true);
    }

    public static void putWeatherListTime(long time) {
        // put and get use the same inline key string, so both literals must change together.
        putLong("PREF_FIRST_WEATHER_LIST_TIME", time);
    }

    public static long getWeatherListTime() {
        return getLong("PREF_FIRST_WEATHER_LIST_TIME", 0L);
    }

    public static void putCleanLastTime(long time) {
        putLong(CLEAN_LAST_TIME, time);
    }


    public static long getCleanLastTime() {
        // -1 marks that no clean time has been recorded yet; any stored time replaces it.
        return getLong(CLEAN_LAST_TIME, -1L);
    }

    public static void putCleanReadLastTime(long time) {
        putLong(CLEAN_LAST_READ_TIME, time);
    }

    public static long getCleanReadLastTime() {
        return getLong(CLEAN_LAST_READ_TIME, -1L);
    }

    public static void putCleanLastPercent(int percent) {
        putInt(CLEAN_LAST_PERCENT, percent);
    }

    public static int getCleanLastPercent() {
        // Defaults to 55 until putCleanLastPercent stores a value.
        return getInt(CLEAN_LAST_PERCENT, 55);
    }

    public static void putUpdateConfig(UpdateModel model) {
        // Writes the model as JSON with null fields kept; a null model is written as the JSON text
        // null.
        Gson gson = new GsonBuilder().serializeNulls().create();
        String json = gson.toJson(model);
        putString(PREF_KEY_UPDATE_CONFIG, json);
    }

    public static UpdateModel getUpdateConfig() {
        Gson gson = new GsonBuilder().serializeNulls().create();
        // Gives null when nothing has been stored, because Gson parses an empty string to null;
        // callers must handle that before using the model.
        return gson.fromJson(getString(PREF_KEY_UPDATE_CONFIG, ""), new TypeToken<UpdateModel>() {
        }.getType());
    }

    public static void putDailyOpenTime(long time) {
        putLong(PREF_KEY_DAILY_OPEN_TIME, time);
    }


    public static long getDailyOpenTime() {
        // Defaults to 0, so a caller comparing against the current time sees the first open as
        // long ago.
        return getLong(PREF_KEY_DAILY_OPEN_TIME, 0L);
    }

    public static void putCheckOpenTool(boolean open) {
        putBoolean(PREF_KEY_IS_OPEN_TOOL, open);
    }

    public static boolean checkCheckOpenTool() {
        // Defaults to true until putCheckOpenTool stores a value.
        return getBoolean(PREF_KEY_IS_OPEN_TOOL, true);
    }

    /**
     * 媒体来源
     */
    public static void putMediaSource(String mediaSource) {
        putString(MEDIA_SOURCE, mediaSource);
    }

    public static String getMediaSource() {
        // Media source and campaign both default to an empty string, so callers cannot tell an
        // unset value from an empty one that was stored.
        return getString(MEDIA_SOURCE, "");
    }

    public static void putCampaign(String campaign) {
        putString(CAMPAIGN, campaign);
    }

    public static String getCampaign() {
        return getString(CAMPAIGN, "");
    }

    /**
     * @return true：推广完成
     */
    @Deprecated
    public static boolean isCampaignComplete() {
        return getBoolean(CAMPAIGN_COMPLETE, false);
    }

    @Deprecated
    public static void setCampaignComplete() {
        putBoolean(CAMPAIGN_COMPLETE, true);
    }

    public static void putFBChannle(boolean isFbChannle) {
        putBoolean(AF_IS_FB, isFbChannle);
    }

    /**
     * 是否是FB来源
     */
    public static boolean isFBChannle() {
        // False until putFBChannle(true) is stored.
        return getBoolean(AF_IS_FB, false);
    }

    public static void putNat(boolean nat) {
        putBoolean(PREFS_KEY_USER_NAT, nat);
    }

    public static boolean isNat() {
        // Defaults to true until putNat stores a value.
        return getBoolean(PREFS_KEY_USER_NAT, true);
    }

    public static void completeUser() {
        // One-way flag: only true is written, so isUserComplete stays true once this has run.
        putBoolean(PREFS_KEY_USER_COMPLETE, true);
    }

    public static boolean isUserComplete() {
        return getBoolean(PREFS_KEY_USER_COMPLETE, false);
    }

    public static void putDayFirstOpenTime(long time) {
        putLong(PREF_DAY_FIRST_OPEN_TIME, time);
    }


    public static long getDayFirstOpenTime() {
        // 0 means no first-open time has been stored.
        return getLong(PREF_DAY_FIRST_OPEN_TIME, 0L);
    }

    public static void putLastCheckUpdateTime(long time) {
        putLong(PREF_LAST_CHECK_UPDATE_TIME, time);
    }


    public static long getLastCheckUpdateTime() {
        // 0 means no update check has been recorded, so any interval test against the current time
        // passes on the first run.
        return getLong(PREF_LAST_CHECK_UPDATE_TIME, 0L);
    }

    public static void putAdFreezeTime(long time) {
        putLong(PREF_ADS_FREEZE_TIME, time);
    }


    public static long getAdFreezeTime() {
        // The two ad freeze times are kept under separate keys and both default to 0.
        return getLong(PREF_ADS_FREEZE_TIME, 0L);
    }


    public static void putAdFreezeTime21(long time) {
        putLong(PREF_ADS_FREEZE_TIME_21, time);
    }


    public static long getAdFreezeTime21() {
        return getLong(PREF_ADS_FREEZE_TIME_21, 0L);
    }


    public static void putFirstInstallAppTime(long time) {
        putLong(PREF_FIRST_INSTALL_APP_TIME, time);
    }


    public static long getFirstInstallAppTime() {
        // Defaults to 0 until putFirstInstallAppTime stores the time.
        return getLong(PREF_FIRST_INSTALL_APP_TIME, 0L);
    }

    public static void putFreezeOnceQuitAds(boolean pro) {
        putBoolean(PREF_IS_FREEZE_QUIT_ADS, pro);
    }


    public static boolean getFreezeOnceQuitAds() {
        return getBoolean(PREF_IS_FREEZE_QUIT_ADS, false);
    }

    public static void putLastRecommendThemeId(int lastId) {
        putInt(PREF_LAST_TIME_RECOMMEND_THEME_ID, lastId);
    }

    public static int getLastRecommendThemeId() {
        // Returns -1 until a recommended theme id has been stored.
        return getInt(PREF_LAST_TIME_RECOMMEND_THEME_ID, -1);
    }


    public static void putShowDayGuideDialog(boolean show) {
        putBoolean(PREF_IS_SHOW_DAY_GUIDE_DIALOG, show);
    }


    public static boolean getShowDayGuideDialog() {
        return getBoolean(PREF_IS_SHOW_DAY_GUIDE_DIALOG, false);
    }

    public static void putDeepCleanLastTime(long time) {
        putLong(PREF_LAST_DEEP_CLEAN_TIME, time);
    }


    public static long getDeepCleanLastTime() {
        // -1 marks that no deep clean time has been recorded.
        return getLong(PREF_LAST_DEEP_CLEAN_TIME, -1L);
    }


    public static void putGuideSpeedTime(long time) {
        putLong(PREF_GUIDE_SPEED_SHOW_TIME, time);
    }


    public static long getGuideSpeedTime() {
        // The seven guide show times below all default to -1, meaning that guide has no recorded
        // show time yet.
        return getLong(PREF_GUIDE_SPEED_SHOW_TIME, -1L);
    }

    public static void putGuideCleanTime(long time) {
        putLong(PREF_GUIDE_CLEAN_SHOW_TIME, time);
    }


    public static long getGuideCleanTime() {
        return getLong(PREF_GUIDE_CLEAN_SHOW_TIME, -1L);
    }

    public static void putGuideCpuTime(long time) {
        putLong(PREF_GUIDE_CPU_SHOW_TIME, time);
    }


    public static long getGuideCpuTime() {
        return getLong(PREF_GUIDE_CPU_SHOW_TIME, -1L);
    }


    public static void putGuideBoostTime(long time) {
        putLong(PREF_GUIDE_BOOST_SHOW_TIEM, time);
    }


    public static long getGuideBoostTime() {
        return getLong(PREF_GUIDE_BOOST_SHOW_TIEM, -1L);
    }

    public static void putGuideThemeTime(long time) {
        putLong(PREF_GUIDE_THEME_SHOW_TIME, time);
    }


    public static long getGuideThemeTime() {
        return getLong(PREF_GUIDE_THEME_SHOW_TIME, -1L);
    }

    public static void putGuideBatteryTime(long time) {
        putLong(PREF_GUIDE_BATTERY_SHOW_TIME, time);
    }


    public static long getGuideBatteryTime() {
        return getLong(PREF_GUIDE_BATTERY_SHOW_TIME, -1L);
    }

    public static void putGuideNotifyTime(long time) {
        putLong(PREF_GUIDE_NOTIFY_SHOW_TIEM, time);
    }


    public static long getGuideNotifyTime() {
        return getLong(PREF_GUIDE_NOTIFY_SHOW_TIEM, -1L);
    }

    public static void putWeatherData(WeatherData weatherData) {
        Gson gson = new GsonBuilder().serializeNulls().create();
        // Stores the whole WeatherData as JSON with null fields kept.
        putString(PREF_WEATHER_DATA, gson.toJson(weatherData));
    }

    public static WeatherData getWeatherData() {
        Gson gson = new GsonBuilder().serializeNulls().create();
        // Returns null until putWeatherData has run, because Gson parses the empty default to
        // null.
        return gson.fromJson(getString(PREF_WEATHER_DATA, ""), new TypeToken<WeatherData>() {
        }.getType());
    }

    public static void putCurrCityLatitude(String latitude) {
        putString(PREF_CURR_CITY_LATITUDE, latitude);
    }

    public static String getCurrCityLatitude() {
        // The default comes from a string resource and is looked up on every call, so until a
        // latitude is stored this returns the resource text.
        return getString(PREF_CURR_CITY_LATITUDE, ResourceUtils.resourceString(R.string.default_city_latitude));
    }

    public static void putCurrCityLongitude(String longitude) {
        putString(PREF_CURR_CITY_LONGITUDE, longitude);
    }

    public static String getCurrCityLongitude() {
        // Like the latitude getter, the fallback is the resource string and is resolved on each
        // call.
        return getString(PREF_CURR_CITY_LONGITUDE, ResourceUtils.resourceString(R.string.default_city_longitude));
    }

    public static void putCurrCityName(String cityName) {
        putString(PREF_CURR_CITY_NAME, cityName);
    }

    public static String getCurrCityName() {
        // Falls back to the resource city name until putCurrCityName stores one.
        return getString(PREF_CURR_CITY_NAME, ResourceUtils.resourceString(R.string.default_city_name));
    }

    /**
     * 温度单位是否是华氏度
     */
    public static void putIsFahrenheitUnit(boolean isFahrenheitUnit) {
        putBoolean(PREF_TEMP_UNIT_IS_FAHRENHEIT, isFahrenheitUnit);
    }

    /**
     * 温度单位是否是华氏度
     */
    public static boolean isFahrenheitUnit() {
        // Defaults to true, so Fahrenheit is used until the user stores false.
        return getBoolean(PREF_TEMP_UNIT_IS_FAHRENHEIT, true);
    }

    /**
     * 是否拿到了定位权限
     */
    public static void putGetedLocationPermission(boolean isGeted) {
        putBoolean(PREF_GET_LOCATION_PERMISSION, isGeted);
    }


    public static boolean isGetedLocationPermission() {
        // False until putGetedLocationPermission(true) is stored; it records what the caller
        // reported and does not query the system.
        return getBoolean(PREF_GET_LOCATION_PERMISSION, false);
    }


    /**
     * 保存钢搜索框是否显示
     */
    public static void putSearcWidget(boolean show) {
        putBoolean(SEARCH_WIDGET, show);
    }

    /**
     * 获取搜索框是否显示
     */
    public static boolean isSearchWidget() {
        // The search box and the suggestion, history, trending-word and app-search switches below
        // all default to true, so each option is on until the user turns it off.
        return getBoolean(SEARCH_WIDGET, true);
    }

    /**
     * 搜索出联想词是否显示
     */
    public static void putSearchShowSuggestions(boolean show) {
        putBoolean(SEARCH_SHOW_SUGGESTIONS, show);
    }

    /**
     * 获取搜索出联想词是否显示
     */
    public static boolean isSearchShowSuggestions() {
        return getBoolean(SEARCH_SHOW_SUGGESTIONS, true);
    }


    /**
     * 历史搜索词是否显示
     */
    public static void putSearchShowHistory(boolean show) {
        putBoolean(SEARCH_SHOW_HISTORY, show);
    }

    /**
     * 获取历史搜索词是否显示
     */
    public static boolean isSearchShowHistory() {
        return getBoolean(SEARCH_SHOW_HISTORY, true);
    }


    /**
     * 热搜词是否显示
     */
    public static void putSearchShowTrendingWords(boolean show) {
        putBoolean(SEARCH_SHOW_TRENDING_WORDS, show);
    }

    /**
     * 获取热搜词是否显示
     */
    public static boolean isSearchShowTrendingWords() {
        return getBoolean(SEARCH_SHOW_TRENDING_WORDS, true);
    }


    /**
     * 是否搜索桌面app
     */
    public static void putSearchApps(boolean show) {
        putBoolean(SEARCH_APPS, show);
    }

    /**
     * 获取是否搜索桌面app
     */
    public static boolean isSearchApps() {
        return getBoolean(SEARCH_APPS, true);
    }

    /**
     * 热cihui
     */
    public static void putHotWords(ArrayList<String> list) {
        Gson gson = new GsonBuilder().serializeNulls().create();
        // A null list is written as the JSON text null, which getHotWords reads back as an empty
        // list.
        putString(PREF_HOT_WORDS, gson.toJson(list));
    }

    public static ArrayList<String> getHotWords() {
        Gson gson = new GsonBuilder().serializeNulls().create();
        // Gson yields null for the empty default or a stored JSON null, so the check below turns
        // both into an empty list and callers never get null.
        ArrayList<String> hotwords = gson.fromJson(getString(PREF_HOT_WORDS, ""), new TypeToken<List<String>>() {
        }.getType());
        if (hotwords == null) {
            hotwords = new ArrayList<>();
        }
        return hotwords;
    }

    public static void putAskHotWords(ArrayList<NewTrendsWordModel> list) {
        Gson gson = new GsonBuilder().serializeNulls().create();
        putString(PREF_ASK_HOT_WORDS, gson.toJson(list));
    }

    public static ArrayList<NewTrendsWordModel> getAskHotWords() {
        Gson gson = new GsonBuilder().serializeNulls().create();
        // Same null-to-empty rule as getHotWords, for the trending word models.
        ArrayList<NewTrendsWordModel> hotwords = gson.fromJson(getString(PREF_ASK_HOT_WORDS, ""), new TypeToken<List<NewTrendsWordModel>>() {
        }.getType());
        if (hotwords == null) {
            hotwords = new ArrayList<>();
        }
        return hotwords;
    }

    public static void putSearchUrls(SearchUrlModel searchUrl) {
        // A null model is ignored rather than stored, so the last saved SearchUrlModel stays
        // readable.
        if (searchUrl == null) {
            return;
        }
        Gson gson = new GsonBuilder().serializeNulls().create();
        putString(PREF_KEY_SEARCH_URL, gson.toJson(searchUrl));
    }

    public static SearchUrlModel getSearchUrl() {
        Gson gson = new GsonBuilder().serializeNulls().create();
        String json = getString(PREF_KEY_SEARCH_URL, "");
        // Returns null both when nothing has been stored and when the stored text is empty.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return gson.fromJson(json, new TypeToken<SearchUrlModel>() {
        }.getType());
    }


    /**
     * 搜索历史词
     */
    @Deprecated
    public static void putSearchHistorys(ArrayList<HistoryModel> urlModels) {
        Gson gson = new GsonBuilder().serializeNulls().create();
        // A null list is stored as an empty string, which getSearchHistorys reads back as null.
        if (urlModels == null) {
            putString(SEARCH_HISTORYS, "");
        } else {
            putString(SEARCH_HISTORYS, gson.toJson(urlModels));
        }
    }

    /**
     * 返回历史连接
     */
    @Deprecated
    public static ArrayList<HistoryModel> getSearchHistorys() {
        Gson gson = new GsonBuilder().serializeNulls().create();
        // Returns null for an empty or missing value, including after putSearchHistorys(null).
        return gson.fromJson(getString(SEARCH_HISTORYS, ""), new TypeToken<List<HistoryModel>>() {
        }.getType());
    }


    public static void putLocalEmoji(EmojiSortModel model) {
        // Starts from the stored list so the new model is added to it rather than replacing it;
        // getLocalEmoji gives an empty list for a missing value.
        ArrayList<EmojiSortModel> list = new ArrayList<>();
        if (getLocalEmoji() != null) {
            list = getLocalEmoji();
        }
        // Inserting at index 0 keeps the newest model first: with [A, B] stored, adding C saves
        // [C, A, B]; the same model added twice appears twice.
        list.add(0, model);
        Gson gson = new GsonBuilder().serializeNulls().create();
        if (list == null) {
            putString(LOCAL_EMOJI_LIST, "");
        } else {
            String json = gson.toJson(list);
            putString(LOCAL_EMOJI_LIST, json);
        }
    }

    public static void removeLocalEmoji(EmojiSortModel model) {
        // Reads the stored list, which is empty when nothing has been saved, so removing from an
        // empty store writes back an empty array.
        ArrayList<EmojiSortModel> list = new ArrayList<>();
        if (getLocalEmoji() != null) {
            list = getLocalEmoji();
        }
        EmojiSortModel delete = null;
        // Finds the first entry whose id matches the model's id and stops there; with [C(id 3),
        // A(id 1), D(id 3)] and id 3, only C is removed and [A, D(id 3)] is saved.
        for (EmojiSortModel list1 : list) {
            //轮循找到需要删除的对象
            if (list1.getId() == model.getId()) {
                delete = list1;
                break;
            }
        }

        // When no id matches, the list is written back unchanged.
        if (delete != null) {
            list.remove(delete);
        }
        Gson gson = new GsonBuilder().serializeNulls().create();
        if (list == null) {
            putString(LOCAL_EMOJI_LIST, "");
        } else {
            String json = gson.toJson(list);
            putString(LOCAL_EMOJI_LIST, json);
        }
    }

    public static ArrayList<EmojiSortModel> getLocalEmoji() {
        Gson gson = new GsonBuilder().serializeNulls().create();
        String json = getString(LOCAL_EMOJI_LIST, "");
        // A missing value returns a new empty list, so putLocalEmoji and removeLocalEmoji can
        // always add to or loop over the result.
        if (json.isEmpty()) {
            return new ArrayList<>();
        } else {
            // Parsed as ArrayList so the caller gets a mutable list it can insert into, as
            // putLocalEmoji does.
            return gson.fromJson(json, new TypeToken<ArrayList<EmojiSortModel>>() {
            }.getType());
        }
    }

    public static int getSearchEngine() {
        // Defaults to 1 until putSearchEngine stores another number.
        return getInt(PREF_SEARCH_ENGINE, 1);
    }

    public static void putSearchEngine(int engine) {
        putInt(PREF_SEARCH_ENGINE, engine);
    }

    /**
     * 是否需要加载默认收藏
     */
    public static void putLoadDefaultFavorites(boolean needs) {
        putBoolean(PREF_LOAD_DEFAULT_FAVORITES, needs);
    }

    public static boolean isNeedLoadDefaultFavorites() {
        // Defaults to false, so default favorites are loaded only after
        // putLoadDefaultFavorites(true).
        return getBoolean(PREF_LOAD_DEFAULT_FAVORITES, false);
    }

    public static boolean recallUser() {
        return getBoolean(PREF_RECALL_USER, true);
    }

    public static void setRecallUser() {
        // Writes false, so after this call recallUser returns false.
        putBoolean(PREF_RECALL_USER, false);
    }

    /**
     * 首次开启
     */
    public static boolean isFirstOpenAll() {
        // True until putIsFirstOpenAll(false) is stored.
        return getBoolean(PREF_FIRST_OPEN_ALL, true);
    }

    public static void putIsFirstOpenAll(boolean isFirstOpen) {
        putBoolean(PREF_FIRST_OPEN_ALL, isFirstOpen);
    }

    /**
     * 是否删除过配置
     */
    public static boolean isRemoveConfig() {
        // False until putRemoveConfig(true) is stored.
        return getBoolean(PREF_FIRST_REMOVE_CONFIG, false);
    }

    public static void putRemoveConfig(boolean isRemove) {
        putBoolean(PREF_FIRST_REMOVE_CONFIG, isRemove);
    }


    public static void updateLastChangeThemeTime() {
        // Stores the current wall-clock time in milliseconds; getLastChangeThemeTime returns 0
        // before the first call.
        putLong(LAST_CHANGE_THEME_TIME, System.currentTimeMillis());
    }

    public static long getLastChangeThemeTime() {
        return getLong(LAST_CHANGE_THEME_TIME, 0L);
    }

    public static boolean isOpenFunctionGuidance() {
        // The function, long-press and sliding guidance flags all default to true and are cleared
        // by passing false to the matching put method.
        return getBoolean(PREF_FIRST_OPEN_FUNCTION_GUIDANCE, true);
    }

    public static void putOpenFunctionGuidance(boolean isFirstOpenAll) {
        putBoolean(PREF_FIRST_OPEN_FUNCTION_GUIDANCE, isFirstOpenAll);
    }

    public static boolean isLongPressGuidance() {
        return getBoolean(PREF_FIRST_SHOW_LONG_PRESS_GUIDANCE, true);
    }

    public static void putLongPressGuidance(boolean isLongPressGuidance) {
        putBoolean(PREF_FIRST_SHOW_LONG_PRESS_GUIDANCE, isLongPressGuidance);
    }

    public static boolean isSlidingGuidance() {
        return getBoolean(PREF_FIRST_SHOW_SLIDING_GUIDANCE, true);
    }

    public static void putSlidingGuidance(boolean isSlidingGuidance) {
        putBoolean(PREF_FIRST_SHOW_SLIDING_GUIDANCE, isSlidingGuidance);
    }

    public static boolean isGradeBattery() {
        return getBoolean(PREF_FIRST_GRADE_BATTERY, true);
    }

    public static void putGradeBattery(boolean gradeBattery) {
        putBoolean(PREF_FIRST_GRADE_BATTERY, gradeBattery);
    }

    public static boolean isGradeClean() {
        return getBoolean(PREF_FIRST_GRADE_CLEAN, true);
    }

    public static void putGradeClean(boolean gradeClean) {
        putBoolean(PREF_FIRST_GRADE_CLEAN, gradeClean);
    }

    public static boolean isGradeBoost() {
        return getBoolean(PREF_FIRST_GRADE_BOOST, true);
    }

    public static void putGradeBoost(boolean gradeBoost) {
        putBoolean(PREF_FIRST_GRADE_BOOST, gradeBoost);
    }

    public static boolean isGradeLucky() {
        return getBoolean(PREF_FIRST_GRADE_LUCKY, true);
    }

    public static void putGradeLucky(boolean gradeLucky) {
        putBoolean(PREF_FIRST_GRADE_LUCKY, gradeLucky);
    }

    public static boolean isGradeColorNote() {
        return getBoolean(PREF_FIRST_GRADE_COLOR_NOTE, true);
    }

    public static void putGradeColorNote(boolean gradeColorNote) {
        putBoolean(PREF_FIRST_GRADE_COLOR_NOTE, gradeColorNote);
    }

    public static boolean isGradeCPU() {
        return getBoolean(PREF_FIRST_GRADE_CPU, true);
    }

    public static void putGradeCPU(boolean gradeCPU) {
        putBoolean(PREF_FIRST_GRADE_CPU, gradeCPU);
    }

    /**
     * 角标
     */
    public static boolean isAllUnreadMessages() {
        // Defaults to true until putAllUnreadMessages stores a value.
        return getBoolean(PREF_FIRST_ALLUNREADMESSAGES, true);
    }

    public static void putAllUnreadMessages(boolean allUnreadMessages) {
        putBoolean(PREF_FIRST_ALLUNREADMESSAGES, allUnreadMessages);
    }

    public static void setCleanNotifySize(int size) {
        putInt(PREF_CLEAN_NOTIFY_SIZE, size);
    }

    public static int getCleanNotifySize() {
        // Defaults to 100 until setCleanNotifySize stores another value.
        return getInt(PREF_CLEAN_NOTIFY_SIZE, 100);
    }

    public static void setCleanNotifyTime(int time) {
        putInt(PREF_CLEAN_NOTIFY_TIME, time);
    }

    public static int getCleanNotifyTime() {
        // Defaults to 60 until setCleanNotifyTime stores another value.
        return getInt(PREF_CLEAN_NOTIFY_TIME, 60);
    }

    public static void setShowCleanNotify(boolean cleanNotify) {
        putBoolean(PREF_SHOW_CLEAN_NOTIFY, cleanNotify);
    }

    public static boolean isShowCleanNotify() {
        // Clean and battery notifications both default to off.
        return getBoolean(PREF_SHOW_CLEAN_NOTIFY, false);
    }

    public static void setShowBatteryNotify(boolean batteryNotify) {
        putBoolean(PREF_SHOW_BATTERY_NOTIFY, batteryNotify);
    }

    public static boolean isShowBatteryNotify() {
        return getBoolean(PREF_SHOW_BATTERY_NOTIFY, false);
    }

    public static void putLuckyProbability(String probability) {
        putString(PREF_SHOW_LUCKY_NOTIFY, probability);
    }

    public static String getLuckyProbability() {
        // Kept as a string with a 0.3 default, so callers must parse it and handle text that is
        // not a number.
        return getString(PREF_SHOW_LUCKY_NOTIFY, "0.3");
    }

    public static void putLuckyNewQuantity(String newQuantity) {
        putString(SHOW_LUCKY_NEW_QUANTITY_NOTIFY, newQuantity);
    }

    public static String getLuckyNewQuantity() {
        // String value with a 0.1 default, stored and returned without parsing.
        return getString(SHOW_LUCKY_NEW_QUANTITY_NOTIFY, "0.1");
    }

    public static void putLuckyNone(String luckyNone) {
        putString(SHOW_LUCKY_NONE_NOTIFY, luckyNone);
    }

    public static String getLuckyNone() {
        // String value with a 0.6 default, stored and returned without parsing.
        return getString(SHOW_LUCKY_NONE_NOTIFY, "0.6");
    }

    public static boolean getGDPRState() {
        // False until putGDPRState(true) is stored.
        return getBoolean(PREF_SHOW_GDPR, false);
    }

    public static void putGDPRState(boolean state) {
        putBoolean(PREF_SHOW_GDPR, state);
    }

    public static boolean isShowAllAppAdAlways() {
        return getBoolean(PREF_SHOW_ALL_APP_AD_ALWAYS, false);
    }

    public static void setShowAllAppAdAlways(boolean isShowAd) {
        putBoolean(PREF_SHOW_ALL_APP_AD_ALWAYS, isShowAd);
    }

    public static void putLastRecommendationTime(long time) {
        // put and get share this inline key string; 0 means no recommendation time has been
        // stored.
        putLong("PREF_FIRST_LAST_RECOMMENDATION_TIME", time);
    }

    public static long getLastRecommendationTime() {
        return getLong("PREF_FIRST_LAST_RECOMMENDATION_TIME", 0L);
    }

    public static void putWallpaperRecommendationCount(int count) {
        putInt("PREF_FIRST_WALLPAPER_RECOMMENDATION_COUNT", count);
    }

    public static int getWallpaperRecommendationCount() {
        // The wallpaper count defaults to 20 while the theme count below defaults to -1, so
        // callers cannot use one default for both.
        return getInt("PREF_FIRST_WALLPAPER_RECOMMENDATION_COUNT", 20);
    }

    public static void putThemeRecommendationCount(int count) {
        putInt("PREF_FIRST_THEME_RECOMMENDATION_COUNT", count);
    }

    public static int getThemeRecommendationCount() {
        return getInt("PREF_FIRST_THEME_RECOMMENDATION_COUNT", -1);
    }

    public static void putWallpaperRecommendationList(ArrayList<String> list) {
        Gson gson = new GsonBuilder().serializeNulls().create();
        // A null list is written as the JSON text null, which the getter reads back as an empty
        // list.
        putString("PREF_FIRST_WALLPAPER_RECOMMENDATION_LIST", gson.toJson(list));
    }

    public static ArrayList<String> getWallpaperRecommendationList() {
        Gson gson = new GsonBuilder().serializeNulls().create();
        // Gson gives null for the empty default or a stored null, and the check below replaces it
        // with an empty list.
        ArrayList<String> wallpaperList = gson.fromJson(getString("PREF_FIRST_WALLPAPER_RECOMMENDATION_LIST", ""), new TypeToken<List<String>>() {
        }.getType());
        if (wallpaperList == null) {
            wallpaperList = new ArrayList<>();
        }
        return wallpaperList;
    }

    public static void putThemeRecommendationList(ArrayList<String> list) {
        Gson gson = new GsonBuilder().serializeNulls().create();
        putString("PREF_FIRST_THEME_RECOMMENDATION_LIST", gson.toJson(list));
    }

    /**
     * NonNull holds because a null parse result is replaced with a new empty list before
     * returning.
     */
    @NonNull
    public static ArrayList<String> getThemeRecommendationList() {
        Gson gson = new GsonBuilder().serializeNulls().create();
        ArrayList<String> themeList = gson.fromJson(getString("PREF_FIRST_THEME_RECOMMENDATION_LIST", ""), new TypeToken<List<String>>() {
        }.getType());
        if (themeList == null) {
            themeList = new ArrayList<>();
        }
        return themeList;
    }


    /**
     * 获取推广需要安装的包
     */
    public static Set<String> getPromotionPackage() {
        // Uses the one-argument getStringSet of the base class under an inline key that
        // addPromotionPackage also uses.
        return getStringSet("PREF_PROMOTION_INSTALL_PACKAGE");
    }

    /**
     * 添加推广需要安装的包
     */
    public static void addPromotionPackage(String pkg) {
        // A null package is ignored so it never enters the stored set.
        if (pkg == null) {
            return;
        }
        // Read, add, write: the whole set is stored again with one more entry; adding a package
        // already present leaves the set's contents unchanged.
        Set<String> packages = getPromotionPackage();
        packages.add(pkg);
        putStringSet("PREF_PROMOTION_INSTALL_PACKAGE", packages);
    }


    /**
     * 保存推广是否更新快捷启动
     */
    public static void saveUpdatePromotionShortcut(boolean update) {
        putBoolean("PREF_PROMOTION_SHORTCUT_UPDATE", update);
    }

    /**
     * 是否需要更新推广快捷的启动
     */
    public static boolean needUpdatePromotionShortcut() {
        // False until saveUpdatePromotionShortcut(true) is stored.
        return getBoolean("PREF_PROMOTION_SHORTCUT_UPDATE", false);
    }

    /**
     * 存储天气中心的打开方式为第一次打开还是非第一次打开
     */
    public static void putPrefWeatherFirstOpen(boolean pro) {
        putBoolean("PREF_WEATHER_FIRST_OPEN", pro);
    }

    /**
     * 获取天气中心的打开方式为第一次打开还是非第一次打开
     */
    public static boolean getPrefWeatherFirstOpen() {
        // Both weather open flags default to true, and each put method stores the caller's value.
        return getBoolean("PREF_WEATHER_FIRST_OPEN", true);
    }


    /**
     * 存储天气设置的打开方式为第一次打开还是非第一次打开
     */
    public static void putPrefWeatherSettingOpen(boolean pro) {
        putBoolean("PREF_WEATHER_SETTING_OPEN", pro);
    }

    /**
     * 获取天气设置的打开方式为第一次打开还是非第一次打开
     */
    public static boolean getPrefWeatherSettingOpen() {
        return getBoolean("PREF_WEATHER_SETTING_OPEN", true);
    }

    public static void putPrefLastLuckyUpdateTime(long time) {
        putLong(PREF_LUCKY_LAST_UPDATE_TIME, time);
    }

    public static long getPrefLastLuckyUpdateTime() {
        // 0 means no lucky update time has been stored.
        return getLong(PREF_LUCKY_LAST_UPDATE_TIME, 0L);
    }

    public static boolean isWallpaperUnlocked(String packageName) {
        // Membership test on the stored set; the one-argument getStringSet result is used
        // directly.
        return getStringSet(PREF_UNLOCKED_WALLPAPER).contains(packageName);
    }

    public static void addUnlockedWallpaper(String packageName) {
        // Read the set, add the name, write the set back; adding a name twice leaves one copy
        // because it is a set.
        Set<String> packages = getStringSet(PREF_UNLOCKED_WALLPAPER);
        packages.add(packageName);
        putStringSet(PREF_UNLOCKED_WALLPAPER, packages);
    }

    public static boolean isThemeUnlocked(String packageName) {
        return getStringSet(PREF_UNLOCKED_THEME).contains(packageName);
    }

    public static void addUnlockedTheme(String packageName) {
        Set<String> packages = getStringSet(PREF_UNLOCKED_THEME);
        packages.add(packageName);
        putStringSet(PREF_UNLOCKED_THEME, packages);
    }

    public static boolean isIconPackUnlocked(String packageName) {
        return getStringSet(PREF_UNLOCKED_ICON_PACK).contains(packageName);
    }

    public static void addUnlockIconPack(String packageName) {
        Set<String> packages = getStringSet(PREF_UNLOCKED_ICON_PACK);
        packages.add(packageName);
        putStringSet(PREF_UNLOCKED_ICON_PACK, packages);
    }

    public static boolean isEmojiUnlocked(String packageName) {
        return getStringSet(PREF_UNLOCKED_EMOJI).contains(packageName);
    }

    public static void addUnlockEmoji(String packageName) {
        Set<String> packages = getStringSet(PREF_UNLOCKED_EMOJI);
        packages.add(packageName);
        putStringSet(PREF_UNLOCKED_EMOJI, packages);
    }

    public static boolean isEffectUnlocked(String packageName) {
        // The CUBEOUT effect counts as unlocked without any stored record, so it returns true even
        // on a fresh install.
        if (TransitionEffectFactory.Effect.CUBEOUT.name().equals(packageName)) {
            return true;
        }
        return getStringSet(PREF_UNLOCKED_EFFECT).contains(packageName);
    }

    public static void addUnlockedEffect(String packageName) {
        Set<String> packages = getStringSet(PREF_UNLOCKED_EFFECT);
        packages.add(packageName);
        putStringSet(PREF_UNLOCKED_EFFECT, packages);
    }

    public static boolean isFingerUnlocked(int finger) {
        // Fingers are ints but stored as decimal strings, so finger 3 is checked as "3";
        // addUnLockedFinger must turn the int into text the same way.
        return getStringSet(PREF_UNLOCKED_FINGER).contains(finger + "");
    }

    public static void addUnLockedFinger(int finger) {
        Set<String> packages = getStringSet(PREF_UNLOCKED_FINGER);
        // finger + "" gives the same decimal text that isFingerUnlocked looks for.
        packages.add(finger + "");
        putStringSet(PREF_UNLOCKED_FINGER, packages);
    }

    public static int getPrefLuckyGameType() {
        // Defaults to 0 until putPrefLuckyGameType stores another type.
        return getInt(PREF_LUCKY_GAME_TYPE, 0);
    }

    public static void putPrefLuckyGameType(int type) {
        putInt(PREF_LUCKY_GAME_TYPE, type);
    }

    public static void putPrefLuckyPokeAMoleAward(String award) {
        putString(PREF_LUCKY_POKE_A_MOLE_AWARD, award);
    }

    public static String getPrefLuckyPokeAMoleAward() {
        // Text default 0.8, returned without parsing.
        return getString(PREF_LUCKY_POKE_A_MOLE_AWARD, "0.8");
    }

    public static void putPrefLuckyPokeAMoleNewQuantity(String newQuantity) {
        putString(PREF_LUCKY_POKE_A_MOLE_NEW_QUANTITY, newQuantity);
    }

    public static String getPrefLuckyPokeAMoleNewQuantity() {
        // Text default 0.2, returned without parsing.
        return getString(PREF_LUCKY_POKE_A_MOLE_NEW_QUANTITY, "0.2");
    }

    public static boolean needRecall() {
        // False until setNeedRecall(true) is stored.
        return getBoolean(PREF_KEY_RECALL_LAUNCHER, false);
    }


    public static void setNeedRecall(boolean needRecall) {
        putBoolean(PREF_KEY_RECALL_LAUNCHER, needRecall);
    }

    @NonNull
    public static Set<String> getSmartFolder() {
        // The two-argument getStringSet is given null as the default so a missing key can be told
        // apart and replaced with an empty set, which keeps the NonNull promise.
        Set<String> folderPackages = getStringSet(PREF_KEY_SMART_FOLDER, null);
        if (folderPackages == null) {
            folderPackages = new HashSet<>();
        }
        return folderPackages;
    }


    public static void saveSmartFolder(Set<String> smartFolderPackages) {
        // Writes the whole set passed in, replacing any set stored before.
        putStringSet(PREF_KEY_SMART_FOLDER, smartFolderPackages);
    }

    public static boolean isGradeMemoji() {
        // The Memoji and FaceMaker grade flags default to true like the other grade flags.
        return getBoolean(PREF_FIRST_GRADE_MEMOJI, true);
    }

    public static void putGradeMemoji(boolean isGradeMemoji) {
        putBoolean(PREF_FIRST_GRADE_MEMOJI, isGradeMemoji);
    }


    public static boolean isGradeFaceMaker() {
        return getBoolean(PREF_FIRST_GRADE_FACEMAKER, true);
    }

    public static void putGradeFaceMaker(boolean isGradeFaceMaker) {
        putBoolean(PREF_FIRST_GRADE_FACEMAKER, isGradeFaceMaker);
    }


    public static void saveMemojiUser(boolean isMemojiUser) {
        putBoolean(PREFS_KEY_MEMOJI_USER, isMemojiUser);
    }

    public static boolean isMemojiUser() {
        // The Memoji, emoji and horoscope user flags all default to false until their save method
        // stores true.
        return getBoolean(PREFS_KEY_MEMOJI_USER, false);
    }

    public static void saveEmojiUser(boolean isEmojiUser) {
        putBoolean(PREFS_KEY_EMOJI_USER, isEmojiUser);
    }

    public static boolean isEmojiUser() {
        return getBoolean(PREFS_KEY_EMOJI_USER, false);
    }

    public static boolean isHoroscopeUser() {
        return getBoolean(PREFS_KEY_HOROSCOPE_USER, false);
    }

    public static void saveHoroscopeUser(boolean isHoroscopeUser) {
        putBoolean(PREFS_KEY_HOROSCOPE_USER, isHoroscopeUser);
    }


    /**
     * 设置内存百分比
     */
    public static void setMemoryValue(int memory) {
        putInt(PREF_KEY_MEMORY_VALUE, memory);
    }

    /**
     * Returns the stored percentage only while a clean widget is on the home screen; otherwise it
     * always measures memory live, ignoring anything setMemoryValue stored.
     */
    public static int getMemoryValue() {
        boolean haveCleanWidget = false;
        // Scans every app widget in the launcher model's background data; a widget whose provider
        // class name equals the clean widget's class sets the flag, and widgets with no provider
        // name are skipped.
        for (LauncherAppWidgetInfo info : LauncherModel.sBgDataModel.appWidgets) {
            if (info.providerName != null
                    && "com.free.screen.caller.color.flash.phone.clean.CleanWidgetProvider".equals(info.providerName.getClassName())) {
                haveCleanWidget = true;
            }
        }
        if (haveCleanWidget) {
            // The live percentage is passed as the default, so it is computed even when a stored
            // value exists and is returned only if none was saved.
            return getInt(PREF_KEY_MEMORY_VALUE, BoostDataUtils.getMemoryPercent(LauncherApplication.getContext()));
        } else {
            return BoostDataUtils.getMemoryPercent(LauncherApplication.getContext());
        }
    }

    public static boolean isFirstClean() {
        // True until completeFirstClean writes false, which only ever moves the flag one way.
        return getBoolean(PREFS_KEY_FIRST_CLEAN, true);
    }

    public static void completeFirstClean() {
        putBoolean(PREFS_KEY_FIRST_CLEAN, false);
    }

    /**
     * 最后一次展示清理垃圾文件通知时间
     */
    public static long getLastShowCleanJunkTime() {
        // 0 means no junk notification time has been recorded; updateLastShowCleanJunkTime stores
        // the current wall-clock milliseconds.
        return getLong(PREFS_KEY_LAST_SHOW_CLEAN_JUNK_NOTIFY_TIME, 0L);
    }

    public static void updateLastShowCleanJunkTime() {
        putLong(PREFS_KEY_LAST_SHOW_CLEAN_JUNK_NOTIFY_TIME, System.currentTimeMillis());
    }

    /**
     * 获取功能弹窗的展示时间
     */
    public static long getFunctionDialogShowTime() {
        // 0 until updateFunctionDialogShowTime records the current wall-clock milliseconds.
        return getLong(PREFS_KEY_FUNCTION_DIALOG_SHOW_TIME, 0L);

    }

    public static void updateFunctionDialogShowTime() {
        putLong(PREFS_KEY_FUNCTION_DIALOG_SHOW_TIME, System.currentTimeMillis());
    }

    public static int getJunkSize() {
        // Defaults to 0 until saveJunkSize stores a value.
        return getInt(PREFS_KEY_JUNK_SIZE, 0);
    }

    public static void saveJunkSize(int size) {
        putInt(PREFS_KEY_JUNK_SIZE, size);
    }

    public static boolean isFirstUserOpenGuide() {
        // True until setFirstUserOpenGuide(false) is stored.
        return getBoolean(PREFS_KEY_FIRST_USER_OPEN, true);
    }

    public static void setFirstUserOpenGuide(boolean first) {
        putBoolean(PREFS_KEY_FIRST_USER_OPEN, first);
    }

    /**
     * 问候语页面的语
     */
    public static int getGreetingsTime() {
        // Returns -1 until setGreetingsTime stores a value; put and get share the inline key
        // string.
        return getInt("PREFS_KEY_GREETINGS_TIME", -1);
    }

    public static void setGreetingsTime(int greetingsTime) {
        putInt("PREFS_KEY_GREETINGS_TIME", greetingsTime);
    }

    /**
     * 存放待通知更新的壁纸
     */
    public static void setShufflePendingImgUrl(String imgUrl) {
        putString("PREFS_KEY_PENDING_SHUFFLE_IMG_URL", imgUrl);

    }

    public static String getShufflePendingImgUrl() {
        // Returns null, not an empty string, when no pending image URL has been stored.
        return getString("PREFS_KEY_PENDING_SHUFFLE_IMG_URL", null);
    }

    /**
     * 星座更新的时间
     */
    public static long getHoroscopeTime() {
        // 0 until updateHoroscopeTime stores the current wall-clock milliseconds.
        return getLong("PREFS_KEY_HOROSCOPE_TIME", 0L);
    }

    public static void updateHoroscopeTime() {
        putLong("PREFS_KEY_HOROSCOPE_TIME", System.currentTimeMillis());
    }

    public static long getSwitchScreenTime() {
        // 0 until updateSwitchScreenTime stores the current wall-clock milliseconds.
        return getLong("PREFS_KEY_SWITCH_SCREEN_TIME", 0L);
    }

    public static void updateSwitchScreenTime() {
        putLong("PREFS_KEY_SWITCH_SCREEN_TIME", System.currentTimeMillis());
    }

    public static int getSwitchScreenShowCount() {
        return getInt("PREFS_KEY_SWITCH_SCREEN_SHOW_COUNT", 0);
    }

    public static void updateSwitchScreenShowCount() {
        // Reads the count and stores it plus one: starting from nothing, the first call stores 1
        // and the second 2.
        putInt("PREFS_KEY_SWITCH_SCREEN_SHOW_COUNT", getSwitchScreenShowCount() + 1);
    }

    public static int getCpuFunctionAdShowCount() {
        // Each of these ad show counters starts at 0 and is replaced wholesale by its setter.
        return getInt(PREFS_KEY_CPU_FUNCTION_AD_SHOW_COUNT, 0);
    }

    public static void setCpuFunctionAdShowCount(int count) {
        putInt(PREFS_KEY_CPU_FUNCTION_AD_SHOW_COUNT, count);

    }


    public static int getJunkFunctionAdShowCount() {
        return getInt(PREFS_KEY_JUNK_FUNCTION_AD_SHOW_COUNT, 0);
    }

    public static void setJunkFunctionAdShowCount(int count) {
        putInt(PREFS_KEY_JUNK_FUNCTION_AD_SHOW_COUNT, count);
    }

    public static long getJunkNotifyShowTime() {
        // 0 until setJunkNotifyShotTime stores a time supplied by the caller.
        return getLong(PREFS_KEY_JUNK_FUNCTION_NOTIFY_SHOW_TIME, 0L);
    }

    public static void setJunkNotifyShotTime(long time) {
        putLong(PREFS_KEY_JUNK_FUNCTION_NOTIFY_SHOW_TIME, time);
    }

    public static int getBatteryFunctionAdShowCount() {
        return getInt(PREFS_KEY_BATTERY_FUNCTION_AD_SHOW_COUNT, 0);
    }

    public static void setBatteryFunctionAdShowCount(int count) {
        putInt(PREFS_KEY_BATTERY_FUNCTION_AD_SHOW_COUNT, count);
    }

    public static boolean getEmojiIsUsed() {
        // Defaults to true until updateEmojiIsUsed stores a value.
        return getBoolean(PREF_KEY_IS_USED_EMOJI, true);
    }

    public static void updateEmojiIsUsed(boolean isUsed) {
        putBoolean(PREF_KEY_IS_USED_EMOJI, isUsed);
    }

    /**
     * 获取boost功能广告的展示次数
     */
    public static int getBoostFunctionAdShowCount() {
        return getInt(PREFS_KEY_BOOST_FUNCTION_AD_SHOW_COUNT, 0);
    }

    public static void setBoostFunctionAdShowCount(int count) {
        putInt(PREFS_KEY_BOOST_FUNCTION_AD_SHOW_COUNT, count);
    }


    public static boolean getNewScore() {
        // The new-score flag and its visibility flag both default to false.
        return getBoolean("PREFS_KEY_NEW_SCORE", false);
    }

    public static void setNewScore(boolean isNew) {
        putBoolean("PREFS_KEY_NEW_SCORE", isNew);
    }

    public static boolean getNewScoreVisiableState() {
        return getBoolean("PREFS_KEY_NEW_SCORE_SHOW", false);
    }

    public static void setNewScoreVisiableState(boolean isNew) {
        putBoolean("PREFS_KEY_NEW_SCORE_SHOW", isNew);
    }

    public static boolean getColorPhoneShowState() {
        // Defaults to true until setColorPhoneShowState stores a value.
        return getBoolean("PREFS_KEY_COLOR_PHONE_SHOW", true);
    }

    public static void setColorPhoneShowState(boolean isShow) {
        putBoolean("PREFS_KEY_COLOR_PHONE_SHOW", isShow);
    }

    public static void saveHotseatNumber(int number) {
        putInt("PREF_HOTSEAT_NUMBER", number);
    }

    public static int getHotseatNumber() {
        // Defaults to 5 until saveHotseatNumber stores another number.
        return getInt("PREF_HOTSEAT_NUMBER", 5);
    }

    public static void putDailyWallpaperListTime(long time) {
        putLong("PREF_LAST_UPDATE_DAILY_WALLPAPER", time);
    }

    public static long getDailyWallpaperListTime() {
        // 0 means no daily wallpaper list time has been stored.
        return getLong("PREF_LAST_UPDATE_DAILY_WALLPAPER", 0L);
    }

    public static boolean getLuckyIsUsed() {
        // False until setLuckyUsed(true) is stored.
        return getBoolean(PREF_FIRST_LUCKY_OPEN, false);
    }

    public static void setLuckyUsed(boolean isUsed) {
        putBoolean(PREF_FIRST_LUCKY_OPEN, isUsed);
    }

    public static void putLuckySwitchListTime(long time) {
        putLong(PREF_FIRST_LUCKY_SWITCH_LAST_TIME, time);
    }

    public static long getLuckySwitchListTime() {
        // 0 means no lucky switch time has been stored.
        return getLong(PREF_FIRST_LUCKY_SWITCH_LAST_TIME, 0L);
    }


    public static void putPokeAMoleScore(int score) {
        // Keeps only the highest score: with 40 stored, 30 is dropped and 55 replaces it; an equal
        // score is written again with no change in value.
        if (getPokeAMoleScore() <= score) {
            putInt(PREF_POKE_A_MOLE_SCORE, score);
        } // Else: don't save this data.
    }

    public static int getPokeAMoleScore() {
        // Defaults to 0, so the first non-negative score always passes the check in
        // putPokeAMoleScore.
        return getInt(PREF_POKE_A_MOLE_SCORE, 0);
    }


    public static void putGamemoleAdDaylimitCount(int count) {
        putInt(PREF_POKE_A_MOLE_AD_DAYLIMIT_COUNT, count);
    }

    public static int getGamemoleAdDaylimitCount() {
        // Defaults to 0 until putGamemoleAdDaylimitCount stores a count; any reset is up to the
        // caller.
        return getInt(PREF_POKE_A_MOLE_AD_DAYLIMIT_COUNT, 0);
    }


    public static void putGamemoleAdLastShow(long time) {
        putLong(PREF_POKE_A_MOLE_AD_LAST_SHOW, time);
    }

    public static long getGamemoleAdLastShow() {
        // 0 means the ad has no recorded last show time.
        return getLong(PREF_POKE_A_MOLE_AD_LAST_SHOW, 0L);
    }
}
