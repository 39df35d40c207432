/*
 * Holds the names of theme resources (icons, drawables, images, config entries) as string
 * constants, together with resource type names and file suffixes for looking them up. Its two
 * static helpers read strings and the Resources object through the application context returned by
 * LauncherApplication.getContext(), so they work without an Activity at hand.
 */
package com.free.screen.caller.color.flash.phone.theme.utils;

import android.content.res.Resources;

import com.free.screen.caller.color.flash.phone.LauncherApplication;

/**
 * Only static constants and static helpers are declared, so callers use the class name directly.
 */
public class ThemeResourcesUtils {
    /**
     * The theme's display name and its config entry are kept as separate resource names.
     */
    public static final String THEME_APP_NAME = "app_name";
    public static final String THEME_APP_NAME_CONFIG = "theme_app";
    /**
     * Each ic_ constant is the bare resource name of one themed icon, with no type prefix or file
     * extension.
     */
    public static final String THEME_ICON_CALCULATOR = "ic_calculator";
    public static final String THEME_IC_LAUNCHER_SETTINGS = "ic_launcher_setting";
    public static final String THEME_ICON_EFFECT = "ic_widget_effects";
    public static final String THEME_ICON_FLASHLIGHT = "ic_widget_flashlight";
    public static final String THEME_ICON_FLASHLIGHT_ON = "ic_widget_flashlight_on";
    public static final String THEME_ICON_FACEBOOK = "ic_facebook";
    public static final String THEME_ICON_WHATSAPP = "ic_whatsapp";
    public static final String THEME_ICON_YOUYUBE = "ic_youtube";
    public static final String THEME_ICON_WIDGET_TIME = "ic_widget_time";
    public static final String THEME_ICON_WIDGET_BOOST = "ic_widget_boost";
    public static final String THEME_ICON_FB_MESSAGE = "ic_messenger";
    public static final String THEME_ICON_TWITTER = "ic_twitter";
    public static final String THEME_ICON_SEARCH = "ic_widgets_search";
    public static final String THEME_ICON_SHUFFLE = "ic_widget_shuffle";
    public static final String THEME_ICON_FINGER = "ic_widget_finger";
    public static final String THEME_ICON_CHROME = "ic_chrome";
    public static final String THEME_ICON_DOWNLOADS = "ic_download";

    /**
     * These three names pair with INDEX_ICON_BACK, INDEX_ICON_MASK and INDEX_ICON_FORGE below;
     * note that the FORGE constant holds the name "ic_border".
     */
    public static final String THEME_ICON_BACK = "ic_back";
    public static final String THEME_ICON_FORGE = "ic_border";
    public static final String THEME_ICON_MASK = "ic_mask";

    public static final String THEME_ICON_FOLDER = "ic_folder";
    public static final String THEME_ICON_CLOCK = "ic_clock";
    public static final String THEME_ICON_CALENDAR = "ic_calender";
    public static final String THEME_ICON_GOOGLE_MAIL = "ic_email";
    public static final String THEME_ICON_CAMERA = "ic_camera";
    public static final String THEME_ICON_GALLERY = "ic_album";
    public static final String THEME_ICON_MESSAGE = "ic_messengenative";
    public static final String THEME_ICON_MAP = "ic_map";
    public static final String THEME_ICON_PLAY_MUSIC = "ic_music";
    public static final String THEME_ICON_PHONE = "ic_phone";
    public static final String THEME_ICON_CONTACTS = "ic_maillist";
    public static final String THEME_ICON_SETTINGS = "ic_set";
    public static final String THEME_ICON_PLAY_STORE = "ic_googleplay";
    public static final String THEME_ICON_FILE = "ic_file";
    public static final String THEME_ICON_BROWSER = "ic_browser";

    public static final String THEME_IC_APP_LOCKER = "ic_app_locker";
    public static final String THEME_IC_LUCKY = "ic_lucky";
    public static final String THEME_IC_CASH_GO = "ic_cash_go";
    public static final String THEME_IC_FACEFUN = "ic_facefun";
    public static final String THEME_IC_MEMOJI = "ic_memoji";
    public static final String THEME_IC_WEB_GAME = "ic_web_game";
    public static final String THEME_IC_CLEAN_JUNK = "ic_clean_junk";
    public static final String THEME_IC_BOOST = "ic_boost";
    public static final String THEME_IC_CPU = "ic_cpu";
    public static final String THEME_IC_DATA_USAGE = "ic_data_usage";
    /**
     * Same name as THEME_ICON_BATTERY below, so both constants point at one resource;
     * BatteryActivity passes this one when it creates its shortcut.
     */
    public static final String THEME_IC_BATTERY = "ic_battery";
    public static final String THEME_IC_APPINFO = "ic_appinfo";
    public static final String THEME_IC_COLOR_PHONE = "ic_color_phone";
    public static final String THEME_IC_COLOR_NOTE = "ic_note";

    /**
     * The config entry for app icons is a plain name, unlike the ic_ and img_ names around it.
     */
    public static final String THEME_ICON_CONFIG = "app_icon_config";
    public static final String THEME_ICON_BATTERY = "ic_battery";

    /**
     * Positions 0, 1 and 2 in the order back, mask, forge, which differs from the declaration
     * order of the matching names above.
     */
    public static final int INDEX_ICON_BACK = 0;
    public static final int INDEX_ICON_MASK = 1;
    public static final int INDEX_ICON_FORGE = 2;
    /**
     * The all-apps button has a general name plus separate normal and pressed drawables.
     */
    public static final String THEME_DRAWABLE_ALL_APPS = "all_apps_button_icon";
    public static final String THEME_DRAWABLE_ALL_APPS_NORMAL = "ic_allapps";
    public static final String THEME_DRAWABLE_ALL_APPS_PRESSED = "ic_allapps_pressed";
    public static final String THEME_ICON_THEMES = "ic_themes";
    public static final String THEME_ICON_DESKTOP_SETTING = "ic_desktopsetting";
    public static final String THEME_ICON_EMOJI = "ic_emoji";
    public static final String THEME_ICON_VOICE = "ic_voice";
    public static final String THEME_ICON_WALLPAPER = "ic_wallpapers";
    public static final String THEME_ICON_SEARCH_MIC = "ic_search_theme_mic";
    public static final String THEME_ICON_SEARCH_SUBMIT = "ic_search_theme_submit";
    public static final String THEME_ICON_SEARCH_BG = "ic_search_theme_bg";

    /**
     * Full-size theme images use the img_ prefix rather than ic_.
     */
    public static final String THEME_WALLPAPER = "img_wallpaper";
    /**
     * THEME_COVER below also begins with this prefix, so a lookup that matches on the prefix alone
     * will also match the cover image.
     */
    public static final String THEME_PREVIEW_PREFIX = "img_theme";
    public static final String THEME_COVER = "img_theme_cover";
    public static final String THEME_WIDGET_WEATHER_BG = "img_widget_weather";
    /**
     * Reuses the search icon name, so the weather widget icon and THEME_ICON_SEARCH always name
     * the same resource.
     */
    public static final String THEME_ICON_WIDGET_WEATHER = THEME_ICON_SEARCH;
    public static final String THEME_WIDGET_WEATHER_STYLE = "weather_widget_style";

    /**
     * Android resource type names; "array" is the type under which string arrays are stored.
     */
    public static final String STRING_ARRAY = "array";
    public static final String STRING = "string";
    public static final String DRAWABLE = "drawable";
    public static final String COLOR = "color";
    public static final String BOOL = "bool";
    public static final String INTEGER = "integer";
    /**
     * Unlike the type names above, these three carry a leading dot or slash, ready to be appended
     * to a file name or path.
     */
    public static final String XML = ".xml";

    public static final String IMAGES = "/images";
    public static final String PNG = ".png";

    /**
     * Resolves the string through the application context; like Context.getString, it throws
     * Resources.NotFoundException for an id that does not exist.
     */
    public static String resourceString(int id) {
        return LauncherApplication.getContext().getString(id);
    }

    /**
     * Returns the application's Resources, so its configuration is the app's and not that of any
     * single Activity.
     */
    public static Resources getResources() {
        return LauncherApplication.getContext().getResources();
    }
}
