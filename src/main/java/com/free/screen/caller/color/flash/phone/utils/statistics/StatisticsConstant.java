/*
 * Defines the string names for analytics events, plus a few related keys and category words, as
 * public static final String fields so that every caller uses the same spelling. The class holds
 * no state and no methods, so callers read its members directly without creating an instance. Each
 * member is a compile-time constant, so its value is copied into every class that reads it, and a
 * changed value reaches only callers that are rebuilt. Values are case-sensitive and sometimes
 * worded differently from the field name, so the string, not the identifier, is what any receiver
 * sees.
 */
package com.free.screen.caller.color.flash.phone.utils.statistics;

/**
 * The short heading comments group fields by screen or feature only for the reader; Java links no
 * field to a heading, so moving a field between groups changes nothing at run time.
 */
public class StatisticsConstant {

    //App Open
    public static final String SPLASH_PAGE_SHOW = "splash_page_show";
    /**
     * Together with the splash show value above, this opens the app-open group; like most values
     * below, it is lower-case words joined by underscores, ending in an action word such as show
     * or click.
     */
    public static final String SPLASH_START_CLICK = "splash_start_click";
    /**
     * These two values are their field names in lower case; this class does not record what sets a
     * new user apart from an old one.
     */
    public static final String NEWUSER_DAY = "newuser_day";
    public static final String OLDUSER_DAY = "olduser_day";

    /**
     * The try-again group pairs a first-show value with a plain show value, so a first appearance
     * and any later appearance are reported under different names.
     */
    public static final String TRYAGAIN_DIALOG_FIRST_SHOW = "tryagain_dialog_first_show";
    public static final String TRYAGAIN_DIALOG_SHOW = "tryagain_dialog_show";
    /**
     * The word first also appears in this button-click value, so it names a click during the first
     * showing rather than any click on the dialog.
     */
    public static final String TRYAGAIN_DIALOG_FIRST_BUTTON_CLICK = "tryagain_dialog_first_button_click";
    public static final String TRYAGAIN_DIALOG_CLOSE_CLICK = "tryagain_dialog_close_click";
    /**
     * Tune-up success and set success are separate from the matching click values, so a tap and
     * its outcome are counted under different names and can be compared.
     */
    public static final String TRYAGAIN_DIALOG_TUNEUP_SUCCESS = "tryagain_dialog_tuneup_success";
    public static final String TRYAGAIN_DIALOG_SET_CLICK = "tryagain_dialog_set_click";
    public static final String TRYAGAIN_DIALOG_SET_SUCCESS = "tryagain_dialog_set_success";

    /**
     * Only the first-show, tune-up and close values of the guide dialog sit here; its general show
     * value and its set-success value are declared further down, after the side-screen group.
     */
    public static final String GUIDE_DIALOG_FIRST_SHOW = "guide_dialog_first_show";
    public static final String GUIDE_DIALOG_TUNEUP_SUCCESS = "guide_dialog_tuneup_success";
    public static final String GUIDE_DIALOG_CLOSE_CLICK = "guide_dialog_close_click";

    /**
     * The recall dialog mirrors the try-again pattern: a first-show value, a plain show value,
     * then set and close click values.
     */
    public static final String RECALL_DIALOG_FIRST_SHOW = "recall_dialog_first_show";
    public static final String RECALL_DIALOG_SHOW = "recall_dialog_show";
    public static final String RECALL_DIALOG_SET_CLICK = "recall_dialog_set_click";
    public static final String RECALL_DIALOG_CLOSE_CLICK = "recall_dialog_close_click";



    //HOMESCREEN
    public static final String HOMESCREEN_FTRST_SHOW = "Homescreen_first_show";
    /**
     * The value begins with a capital H, unlike most values in this class; string equality is
     * case-sensitive, so a lower-case spelling would be a different event name.
     */
    public static final String HOMESCREEN_ONE_SHOW = "Homescreen_one_show";

    public static final String PERMISSION_FEEDBACK_SUCCESS = "permission_feedback_success";
    /**
     * The value ends in upper-case OK while the success value above is all lower case; copy the
     * constant, never retype the text.
     */
    public static final String PERMISSION_FEEDBACK_OK = "permission_feedback_OK";

    /**
     * The three notification-clean values separate the page itself from its permission page, which
     * has both a show and a click value.
     */
    public static final String NOTIFICATIONCLEAN_PAGE_SHOW = "notificationclean_page_show";
    public static final String NOTIFICATIONCLEAN_PERMISSPAGE_SHOW = "notificationclean_permisspage_show";
    public static final String NOTIFICATIONCLEAN_PERMISSPAGE_CLICK = "notificationclean_permisspage_click";

    public static final String CLEAN_PAGE_SHOW = "clean_page_show";
    /**
     * No space surrounds the equals sign here, and spacing varies through the file; it has no
     * effect on the value.
     */
    public static final String BOOST_RESULT_SHOW="boost_result_show";

    /**
     * These entries end in trigger, set, tips, ok or next instead of show or click, so a filter on
     * the last word alone will not catch every event.
     */
    public static final String ALLAPP_TRIGGER= "allapp_trigger";
    public static final String THEME_SET= "theme_set";
    public static final String CALL_PERMISSION_TIPS= "call_permission_tips";
    public static final String CALL_PERMISSION_CLICK_OK= "call_permission_click_ok";
    public static final String CALLGUIDE_PAGE_SHOW= "callguide_page_show";
    public static final String CALLGUIDE_ACTION_NEXT= "callguide_action_next";

    public static final String DEFAULT_LAUNCHER_SET= "default_launcher_set";
    public static final String APPLOCK_CLICK= "applock_click";
    /**
     * The field name splits desktop and grid with an underscore but the value runs them together
     * as desktopgrid; search by value when matching reports.
     */
    public static final String DESKTOP_GRID_CLICK= "desktopgrid_click";
    public static final String SHUFFLE_CLICK= "shuffle_click";

    /**
     * The like and dislike feedback values name pages, with no trailing action word.
     */
    public static final String FEEDBACK_LIKEPAGE= "feedback_likepage";
    public static final String FEEDBACK_DISLIKEPAGE= "feedback_dislikepage";

    /**
     * The drawer click and the two guide-banner values come before the side-screen entries; banner
     * show and click are a pair.
     */
    public static final String DRAWER_LAYOUT_CLICK= "drawer_layout_click";
    public static final String DRAWER_PAGE_GUIDEBANNER_CLICK= "drawer_page_guidebanner_click";
    public static final String DRAWER_PAGE_GUIDEBANNER_SHOW= "drawer_page_guidebanner_show";
    /**
     * Top features, weather, themes and used apps each have both a click and a remove value;
     * performance has only a click, and daily wallpaper has a click plus a more click.
     */
    public static final String SIDESCREEN_TOPFEATURES_CLICK= "sidescreen_topfeatures_click";
    public static final String SIDESCREEN_TOPFEATURES_REMOVE= "sidescreen_topfeatures_remove";
    public static final String SIDESCREEN_PERFORMANCE_CLICK= "sidescreen_performance_click";
    public static final String SIDESCREEN_DAILYWALLPAPER_CLICK= "sidescreen_dailywallpaper_click";
    public static final String SIDESCREEN_DAILYWALLPAPER_MORE_CLICK= "sidescreen_dailywallpaper_more_click";
    public static final String SIDESCREEN_WEATHER_CLICK= "sidescreen_weather_click";
    public static final String SIDESCREEN_WEATHER_REMOVE= "sidescreen_weather_remove";
    public static final String SIDESCREEN_THEMES_CLICK= "sidescreen_themes_click";
    public static final String SIDESCREEN_THEMES_REMOVE= "sidescreen_themes_remove";
    /**
     * The show-more click is a third value for the themes card, separate from its plain click and
     * remove values.
     */
    public static final String SIDESCREEN_THEMES_SHOWMORE_CLICK= "sidescreen_themes_showmore_click";
    public static final String SIDESCREEN_USEDAPPS_CLICK= "sidescreen_usedapps_click";
    public static final String SIDESCREEN_USEDAPPS_REMOVE= "sidescreen_usedapps_remove";
    /**
     * This is the only side-screen value that names the whole screen rather than one card.
     */
    public static final String SIDESCREEN_SHOW= "sidescreen_show";

    /**
     * This general guide show value belongs with the guide-dialog group near the top of the class;
     * its spelling differs from the other guide values, so use the constant as written.
     */
    public static final String GUIDE_GIALOG_SHOW = "guide_gialog_show";
    public static final String GUIDE_DIALOG_SET_SUCCESS = "guide_dialog_set_success";

    /**
     * The cpu and battery groups each name a page show and a result show; only battery adds an
     * optimize click between them.
     */
    public static final String CPU_PAGE_SHOW="cpu_page_show";
    public static final String CPU_RESULT_PAGE_SHOW="cpu_result_page_show";
    public static final String BATTERY_PAGE_SHOW="battery_page_show";
    public static final String BATTERY_PAGE_OPTIMIZE_CLICK="battery_page_optimize_click";
    public static final String BATTERY_PAGE_RESULT_SHOW="battery_page_result_show";


    /**
     * The boost values split into widget add and widget click, then low-battery show and click;
     * clean result show closes the group.
     */
    public static final String BOOST_WIDGET_ADD="boost_widget_add";
    public static final String BOOST_WIDGET_CLICK="boost_widget_click";
    public static final String BOOST_LOWBATTERY_SHOW="boost_lowbattery_show";
    public static final String BOOST_LOWBATTERY_CLICK="boost_lowbattery_click";
    public static final String CLEAN_RESULT_SHOW="clean_result_show";
    //launcher
    public static final String LAUNCHERUNINSTALL_DIALOG_FEEDBACK_CLICK = "launcheruninstall_dialog_feedback_click";
    /**
     * All three launcher-uninstall values share the dialog stem: one for showing it and two for
     * its buttons.
     */
    public static final String LAUNCHERUNINSTALL_DIALOG_STILL_CLICK = "launcheruninstall_dialog_still_click";
    public static final String LAUNCHERUNINSTALL_DIALOG_SHOW = "launcheruninstall_dialog_show";
    //搜索
    public static final String SEARCH_HISTORY_SHOW = "search_history_show";
    /**
     * Search history has three values for show, clear click and item click.
     */
    public static final String SEARCH_HISTORY_CLEAR_CLICK = "search_history_clear_click";
    public static final String SEARCH_HISTORY_CLICK = "search_history_click";
    public static final String SEARCH_SETTING_PAGE_SHOW = "search_setting_page_show";
    public static final String SEARCH_SETTING_CLICK = "search_setting_click";
    public static final String SEARCH_PAGE_SEARCH_CLICK = "search_page_search_click";
    public static final String SEARCH_RESULT_PAGE_SHOW = "search_result_page_show";
    public static final String SEARCH_TRENDINGWORDS_CLICK = "search_trendingwords_click";
    /**
     * The three trending-words page values spell the page number as a word (first, second, third),
     * not as a digit.
     */
    public static final String SEARCH_TRENDINGWORDS_FIRSTPAGE_SHOW = "search_trendingwords_firstpage_show";
    public static final String SEARCH_TRENDINGWORDS_SECONDPAGE_SHOW = "search_trendingwords_secondpage_show";
    public static final String SEARCH_TRENDINGWORDS_THIRDPAGE_SHOW = "search_trendingwords_thirdpage_show";
    public static final String SEARCH_VOICEINPUT_SHOW = "search_voiceinput_show";
    /**
     * This value keeps URL in upper case between lower-case words, so it must be sent exactly as
     * written.
     */
    public static final String SEARCH_URL_SHOW = "search_URL_show";
    public static final String SEARCH_WIDGET_CLICK = "search_widget_click";
    public static final String SEARCH_LINK_PAGE_SHOW = "search_link_page_show";
    /**
     * The associated-word pair and the voice-input and reload clicks are appended after the link
     * page, in no order by feature.
     */
    public static final String SEARCH_ASSOCIAWORD_CLICK= "search_associaword_click";
    public static final String SEARCH_ASSOCIAWORD_SHOW= "search_associaword_show";
    public static final String SEARCH_VOICEINPUT_CLICK= "search_voiceinput_click";
    public static final String SEARCH_RELOAD_CLICK= "search_reload_click";

    //loading page
    public static final String LOADING_PAGE_SHOW = "loading_page_show";
    /**
     * Loading page show and first show follow the same first-versus-any pattern as the dialogs
     * above.
     */
    public static final String LOADING_PAGE_FIRST_SHOW = "loading_page_first_show";
    /**
     * Both initialize values keep a capital I, and the second only appends the digit 2 with no
     * separator, so the two differ in their final character alone.
     */
    public static final String DESKTOP_INITIALIZE = "desktop_Initialize";
    public static final String DESKTOP_INITIALIZE2 = "desktop_Initialize2";

    /**
     * Each of the eight notification show values here has a click value with the same stem in the
     * next block.
     */
    public static final String USER_THEME_NOTIFICATION_SHOW="user_theme_notification_show";
    public static final String USER_BATTERY_NOTIFICATION_SHOW="user_battery_notification_show";
    public static final String USER_WEATHER_NOTIFICATION_SHOW="user_weather_notification_show";
    public static final String USER_SCREENUSE_NOTIFICATION_SHOW="user_screenuse_notification_show";
    public static final String USER_BOOST_NOTIFICATION_SHOW="user_boost_notification_show";
    public static final String USER_CLEAN_NOTIFICATION_SHOW="user_clean_notification_show";
    public static final String USER_CPU_NOTIFICATION_SHOW="user_cpu_notification_show";
    public static final String USER_INSTALL_NOTIFICATION_SHOW="user_install_notification_show";

    public static final String USER_THEME_NOTIFICATION_CLICK="user_theme_notification_click";
    public static final String USER_BATTERY_NOTIFICATION_CLICK="user_battery_notification_click";
    public static final String USER_WEATHER_NOTIFICATION_CLICK="user_weather_notification_click";
    public static final String USER_SCREENUSE_NOTIFICATION_CLICK="user_screenuse_notification_click";
    public static final String USER_BOOST_NOTIFICATION_CLICK="user_boost_notification_click";
    public static final String USER_CLEAN_NOTIFICATION_CLICK="user_clean_notification_click";
    public static final String USER_CPU_NOTIFICATION_CLICK="user_cpu_notification_click";
    public static final String USER_INSTALL_NOTIFICATION_CLICK="user_install_notification_click";
    /**
     * The two uninstall notification values use different stems, suninstall for the click and
     * uninstall for the show, so matching by prefix will not pair them.
     */
    public static final String USER_SUNINSTALL_NOTIFICATION_CLICK="user_suninstall_notification_click";
    public static final String USER_UNINSTALL_NOTIFICATION_SHOW="user_uninstall_notification_show";

    /**
     * Nine dialog show values are listed, one per feature, including cpu and uninstall.
     */
    public static final String USER_THEME_DIALOG_SHOW="user_theme_dialog_show";
    public static final String USER_BOOST_DIALOG_SHOW="user_boost_dialog_show";
    public static final String USER_CPU_DIALOG_SHOW="user_cpu_dialog_show";
    public static final String USER_INSTALL_DIALOG_SHOW="user_install_dialog_show";
    public static final String USER_SCREENUSE_DIALOG_SHOW="user_screenuse_dialog_show";
    public static final String USER_WEATHER_DIALOG_SHOW="user_weather_dialog_show";
    public static final String USER_CLEAN_DIALOG_SHOW="user_clean_dialog_show";
    public static final String USER_BATTERY_DIALOG_SHOW="user_battery_dialog_show";
    public static final String USER_UNINSTALL_DIALOG_SHOW="user_uninstall_dialog_show";


    /**
     * This click list has eight values and no cpu entry, so a click on the cpu dialog has no
     * constant here; the uninstall click again uses the suninstall stem.
     */
    public static final String USER_THEME_DIALOG_CLICK="user_theme_dialog_click";
    public static final String USER_BOOST_DIALOG_CLICK="user_boost_dialog_click";
    public static final String USER_INSTALL_DIALOG_CLICK="user_install_dialog_click";
    public static final String USER_SCREENUSE_DIALOG_CLICK="user_screenuse_dialog_click";
    public static final String USER_WEATHER_DIALOG_CLICK="user_weather_dialog_click";
    public static final String USER_CLEAN_DIALOG_CLICK="user_clean_dialog_click";
    public static final String USER_BATTERY_DIALOG_CLICK="user_battery_dialog_click";
    public static final String USER_SUNINSTALL_DIALOG_CLICK="user_suninstall_dialog_click";

    //Desktop
    public static final String HIDE_HIDEAPS_CLICK ="hide_hideaps_click";
    /**
     * The hide-apps group covers a hide tap, an add-apps tap, a gesture and a set-lock success,
     * each ending differently.
     */
    public static final String ADDAPPS_HIDEAPPS_CLICK="addapps_hideapps_click";
    public static final String GESTURE_HIDEAPPS="gesture_hideapps";
    public static final String HIDDENAPPS_SETLOCK_SUCCESSE="hiddenapps_setlock_successe";

    //drawerv2
    public static final String MENU_PAGE_SHOW ="menu_page_show";
    /**
     * Some menu values join the words that the field names split, for example screenmanage,
     * desktopsetting, launchersetting and systemsetting, so the value and the field name do not
     * match word for word.
     */
    public static final String MENU_PAGE_HIDEAPPS_CLICK ="menu_page_hideapps_click";
    public static final String MENU_PAGE_SCREEN_MANAGER_CLICK ="menu_page_screenmanage_click";
    public static final String MENU_PAGE_DESKTOP_SETTING_CLICK ="menu_page_desktopsetting_click";
    public static final String MENU_PAGE_LAUNCHER_SETTING_CLICK ="menu_page_launchersetting_click";
    public static final String MENU_PAGE_SYSTEM_SETTING_CLICK ="menu_page_systemsetting_click";
    public static final String MENU_PAGE_THEME_CLICK ="menu_page_theme_click";
    public static final String MENU_PAGE_WALLPAPER_CLICK ="menu_page_wallpaper_click";
    public static final String MENU_PAGE_EFFECTS_CLICK ="menu_page_effects_click";
    public static final String MENU_PAGE_WIDGET_CLICK ="menu_page_widget_click";

    //store
    public static final String ICONPACK_PAGE_SHOW = "iconpack_page_show";
    /**
     * The store group covers icon packs, DIY, recommendation, wallpaper and theme pages; each
     * apply or set action has its own success value separate from its click.
     */
    public static final String DIY_PAGE_SHOW = "diy_page_show";
    public static final String ICONPACK_DETAIL_SHOW = "iconpack_detail_show";
    public static final String ID_RECOMMEND_DIAOG_CLICK = "id_recommend_diaog_click";
    public static final String DIY_EDIT_APPLY = "diy_edit_apply";
    public static final String ICONPACK_APPLY = "iconpack_apply";
    public static final String ID_RECOMMEND_THEME_APPLY = "id_recommend_theme_apply";
    public static final String WALLPAPER_PAGE_SHOW = "wallpaper_page_show";
    public static final String WALLPAPER_PAGE_CLICK = "wallpaper_page_click";
    public static final String WALLPAPER_DOWNLOAD_CLICK = "wallpaper_download_click";
    public static final String WALLPAPER_SET_CLICK = "wallpaper_set_click";
    public static final String WALLPAPER_SET_SUCCESS = "wallpaper_set_success";
    public static final String THEME_PAGE_SHOW = "theme_page_show";
    /**
     * The theme page download and apply clicks are separate from the general theme download click
     * and apply success below, so two entries for the same action can come from different screens.
     */
    public static final String THEME_PAGE_DOWNLOAD_CLICK = "theme_page_download_click";
    public static final String THEME_PAGE_APPLY_CLICK = "theme_page_apply_click";
    public static final String THEME_DOWNLOAD_CLICK = "theme_download_click";
    public static final String THEME_APPLY_SUCCESS = "theme_apply_success";

    /**
     * These two hold single words rather than underscore-joined event names, unlike the
     * user_organic and user_non_organic values declared later.
     */
    public static final String ORGANIC_USER = "organic";
    public static final String NONORGANIC_USER = "non_organic";

    /**
     * This value is its field name in upper case, unlike the lower-case media source key below it.
     */
    public static final String USER_DEVICE_ID = "USER_DEVICE_ID";
    public static final String USER_MEDIA_SOURCE = "user_media_source";
    public static final String WIDGET_PAGE_SHOW = "widget_page_show";
    public static final String IMPORTDATA_SHOW = "importdata_show";
    public static final String IMPORTDATA_START_CLICK = "importdata_start_click";

    //update
    public static final String DIALOG_UPDATE_CLICK = "dialog_update_click";
    public static final String DIALOG_UPDATE_SHOW = "dialog_update_show";

    //rating
    public static final String DIALOG_BOOSTRATING_SHOW = "dialog_boostrating_show";
    /**
     * The boost rating dialog has only a show value, while clean rating and filter rating each
     * have both a show and a click.
     */
    public static final String DIALOG_CLEANRATING_SHOW = "dialog_cleanrating_show";
    public static final String DIALOG_CLEANRATING_CLICK = "dialog_cleanrating_click";
    public static final String DIALOG_FILTERRATING_SHOW = "dialog_filterrating_show";
    public static final String DIALOG_FILTERRATING_CLICK = "dialog_filterrating_click";

    public static final String DESKTOP_SETTING_PAGE_SHOW = "desktopsetting_page_show";
    /**
     * Default-desk values come in two parallel flows, one without and one with the digit 2, each
     * with skip, next or retry clicks and a window1 fail and success pair.
     */
    public static final String DEFAULTDESK_PAGE_SHOW = "defaultdesk_page_show";
    public static final String DEFAULTDESK2_PAGE_SHOW = "defaultdesk2_page_show";
    public static final String DEFAULTDESK_SKIP_CLICK = "defaultdesk_skip_click";
    public static final String DEFAULTDESK_NEXT_CLICK = "defaultdesk_next_click";
    public static final String DEFAULTDESK2_SKIP_CLICK = "defaultdesk2_skip_click";
    public static final String DEFAULTDESK2_RETRY_CLICK = "defaultdesk2_retry_click";
    public static final String DEFAULTDESK_WINDOW1_FAIL = "defaultdesk_window1_fail";
    public static final String DEFAULTDESK_WINDOW1_SUCCESS = "defaultdesk_window1_success";
    public static final String DEFAULTDESK2_WINDOW1_FAIL = "defaultdesk2_window1_fail";
    public static final String DEFAULTDESK2_WINDOW1_SUCCESS = "defaultdesk2_window1_success";
    /**
     * Quit-launcher has a show and a click value, while the two unlock values have only clicks.
     */
    public static final String DIALOG_QUITLAUNCHER_SHOW = "dialog_quitlauncher_show";
    public static final String DIALOG_QUITLAUNCHER_CLICK = "dialog_quitlauncher_click";
    public static final String DIALOG_UNLOCKLAUNCHER_CLICK= "dialog_unlocklauncher_click";
    public static final String DIALOG_UNLOCKWEATHER_CLICK= "dialog_unlockweather_click";

    //emoji
    public static final String EMOJI_PAGE_SHOW = "emoji_page_show";
    /**
     * Emoji values name the page, the store, tips and actions; the widget remove entry is the only
     * emoji value that ends in remove.
     */
    public static final String EMOJI_SET_CLICK = "emoji_set_click";
    public static final String EMOJI_MOREEMOJI_TOAST_SHOW = "emoji_moreemoji_toast_show";
    public static final String EMOJI_ADDEMOJI_CLICK = "emoji_addemoji_click";
    public static final String EMOJI_EMOJISTORE_SHOW = "emoji_emojistore_show";
    public static final String EMOJI_SETDEFAULT_SHOW = "emoji_setdefault_show";
    public static final String EMOJI_DESCRIPTION_SHOW = "emoji_description_show";
    public static final String EMOJI_CLICK = "emoji_click";
    public static final String EMOJI_CLOSE_CLICK = "emoji_close_click";
    public static final String EMOJI_SHARETAB_CLICK = "emoji_sharetab_click";
    public static final String EMOJI_WIDGET_REMOVE = "emoji_widget_remove";

    //iconlabel
    public static final String ICON_LABEL_COLOR_WHITE_CLICK = "iconlabelcolor_white_click";
    /**
     * The icon-label colour values join iconlabelcolor into one word and the size value joins
     * iconlabelsize, while the field names split them with underscores.
     */
    public static final String ICON_LABEL_COLOR_COLORFUL_CLICK = "iconlabelcolor_colorful_click";
    public static final String ICON_LABEL_SIZE_CHANGE = "iconlabelsize_change";
    public static final String ICON_LABEL_COLOR_BLACK_CLICK = "iconlabelcolor_black_click";
    public static final String ICON_PACK_CLICK = "iconpack_click";
    /**
     * Icon shape and icon size changes end in change, like the label size value above.
     */
    public static final String ICON_SHAPE_CHANGE = "iconshape_change";
    public static final String ICON_SIZE_CHANGE = "iconsize_change";

    //toolbar
    public static final String TOOLBAR_CLEAN_CLICK = "toolbar_clean_click";
    /**
     * Each toolbar value is a click on one tool, named between toolbar and click.
     */
    public static final String TOOLBAR_CPU_CLICK = "toolbar_cpu_click";
    public static final String TOOLBAR_FLASHLIGHT_CLICK = "toolbar_flashlight_click";
    public static final String TOOLBAR_MORE_CLICK = "toolbar_more_click";
    public static final String TOOLBAR_WIFI_CLICK = "toolbar_wifi_click";

    //flashlight
    public static final String FLASHLIGHT_WIDGET_CLICK = "flashlight_widget_click";
    /**
     * Flashlight has a widget click, a page show and a screenlight click.
     */
    public static final String FLASHLIGHT_PAGE_SHOW = "flashlight_page_show";
    public static final String FLASHLIGHT_SCREENLIGHT_CLICK = "flashlight_screenlight_click";
    //weather
    public static final String WEATHER_DIALOG_SHOW = "weather_dialog_show";
    /**
     * Weather values cover a dialog show and click, pages, a setting page, a temperature unit
     * click, adding a city and a widget click.
     */
    public static final String WEATHER_DIALOG_CLICK = "weather_dialog_click";
    public static final String WEATHER_PAGE_SHOW = "weather_page_show";
    public static final String WEATHER_NODATAPAGE_SHOW = "weather_nodatapage_show";
    public static final String WEATHER_TEMPUNIT_CLICK = "weather_tempunit_click";
    public static final String WEATHER_SETTINGPAGE_SHOW = "weather_settingpage_show";
    public static final String WEATHER_ADDNEWCITY_CLICK = "weather_addnewcity_click";
    public static final String WEATHER_WIDGET_CLICK = "weather_widget_click";
    //notification
    public static final String NOTIFICATION_DAILYSETDESKTOP_SHOW = "notification_dailysetdesktop_show";
    /**
     * Six notifications each have a show value and a click value with the same middle word.
     */
    public static final String NOTIFICATION_DAILYSETDESKTOP_CLICK = "notification_dailysetdesktop_click";
    public static final String NOTIFICATION_TWENTY_SHOW = "notification_twenty_show";
    public static final String NOTIFICATION_TWENTY_CLICK = "notification_twenty_click";
    public static final String NOTIFICATION_TENBATTERY_SHOW = "notification_tenbattery_show";
    public static final String NOTIFICATION_TENBATTERY_CLICK = "notification_tenbattery_click";
    public static final String NOTIFICATION_JUNKCLEAN_SHOW = "notification_junkclean_show";
    public static final String NOTIFICATION_JUNKCLEAN_CLICK = "notification_junkclean_click";
    public static final String NOTIFICATION_RECALL_SHOW = "notification_recall_show";
    public static final String NOTIFICATION_RECALL_CLICK = "notification_recall_click";
    public static final String NOTIFICATION_CLEARDESKTOP_SHOW = "notification_cleardesktop_show";
    public static final String NOTIFICATION_CLEARDESKTOP_CLICK = "notification_cleardesktop_click";
    //magicfinger
    public static final String MAGICFINGER_PAGE_SHOW = "magicfinger_page_show";
    /**
     * Magic finger has a page show and two click values, one on the page and one on the desktop.
     */
    public static final String MAGICFINGER_PAGE_CLICK = "magicfinger_page_click";
    public static final String MAGICFINGER_DESKTOP_CLICK = "magicfinger_desktop_click";

    //folder
    public static final String FOLDERGUIDE_PAGE_SHOW = "folderguide_page_show";
    /**
     * The folder guide page has show, like and dislike values with no click suffix.
     */
    public static final String FOLDERGUIDE_PAGE_LIKE = "folderguide_page_like";
    public static final String FOLDERGUIDE_PAGE_DISLIKE = "folderguide_page_dislike";
    public static final String FOLDER_CANCEL = "folder_cancel";
    public static final String FOLDER_BUILD = "folder_build";
    public static final String FOLDER_OPEN = "folder_open";
    public static final String FOLDER_RENAME_CLICK = "folder_rename_click";
    /**
     * Remove and unpack each have a show value and a success value, and rename and add-app each
     * have a click and a success, so each flow can be followed from prompt to result; the two
     * success values use the foler stem, so copy the constants.
     */
    public static final String FOLDER_REMOVE_SHOW = "folder_remove_show";
    public static final String FOLER_REMOVE_SUCCESS = "foler_remove_success";
    public static final String FOLDER_UNPACK_SHOW = "folder_unpack_show";
    public static final String FOLER_UNPACK_SUCCESS = "foler_unpack_success";
    public static final String FOLDER_ADDAPP_CLICK = "folder_addapp_click";
    public static final String FOLDER_ADDAPP_SUCCESS = "folder_addapp_success";
    public static final String FOLDER_RENAME_SUCCESS = "folder_rename_success";
    //superspeed
    public static final String SUPERBOOST_PAGE_SHOW = "superboost_page_show";
    /**
     * Superboost mirrors the cpu group with a page show, a page click and a result page show.
     */
    public static final String SUPERBOOST_PAGE_CLICK = "superboost_page_click";
    public static final String SUPERBOOST_RESULT_PAGE_SHOW = "superboost_result_page_show";
    //effects
    public static final String EFFECTS_WIDGET_CLICK = "effect_widget_click";

    //gdpr
    public static final String DIALOG_GDPR_TRIGGER = "dialog_gdpr_trigger";
    //searchDialog
    public static final String SEARCH_DIALOG_REMOVE_CLICK = "search_dialog_remove_click";
    /**
     * The search dialog group holds remove and cancel clicks and a show value.
     */
    public static final String SEARCH_DIALOG_CANCEL_CLICK = "search_dialog_cancel_click";
    public static final String SEARCH_DIALOG_SHOW = "search_dialog_show";
    //lucky
    public static final String LUCKY_PAGE_CLICK = "lucky_page_click";
    /**
     * The lucky page values share the lucky prefix and page_click suffix and differ only in the
     * middle word, used here as it stands.
     */
    public static final String LUCKY_DDSPAGE_CLICK = "lucky_ddspage_click";
    public static final String LUCKY_DZPPAGE_CLICK = "lucky_dzppage_click";
    public static final String LUCKY_LHJPAGE_CLICK = "lucky_lhjpage_click";
    public static final String LUCKY_XYZPPAGE_CLICK = "lucky_xyzppage_click";

    /**
     * These are a device-category key, user-type words and two device-type words, not
     * underscore-joined event names; tablet and mobile are single words.
     */
    public static final String DEVICE_CATEGORY="device_category";
    public static final String USER_NON_ORGANIC="user_non_organic";
    public static final String USER_ORGANIC="user_organic";
    public static final String TABLET="tablet";
    public static final String MOBILE="mobile";


    //wallpaper_lucky
    public static final String WALLPAPER_SET_UNDOBAR_SHOW = "wallpaper_set_undobar_show";
    /**
     * The wallpaper undo bar has a show and a click value; the remaining entries add detail pages,
     * a final tab, gift pages and a share click.
     */
    public static final String WALLPAPER_SET_UNDOBAR_CLICK = "wallpaper_set_undobar_click";
    public static final String WALLPAPER_GPDOWNLOAD_CLICK = "wallpaper_gpdownload_click";
    public static final String WALLPAPER_DETAILPAGE_SHOW = "wallpaper_detailpage_show";
    public static final String WALLPAPER_PAGE_FINALTAB_SHOW = "wallpaper_page_finaltab_show";
    public static final String THEME_DETAIL_PAGE_SHOW = "theme_detail_page_show";
    public static final String THEME_DETAIL_MORETHEME_CLICK = "theme_detail_moretheme_click";
    public static final String LUCKY_THEMEGIFTPAGE_SHOW = "lucky_themegiftpage_show";
    public static final String LUCKY_THEMEGIFTPAGE_CLICK = "lucky_themegiftpage_click";
    public static final String LUCKY_WALLPAPERGIFTPAGE_SHOW = "lucky_wallpapergiftpage_show";
    public static final String LUCKY_WALLPAPERGIFTPAGE_CLICK = "lucky_wallpapergiftpage_click";
    public static final String LUCKY_NOTHING_PAGE_SHOW = "lucky_nothing_page_show";
    /**
     * Theme download success is declared here, away from the theme download click in the store
     * group.
     */
    public static final String THEME_DOWNLOAD_SUCCESS = "theme_download_success";
    public static final String WALLPAPER_SHARE_CLICK = "wallpaper_share_click";

    /**
     * The five-minute return value spells the time as fivemin in the string.
     */
    public static final String THEME_APPLY_TRIGGER = "theme_apply_trigger";
    public static final String THEME_APPLY_FIVEMIN_RETURN= "theme_apply_fivemin_return";


    /**
     * Location allow and the rate-theme bar values stand alone; the bar has a show value and a
     * five-star value.
     */
    public static final String LOCATION_ALLOW = "location_allow";
    public static final String RATE_THEME_BAR_SHOW = "rate_theme_bar_show";
    public static final String RATE_THEME_BAR_FIVESTAR = "rate_theme_bar_fivestar";


    /**
     * Lucky page show is declared apart from the lucky page click above it.
     */
    public static final String LUCKY_PAGE_SHOW = "lucky_page_show";


    public static final String THEMECOLORPHONE_PAGE_SHOW = "themecolorphone_page_show";
    public static final String THEME_RECOMMEND_CLICK = "theme_recommend_click";
    /**
     * The four theme choose values end in the digits 1 to 4, with underscores in their names, so
     * each choice has its own event name.
     */
    public static final String THEME_CHOOSE_1 = "theme_choose_1";
    public static final String THEME_CHOOSE_2 = "theme_choose_2";
    public static final String THEME_CHOOSE_3 = "theme_choose_3";
    public static final String THEME_CHOOSE_4= "theme_choose_4";
    public static final String THEME_SKIP_CLICK= "theme_skip_click";
    public static final String DIALOG_UNINSTALLTHEME_MORE_CLICK= "dialog_uninstalltheme_more_click";

    /**
     * The online game quit value and the per-game clicks share the onlinegame prefix, and each
     * game name sits between page and click.
     */
    public static final String ONLINEGAME_QUIT = "onlinegame_quit";
    public static final String ONLINEGAME_PAGE_FRUITA_CLICK = "onlinegame_page_fruita_click";
    public static final String ONLINEGAME_PAGE_BASKETBALL_CLICK = "onlinegame_page_basketball_click";
    public static final String ONLINEGAME_PAGE_BUBBLE_CLICK = "onlinegame_page_bubble_click";
    public static final String ONLINEGAME_PAGE_DRIFTKING_CLICK = "onlinegame_page_driftking_click";
    public static final String ONLINEGAME_PAGE_WIGGLE_CLICK = "onlinegame_page_wiggle_click";
    public static final String ONLINEGAME_PAGE_RUSHDUNK_CLICK = "onlinegame_page_rushdunk_click";
    public static final String ONLINEGAME_PAGE_JOYJUMP_CLICK = "onlinegame_page_joyjump_click";
    public static final String ONLINEGAME_PAGE_SOLITAIRE_CLICK = "onlinegame_page_solitaire_click";
    public static final String ONLINEGAME_PAGE_DRIFTRACING_CLICK = "onlinegame_page_driftracing_click";
    public static final String ONLINEGAME_PAGE_LEGENDSTONE_CLICK = "onlinegame_page_legendstone_click";
    public static final String ONLINEGAME_PAGE_SHARPDUNK_CLICK = "onlinegame_page_sharpdunk_click";
    public static final String ONLINEGAME_PAGE_JEWELISH_CLICK = "onlinegame_page_jewelish_click";


    /**
     * The mole entries name one game's go tap, in-game tap, time-up screen, a click on that screen
     * and the game-over screen.
     */
    public static final String ONLINEGAME_PAGE_SHOW = "onlinegame_page_show";
    public static final String ONLINEGAME_PAGE_CLICK = "onlinegame_page_click";
    public static final String ONLINEGAME_DESKTOP_CLICK = "onlinegame_desktop_click";
    public static final String ONLINEGAME_MOLE_GO_CLICK = "onlinegame_mole_go_click";
    public static final String ONLINEGAME_MOLE_CLICK = "onlinegame_mole_click";
    public static final String ONLINEGAME_MOLE_TIMEUP_SHOW = "onlinegame_mole_timeup_show";
    public static final String ONLINEGAME_MOLE_TIMEUP_RV_CLICK = "onlinegame_mole_timeup_rv_click";
    public static final String ONLINEGAME_MOLE_GAMEOVER_SHOW= "onlinegame_mole_gameover_show";

    /**
     * Search and function recommendation each have a show and a click; the two battery screen
     * values follow, ending in show and unlock.
     */
    public static final String ONLINEGAME_SEARCHREC_CLICK= "onlinegame_searchrec_click";
    public static final String ONLINEGAME_SEARCHREC_SHOW= "onlinegame_searchrec_show";
    public static final String ONLINEGAME_FUNCTIONREC_CLICK= "onlinegame_functionrec_click";
    public static final String ONLINEGAME_FUNCTIONREC_SHOW= "onlinegame_functionrec_show";
    public static final String BATTERY_SCREEN_SHOW= "battery_screen_show";
    public static final String BATTERY_SCREEN_UNLOCK= "battery_screen_unlock";

    /**
     * These three values share the onlinegame_quit_ad prefix and differ only in their last word:
     * request, fill or show.
     */
    public static final String ONLINEGAME_QUIT_AD_REQUEST = "onlinegame_quit_ad_request" ;
    public static final String ONLINEGAME_QUIT_AD_FILL = "onlinegame_quit_ad_fill" ;
    public static final String ONLINEGAME_QUIT_AD_SHOW = "onlinegame_quit_ad_show" ;

    /**
     * The declaration wraps onto two lines; the break does not change the value.
     */
    public static final String LIVE_GESTURE_WALLPAPER_CLICK
            = "live_gesture_wallpaper_click";
    /**
     * The value ends in suc rather than success, so a match on the full word success will not find
     * it.
     */
    public static final String LIVE_GESTURE_WALLPAPER_SUC= "live_gesture_wallpaper_suc";

    //wallpaper_push
    public static final String DIALOG_LIVEWALLPAPER_RECOMMEND_SHOW
            = "dialog_livewallpaper_recommend_show";
    /**
     * Live wallpaper and theme recommend dialogs each have a show and a click value.
     */
    public static final String DIALOG_THEME_RECOMMEND_SHOW
            = "dialog_theme_recommend_show";
    public static final String DIALOG_LIVEWALLPAPER_RECOMMEND_CLICK
            = "dialog_livewallpaper_recommend_click";
    public static final String DIALOG_THEME_RECOMMEND_CLICK
            = "dialog_theme_recommend_click";

    /**
     * The ip entries give a page show, an unlock click and an unlock success; the uninstall theme
     * dialog show pairs with the more click declared earlier.
     */
    public static final String IP_PAGE_SHOW = "ip_page_show";
    public static final String IP_UNLOCK_CLICK = "ip_unlock_click";
    public static final String IP_UNLOCK_SUCCESS = "ip_unlock_success";
    public static final String DIALOG_UNINSTALLTHEME_SHOW = "dialog_uninstalltheme_show";
}
