/*
 * Persists launcher, appearance, emoji, wallpaper-guide, hidden-app, notification and left-page
 * settings as key-value preferences through static accessors built on the inherited saveBoolean,
 * saveInt, saveLong, saveString and putStringSet helpers and their matching getters. Each accessor
 * pairs one key constant with a default applied at read time, so an entry stays absent until a
 * setter runs. Lists and maps are kept as JSON strings through Gson: getters turn an empty stored
 * string into a new empty collection, and the append-style setters read the current JSON, add one
 * entry and write the whole string back. Some values are derived on read: desktop rows and columns
 * are split out of one "cols x rows" string, icon and label sizes can be passed through
 * AppearanceUtils, and guide visibility comes from comparing counters with a threshold of three.
 */
package com.free.screen.caller.color.flash.phone.data.pref;

import android.graphics.Color;
import android.text.TextUtils;

import com.android.basic.subscription.SubscriptionData;
import com.free.screen.caller.color.flash.phone.ui.leftPage.model.LeftPageEditItem;
import com.free.screen.caller.color.flash.phone.ui.settings.utils.AppearanceUtils;
import com.free.screen.caller.color.flash.phone.utils.Utils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Every member is static and this class holds no fields besides constants, so nothing is cached
 * here; each getter goes to the preference store through the inherited helpers on every call.
 */
public class LauncherPrefHelper extends LauncherPref {

    /**
     * the type of icon default shape  use
     */
    public static final int ICON_SHAPE_TYPE_DEFAULT = 0;


    /**
     * the type of icon circle shape  use
     */
    public static final int ICON_SHAPE_TYPE_CIRCLE = 2;

    /**
     * the type of icon lace shape  use
     */
    public static final int ICON_SHAPE_TYPE_LACE = 4;

    /**
     * the type of icon leaves shape  use
     */
    public static final int ICON_SHAPE_TYPE_LEAVES = 7;

    /**
     * the type of icon long shape  use
     */
    public static final int ICON_SHAPE_TYPE_LONG = 8;

    /**
     * the type of icon party shape  use
     */
    public static final int ICON_SHAPE_TYPE_PARTY = 10;

    /**
     * the type of icon quadrilateral shape  use
     */
    public static final int ICON_SHAPE_TYPE_QUADRILATERAL = 6;

    /**
     * the type of icon rectangleR_6 shape  use
     */
    public static final int ICON_SHAPE_TYPE_RECTANGLE_R_6 = 1;

    /**
     * the type of icon rectangleR_10 shape  use
     */
    public static final int ICON_SHAPE_TYPE_RECTANGLE_R_10 = 3;

    /**
     * the type of icon shield shape  use
     */
    public static final int ICON_SHAPE_TYPE_SHIELD = 9;

    /**
     * the type of icon mask shape  use
     */
    public static final int ICON_SHAPE_TYPE_MASK = 5;

    /**
     * The string values, not the constant names, are what end up in storage, so changing a value
     * makes the previously saved entry unreachable, while renaming only the constant leaves stored
     * data intact.
     */
    public static final String KEY_LAST_DEEP_SAVE_TIME = "KEY_LAST_DEEP_SAVE_TIME";
    public static final String KEY_LAST_BATTERY_TEMP_TIME = "KEY_LAST_BATTERY_TEMP_TIME";
    public static final String KEY_LAST_BOOST_TIME = "KEY_LAST_BOOST_TIME";
    public static final String KEY_LAST_SAVE_TIME = "KEY_LAST_SAVE_TIME";
    private static final String PREF_KEY_GO_TO_LIVE_WALLPAPER = "PREF_KEY_GO_TO_LIVE_WALLPAPER";
    /**
     * Still the storage key for putAppsInLauncher and getAppsInLauncher, which keep a JSON array
     * of strings under it.
     */
    @Deprecated
    private static final String PREF_KEY_APPS_IN_LAUNHCER = "PREF_KEY_APPS_IN_LAUNHCER";
    private static final String PREF_KEY_IS_NEW_EMOJI_REMIND = "PREF_KEY_IS_NEW_EMOJI_REMIND";
    private static final String PREF_KEY_EMOJI_NEW_ON_RIGHT_TOP = "PREF_KEY_EMOJI_NEW_ON_RIGHT_TOP";
    /**
     * Holds a JSON array of integers that putEmojiRecommendList grows by one entry per call.
     */
    private static final String PREF_KEY_EMOJI_RECOMMEND_LIST = "PREF_KEY_EMOJI_RECOMMEND_LIST";
    private static final String PREF_KEY_GRADE_TIME = "PREF_KEY_GRADE_TIME";
    private static final String PREF_KEY_MESSAGE_FIRST = "PREF_KEY_MESSAGE_FIRST";
    private static final String PREF_KEY_PHONE_FIRST = "PREF_KEY_PHONE_FIRST";

    private static final String PREF_KEY_THEME_NEW_THEME_PKG = "PREF_KEY_THEME_NEW_THEME_PKG";

    private static final String PREF_KEY_EMOJI_IS_SHOW_POP = "PREF_KEY_EMOJI_IS_SHOW_POP";
    private static final String PREF_KEY_SET_DEF_LAUNCHER = "PREF_KEY_SET_DEF_LAUNCHER";
    private static final String PREF_KEY_UNINSTALL_OUT_OF_LAUNCHER = "PREF_KEY_UNINSTALL_OUT_OF_LAUNCHER";
    private static final String PREF_KEY_UNINSTALL_PKG_NAME = "PREF_KEY_UNINSTALL_PKG_NAME";
    private static final String PREF_KEY_LAUNCHER_GRADE_HAS_FIVE = "PREF_KEY_LAUNCHER_GRADE_HAS_FIVE";
    //评星
    public static final String PREF_KEY_LAST_RATE_DIALOG_SHOW_TIME = "PREF_KEY_LAST_RATE_DIALOG_SHOW_TIME";
    /**
     * Read by getFingerCurrent with a default of -1 when nothing has been stored.
     */
    public static final String PREF_KEY_FINGER_CURRENT = "PREF_KEY_FINGER_CURRENT";
    @Deprecated
    public static final String PREF_KEY_THEME_IN_LOCAL = "PREF_KEY_THEME_IN_LOCAL";
    public static final String PREF_KEY_HIDDEN_APPS_HAS_PWD = "PREF_KEY_HIDDEN_APPS_HAS_PWD";
    public static final String PREF_KEY_IMPORT_LAUNCHER = "PREF_KEY_IMPORT_LAUNCHER";
    //桌面是否显示文字
    public static final String PREF_KEY_IS_SHOW_BOTTOM_TEXT = "PREF_KEY_IS_SHOW_BOTTOM_TEXT";
    /**
     * 桌面布局 横竖/行列
     */
    public static final String PREF_KEY_DESKTOP_LAYOUT_TYPE = "PREF_KEY_DESKTOP_LAYOUT_TYPE";
    /**
     * 图标形状
     */
    public static final String PREF_KEY_ICON_FONT_SETTINGS_ICON_SHAPE_TYPE = "PREF_KEY_ICON_FONT_SETTINGS_ICON_SHAPE_TYPE";
    /**
     * 图标尺寸
     */
    public static final String PREF_KEY_ICON_FONT_SETTINGS_ICON_SIZE = "PREF_KEY_ICON_FONT_SETTINGS_ICON_SIZE";
    /**
     * 图标尺寸和文字尺寸的最大值
     */
    public static final String PREF_KEY_ICON_AND_LABEL_MAX = "PREF_KEY_ICON_AND_LABEL_MAX";
    /**
     * 图标文字尺寸
     */
    public static final String PREF_KEY_ICON_FONT_SETTINGS_ICON_LABEL_SIZE = "PREF_KEY_ICON_FONT_SETTINGS_ICON_LABEL_SIZE";
    /**
     * 图标文字颜色
     */
    public static final String PREF_KEY_ICON_FONT_SETTINGS_LABEL_COLOR = "PREF_KEY_ICON_FONT_SETTINGS_LABEL_COLOR";
    @Deprecated
    public static final String PREF_KEY_ICON_PACKAGE_NAME = "PREF_KEY_ICON_PACKAGE_NAME";
    /**
     * The wallpaper, boost and clean grade timestamps live under three separate keys, so writing
     * one never changes what the other two getters return.
     */
    private static final String PREF_KEY_WALLPAPER_LAUNCHER_GRADE_SHOW_TIME = "PREF_KEY_WALLPAPER_LAUNCHER_GRADE_SHOW_TIME";
    private static final String PREF_KEY_BOOST_LAUNCHER_GRADE_SHOW_TIME = "PREF_KEY_BOOST_LAUNCHER_GRADE_SHOW_TIME";
    private static final String PREF_KEY_CLEAN_LAUNCHER_GRADE_SHOW_TIME = "PREF_KEY_CLEAN_LAUNCHER_GRADE_SHOW_TIME";
    //存储新安装的应用包名
    public static final String PREF_KEY_NEWINSTALL_APP = "PREF_KEY_NEWINSTALL_APP";
    //检测自动加入created icon
    public static final String PREF_KEY_CHECK_AUTO_ADD_TIME = "PREF_KEY_CHECK_AUTO_ADD_TIME";
    /**
     * PREF_KEY_RELOAD_LAUNCHER and PREF_KEY_RECREATE_LAUNCHER both hold ints and both read back as
     * 0 when absent.
     */
    public static final String PREF_KEY_RELOAD_LAUNCHER = "PREF_KEY_RELOAD_LAUNCHER";
    public static final String PREF_KEY_RECREATE_LAUNCHER = "PREF_KEY_RECREATE_LAUNCHER";
    public static final String PREF_KEY_CHECK_SHOW_LAUNCHER_SEARCH = "PREF_KEY_CHECK_SHOW_LAUNCHER_SEARCH";
    /**
     * Holds a JSON object whose string keys map to booleans, written and read as a whole by
     * putHideAppsState and getHideAppsState.
     */
    public static final String PREF_KEY_HIDE_APPS_STATE = "PREF_KEY_HIDE_APPS_STATE";
    public static final String PREF_KEY_LAUNCHER_LOAD_WATING_RESUME = "PREF_KEY_LAUNCHER_LOAD_WATING_RESUME";
    public static final String PREF_KEY_FIRST_EXIT_HIDE_APPS = "PREF_KEY_FIRST_EXIT_HIDE_APPS";
    @Deprecated
    public static final String PREF_KEY_RATE_CLICKED = "PREF_KEY_RATE_CLICKED";
    /**
     * 平铺展示还是折叠展示
     */
    public static final String PREF_KEY_ALL_APPS_LAYOUT = "PREF_KEY_ALL_APPS_LAYOUT";
    //记录通知栏信息的PKG名
    public static final String PREF_NOTIFICATION_IGNORE_LIST = "PREF_NOTIFICATION_IGNORE_LIST";
    //记录通知栏的过滤信息
    public static final String PREF_NOTIFICATION_FILTER_LIST = "PREF_NOTIFICATION_FILTER_LIST";
    //温度单位显示
    public static final String PREF_TEMPERATURE_UNIT = "PREF_TEMPERATURE_UNIT";
    private static final String PREF_KEY_UNDO_DEF_LAUNCHER_SHOW_TIME = "PREF_KEY_UNDO_DEF_LAUNCHER_SHOW_TIME";
    public static final String PREF_KEY_EMOJI_LAST_TIME_SHOW_LAUNCHER_GUIDE = "PREF_KEY_EMOJI_LAST_TIME_SHOW_LAUNCHER_GUIDE";
    public static final String PREF_KEY_WALLPAPER_LAST_TIME_SHOW_DEF_LAUNCHER_GUIDE = "PREF_KEY_WALLPAPER_LAST_TIME_SHOW_DEF_LAUNCHER_GUIDE";
    public static final String PREF_KEY_CPU_COOL_DOWN_TEMP = "PREF_KEY_CPU_COOL_DOWN_TEMP";
    public static final String PREF_KEY_MENU_SHOWED = "PREF_KEY_MENU_SHOWED";

    public static final String PREF_SHOW_EMOJI_GRADE = "PREF_SHOW_EMOJI_GRADE";

    //所有的用户标识
    public static final String PREF_SEARCH_USER_ID = "PREF_SEARCH_USER_ID";
    //搜索时的所在区域
    public static final String PREF_SEARCH_USER_COUNTRY = "PREF_SEARCH_USER_COUNTRY";
    //搜索的IP
    public static final String PREF_SEARCH_USER_IP = "PREF_SEARCH_USER_IP";
    //隐藏app，是否是老用户
    public static final String PREF_KEY_HIDE_APPS_OLDER_USER = "PREF_KEY_HIDE_APPS_OLDER_USER";
    public static final String PREF_KEY_EXIT_DRAWER_COUNT = "PREF_KEY_EXIT_DRAWER_COUNT";
    public static final String PREF_KEY_CHARGING_CLICK = "PREF_KEY_CHARGING_CLICK";
    public static final String PREF_KEY_CHARGING_OPEN = "PREF_KEY_CHARGING_OPEN";
    public static final String PREF_KEY_LOCKER_OPEN = "PREF_KEY_LOCKER_OPEN";
    public static final String PREF_KEY_LEFT_PAGE_OPEN = "PREF_KEY_LEFT_PAGE_OPEN";
    public static final String PREF_KEY_BOOST_COUNT = "PREF_KEY_BOOST_COUNT";
    public static final String PREF_KEY_GUIDE_HIDE_APPS_SHOW = "PREF_KEY_GUIDE_HIDE_APPS_SHOW";
    public static final String PREF_KEY_FEATURED_THEME_PAGE = "PREF_KEY_FEATURED_THEME_PAGE";
    //白条推荐设置的item
    public static final String PREF_KEY_LEFT_PAGE_SHOW_ITEMS = "PREF_KEY_LEFT_PAGE_SHOW_ITEMS";
    public static final String PREF_KEY_LEFT_PAGE_HIDE_ITEMS = "PREF_KEY_LEFT_PAGE_HIDE_ITEMS";
    public static final String PREF_KEY_LEFT_PAGE_FIRST_SHOW = "PREF_KEY_LEFT_PAGE_FIRST_SHOW";
    //菜单更换wallpaper的提示
    public static final String PREF_KEY_MENU_WALLPAPER_CLICK = "PREF_KEY_MENU_WALLPAPER_CLICK";
    public static final String PREF_KEY_GESTURE_WALLPAPER_CLICK_PKG = "PREF_KEY_GESTURE_WALLPAPER_CLICK_PKG";
    public static final String PREF_KEY_JUNK_SIZE = "PREF_KEY_JUNK_SIZE";
    /**
     * Holds a JSON array of strings; saveHideAppsOrder writes the list in the order given and
     * getHideAppsOrder returns it in that same order.
     */
    public static final String PREF_KEY_HIDE_APPS_ORDER = "PREF_KEY_HIDE_APPS_ORDER";
    public static final String PREF_KEY_HIDE_APPS_USED = "PREF_KEY_HIDE_APPS_USED";
    public static final String PREF_KEY_FIRST_HIDDEN = "PREF_KEY_FIRST_HIDDEN";
    public static final String PREF_STAR_THEME_PACKAGE = "PREF_STAR_THEME_PACKAGE";
    //评论
    public static final String PREF_KEY_LAST_FEEDBACK_TIME = "PREF_KEY_LAST_FEEDBACK_TIME";
    public static final String PREF_KEY_SEARCH_ANIM = "PREF_KEY_SEARCH_ANIM";
    public static final String PREF_KEY_LAST_CPU_TEMP_TIME = "PREF_KEY_LAST_CPU_TEMP_TIME";
    public static final String PREF_KEY_LAST_RETRUN_LAUNCHER_TIME = "PREF_KEY_LAST_RETRUN_LAUNCHER_TIME";
    public static final String PREF_KEY_RESULT_MESSAGE_SHOW_COUNT = "PREF_KEY_RESULT_MESSAGE_SHOW_COUNT";
    //隐藏应用锁定提示点击次数
    public static final String PREF_KEY_RESULT_HIDE_APPS_SHOW_COUNT = "PREF_KEY_RESULT_HIDE_APPS_SHOW_COUNT";
    public static final String PREF_FIRST_INSTALL_ENTER_LAUNCHER_COUNT = "PREF_FIRST_INSTALL_ENTER_LAUNCHER_COUNT";
    public static final String PREF_KEY_MESSAGE_USED = "PREF_KEY_MESSAGE_USED";

    public static final String PREF_KEY_FEATURED_THEME_CLICK_PKGS = "PREF_KEY_FEATURED_THEME_CLICK_PKGS";

    //好运契约
    //已经领取的数量
    public static final String PREF_LUCKY_REST_COUNT = "PREF_LUCKY_REST_COUNT";

    //新的可以领取的数量
    public static final String PREF_LUCKY_NEW_QUANTITY = "PREF_LUCKY_NEW_QUANTITY";

    //下次可以的时间
    public static final String PREF_LUCKY_REST_WAIT_TIME = "PREF_LUCKY_REST_WAIT_TIME";

    public static final String PREF_KEY_APP_ICON_EFFECT = "PREF_KEY_APP_ICON_EFFECT";
    public static final String PREF_SHOW_FIRST_INSTALL_RATE = "PREF_SHOW_FIRST_INSTALL_RATE";

    public static final String PREF_KEY_CHECK_LAUNCHER_ROUND = "PREF_KEY_CHECK_LAUNCHER_ROUND";
    public static final String PREF_KEY_FOLDER_PREVIEW_NINE = "PREF_KEY_FOLDER_PREVIEW_NINE";

    public static final String PREF_KEY_WALLPAPER_3D_PREVIEW_COUNT = "PREF_KEY_WALLPAPER_3D_PREVIEW_COUNT";
    public static final String PREF_KEY_WALLPAPER_PREVIEW_COUNT = "PREF_KEY_WALLPAPER_PREVIEW_COUNT";
    public static final String PREF_KEY_WALLPAPER_PREVIEW_SLIDE = "PREF_KEY_WALLPAPER_PREVIEW_SLIDE";


    public static void setImportLauncher(boolean open) {
        saveBoolean(PREF_KEY_IMPORT_LAUNCHER, open);
    }

    public static boolean isImportLauncher() {
        return getBoolean(PREF_KEY_IMPORT_LAUNCHER, false);
    }

    public static void setHiddenAppsHasPwd(boolean isHide) {
        saveBoolean(PREF_KEY_HIDDEN_APPS_HAS_PWD, isHide);
    }

    public static boolean hiddenAppsHasPwd() {
        return getBoolean(PREF_KEY_HIDDEN_APPS_HAS_PWD, false);
    }

    public static void setFingerCurrent(int fingerCurrent) {
        saveInt(PREF_KEY_FINGER_CURRENT, fingerCurrent);
    }

    /**
     * Returns -1 when no value has been stored; a stored -1 reads the same as an absent one.
     */
    public static int getFingerCurrent() {
        return getInt(PREF_KEY_FINGER_CURRENT, -1);
    }

    /**
     * The put and get methods for the reload and recreate keys are interleaved here, so check
     * which key each one touches before editing either pair.
     */
    public static void putRecrateLauncher(int value) {
        saveInt(PREF_KEY_RECREATE_LAUNCHER, value);
    }

    public static int getReloadLauncher() {
        return getInt(PREF_KEY_RELOAD_LAUNCHER, 0);
    }

    public static void putReloadLauncher(int value) {
        saveInt(PREF_KEY_RELOAD_LAUNCHER, value);
    }

    public static int getRecrateLauncher() {
        return getInt(PREF_KEY_RECREATE_LAUNCHER, 0);
    }

    public static void putShowBottomBarAppName(boolean flag) {
        saveBoolean(PREF_KEY_IS_SHOW_BOTTOM_TEXT, flag);
    }

    public static boolean getShowBottomBarAppName() {
        return getBoolean(PREF_KEY_IS_SHOW_BOTTOM_TEXT, false);
    }

    public static void putDeskTopLayoutType(String type) {
        saveString(PREF_KEY_DESKTOP_LAYOUT_TYPE, type);
    }

    /**
     * Returns an empty string when unset; getDesktopRows and getDesktopColumns parse this value
     * directly without a fallback.
     */
    public static String getTypeDeskTopLayoutType() {
        return getString(PREF_KEY_DESKTOP_LAYOUT_TYPE, "");
    }

    public static void putIconShapeType(int type) {
        saveInt(PREF_KEY_ICON_FONT_SETTINGS_ICON_SHAPE_TYPE, type);
    }

    public static int getIconShapeType() {
        // The default 0 equals ICON_SHAPE_TYPE_DEFAULT; the shape constants take the values 0
        // through 10, and the stored int is returned without being checked against that range.
        return getInt(PREF_KEY_ICON_FONT_SETTINGS_ICON_SHAPE_TYPE, 0);
    }

    public static void putIconSize(int alpha) {
        saveInt(PREF_KEY_ICON_FONT_SETTINGS_ICON_SIZE, alpha);
    }

    /**
     * 获取icon size
     */
    public static int getIconSize(boolean isPreference) {
        // The stored size defaults to 100. With isPreference true the raw stored setting is
        // returned unchanged; otherwise that setting goes through AppearanceUtils.getIconScale and
        // its result is returned instead, so the two modes can differ for the same stored value.
        int iconSize = getInt(PREF_KEY_ICON_FONT_SETTINGS_ICON_SIZE, 100);
        if (isPreference) {
            return iconSize;
        } else {
            return AppearanceUtils.getIconScale(iconSize);
        }
    }

    public static void putIconAndLabelMax(int max) {
        saveInt(PREF_KEY_ICON_AND_LABEL_MAX, max);
    }

    public static int getIconAndLabelMax() {
        // Defaults to 100 when nothing has been stored.
        return getInt(PREF_KEY_ICON_AND_LABEL_MAX, 100);
    }

    public static void putIconLabelSize(int labelSize) {
        saveInt(PREF_KEY_ICON_FONT_SETTINGS_ICON_LABEL_SIZE, labelSize);
    }

    public static int getIconLabelSize(boolean isPreference) {
        // Follows the same two-mode rule as getIconSize under its own key: the raw stored value
        // (100 when unset) for isPreference true, otherwise the value passed through
        // AppearanceUtils.getIconScale.
        int iconLabelSize = getInt(PREF_KEY_ICON_FONT_SETTINGS_ICON_LABEL_SIZE, 100);
        if (isPreference) {
            return iconLabelSize;
        } else {
            return AppearanceUtils.getIconScale(iconLabelSize);
        }
    }

    public static void putLabelColor(int color) {
        saveInt(PREF_KEY_ICON_FONT_SETTINGS_LABEL_COLOR, color);
    }

    public static int getLabelColor() {
        // The default Color.WHITE is an ARGB int; whatever int putLabelColor saved is returned
        // as-is, alpha included.
        return getInt(PREF_KEY_ICON_FONT_SETTINGS_LABEL_COLOR, Color.WHITE);
    }

    public static boolean checkSetIconShape() {
        // True for any stored shape other than the default; for example a stored 2 (circle) gives
        // true, while an unset key reads as 0 and gives false.
        return getIconShapeType() != 0;
    }

    public static boolean checkLauncherRound() {
        // Defaults to true, so the round check counts as on until putLauncherRound(false) is
        // saved.
        return getBoolean(PREF_KEY_CHECK_LAUNCHER_ROUND, true);
    }

    public static void putLauncherRound(boolean status) {
        saveBoolean(PREF_KEY_CHECK_LAUNCHER_ROUND, status);
    }

    public static boolean useNineFolderPreview() {
        return getBoolean(PREF_KEY_FOLDER_PREVIEW_NINE, false);
    }

    public static void putNineFolderPreview(boolean status) {
        saveBoolean(PREF_KEY_FOLDER_PREVIEW_NINE, status);
    }

    public static boolean isOpenAppIconEffect() {
        return getBoolean(PREF_KEY_APP_ICON_EFFECT, true);
    }

    public static void putAppIconEffect(boolean isOpen) {
        saveBoolean(PREF_KEY_APP_ICON_EFFECT, isOpen);
    }

    /**
     * Requires a stored value shaped like "4 x 5" (columns x rows). With nothing stored the
     * string is empty, splits to one element, and reading index 1 throws
     * ArrayIndexOutOfBoundsException. A field that is not a number throws NumberFormatException.
     */
    public static int getDesktopRows() {
        // Example: a stored "4 x 5" splits into ["4", "5"], so this returns 5.
        String[] layouts = getTypeDeskTopLayoutType().split(" x ");
        return Integer.parseInt(layouts[1]);
    }

    public static int getDesktopColumns() {
        // Uses the same split as getDesktopRows but takes index 0, so "4 x 5" gives 4. With
        // nothing stored, "" splits to [""] and Integer.parseInt("") throws NumberFormatException.
        String[] layouts = getTypeDeskTopLayoutType().split(" x ");
        return Integer.parseInt(layouts[0]);
    }

    public static void putDeskTopLayoutType(int row, int col) {
        // Writes col first, then row, joined by " x " (5 rows and 4 columns give "4 x 5"), the
        // order InvariantDeviceProfile stores and getDesktopColumns and getDesktopRows split.
        saveString(PREF_KEY_DESKTOP_LAYOUT_TYPE, col + " x " + row);
    }

    public static String getWallpaperLastShowDefLauncherGuideTime() {
        // Kept as a String, unlike the emoji guide time below, which is a long; returns "" when
        // unset.
        return getString(PREF_KEY_WALLPAPER_LAST_TIME_SHOW_DEF_LAUNCHER_GUIDE, "");
    }

    public static void putWallpaperLastShowDefLauncherGuideTime(String time) {
        saveString(PREF_KEY_WALLPAPER_LAST_TIME_SHOW_DEF_LAUNCHER_GUIDE, time);
    }

    public static long getEmojiLastShowDefLauncherGuideTime() {
        // Returns 0 when no time has been stored.
        return getLong(PREF_KEY_EMOJI_LAST_TIME_SHOW_LAUNCHER_GUIDE, 0);
    }

    public static void putEmojiLastShowDefLauncherGuideTime(long time) {
        saveLong(PREF_KEY_EMOJI_LAST_TIME_SHOW_LAUNCHER_GUIDE, time);
    }

    public static String getNewThemePkg() {
        return getString(PREF_KEY_THEME_NEW_THEME_PKG, "");
    }

    public static void putNewThemePkg(String pkg) {
        saveString(PREF_KEY_THEME_NEW_THEME_PKG, pkg);
    }

    public static void putCheckShowLauncherSearch(boolean isClick) {
        // Writes the key that checkShowLauncherSearch reads; that getter defaults to true, so only
        // an explicit false turns the check off.
        saveBoolean(LauncherPrefHelper.PREF_KEY_CHECK_SHOW_LAUNCHER_SEARCH, isClick);
    }

    public static long getUndoDefLauncherShowTime() {
        // Returns 0 when the undo prompt time has never been saved.
        return getLong(LauncherPrefHelper.PREF_KEY_UNDO_DEF_LAUNCHER_SHOW_TIME, 0);
    }

    public static void putUndoDefLauncherShowTime(long time) {
        saveLong(LauncherPrefHelper.PREF_KEY_UNDO_DEF_LAUNCHER_SHOW_TIME, time);
    }

    public static long getWallpaperLauncherGradeShowTime() {
        // Returns 0 until putWallpaperLauncherGradeShowTime has run.
        return getLong(LauncherPrefHelper.PREF_KEY_WALLPAPER_LAUNCHER_GRADE_SHOW_TIME, 0);
    }

    public static void putWallpaperLauncherGradeShowTime(long time) {
        saveLong(LauncherPrefHelper.PREF_KEY_WALLPAPER_LAUNCHER_GRADE_SHOW_TIME, time);
    }

    public static long getBoostLauncherGradeShowTime() {
        return getLong(LauncherPrefHelper.PREF_KEY_BOOST_LAUNCHER_GRADE_SHOW_TIME, 0);
    }

    public static void putBoostLauncherGradeShowTime(long time) {
        saveLong(LauncherPrefHelper.PREF_KEY_BOOST_LAUNCHER_GRADE_SHOW_TIME, time);
    }

    public static long getCleanLauncherGradeShowTime() {
        return getLong(LauncherPrefHelper.PREF_KEY_CLEAN_LAUNCHER_GRADE_SHOW_TIME, 0);
    }

    public static void putCleanLauncherGradeShowTime(long time) {
        saveLong(LauncherPrefHelper.PREF_KEY_CLEAN_LAUNCHER_GRADE_SHOW_TIME, time);
    }

    public static boolean getLauncherGradeHasFive() {
        return getBoolean(PREF_KEY_LAUNCHER_GRADE_HAS_FIVE, false);
    }

    public static void putLauncherGradeHasFive(boolean flag) {
        saveBoolean(PREF_KEY_LAUNCHER_GRADE_HAS_FIVE, flag);
    }

    public static boolean getHasSetDefLauncher() {
        return getBoolean(PREF_KEY_SET_DEF_LAUNCHER, false);
    }

    public static void putHasSetDefLauncher(boolean flag) {
        saveBoolean(PREF_KEY_SET_DEF_LAUNCHER, flag);
    }

    public static boolean getIsUnInstallOutOfLauncher() {
        return getBoolean(PREF_KEY_UNINSTALL_OUT_OF_LAUNCHER, false);
    }

    public static void putIsUnInstallOutOfLauncher(boolean flag) {
        saveBoolean(PREF_KEY_UNINSTALL_OUT_OF_LAUNCHER, flag);
    }

    public static String getUnInstallPkgName() {
        // Returns "" when no package name has been saved.
        return getString(PREF_KEY_UNINSTALL_PKG_NAME, "");
    }

    public static void putUnInstallPkgName(String name) {
        saveString(PREF_KEY_UNINSTALL_PKG_NAME, name);
    }

    public static boolean checkShowLauncherSearch() {
        // Defaults to true when the key is absent.
        return getBoolean(PREF_KEY_CHECK_SHOW_LAUNCHER_SEARCH, true);
    }

    //是否支持直接跳转设置动态壁纸
    public static void setGotoLiveWallpaper(boolean gotoLiveWallpaper) {
        saveBoolean(PREF_KEY_GO_TO_LIVE_WALLPAPER, gotoLiveWallpaper);
    }

    //是否支持直接跳转设置动态壁纸
    public static boolean isGotoLiveWallpaper() {
        return getBoolean(PREF_KEY_GO_TO_LIVE_WALLPAPER, false);
    }

    @Deprecated
    public static void putAppsInLauncher(ArrayList<String> appInLauncher) {
        Gson gson = new GsonBuilder()
                .serializeNulls()
                .create();
        // The whole list is serialized as one JSON array string, replacing whatever was stored
        // before.
        String json = gson.toJson(appInLauncher);
        saveString(PREF_KEY_APPS_IN_LAUNHCER, json);

    }

    @Deprecated
    public static ArrayList<String> getAppsInLauncher() {
        ArrayList<String> appsInLauncher;
        Gson gson = new GsonBuilder()
                .serializeNulls()
                .create();
        String result = getString(PREF_KEY_APPS_IN_LAUNHCER, "");
        // An empty stored string means nothing was ever saved, so a new empty list is returned
        // instead of being parsed.
        if (!result.isEmpty()) {
            appsInLauncher = gson.fromJson(result, new TypeToken<ArrayList<String>>() {
            }.getType());
        } else {
            appsInLauncher = new ArrayList<String>();
        }
        return appsInLauncher;
    }

    //保存时候提示emoji有新的表情
    public static void putIsNewEmojiRemind(boolean isRemind) {
        saveBoolean(PREF_KEY_IS_NEW_EMOJI_REMIND, isRemind);
    }

    public static boolean getIsNewEmojiRemind() {
        // Defaults to true, so the reminder counts as on until false is saved.
        return getBoolean(PREF_KEY_IS_NEW_EMOJI_REMIND, true);
    }

    public static void putNewEmojiOnRightTop(String newEmojiStr) {
        Gson gson = new GsonBuilder()
                .serializeNulls()
                .create();
        // Unlike getNewEmojiOnRightTop, this parses the stored string without checking it first;
        // Gson returns null for an empty input, and the branch below starts a fresh list whenever
        // Utils.isEmptyCollection reports true.
        String result = getString(PREF_KEY_EMOJI_NEW_ON_RIGHT_TOP, "");
        ArrayList<String> newEmojiOnRightTop = gson.fromJson(result, new TypeToken<ArrayList<String>>() {
        }.getType());
        if (Utils.isEmptyCollection(newEmojiOnRightTop)) {
            newEmojiOnRightTop = new ArrayList<String>();
        }
        // Appends without checking for duplicates, so adding "a" to a stored ["a"] saves
        // ["a","a"].
        newEmojiOnRightTop.add(newEmojiStr);
        result = gson.toJson(newEmojiOnRightTop);
        saveString(PREF_KEY_EMOJI_NEW_ON_RIGHT_TOP, result);
    }

    public static ArrayList<String> getNewEmojiOnRightTop() {
        Gson gson = new GsonBuilder()
                .serializeNulls()
                .create();
        String result = getString(PREF_KEY_EMOJI_NEW_ON_RIGHT_TOP, "");
        ArrayList<String> newEmojiOnRightTop;
        // An empty stored string yields a new empty list rather than a parse.
        if (result.isEmpty()) {
            newEmojiOnRightTop = new ArrayList<>();
        } else {
            newEmojiOnRightTop = gson.fromJson(result, new TypeToken<ArrayList<String>>() {
            }.getType());
        }
        return newEmojiOnRightTop;
    }

    //设置emoji不需要小箭头提示
    public static void putIsShowEmojiPop(boolean isShow) {
        saveBoolean(PREF_KEY_EMOJI_IS_SHOW_POP, isShow);
    }

    public static boolean getIsShowEmojiPop() {
        // Defaults to true until putIsShowEmojiPop(false) is saved.
        return getBoolean(PREF_KEY_EMOJI_IS_SHOW_POP, true);
    }

    //插入表情数据到列表
    public static void putEmojiRecommendList(Integer findMyPhoneEverySkinNum) {
        Gson gson = new GsonBuilder()
                .serializeNulls()
                .create();
        // Reuses getEmojiRecommendList, so the read and the write share the same key and JSON
        // format.
        ArrayList<Integer> emojiRecommendList = getEmojiRecommendList();
        if (Utils.isEmptyCollection(emojiRecommendList)) {
            emojiRecommendList = new ArrayList<>();
        }
        // The new number goes at the end with no duplicate check; a stored [3] plus 5 is saved as
        // "[3,5]".
        emojiRecommendList.add(findMyPhoneEverySkinNum);
        String result = gson.toJson(emojiRecommendList);
        saveString(PREF_KEY_EMOJI_RECOMMEND_LIST, result);
    }

    //获取表情推荐列表数据
    public static ArrayList<Integer> getEmojiRecommendList() {
        Gson gson = new GsonBuilder()
                .serializeNulls()
                .create();
        String result = getString(PREF_KEY_EMOJI_RECOMMEND_LIST, "");
        ArrayList<Integer> emojiRecommendList;
        if (result.isEmpty()) {
            emojiRecommendList = new ArrayList<>();
        } else {
            emojiRecommendList = gson.fromJson(result, new TypeToken<ArrayList<Integer>>() {
            }.getType());
        }
        return emojiRecommendList;
    }

    /**
     * 需要隐藏的应用，显示的顺序是按照排序的顺序显示的
     */
    public static void saveHideAppsOrder(List<String> sortedList) {
        // A null argument becomes an empty list so the stored text is "[]"; Gson would otherwise
        // write the literal "null".
        if (null == sortedList) {
            sortedList = new ArrayList<>();
        }
        Gson gson = new GsonBuilder()
                .serializeNulls()
                .create();
        String json = gson.toJson(sortedList);
        saveString(PREF_KEY_HIDE_APPS_ORDER, json);

    }

    public static List<String> getHideAppsOrder() {
        ArrayList<String> appsInLauncher;
        Gson gson = new GsonBuilder()
                .serializeNulls()
                .create();
        String result = getString(PREF_KEY_HIDE_APPS_ORDER, "");
        // TextUtils.isEmpty covers both null and "", and either case returns a new empty list.
        if (TextUtils.isEmpty(result)) {
            appsInLauncher = new ArrayList<>();
        } else {
            appsInLauncher = gson.fromJson(result, new TypeToken<ArrayList<String>>() {
            }.getType());
        }
        return appsInLauncher;
    }

    public static void putMessageisFirst(boolean ismessagefirst) {
        saveBoolean(PREF_KEY_MESSAGE_FIRST, ismessagefirst);
    }

    public static boolean getIsMessageFirst() {
        // Both message-first and phone-first default to true when absent.
        return getBoolean(PREF_KEY_MESSAGE_FIRST, true);
    }

    public static void putPhoneisFirst(boolean isphonefirst) {
        saveBoolean(PREF_KEY_PHONE_FIRST, isphonefirst);
    }

    public static boolean getIsPhoneFirst() {
        return getBoolean(PREF_KEY_PHONE_FIRST, true);
    }

    public static void addWallPaper3DDetailCount() {
        // Read-modify-write on an int that starts at 0; two calls on a fresh key leave 2 stored.
        saveInt(PREF_KEY_WALLPAPER_3D_PREVIEW_COUNT, getInt(PREF_KEY_WALLPAPER_3D_PREVIEW_COUNT, 0) + 1);
    }

    public static boolean isShowWallPaper3DGuide() {
        // True while the count is 0, 1 or 2; after the third addWallPaper3DDetailCount the count
        // is 3 and the guide stops.
        return getInt(PREF_KEY_WALLPAPER_3D_PREVIEW_COUNT, 0) < 3;
    }

    public static void addWallPaperPreviewCount() {
        saveInt(PREF_KEY_WALLPAPER_PREVIEW_COUNT, getInt(PREF_KEY_WALLPAPER_PREVIEW_COUNT, 0) + 1);
    }

    public static void setWallPaperPreviewSlide() {
        // A one-way flag: nothing in this class writes false to it.
        saveBoolean(PREF_KEY_WALLPAPER_PREVIEW_SLIDE, true);
    }

    public static boolean isShowWallPapePreviewSlideGuide() {
        // The slide flag is checked first: once setWallPaperPreviewSlide has run, this returns
        // false whatever the counter says; otherwise it applies the same below-three test as the
        // 3D guide to the preview counter.
        if (getBoolean(PREF_KEY_WALLPAPER_PREVIEW_SLIDE, false)) {
            return false;
        }
        return getInt(PREF_KEY_WALLPAPER_PREVIEW_COUNT, 0) < 3;
    }

    public static long getGradeTime() {
        return getLong(PREF_KEY_GRADE_TIME, 0);
    }

    public static void putGradeTime(long timeInMills) {
        saveLong(PREF_KEY_GRADE_TIME, timeInMills);
    }

    public static long getLastBoostTime() {
        return getLong(KEY_LAST_BOOST_TIME, 0);
    }

    public static void setLastBoostTime(long time) {
        saveLong(KEY_LAST_BOOST_TIME, time);
    }


    public static long getLastSaveTime() {
        return getLong(KEY_LAST_SAVE_TIME, 0);
    }

    public static void setLastSaveTime(int time) {
        // The int argument is widened to long before saving, so getLastSaveTime reads it back as a
        // long with the same value.
        saveLong(KEY_LAST_SAVE_TIME, time);
    }


    public static long getLastSearchGuideTime() {
        return getLong(LauncherPrefHelper.PREF_KEY_SEARCH_ANIM, 0);
    }

    public static void setLastSearchGuideTime(long time) {
        saveLong(LauncherPrefHelper.PREF_KEY_SEARCH_ANIM, time);
    }

    public static void putNewInstallAppsList(Set<String> data) {
        // Stored as a string set through the inherited putStringSet; getNewInstallAppsList reads
        // the same key with getStringSet.
        putStringSet(PREF_KEY_NEWINSTALL_APP, data);
    }

    public static Set<String> getNewInstallAppsList() {
        return getStringSet(PREF_KEY_NEWINSTALL_APP);
    }

    public static void setLauncherWaitingLoad(boolean isWaitingLoad) {
        saveBoolean(PREF_KEY_LAUNCHER_LOAD_WATING_RESUME, isWaitingLoad);
    }

    public static Map<String, Boolean> getHideAppsState() {
        Map<String, Boolean> state;
        Gson gson = new GsonBuilder()
                .serializeNulls()
                .create();
        String result = getString(PREF_KEY_HIDE_APPS_STATE, "");
        // An empty or null stored string gives a new HashMap; otherwise the JSON object is decoded
        // into a Map of String to Boolean.
        if (TextUtils.isEmpty(result)) {
            state = new HashMap<>();
        } else {
            state = gson.fromJson(result, new TypeToken<Map<String, Boolean>>() {
            }.getType());
        }
        return state;
    }

    public static void putHideAppsState(Map<String, Boolean> state) {
        Gson gson = new GsonBuilder()
                .serializeNulls()
                .create();
        // Replaces the whole stored map, so callers must pass the full state and not only the
        // entries that changed.
        String json = gson.toJson(state);
        saveString(PREF_KEY_HIDE_APPS_STATE, json);
    }

    public static boolean isLauncherWaitingLoad() {
        // Defaults to true, so the launcher counts as waiting until setLauncherWaitingLoad(false)
        // is saved.
        return getBoolean(PREF_KEY_LAUNCHER_LOAD_WATING_RESUME, true);
    }

    public static boolean isVerticalLayout() {
        // Defaults to true when the layout has never been chosen.
        return getBoolean(PREF_KEY_ALL_APPS_LAYOUT, true);
    }

    public static void setVerticalLayout(boolean isVertical) {
        saveBoolean(PREF_KEY_ALL_APPS_LAYOUT, isVertical);
    }

    //保存要忽略的pkg name
    public static void putNotificationIgnoreList(Set<String> data) {
        // The ignore list and the filter list are kept under separate keys, so writing one never
        // alters the other.
        putStringSet(PREF_NOTIFICATION_IGNORE_LIST, data);
    }

    //获取忽略列表
    public static Set<String> getNotificationIgnoreList() {
        return getStringSet(PREF_NOTIFICATION_IGNORE_LIST);
    }


    //保存要过滤的pkg name
    public static void putNotificationFilterList(Set<String> data) {
        putStringSet(PREF_NOTIFICATION_FILTER_LIST, data);
    }

    //获取过滤列表
    public static Set<String> getNotificationFilterList() {
        return getStringSet(PREF_NOTIFICATION_FILTER_LIST);
    }


    public static boolean isFirstExitHideApps() {
        // Defaults to true until setFirstExitHideApps(false) is saved.
        return getBoolean(PREF_KEY_FIRST_EXIT_HIDE_APPS, true);
    }

    public static void setFirstExitHideApps(boolean isFirstExitHideApps) {
        saveBoolean(PREF_KEY_FIRST_EXIT_HIDE_APPS, isFirstExitHideApps);
    }

    public static void setTemperatureUnit(int unit) {
        saveInt(PREF_TEMPERATURE_UNIT, unit);
    }

    public static int getTemperatureUnit() {
        // Returns 1 when no unit has been stored.
        return getInt(PREF_TEMPERATURE_UNIT, 1);
    }

    public static long getLastBatteryTempTime() {
        // Reads PREF_KEY_LAST_CPU_TEMP_TIME, the same key setLastBatteryTempTime writes, with 0
        // when absent.
        return getLong(PREF_KEY_LAST_CPU_TEMP_TIME, 0);
    }

    public static void setLastBatteryTempTime(long time) {
        saveLong(PREF_KEY_LAST_CPU_TEMP_TIME, time);
    }

    public static void putEmojiGrade(boolean flag) {
        saveBoolean(PREF_SHOW_EMOJI_GRADE, flag);
    }

    public static boolean isShowEmojiGrade() {
        // Defaults to true when the key is absent.
        return getBoolean(PREF_SHOW_EMOJI_GRADE, true);
    }

    public static String getPrefSearchUserId() {
        // On the first call with nothing stored, a random UUID string is generated and saved; the
        // second read returns that saved value, and later calls keep returning it without
        // generating a new one.
        if (TextUtils.isEmpty(getString(PREF_SEARCH_USER_ID, ""))) {
            putPrefSearchUserId(java.util.UUID.randomUUID().toString());
        }
        return getString(PREF_SEARCH_USER_ID, "");
    }

    public static void putPrefSearchUserId(String name) {
        saveString(PREF_SEARCH_USER_ID, name);
    }

    public static String getPrefSearchUserCountry() {
        return getString(PREF_SEARCH_USER_COUNTRY, "");
    }

    public static void putPrefSearchUserCountry(String name) {
        saveString(PREF_SEARCH_USER_COUNTRY, name);
    }

    public static String getPrefSearchUserIp() {
        return getString(PREF_SEARCH_USER_IP, "");
    }

    public static void putPrefSearchUserIp(String name) {
        saveString(PREF_SEARCH_USER_IP, name);
    }

    public static void setLockerOpen(boolean isChecked) {
        saveBoolean(PREF_KEY_LOCKER_OPEN, isChecked);
    }

    public static boolean isChargingOpen() {
        // With no stored value the default is the negation of DevicePrefHelper.isNat(), evaluated
        // on each read; once setChargingOpen has saved a value, that value is returned instead.
        return getBoolean(PREF_KEY_CHARGING_OPEN, !DevicePrefHelper.isNat());
    }

    public static void setChargingOpen(boolean isOpen) {
        saveBoolean(PREF_KEY_CHARGING_OPEN, isOpen);
    }

    public static boolean isLockerOpen() {
        // Uses the same default rule as isChargingOpen under its own key, so the two switches can
        // be changed independently.
        return getBoolean(PREF_KEY_LOCKER_OPEN, !DevicePrefHelper.isNat());
    }

    public static long getCheckAutoAddTime() {
        // Returns -1 until updateCheckAutoAddTime has stored the current
        // System.currentTimeMillis() value.
        return getLong(PREF_KEY_CHECK_AUTO_ADD_TIME, -1);
    }

    public static void updateCheckAutoAddTime() {
        saveLong(PREF_KEY_CHECK_AUTO_ADD_TIME, System.currentTimeMillis());
    }

    public static void putFeaturedThemeClickPkgs(String pkgName) {
        // Read-modify-write of the whole JSON array: the current list is loaded, pkgName is added
        // only if an equal string is not already present, and the full list is saved again. For
        // example ["a"] plus "a" stays ["a"], while ["a"] plus "b" becomes ["a","b"].
        ArrayList<String> clickAppsInLauncher = getFeaturedThemeClickPkgs();
        Gson gson = new GsonBuilder()
                .serializeNulls()
                .create();
        if (Utils.isEmptyCollection(clickAppsInLauncher)) {
            clickAppsInLauncher = new ArrayList<>();
        }
        if (!clickAppsInLauncher.contains(pkgName)) {
            clickAppsInLauncher.add(pkgName);
        }
        String json = gson.toJson(clickAppsInLauncher);
        saveString(PREF_KEY_FEATURED_THEME_CLICK_PKGS, json);
    }

    public static ArrayList<String> getFeaturedThemeClickPkgs() {
        ArrayList<String> clickAppsInLauncher;
        Gson gson = new GsonBuilder()
                .serializeNulls()
                .create();
        String result = getString(PREF_KEY_FEATURED_THEME_CLICK_PKGS, "");
        // An empty stored string yields a new empty list; otherwise the JSON array is decoded.
        if (!result.isEmpty()) {
            clickAppsInLauncher = gson.fromJson(result, new TypeToken<ArrayList<String>>() {
            }.getType());
        } else {
            clickAppsInLauncher = new ArrayList<>();
        }
        return clickAppsInLauncher;
    }

    public static void putFeaturedThemePage(int page) {
        saveInt(PREF_KEY_FEATURED_THEME_PAGE, page);
    }

    public static int getFeaturedThemePage() {
        // Returns page 1 when no page has been stored.
        return getInt(PREF_KEY_FEATURED_THEME_PAGE, 1);
    }


    public static void setLeftPageOpen(boolean enabled) {
        saveBoolean(PREF_KEY_LEFT_PAGE_OPEN, enabled);
    }

    public static boolean isLeftPageOpen() {
        // Defaults to true, so the left page is on until setLeftPageOpen(false) is saved.
        return getBoolean(PREF_KEY_LEFT_PAGE_OPEN, true);
    }

    public static void setMenuWallpaperClicked() {
        saveBoolean(PREF_KEY_MENU_WALLPAPER_CLICK, true);
    }

    public static boolean isMenuWallpaperClicked() {
        // Defaults to false; setMenuWallpaperClicked only ever writes true.
        return getBoolean(PREF_KEY_MENU_WALLPAPER_CLICK, false);
    }
//==========左屏白条=====================================================================

    public static void setLeftPageShowItems(List<LeftPageEditItem> showItems) {
        Gson gson = new GsonBuilder()
                .serializeNulls()
                .create();
        // A null list is ignored and the previously stored value remains, while an empty list
        // stores "[]".
        if (showItems != null) {
            saveString(LauncherPrefHelper.PREF_KEY_LEFT_PAGE_SHOW_ITEMS,
                    gson.toJson(showItems));
        }
    }

    public static List<LeftPageEditItem> getLeftPageShowItems() {
        List<LeftPageEditItem> showItems;
        Gson gson = new GsonBuilder()
                .serializeNulls()
                .create();
        String result = getString(PREF_KEY_LEFT_PAGE_SHOW_ITEMS, "");
        if (TextUtils.isEmpty(result)) {
            showItems = new ArrayList<>();
        } else {
            // Gson matches JSON keys to LeftPageEditItem fields by name, so changing those fields
            // changes what previously saved JSON decodes into.
            showItems = gson.fromJson(result, new TypeToken<List<LeftPageEditItem>>() {
            }.getType());
        }
        return showItems;
    }

    public static void setLeftPageHideItems(List<LeftPageEditItem> hideItems) {
        Gson gson = new GsonBuilder()
                .serializeNulls()
                .create();
        // Same null rule as setLeftPageShowItems, but under the separate hide-items key.
        if (hideItems != null) {
            saveString(LauncherPrefHelper.PREF_KEY_LEFT_PAGE_HIDE_ITEMS,
                    gson.toJson(hideItems));
        }
    }

    public static List<LeftPageEditItem> getLeftPageHideItems() {
        List<LeftPageEditItem> hideItems;
        Gson gson = new GsonBuilder()
                .serializeNulls()
                .create();
        String result = getString(PREF_KEY_LEFT_PAGE_HIDE_ITEMS, "");
        // An empty or null stored string gives a new empty list; otherwise the JSON is decoded
        // into LeftPageEditItem objects.
        if (TextUtils.isEmpty(result)) {
            hideItems = new ArrayList<>();
        } else {
            hideItems = gson.fromJson(result, new TypeToken<List<LeftPageEditItem>>() {
            }.getType());
        }
        return hideItems;
    }

    public static boolean isLeftPageFirstShow() {
        // True until setLeftPageFirstShowed writes false; nothing in this class sets it back to
        // true.
        return getBoolean(PREF_KEY_LEFT_PAGE_FIRST_SHOW, true);
    }

    public static void setLeftPageFirstShowed() {
        saveBoolean(PREF_KEY_LEFT_PAGE_FIRST_SHOW, false);
    }

    public static boolean isChargingClick() {
        // Defaults to false; setChargingClicked only ever writes true.
        return getBoolean(PREF_KEY_CHARGING_CLICK, false);
    }

    public static void setChargingClicked() {
        saveBoolean(PREF_KEY_CHARGING_CLICK, true);
    }

    public static void setJunkSize(long size) {
        saveLong(PREF_KEY_JUNK_SIZE, size);
    }

    public static long getJunkSize() {
        // Returns 0 when no junk size has been stored.
        return getLong(PREF_KEY_JUNK_SIZE, 0);
    }

    public static void setBoostCount(int count) {
        saveInt(PREF_KEY_BOOST_COUNT, count);
    }

    public static int getBoostCount() {
        // Returns 0 when no boost count has been stored.
        return getInt(PREF_KEY_BOOST_COUNT, 0);
    }

    public static boolean isHideAllAppEnable() {
        // True when either the stored older-user flag is true or SubscriptionData.isSubscription()
        // returns true; a true flag short-circuits the || so the subscription check is skipped.
        return getBoolean(PREF_KEY_HIDE_APPS_OLDER_USER, false) || SubscriptionData.isSubscription();
    }

}
