/*
 * Holds string keys for events. Each constant's value is spelled exactly like its own name, so all
 * values are distinct within the class, and a received key maps back to its constant by its text
 * alone.
 */
package com.free.screen.caller.color.flash.phone.evenbus;

/**
 * Contains only static final String fields initialised with literals. These are compile-time
 * constants that Java inlines into callers, so changing a value needs the callers recompiled as
 * well.
 */
public class EventConstant {

    public static final String EVENT_UPDATE_APP_CONFIG = "EVENT_UPDATE_APP_CONFIG";

    /**
     * These three keys share a prefix and differ only by suffix, so matching must use equals
     * rather than startsWith; otherwise EVENT_REFRESH_CITY_LIST would also catch the SORT and
     * GRADE variants.
     */
    public static final String EVENT_REFRESH_CITY_LIST = "EVENT_REFRESH_CITY_LIST";
    public static final String EVENT_REFRESH_CITY_LIST_SORT = "EVENT_REFRESH_CITY_LIST_SORT";
    public static final String EVENT_REFRESH_CITY_LIST_GRADE = "EVENT_REFRESH_CITY_LIST_GRADE";
    public static final String EVENT_REFRESH_CITY_SVG = "EVENT_REFRESH_CITY_SVG";
    public static final String EVENT_UPDATE_MINE_WALLPAPER = "EVENT_UPDATE_MINE_WALLPAPER";

    public static final String EVENT_REFRESH_WEATHER_UNIT = "EVENT_REFRESH_WEATHER_UNIT";
    public static final String EVENT_INIT_APP_CONFIG = "EVENT_INIT_APP_CONFIG";
    public static final String EVENT_SETTING_UPDATE_CONFIG_SUCCESS = "EVENT_SETTING_UPDATE_CONFIG_SUCCESS";
    public static final String EVENT_REFRESH_FIRST_WEATHER_BG = "EVENT_REFRESH_FIRST_WEATHER_BG";
    public static final String EVENT_REFRESH_LAST_WEATHER_BG = "EVENT_REFRESH_LAST_WEATHER_BG";
    public static final String EVENT_REFRESH_APPEARANCE_ACTIVITY = "EVENT_REFRESH_APPEARANCE_ACTIVITY";
    public static final String EVENT_SAVE_WALLPAPER_TAB_INDEX = "EVENT_SAVE_WALLPAPER_TAB_INDEX";

    /**
     * Several keys end in _NOTIFY. Renaming one means changing its name and value together to keep
     * the name-equals-value rule.
     */
    public static final String EVENT_LIVEWALLPAPER_INSTALL_NOTIFY = "EVENT_LIVEWALLPAPER_INSTALL_NOTIFY";
    public static final String EVENT_THEME_INSTALL_NOTIFY = "EVENT_THEME_INSTALL_NOTIFY";
    public static final String EVENT_UPDATE_LUCKY_COUNT = "EVENT_UPDATE_LUCKY_COUNT";
    public static final String EVENT_THEME_APPLY_NOTIFY = "EVENT_THEME_APPLY_NOTIFY";
    public static final String EVENT_ICONPACK_APPLY_NOTIFY = "EVENT_ICONPACK_APPLY_NOTIFY";
    public static final String EVENT_THEME_WALLPAPER_APPLY_NOTIFY = "EVENT_THEME_WALLPAPER_APPLY_NOTIFY";
    public static final String EVENT_UPDATE_RECENT_EMOJI = "EVENT_UPDATE_RECENT_EMOJI";

    public static final String EVENT_EMOJI_LAUNCHER_GUIDE = "EVENT_EMOJI_LAUNCHER_GUIDE";
    public static final String EVENT_EMOJI_FIRST_TIME_SHARE = "EVENT_EMOJI_FIRST_TIME_SHARE";
    public static final String EVENT_EMOJI_CHANGE = "EVENT_EMOJI_CHANGE";

    public static final String EVENT_NOTIFICATION_CONNECTED = "EVENT_NOTIFICATION_CONNECTED";

    public static final String EVENT_FINISH_BIND_LAUNCHER_ITEMS = "EVENT_FINISH_BIND_LAUNCHER_ITEMS";

    /**
     * These two keys lack the EVENT_ prefix that every other key carries, so a filter on that
     * prefix would skip them.
     */
    public static final String STOP_ONLINE_BANNER_TIMER = "STOP_ONLINE_BANNER_TIMER";
    public static final String START_ONLINE_BANNER_TIMER = "START_ONLINE_BANNER_TIMER";


    /**
     * These keys share the EVENT_SEARCH_ prefix with the SHOW_ keys below, so the same
     * equals-not-prefix rule applies.
     */
    public static final String EVENT_SWITCH_SEARCH_ENGINE = "EVENT_SWITCH_SEARCH_ENGINE";
    public static final String EVENT_SEARCH_APPS = "EVENT_SEARCH_APPS";

    public static final String EVENT_SEARCH_SHOW_HISTORY = "EVENT_SEARCH_SHOW_HISTORY";
    public static final String EVENT_SEARCH_SHOW_SUGGESTIONS = "EVENT_SEARCH_SHOW_SUGGESTIONS";
    public static final String EVENT_SEARCH_SHOW_TRENDING_WORDS = "EVENT_SEARCH_SHOW_TRENDING_WORDS";
    public static final String EVENT_SEARCH_WIDGET = "EVENT_SEARCH_WIDGET";

    //update check dialog
    public static final String EVENT_UPDATE_CHECK_SHOW_DIALOG = "EVENT_UPDATE_CHECK_SHOW_DIALOG";
    /**
     * Differs from EVENT_UPDATE_CHECK_SHOW_DIALOG only by the UN_ infix, which makes the two easy
     * to confuse when editing.
     */
    public static final String EVENT_UPDATE_CHECK_UN_SHOW_DIALOG = "EVENT_UPDATE_CHECK_UN_SHOW_DIALOG";

    //hide progressbar
    public static final String EVENT_HIDE_PROGRESSBAR = "EVENT_HIDE_PROGRESSBAR";

    public static final String EVENT_REFRESH_WIDGET_DATA = "EVENT_REFRESH_WIDGET_DATA";

    public static final String EVENT_COLOR_PHONE_OPEN = "EVENT_COLOR_PHONE_OPEN";

    public static final String EVENT_MAGIC_FINGER_OPEN = "EVENT_MAGIC_FINGER_OPEN";

    public static final String EVENT_LAUNCHER_FLOAT_GUIDE = "EVENT_LAUNCHER_FLOAT_GUIDE";
}
