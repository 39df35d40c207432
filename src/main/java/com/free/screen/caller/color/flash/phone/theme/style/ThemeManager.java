/*
 * Resolves launcher theming from folders under the app's files directory, one per package, holding
 * PNG images such as ic_back or img_wallpaper; most lookups fall back to a bundled resource when
 * an image is missing. A theme's app_icon_config.xml is parsed into two static maps, saved through
 * DevicePrefHelper and restored by initThemeAppIconParse; one of these must run before component
 * icon names resolve from the theme. Theme, icon pack and live wallpaper package lists live in
 * LauncherMemoryPrefHelper and are merged from installed packages and local folders. Wallpaper,
 * search bar and shortcut icons are rebuilt from these sources.
 */
package com.free.screen.caller.color.flash.phone.theme.style;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.free.screen.caller.color.flash.phone.LauncherApplication;
import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.data.DevicePrefMemoryHelper;
import com.free.screen.caller.color.flash.phone.data.model.diy.IconPackModel;
import com.free.screen.caller.color.flash.phone.data.model.diy.ThemeModel;
import com.free.screen.caller.color.flash.phone.data.pref.DebugPrefHelper;
import com.free.screen.caller.color.flash.phone.data.pref.DevicePrefHelper;
import com.free.screen.caller.color.flash.phone.data.pref.LauncherMemoryPrefHelper;
import com.free.screen.caller.color.flash.phone.data.pref.LauncherPrefHelper;
import com.free.screen.caller.color.flash.phone.evenbus.BusUtils;
import com.free.screen.caller.color.flash.phone.evenbus.eventmodel.LiveWallpaperChange;
import com.free.screen.caller.color.flash.phone.livewallpaper.utils.LiveWallpaperPref;
import com.free.screen.caller.color.flash.phone.theme.utils.ThemeImgUtils;
import com.free.screen.caller.color.flash.phone.ui.boost.constants.IgnoreLists;
import com.free.screen.caller.color.flash.phone.ui.diy.filedownload.LiveWallpaperHelper;
import com.free.screen.caller.color.flash.phone.ui.diy.filedownload.WallpaperHelper;
import com.free.screen.caller.color.flash.phone.ui.diy.theme.utils.ThemePreviewUtils;
import com.free.screen.caller.color.flash.phone.ui.tools.flashlight.FlashLightManager;
import com.free.screen.caller.color.flash.phone.utils.AppUtils;
import com.free.screen.caller.color.flash.phone.utils.BitmapUtils;
import com.free.screen.caller.color.flash.phone.utils.DebugLogger;
import com.free.screen.caller.color.flash.phone.utils.FileUtils;
import com.free.screen.caller.color.flash.phone.utils.ResourceUtils;
import com.free.screen.caller.color.flash.phone.utils.Utils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hello.launcher.Launcher;
import com.hello.launcher.LauncherAppState;
import com.hello.launcher.ShortcutInfo;
import com.hello.launcher.allapps.AllAppTopItem;
import com.hello.launcher.graphics.LauncherIcons;

import io.reactivex.annotations.NonNull;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Holds only static members and state, so every caller in the process shares the same maps and
 * lists.
 */
public class ThemeManager {

    private static final String TAG = "ThemeManager";

    /**
     * Matched with contains in checkAppIsTheme(String) but with startsWith in getLocalThemes;
     * since THEME_CUSTOM_PREFIX begins with this value, custom theme names pass both tests unless
     * skipped explicitly.
     */
    public static final String THEME_PREFIX = "com.funny.emoji.themes";
    public static final String THEME_CUSTOM_PREFIX = "com.funny.emoji.themes.custom";
    public static final String ICON_PACK_PREFIX = "com.funny.emoji.iconpack";
    /**
     * WALLPAPER_PREFIX and LIVE_WALLPAPER_PREFIX hold the same string, so checkHasNewTheme and
     * checkAppIsLiveWallpaper accept exactly the same package names.
     */
    public static final String WALLPAPER_PREFIX = "com.funny.emoji.livewallpaper";
    public static final String LIVE_WALLPAPER_PREFIX = "com.funny.emoji.livewallpaper";
    /**
     * Style map from the active theme's config; replaced as a whole by themeAppIconParse or
     * initThemeAppIconParse and left untouched by clearTheme.
     */
    public static HashMap<String, String> mStyles;
    /**
     * Maps a launcher component to the image name its theme assigns, as read from
     * app_icon_config.xml; set to null by clearTheme, which getIconName(ComponentName) guards
     * against.
     */
    public static HashMap<ComponentName, String> mAppComponentInfos = new HashMap<>();
    /**
     * Drawer top items built from the bundled theme list; getAllAppTopItems hands out this very
     * list, so a later rebuild empties and refills what callers already hold.
     */
    private static ArrayList<AllAppTopItem> mAllAppTopItems = new ArrayList<>();

    static {
        mStyles = new HashMap<>();
    }

    /**
     * Works out the wallpaper image and the target file for a theme and hands them to the
     * four-argument overload. A null provider returns false with nothing changed.
     */
    public static boolean applyThemeWallpaper(Activity activity, AppThemeProvider appThemeProvider) {
        if (appThemeProvider == null) {
            return false;
        }
        // The theme counts as live when its folder holds either the live video or the 3D entry;
        // the flag only keeps the overload from resetting the live wallpaper preference.
        boolean isLiveWallpaper = false;
        if (ThemeManager.isLiveWallpaper(appThemeProvider.getPackageName())
                || is3DWallpaper(appThemeProvider.getPackageName())) {
            isLiveWallpaper = true;
        }
        String wallpaperName = "img_wallpaper";
        // Loads img_wallpaper.png from the theme folder, or the bundled R.drawable.img_wallpaper
        // when the file is absent or cannot be decoded.
        Drawable drawable = getWallpaperDrawable(activity, appThemeProvider,
                R.drawable.img_wallpaper, wallpaperName);
        String path = "";
        // An empty package name stands for the default theme (see isDefaultTheme), which writes to
        // WallpaperHelper's default path instead of a per-package one.
        if (TextUtils.isEmpty(appThemeProvider.getPackageName())) {
            path = WallpaperHelper.getDefaultWallpaper();
        } else {
            path = WallpaperHelper.getCompletePath(appThemeProvider.getPackageName());
        }

        return applyThemeWallpaper(activity, drawable, path, isLiveWallpaper);
    }

    /**
     * Saves the bitmap as PNG at path, sets it as the system wallpaper with a size hint, records
     * path in DevicePrefHelper and, for non-live themes, clears the live wallpaper flag. Returns
     * true only when every step ran; a null drawable returns false at once, and a throwable during
     * the steps returns false after logging, possibly after the file or wallpaper was already
     * written.
     */
    public static boolean applyThemeWallpaper(Activity activity, Drawable drawable, String path, boolean isLiveWallpaper) {
        if (drawable != null) {
            try {
                // A cross-fading TransitionDrawable is reduced to layer 1 so the BitmapDrawable
                // cast can work; any other non-bitmap drawable makes the cast throw
                // ClassCastException, which the catch turns into false.
                if (drawable instanceof TransitionDrawable) {
                    drawable = ((TransitionDrawable) drawable).getDrawable(1);
                }
                final BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;

                final Bitmap wallpaperBitmap = bitmapDrawable.getBitmap();
                String wallpaperPath = WallpaperHelper.getRootPath();
                // Creates the wallpaper root folder before writing; if mkdirs fails, false is
                // returned before the file or the system wallpaper is touched.
                File wallpaperFolder = new File(wallpaperPath);
                if (!wallpaperFolder.exists()) {
                    if (!wallpaperFolder.mkdirs()) {
                        return false;
                    }
                }
                OutputStream outputStream = new FileOutputStream(path);
                // PNG is lossless, so the quality value of 100 has no effect on the written file.
                wallpaperBitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                outputStream.close();
                WallpaperManager instance = WallpaperManager.getInstance(activity);
                // Starts from the device profile's default wallpaper size as the hint later passed
                // to suggestDesiredDimensions.
                Point defaultWallpaperSize = LauncherAppState.getIDP(activity).defaultWallpaperSize;
                int suggestWidth = defaultWallpaperSize.x;
                int suggestHeight = defaultWallpaperSize.y;
                // The 1.0f factor forces float division; with integers a 1080x1920 image would
                // give 0. Here it gives 0.5625, which is below 1, so a default width of 2160
                // becomes a width hint of 1080.
                float ratio = (1.0f * wallpaperBitmap.getWidth()) / wallpaperBitmap.getHeight();
                // portrait images only need half the default width
                suggestWidth = ratio < 1.0f ? suggestWidth / 2 : suggestWidth;

                instance.suggestDesiredDimensions(suggestWidth, suggestHeight);
                instance.setBitmap(wallpaperBitmap);
                // Recorded only after setBitmap returned, so the saved path matches a wallpaper
                // that was applied.
                DevicePrefHelper.putCurrentWallpaper(path);
                // Live themes skip this so their own live wallpaper state stays; static ones clear
                // the flag and post LiveWallpaperChange(false) so event bus subscribers drop the
                // live wallpaper.
                if (!isLiveWallpaper) {
                    LiveWallpaperPref.setThemeLiveWallpaper(false);
                    BusUtils.post(new LiveWallpaperChange(false));
                }
            } catch (Throwable e) {
                // Throwable also catches OutOfMemoryError from compressing or setting a large
                // bitmap; the error goes to the debug crash log as well as the logger.
                DebugPrefHelper.addCrashLog(TAG, e.toString());
                DebugLogger.e(e);
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * Looks the component up in the map parsed from the theme's icon config. Yields null when the
     * component has no entry and the empty string only when the map itself is null after
     * clearTheme; getThemeDrawable(Context, IAppIconProvider, ComponentName) tests with
     * TextUtils.isEmpty, which covers both.
     */
    public static String getIconName(ComponentName componentName) {
        String iconStr = "";
        try {
            if (mAppComponentInfos != null) {
                iconStr = mAppComponentInfos.get(componentName);
            }
        } catch (Exception e) {
            Log.e("TAG", "addInstallViewInWorkspace: " + e.toString() + "\n" + componentName.toString());
        }
        return iconStr;
    }

    /**
     * Restores icon theming at start: first rebuilds the drawer top items from local_theme.json,
     * then reloads the AppIconItem saved by themeAppIconParse into both static maps. Any exception
     * stops the remaining steps, so a failure while building drawer items also leaves the maps as
     * they were.
     */
    public static void initThemeAppIconParse(Context context) {
        try {
            ThemeManager.initLocalAllAppTheme(context);
            AppIconItem appIconItem;
            appIconItem = DevicePrefHelper.getCurrentThemeIcon();
            // If the stored item comes back null, the resulting NullPointerException is caught and
            // both maps keep their previous contents.
            mAppComponentInfos = appIconItem.getAppComponentInfos();
            mStyles = appIconItem.getStyleMap();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses the provider's app_icon_config.xml, replaces both static maps and saves the item so
     * initThemeAppIconParse can restore it later. For package com.funny.emoji.themes.planet the
     * file read is <filesDir>/com.funny.emoji.themes.planet/app_icon_config.xml. A parse failure
     * keeps the previous maps and saved item.
     */
    public static void themeAppIconParse(Context context, IAppIconProvider iAppIconProvider) {
        AppIconParser mAppIconParser = new AppIconParser();
        try {
            AppIconItem appIconItem = mAppIconParser.parse(context,
                    context.getFilesDir() + "/" + iAppIconProvider.getPackageName() + "/" + "app_icon_config" + ".xml");
            mStyles = appIconItem.getStyleMap();
            mAppComponentInfos = appIconItem.getAppComponentInfos();
            DevicePrefHelper.putCurrentThemeIcon(appIconItem);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void clearTheme() {
        // Only the component map is dropped; mStyles keeps its entries, and icon names then come
        // from the built-in table in getIconName(String, String).
        mAppComponentInfos = null;
    }

    /**
     * Defaults to composing the fallback resource with the theme's back, mask and border layers.
     */
    public static Drawable getThemeDrawable(Context context, IAppIconProvider iAppIconProvider, int resId, String drawname) {
        return getThemeDrawable(context, iAppIconProvider, resId, drawname, true);
    }

    /**
     * Looks first for <filesDir>/<package>/<drawname>.png and uses a decoded file as is. Otherwise
     * the bundled resId is returned, masked with the theme layers when hasMask is set. Catching
     * Throwable also covers OutOfMemoryError while decoding; the same fallback is then tried once
     * more, but only for a non-zero resId, and null is returned for zero.
     */
    public static Drawable getThemeDrawable(Context context, IAppIconProvider iAppIconProvider, int resId, String drawname, boolean hasMask) {
        try {
            Bitmap inWorkspace4 = BitmapFactory.decodeFile(context.getFilesDir()
                    + "/" + iAppIconProvider.getPackageName() + "/" + drawname + ".png");
            if (inWorkspace4 != null) {
                return ThemeImgUtils.bitmapToDrawable(inWorkspace4);
            } else {
                if (hasMask) {
                    return getAddMaskDrawable(context, iAppIconProvider, resId);
                } else {
                    return ResourceUtils.getDrawable(resId);
                }
            }
        } catch (Throwable e) {
            // An exception thrown by this second attempt is not caught here and reaches the
            // caller.
            if (resId != 0) {
                if (hasMask) {
                    return getAddMaskDrawable(context, iAppIconProvider, resId);
                } else {
                    return ResourceUtils.getDrawable(resId);
                }
            }
        }
        return null;
    }

    public static Drawable getAddMaskDrawable(Context context, IAppIconProvider iAppIconProvider, int resId) {
        // Loads the bundled drawable and delegates to the Drawable overload for the layer
        // composition.
        Drawable drawable = ResourceUtils.getDrawable(resId);
        return getAddMaskDrawable(context, iAppIconProvider, drawable);
    }

    public static Drawable getAddMaskDrawable(Context context, IAppIconProvider iAppIconProvider, Drawable drawable) {
        Bitmap drawnamebit = getAddMaskBitmap(context, iAppIconProvider, drawable);
        // Wraps the composed bitmap with the context's Resources so it is drawn at the device
        // density.
        Drawable icondrawable = ThemeImgUtils.bitmapToDrawable(context.getResources(), drawnamebit);
        return icondrawable;
    }

    public static Bitmap getAddMaskBitmap(Context context, IAppIconProvider iAppIconProvider, Drawable drawable) {
        // 贴背景、icon、mask、border
        Drawable drawableback = ThemeManager.getThemeMaskDrawable(context, iAppIconProvider, 0, "ic_back");
        Drawable iconmask = ThemeManager.getThemeMaskDrawable(context, iAppIconProvider, 0, "ic_mask");
        Drawable border = ThemeManager.getThemeMaskDrawable(context, iAppIconProvider, 0, "ic_border");
        Drawable bitmapDrawable = drawable;
        // Each layer was read with resId 0, so a theme folder lacking that PNG puts a null entry
        // in this array rather than a bundled substitute.
        Bitmap drawnamebit = ThemeImgUtils.createIconBitmap(bitmapDrawable, context, new Drawable[]{drawableback, iconmask, border}, true);
        return drawnamebit;
    }

    /**
     * Same folder lookup as getThemeDrawable without masking, but the fallback goes through
     * Context.getDrawable. With resId 0 and no file, getDrawable(0) throws
     * Resources.NotFoundException, the catch skips the retry for zero, and null is returned;
     * getAddMaskBitmap relies on that to leave out absent layers.
     */
    public static Drawable getThemeMaskDrawable(Context context, IAppIconProvider iAppIconProvider, int resId, String drawname) {
        try {
            Bitmap inWorkspace4 = BitmapFactory.decodeFile(context.getFilesDir()
                    + "/" + iAppIconProvider.getPackageName() + "/" + drawname + ".png");
            if (inWorkspace4 != null) {
                return ThemeImgUtils.bitmapToDrawable(inWorkspace4);

            } else {
                return context.getDrawable(resId);
            }
        } catch (Throwable e) {
            if (resId != 0) {
                return context.getDrawable(resId);
            }
        }
        return null;
    }

    /**
     * Same folder-then-resource lookup, used for the theme wallpaper image. After a throwable the
     * resource is tried again for a non-zero resId and null is returned for zero.
     */
    public static Drawable getWallpaperDrawable(Context context, IAppIconProvider iAppIconProvider, int resId, String drawname) {
        try {
            Bitmap inWorkspace4 = BitmapFactory.decodeFile(context.getFilesDir()
                    + "/" + iAppIconProvider.getPackageName() + "/" + drawname + ".png");
            if (inWorkspace4 != null) {
                return ThemeImgUtils.bitmapToDrawable(inWorkspace4);
            } else {
                return ResourceUtils.getDrawable(resId);
            }
        } catch (Throwable e) {
            if (resId != 0) {
                return ResourceUtils.getDrawable(resId);
            }
        }
        return null;
    }

    /**
     * Built-in table from a component to a theme image name, used when the theme config has no
     * entry. Branches are tested top to bottom and the first match wins; for example package
     * com.android.settings gives ic_set. Returns the empty string when nothing matches, and both
     * arguments must be non-null because equals is called on them.
     */
    public static String getIconName(String packageName, String className) {
        String iconName = "";
        if (packageName.equals(ThemeIconMarks.PACKAGE_BROWSER) || packageName.equals(ThemeIconMarks.PACKAGE_SAMSUNG_BROWSER)) {
            iconName = "ic_browser";
        } else if (packageName.equals(ThemeIconMarks.PACKAGE_GOOGLE_BROWSER) ||
                className.equals(ThemeIconMarks.cls_name_google_chrome)) {
            iconName = "ic_chrome";
        } else if (isCameraApp(packageName, className)) {
            // isCameraApp recognises a camera by either its package or its launcher class, so both
            // kinds of match end up here.
            iconName = "ic_camera";
        } else if (packageName.equals("com.android.settings")) {
            iconName = "ic_set";
        } else if ((className.equals(ThemeIconMarks.cls_name_dialer3) ||
                className.equals(ThemeIconMarks.cls_name_dialer) ||
                className.equals(ThemeIconMarks.cls_name_dialer2) ||
                className.equals(ThemeIconMarks.cls_name_dialer4)) ) {
            iconName = "ic_phone";
        } else if (className.equals(ThemeIconMarks.cls_name_contacts) ||
                className.equals(ThemeIconMarks.cls_name_google_contacts)) {
            iconName = "ic_maillist";
        } else if (className.equals(ThemeIconMarks.cls_name_msg) ||
                packageName.equals(ThemeIconMarks.PACKAGE_MSG2) || packageName.equals(ThemeIconMarks.PACKAGE_MSG1)
                || packageName.equals(ThemeIconMarks.cls_name_msg3) || className.equals(ThemeIconMarks.cls_name_msg2)) {
            iconName = "ic_messengenative";
        } else if (packageName.equals(ThemeIconMarks.cls_name_google_play) ||
                packageName.equals(ThemeIconMarks.cls_name_google_play_finsky) ||
                packageName.equals(ThemeIconMarks.cls_name_google_play_jiubang)) {
            iconName = "ic_googleplay";
        } else if (packageName.equals(ThemeIconMarks.cls_name_gm)) {
            iconName = "ic_email";
        } else if (packageName.equals(ThemeIconMarks.cls_name_google_calendar) ||
                packageName.equals(ThemeIconMarks.cls_name_calendar) || packageName.equals(ThemeIconMarks.cls_name_calendar2)
                || packageName.equals(ThemeIconMarks.cls_name_calendar3) || packageName.equals(ThemeIconMarks.cls_name_calendar4)) {
            iconName = "ic_calender";
        } else if (packageName.equals(ThemeIconMarks.cls_name_google_desk_clock) || packageName.equals(ThemeIconMarks.cls_name_alarm_clock) ||
                packageName.equals(ThemeIconMarks.cls_name_desk_clock) || packageName.equals(ThemeIconMarks.cls_name_clock2) ||
                packageName.equals(ThemeIconMarks.cls_name_clock3) || packageName.equals(ThemeIconMarks.cls_name_clock4) ||
                packageName.equals(ThemeIconMarks.cls_name_clock5)) {
            iconName = "ic_clock";
        } else if (className.equals(ThemeIconMarks.cls_name_gallery) ||
                className.equals(ThemeIconMarks.cls_name_gallery2) || className.equals(ThemeIconMarks.cls_name_gallery3) ||
                className.equals(ThemeIconMarks.cls_name_gallery4) || className.equals(ThemeIconMarks.cls_name_gallery5) ||
                className.equals(ThemeIconMarks.cls_name_gallery6) || className.equals(ThemeIconMarks.cls_name_gallery7)) {
            iconName = "ic_album";
        } else if (packageName.equals(ThemeIconMarks.cls_name_calculator) || packageName.equals(ThemeIconMarks.cls_name_calculator2) ||
                packageName.equals(ThemeIconMarks.cls_name_calculator3) || packageName.equals(ThemeIconMarks.cls_name_calculator4) ||
                packageName.equals(ThemeIconMarks.cls_name_calculator5) || packageName.equals(ThemeIconMarks.cls_name_calculator6) ||
                packageName.equals(ThemeIconMarks.cls_name_calculator7)) {
            iconName = "ic_calculator";
        } else if (className.equals(ThemeIconMarks.cls_name_download)) {
            iconName = "ic_download";
        } else if (className.equals(ThemeIconMarks.cls_name_music) || className.equals(ThemeIconMarks.cls_name_music2)) {
            iconName = "ic_music";
        } else if (className.equals(ThemeIconMarks.cls_name_facebook)) {
            iconName = "ic_facebook";
        } else if (className.equals(ThemeIconMarks.cls_name_twitter)) {
            iconName = "ic_twitter";
        } else if (className.equals(ThemeIconMarks.cls_name_google_map) || className.equals(ThemeIconMarks.cls_name_baidu_map)) {
            iconName = "ic_map";
        } else if (packageName.equals(ThemeIconMarks.PACKAGE_YOUTUBE)) {
            iconName = "ic_youtube";
        } else if (packageName.equals(ThemeIconMarks.PACKAGE_WHATSAPP)) {
            iconName = "ic_whatsapp";
        } else if (packageName.equals(ThemeIconMarks.PACKAGE_RECORDER)) {
            iconName = "ic_voice";
        } else if (className.equals(ThemeIconMarks.cls_name_flie)) {
            iconName = "ic_file";
        } else if (className.equals(ThemeIconMarks.PACKAGE_FB_MESSAGE)) {
            iconName = "ic_messenger";
        } else if (className.equals("com.free.screen.caller.color.flash.phone.ui.diy.DIYThemeActivity")) {
            // Activities and widget providers of this app also get names, so a theme can restyle
            // the launcher's own shortcuts.
            iconName = "ic_themes";
        } else if (className.equals("com.free.screen.caller.color.flash.phone.ui.diy.DIYWallpaperActivity")) {
            iconName = "ic_wallpapers";
        } else if (className.equals("com.free.screen.caller.color.flash.phone.ui.emoji.EmojiActivity")) {
            iconName = "ic_emoji";
        } else if (className.equals("com.free.screen.caller.color.flash.phone.ui.widget.EffectActivity")) {
            iconName = "ic_widget_effects";
        } else if (className.equals("com.free.screen.caller.color.flash.phone.shuffle.widget.ShuffleWidgetProvider")) {
            // The shuffle and promotion widget providers share the ic_widget_shuffle image.
            iconName = "ic_widget_shuffle";
        } else if (className.equals("com.free.screen.caller.color.flash.phone.promotion.PromotionWidgetProvider")) {
            iconName = "ic_widget_shuffle";
        } else if (className.equals("com.free.screen.caller.color.flash.phone.ui.battery.widget.BatteryWidgetProvider")) {
            iconName = "ic_battery";
        } else if (className.equals("com.free.screen.caller.color.flash.phone.ui.widget.FlashLightActivity")) {
            // Depends on the flashlight's state at call time, so the icon reflects a toggle only
            // after the name is looked up again.
            iconName = FlashLightManager.getInstance().getFlashLightState()
                    ? "ic_widget_flashlight_on" : "ic_widget_flashlight";
        } else if (className.equals("com.free.screen.caller.color.flash.phone.ui.settings.AppearanceActivity")) {
            iconName = "ic_desktopsetting";
        } else if (className.equals("com.free.screen.caller.color.flash.phone.ui.clean.CleanActivity")) {
            iconName = "ic_clean_junk";
        } else if (className.equals("com.free.screen.caller.color.flash.phone.ui.colorphone.ColorPhoneShortcutActivity")) {
            iconName = "ic_color_phone";
        } else if (className.equals("com.free.screen.caller.color.flash.phone.ui.game.WebGameShortcutActivity")) {
            iconName = "ic_web_game";
        } else if (className.equals("com.free.screen.caller.color.flash.phone.ui.widget.ColorNoteShortcutActivity")) {
            iconName = "ic_note";
        } else if (className.equals("com.free.screen.caller.color.flash.phone.ui.boost.BoostActivity")) {
            iconName = "ic_boost";
        } else if (className.equals("com.free.screen.caller.color.flash.phone.ui.lucky.LuckyShortcutActivity")) {
            iconName = "ic_lucky";
        } else if (className.equals("com.free.screen.caller.color.flash.phone.ui.widget.DataUsageActivity")) {
            iconName = "ic_data_usage";
        } else if (className.equals("com.free.screen.caller.color.flash.phone.ui.widget.AppInfoActivity")) {
            iconName = "ic_appinfo";
        } else if (className.equals("com.free.screen.caller.color.flash.phone.ui.widget.SearchWidgetActivity")) {
            iconName = "ic_widgets_search";
        } else if (className.equals("com.free.screen.caller.color.flash.phone.clean.CleanWidgetProvider")) {
            iconName = "ic_widget_boost";
        } else if (className.equals("com.free.screen.caller.color.flash.phone.weather.WeatherWidgetProvider")) {
            iconName = "ic_widget_time";
        } else if (className.equals("com.free.screen.caller.color.flash.phone.ui.battery.BatteryActivity")) {
            iconName = "ic_battery";
        } else if (className.equals("com.free.screen.caller.color.flash.phone.ui.cpu.CpuTempActivity")) {
            iconName = "ic_cpu";
        } else if (className.equals("com.free.screen.caller.color.flash.phone.ui.widget.MemojiShortcutActivity")) {
            iconName = "ic_memoji";
        } else if (className.equals("com.free.screen.caller.color.flash.phone.ui.widget.FacefunShortcutActivity")) {
            iconName = "ic_facefun";
        } else if (className.equals("com.free.screen.caller.color.flash.phone.ui.widget.AllAppsActivity")) {
            iconName = "ic_allapps";
        } else if (className.equals("com.free.screen.caller.color.flash.phone.ui.widget.AppLockerShortcutActivity")) {
            iconName = "ic_app_locker";
        } else if (className.equals("com.free.screen.caller.color.flash.phone.ui.finger.FingerActivity")) {
            iconName = "ic_widget_finger";
        }
        return iconName;
    }

    /**
     * Returns null for components with no bundled in-app icon, letting callers pick another
     * source.
     */
    public static Drawable getHoroscopeIconDrawable(ComponentName name) {
        Drawable icon = null;
        int horoscopeIconRes = getHoroscopeIconRes(name.getPackageName(), name.getClassName());
        if (horoscopeIconRes == 0) {
            return icon;
        }
        return ResourceUtils.getDrawable(horoscopeIconRes);
    }

    /**
     * Bundled resource for this app's own activities and widget providers, keyed on the class name
     * only; packageName is not read. Returns 0 when nothing matches, which getThemeDrawable's
     * catch path turns into a null result. The flashlight entry is the off-state image whatever
     * FlashLightManager reports.
     */
    public static int getHoroscopeIconRes(String packageName, String className) {
        int res = 0;
        if (className.equals("com.free.screen.caller.color.flash.phone.ui.battery.widget.BatteryWidgetProvider")) {
            res = R.drawable.ic_battery;
        } else if (className.equals("com.free.screen.caller.color.flash.phone.ui.widget.EffectActivity")) {
            res = R.drawable.ic_widget_effects;
        } else if (className.equals("com.free.screen.caller.color.flash.phone.ui.widget.FlashLightActivity")) {
            res = R.drawable.ic_widget_flashlight;
        } else if (className.equals("com.free.screen.caller.color.flash.phone.ui.settings.AppearanceActivity")) {
            res = R.mipmap.ic_desktopsetting;
        } else if (className.equals("com.free.screen.caller.color.flash.phone.ui.clean.CleanActivity")) {
            res = R.drawable.ic_clean_junk;
        } else if (className.equals("com.free.screen.caller.color.flash.phone.ui.colorphone.ColorPhoneShortcutActivity")) {
            res = R.drawable.ic_color_phone;
        } else if (className.equals("com.free.screen.caller.color.flash.phone.ui.widget.ColorNoteShortcutActivity")) {
            res = R.drawable.ic_note;
        } else if (className.equals("com.free.screen.caller.color.flash.phone.ui.boost.BoostActivity")) {
            res = R.drawable.ic_boost;
        } else if (className.equals("com.free.screen.caller.color.flash.phone.ui.lucky.LuckyShortcutActivity")) {
            res = R.drawable.ic_lucky;
        } else if (className.equals("com.free.screen.caller.color.flash.phone.ui.widget.DataUsageActivity")) {
            res = R.drawable.ic_data_usage;
        } else if (className.equals("com.free.screen.caller.color.flash.phone.ui.widget.AppInfoActivity")) {
            res = R.drawable.ic_appinfo;
        } else if (className.equals("com.free.screen.caller.color.flash.phone.ui.widget.SearchWidgetActivity")) {
            res = R.drawable.ic_widgets_search;
        } else if (className.equals("com.free.screen.caller.color.flash.phone.clean.CleanWidgetProvider")) {
            res = R.drawable.ic_widget_boost;
        } else if (className.equals("com.free.screen.caller.color.flash.phone.shuffle.widget.ShuffleWidgetProvider")
                || className.equals("com.free.screen.caller.color.flash.phone.promotion.PromotionWidgetProvider")) {
            res = R.drawable.ic_widget_shuffle;
        } else if (className.equals("com.free.screen.caller.color.flash.phone.weather.WeatherWidgetProvider")) {
            res = R.drawable.ic_widget_time;
        } else if (className.equals("com.free.screen.caller.color.flash.phone.ui.battery.BatteryActivity")) {
            res = R.drawable.ic_battery;
        } else if (className.equals("com.free.screen.caller.color.flash.phone.ui.cpu.CpuTempActivity")) {
            res = R.drawable.ic_cpu;
        } else if (className.equals("com.free.screen.caller.color.flash.phone.ui.widget.MemojiShortcutActivity")) {
            res = R.drawable.ic_memoji;
        } else if (className.equals("com.free.screen.caller.color.flash.phone.ui.widget.FacefunShortcutActivity")) {
            res = R.drawable.ic_facefun;
        } else if (className.equals("com.free.screen.caller.color.flash.phone.ui.widget.AllAppsActivity")) {
            res = R.mipmap.ic_allapps;
        } else if (className.equals("com.free.screen.caller.color.flash.phone.ui.widget.AppLockerShortcutActivity")) {
            res = R.drawable.ic_app_locker;
        } else if (className.equals("com.free.screen.caller.color.flash.phone.ui.game.WebGameShortcutActivity")) {
            res = R.drawable.ic_web_game;
        } else if (className.equals("com.free.screen.caller.color.flash.phone.ui.diy.DIYThemeActivity")) {
            res = R.mipmap.ic_themes;
        } else if (className.equals("com.free.screen.caller.color.flash.phone.ui.diy.DIYWallpaperActivity")) {
            res = R.mipmap.ic_wallpapers;
        } else if (className.equals("com.free.screen.caller.color.flash.phone.ui.emoji.EmojiActivity")) {
            res = R.mipmap.ic_emoji;
        } else if (className.equals("com.free.screen.caller.color.flash.phone.ui.finger.FingerActivity")) {
            res = R.drawable.ic_widget_finger;
        }
        return res;
    }

    /**
     * Resolves one component's themed icon: the name comes from the theme config, or from the
     * built-in table when the config has none, and the image is loaded from the theme folder with
     * masking and the bundled in-app resource as fallback. For the settings component the table
     * gives ic_set and the fallback resource is 0, since it is not an in-app class. The returned
     * model carries the name, which may be empty.
     */
    public static ThemeIconModel getThemeDrawable(Context context, IAppIconProvider appThemeProvider,
                                                  ComponentName componentName) {
        ThemeIconModel drawableInfo = new ThemeIconModel();
        String packageName = componentName.getPackageName();
        String className = componentName.getClassName();
        String themeName = getIconName(componentName);
        Drawable iconDrawable;
        // Computed once because both branches pass it as the fallback resource.
        int horoscopeIconRes = getHoroscopeIconRes(componentName.getPackageName(), componentName.getClassName());
        if (!TextUtils.isEmpty(themeName)) {
            iconDrawable = getThemeDrawable(context, appThemeProvider, horoscopeIconRes, themeName);
        } else {
            themeName = getIconName(packageName, className);
            iconDrawable = getThemeDrawable(context, appThemeProvider, horoscopeIconRes, themeName);
        }
        drawableInfo.setDrawable(iconDrawable);
        drawableInfo.setThemeName(themeName);
        return drawableInfo;
    }

    /**
     * A theme counts as live purely by the presence of
     * <filesDir>/<package>/live/live_wallpaper.mp4; nothing about the video itself is checked.
     */
    public static boolean isLiveWallpaper(String packageName) {
        String liveFilePath = getThemeLivePath(packageName);
        return FileUtils.isFileExist(liveFilePath);
    }

    /**
     * A theme counts as 3D when <filesDir>/<package>/wallpaper_3d exists.
     */
    public static boolean is3DWallpaper(String packageName) {
        String liveFilePath = getTheme3DPath(packageName);
        return FileUtils.isFileExist(liveFilePath);
    }

    public static String getTheme3DPath(String packageName) {
        return getThemePath(packageName) + File.separator + "wallpaper_3d";
    }

    public static String getThemeLivePath(String packageName) {
        return getThemePath(packageName) + File.separator + "live" + File.separator + "live_wallpaper" + ".mp4";
    }

    /**
     * Uses the application context, so it works from code with no Context at hand; the live and 3D
     * paths above are built on it.
     */
    public static String getThemePath(String packageName) {
        return LauncherApplication.getContext().getFilesDir() + File.separator + packageName;
    }

    /**
     * Stored through DevicePrefMemoryHelper; getCurrentTheme reads the same store.
     */
    public static void setCurrentTheme(AppThemeProvider provider) {
        DevicePrefMemoryHelper.putCurrentThemeV2(provider);
    }

    /**
     * Marked non-null, and the methods below call getPackageName on the result without a null
     * check.
     */
    @NonNull
    public static AppThemeProvider getCurrentTheme() {
        return DevicePrefMemoryHelper.getCurrentThemeV2();
    }

    /**
     * False only for the two built-in loader names; any other loader, including the current theme
     * returned by getIconLoader's fallback, counts as an icon pack and makes the shortcut methods
     * use themed images.
     */
    public static boolean isThemeIconPack() {
        IAppIconProvider iconLoader = getIconLoader();
        return !"com.funny.emoji.iconpack.LAUNCHER".equals(iconLoader.getPackageName())
                && !"com.funny.emoji.iconpack.SYSTEM".equals(iconLoader.getPackageName());
    }

    /**
     * An explicitly chosen icon pack wins; when its package name is empty, the current theme
     * serves as the icon source instead.
     */
    @NonNull
    public static IAppIconProvider getIconLoader() {
        AppIconProvider appIconLoader = DevicePrefMemoryHelper.getAppIconLoader();
        if (TextUtils.isEmpty(appIconLoader.getPackageName())) {
            return getCurrentTheme();
        }
        return appIconLoader;
    }

    /**
     * Returns the stored loader's name as is, empty when none was chosen, without the theme
     * fallback of getIconLoader.
     */
    public static String getCurrentIconPackage() {
        return DevicePrefMemoryHelper.getAppIconLoader().getPackageName();
    }

    public static String getCurrentThemePackage() {
        // Normalises a null or empty package name to the empty string, so isDefaultTheme and
        // isHoroscopeTheme see one form.
        AppThemeProvider theme = getCurrentTheme();
        if (Utils.isEmptyString(theme.getPackageName())) {
            return "";
        }
        return theme.getPackageName();
    }

    public static boolean isHoroscopeTheme() {
        String currentPkg = getCurrentThemePackage();
        // Horoscope themes are told apart by this package prefix, which addNewTheme and
        // getLocalThemes also use to keep them out of the local theme list.
        return currentPkg != null && currentPkg.startsWith("com.funny.emoji.themes.HOROSCOPE.");
    }

    public static boolean isDefaultTheme() {
        return TextUtils.isEmpty(getCurrentThemePackage());
    }

    public static boolean isDefaultTheme(String packageName) {
        return TextUtils.isEmpty(packageName);
    }

    /**
     * Uses contains, so the prefix may occur anywhere in the name; custom theme packages pass too.
     */
    public static boolean checkAppIsTheme(String packageName) {
        return packageName.contains(THEME_PREFIX);
    }

    public static boolean checkAppIsLiveWallpaper(String packageName) {
        return packageName.contains(LIVE_WALLPAPER_PREFIX);
    }

    /**
     * True when the theme's folder exists; the parent of the files directory plus /files/ names
     * the same folder as getFilesDir() when that directory is called files, as on standard
     * Android. An empty folder still counts.
     */
    public static boolean checkAppIsTheme(Context ctx, String packageName) {
        String path = ctx.getFilesDir().getParent() + "/files/" + packageName;
        File file = new File(path);
        return file.exists();
    }

    /**
     * Matches either a package or a launcher activity class; the first match in
     * getIconName(String, String) gives ic_camera.
     */
    private static boolean isCameraApp(String packageName, String className) {
        return packageName.equals("com.android.camera") ||
                packageName.equals("com.huawei.camera") || className.equals("com.android.jrdcamera.CameraLauncher")
                || packageName.equals("com.sec.android.app.camera") || className.equals("com.android.camera.Camera")
                || className.equals("com.android.camera.CameraLauncher")
                || packageName.equals("com.sonyericsson.android.camera") || packageName.equals("com.motorola.camera")
                || packageName.equals("com.lge.camera.CameraAppLauncher") || className.equals(ThemeIconMarks.cls_name_camera)
                || packageName.equals("com.oneplus.camera");
    }

    /**
     * Restyles the search bar background, mic and submit icons from the current theme's images
     * without masking, falling back to bundled resources, then lets each custom widget in
     * Launcher.sCustomWidget apply the theme. Views that are absent are skipped; a throwable stops
     * the remaining steps and is only logged.
     */
    public static void updateLauncherViewTheme(Launcher launcher) {
        if (launcher == null) {
            return;
        }
        try {
            AppThemeProvider currentTheme = getCurrentTheme();
            View top_search_layout = launcher.findViewById(R.id.container);
            if (top_search_layout != null) {
                Drawable drawable = getThemeDrawable(launcher, currentTheme, R.drawable.bg_screen_top_search,
                        "ic_search_theme_bg", false);
                top_search_layout.setBackground(drawable);
            }
            ImageView iv_coice = (ImageView) launcher.findViewById(R.id.iv_coice_white);
            if (iv_coice != null) {
                Drawable drawable = getThemeDrawable(launcher, currentTheme, R.drawable.ic_coice_white,
                        "ic_search_theme_mic", false);
                iv_coice.setImageDrawable(drawable);
            }
            ImageView iv_goto = (ImageView) launcher.findViewById(R.id.iv_goto);
            if (iv_goto != null) {
                Drawable drawable = getThemeDrawable(launcher, currentTheme, R.drawable.ic_input_white,
                        "ic_search_theme_submit", false);
                iv_goto.setImageDrawable(drawable);
            }
            for (int i = 0; i < Launcher.sCustomWidget.size(); i++) {
                Launcher.sCustomWidget.get(i).onApplyTheme();
            }
        } catch (Throwable e) {
            DebugLogger.e(e);
        }
    }

    /**
     * Appends the package to the stored icon pack list unless it is already there, so the list
     * keeps insertion order and getLocalIconPacks(true) shows the newest first.
     */
    public static void addNewIconPack(String packageName) {
        ArrayList<String> localPackages = LauncherMemoryPrefHelper.getLocalIconPack();
        if (localPackages.contains(packageName)) {
            return;
        }
        localPackages.add(packageName);
        LauncherMemoryPrefHelper.putLocalIconPack(localPackages);
    }

    /**
     * Only a listed package is removed together with its folder; an unlisted package's folder is
     * left on disk.
     */
    public static void deleteIconPack(String packageName) {
        ArrayList<String> localPackages = LauncherMemoryPrefHelper.getLocalIconPack();
        if (!localPackages.contains(packageName)) {
            return;
        }
        localPackages.remove(packageName);
        LauncherMemoryPrefHelper.putLocalIconPack(localPackages);
        deleteThemeFile(packageName);
    }

    /**
     * Duplicates and horoscope packages are not stored; an empty name passes both checks and is
     * appended.
     */
    public static void addNewTheme(String packageName) {
        ArrayList<String> localThemes = LauncherMemoryPrefHelper.getLocalTheme();
        if (localThemes.contains(packageName)) {
            return;
        }
        if (!TextUtils.isEmpty(packageName) && packageName.startsWith("com.funny.emoji.themes.HOROSCOPE.")) {
            return;
        }
        localThemes.add(packageName);
        LauncherMemoryPrefHelper.putLocalTheme(localThemes);
    }

    /**
     * Removes a listed theme, clears the new-theme marker when it points to this package, then
     * deletes its folder; unlisted names change nothing.
     */
    public static void deleteTheme(String packageName) {
        ArrayList<String> localThemes = LauncherMemoryPrefHelper.getLocalTheme();
        if (!localThemes.contains(packageName)) {
            return;
        }
        localThemes.remove(packageName);
        LauncherMemoryPrefHelper.putLocalTheme(localThemes);
        if (TextUtils.equals(LauncherPrefHelper.getNewThemePkg(), packageName)) {
            LauncherPrefHelper.putNewThemePkg("");
        }
        deleteThemeFile(packageName);
    }

    public static void deleteThemeFile(String packageName) {
        // The leading slash in the child name still resolves under the files directory, so for
        // package p the folder <filesDir>/p is removed. A deletion error is logged, not thrown.
        File file = new File(LauncherApplication.getContext().getFilesDir(), "/" + packageName);
        if (!file.exists()) {
            return;
        }
        try {
            FileUtils.deleteDirectory(file);
        } catch (Exception e) {
            DebugLogger.e(e);
        }
    }

    /**
     * 批量获取本地安装的主题
     */
    public static void checkHasNewTheme(Context context) {
        // Scans installed non-system packages outside the ignore list. A package is a theme when
        // its folder exists or its name contains THEME_PREFIX, and its versionCode exceeds 1;
        // otherwise it is a live wallpaper when its name contains WALLPAPER_PREFIX. For example
        // com.funny.emoji.themes.planet at versionCode 1 fails the version test and, lacking the
        // wallpaper prefix, is ignored.
        List<String> newThemes = new ArrayList<>();
        List<String> newLiveThemes = new ArrayList<>();
        // The package manager comes from the application context, while the folder test below uses
        // the passed context.
        Context context1 = LauncherApplication.getContext();
        List<PackageInfo> installedPackages = context1.getPackageManager()
                .getInstalledPackages(0);
        PackageInfo info;
        for (int i = 0; i < installedPackages.size(); i++) {
            info = installedPackages.get(i);
            // FLAG_SYSTEM is a bit in flags, so this mask test excludes preinstalled system apps.
            if ((info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0
                    && !IgnoreLists.getDefaultIgnoreLists().contains(info.packageName)) {
                String packageName = info.packageName;
                if ((checkAppIsTheme(context, packageName)
                        || checkAppIsTheme(packageName))
                        && info.versionCode > 1) {
                    newThemes.add(packageName);
                } else if (packageName.contains(WALLPAPER_PREFIX)) {
                    newLiveThemes.add(packageName);
                }
            }
        }
        // Appends only themes not already listed, keeping the stored order; the empty-list branch
        // reaches the same union. getLocalThemes(false) then runs for its side effect of sending
        // init broadcasts to installed themes without a folder; its result is discarded.
        if (!Utils.isEmptyCollection(newThemes)) {
            ArrayList<String> localTheme = LauncherMemoryPrefHelper.getLocalTheme();
            if (localTheme.size() <= 0) {
                localTheme.addAll(newThemes);
            } else {
                ArrayList<String> needHandles = new ArrayList<>();
                for (String theme : newThemes) {
                    if (!localTheme.contains(theme)) {
                        needHandles.add(theme);
                    }
                }
                if (needHandles.size() > 0) {
                    localTheme.addAll(needHandles);
                }
            }
            LauncherMemoryPrefHelper.putLocalTheme(localTheme);
            getLocalThemes(false);
        }
        // Live wallpaper packages are merged the same way but with no follow-up scan.
        if (!Utils.isEmptyCollection(newLiveThemes)) {
            ArrayList<String> localPkg = LauncherMemoryPrefHelper.getLocalLiveWallpaper();
            if (localPkg.size() <= 0) {
                localPkg.addAll(newLiveThemes);
            } else {
                ArrayList<String> needHandles = new ArrayList<>();
                for (String theme : newLiveThemes) {
                    if (!localPkg.contains(theme)) {
                        needHandles.add(theme);
                    }
                }
                if (needHandles.size() > 0) {
                    localPkg.addAll(needHandles);
                }
            }
            LauncherMemoryPrefHelper.putLocalLiveWallpaper(localPkg);
        }
    }

    /**
     * Resolves a display name in this order: the provider's cached title, the installed app label,
     * the theme_app.xml in the theme folder, then Unknown when parsing throws. A null provider
     * gives Unknown without caching.
     */
    public static String getThemeAppName(IAppIconProvider iconProvider) {
        if (iconProvider == null) {
            return "Unknown";
        }
        String title = iconProvider.getTitle();
        if (title != null) {
            return title;
        }
        String packageName = iconProvider.getPackageName();
        title = AppUtils.getApplicationName(packageName);
        if (title == null) {
            LauncherApplication appState = LauncherApplication.getContext();
            AppNameParser mAppNameParser = new AppNameParser();
            try {
                title = mAppNameParser.parse(appState,
                        appState.getFilesDir() + "/" + iconProvider.getPackageName() + "/" + "theme_app" + ".xml");
            } catch (Exception e) {
                e.printStackTrace();
                title = "Unknown";
            }
        }
        // The result is cached on the provider so later calls return at the first check; a null
        // from the parser is cached as null, so the lookup runs again next time.
        iconProvider.setTitle(title);
        return title;
    }

    /**
     * Uses the stored icon pack list, or every installed non-system package when that list is
     * empty; isDesc reverses only the stored list. Keeps packages starting with ICON_PACK_PREFIX
     * whose folder holds at least one entry, each as a model with from-type 0.
     */
    public static ArrayList<IconPackModel> getLocalIconPacks(boolean isDesc) {
        ArrayList<IconPackModel> result = new ArrayList<>();
        ArrayList<String> localPkg = LauncherMemoryPrefHelper.getLocalIconPack();
        List<String> themePkgs;
        if (localPkg.size() <= 0) {
            themePkgs = AppUtils.getInstalledNoSystemAppPackages();
        } else {
            themePkgs = new ArrayList<>(localPkg);
            if (isDesc) {
                Collections.reverse(themePkgs);
            }
        }
        LauncherApplication appState = LauncherApplication.getContext();
        for (String packageName : themePkgs) {
            if (!Utils.isEmptyString(packageName) && packageName.startsWith(ICON_PACK_PREFIX)) {
                File themeFile = new File(appState.getFilesDir(), "/" + packageName);
                String[] assets = null;
                assets = themeFile.list();
                // list() returns null for a missing path or a plain file, so a missing,
                // non-directory or empty folder is skipped.
                if (!themeFile.exists() || assets == null || assets.length <= 0) {
                    continue;
                }
                IconPackModel model = new IconPackModel();
                model.setFromType(0);
                model.setPackageName(packageName);
                result.add(model);
            }
        }
        return result;
    }

    /**
     * Builds the theme list from the stored names, or every installed non-system package when none
     * are stored; isDesc reverses only the stored list. A package with a non-empty local folder is
     * added at once with its live or 3D type; the rest go through the installed-package checks
     * below.
     */
    public static ArrayList<ThemeModel> getLocalThemes(boolean isDesc) {
        ArrayList<ThemeModel> result = new ArrayList<>();
        ArrayList<String> localTheme = LauncherMemoryPrefHelper.getLocalTheme();
        HashMap<String, PackageInfo> packageInfoMaps = AppUtils.getPackageInfoMaps();
        List<String> themePkgs;
        if (localTheme.size() <= 0) {
            themePkgs = AppUtils.getInstalledNoSystemAppPackages();
        } else {
            themePkgs = new ArrayList<>(localTheme);
            if (isDesc) {
                Collections.reverse(themePkgs);
            }
        }
        LauncherApplication appState = LauncherApplication.getContext();
        for (String packageName : themePkgs) {
            // 跳过自定义主题和星座主题
            if (packageName.startsWith(THEME_CUSTOM_PREFIX) || packageName.startsWith("com.funny.emoji.themes.HOROSCOPE.")) {
                continue;
            }
            // 通过local目录查找主题
            File themeFile = new File(appState.getFilesDir(), "/" + packageName);
            String[] assets = null;
            assets = themeFile.list();
            // Same non-empty folder test as isThemeFileExists.
            if (themeFile.exists() && assets != null && assets.length > 0) {
                ThemeModel model = new ThemeModel();
                model.setFromType(0);
                model.setPackageName(packageName);
                setThemeType(model);
                result.add(model);
                continue;
            }
            if (Utils.isEmptyString(packageName)) {
                continue;
            }
            // 通过安装的第三方安装包查找主题
            if (packageName.startsWith(THEME_PREFIX) && packageInfoMaps != null && packageInfoMaps.size() > 0) {
                // Reached only with a non-empty package map, so a missing or empty map leaves just
                // the folder-backed themes. A package absent from the map, or with versionCode
                // above 4, goes on to the activity test; one at version 3 without a folder is
                // dropped.
                if (!packageInfoMaps.containsKey(packageName)
                        || packageInfoMaps.get(packageName).versionCode > 4) {
                    // 查询该应用是否存在Activity
                    boolean actExisted = AppUtils.isActivityExisted(appState, packageName, "com.funny.emoji.themes.DifActivity");
                    // Both branches add the package, since any name starting with THEME_PREFIX
                    // also passes checkAppIsTheme(String); the theme activity decides only whether
                    // the init broadcast is sent for a package without a folder.
                    if (actExisted) {
                        // 辨别主题类型
                        ThemeModel model = new ThemeModel();
                        model.setFromType(0);
                        model.setPackageName(packageName);
                        setThemeType(model);
                        result.add(model);
                        if (!checkAppIsTheme(appState, packageName)) {
                            ThemePreviewUtils.sendApplyThemeInitBroadcast(appState, packageName);
                        }
                    } else if (ThemeManager.checkAppIsTheme(packageName)) {
                        ThemeModel model = new ThemeModel();
                        model.setFromType(0);
                        model.setPackageName(packageName);
                        setThemeType(model);
                        result.add(model);
                    }
                }
            }
        }
        return result;
    }

    /**
     * Sends the live wallpaper init broadcast for each package, from the stored list or every
     * installed non-system package when it is empty, that is not stored locally under any of the
     * four checked type codes, exposes the wallpaper activity and contains LIVE_WALLPAPER_PREFIX.
     * Nothing is returned.
     */
    public static void getLocalLiveWallpaper() {
        ArrayList<String> localWallpaper = LauncherMemoryPrefHelper.getLocalLiveWallpaper();
        List<String> themePkgs;
        if (localWallpaper.size() <= 0) {
            themePkgs = AppUtils.getInstalledNoSystemAppPackages();
        } else {
            themePkgs = new ArrayList<>(localWallpaper);
        }
        LauncherApplication appState = LauncherApplication.getContext();
        for (String packageName : themePkgs) {
            if (Utils.isEmptyString(packageName)) {
                continue;
            }
            // 已在本地的壁纸跳过
            boolean isDownloadWallpaper = LiveWallpaperHelper.getInstance().isInLocal(packageName, 4)
                    || LiveWallpaperHelper.getInstance().isInLocal(packageName, 3)
                    || LiveWallpaperHelper.getInstance().isInLocal(packageName, 2)
                    || LiveWallpaperHelper.getInstance().isInLocal(packageName, 6);
            if (isDownloadWallpaper) {
                continue;
            }
            // 查询该应用是否存在Activity
            boolean actExisted = AppUtils.isActivityExisted(appState, packageName, "com.funny.emoji.livewallpaper.DifActivity");
            if (actExisted && ThemeManager.checkAppIsLiveWallpaper(packageName)) {
                ThemePreviewUtils.sendApplyLiveWallpaperInitBroadcast(appState, packageName);
            }
        }
    }

    /**
     * The live video is tested before the 3D entry, so a folder with both gives type 3; with
     * neither, the model keeps its default type.
     */
    private static void setThemeType(ThemeModel model) {
        if (isLiveWallpaper(model.getPackageName())) {
            model.setType(3);
        } else if (is3DWallpaper(model.getPackageName())) {
            model.setType(2);
        }
    }

    /**
     * Rebuilds the all-apps shortcut icon unless DevicePrefHelper says the ad is always shown. The
     * image is the icon pack's ic_allapps with the bundled one as fallback, optionally shaped and
     * scaled without shadow. With isTheme set the plain icon is stored; otherwise the ic_prompt
     * badge is combined onto it.
     */
    public static void checkReCreateAllApps(Context context, final ShortcutInfo info, boolean isTheme) {
        if (info == null || context == null) {
            return;
        }
        if (!DevicePrefHelper.isShowAllAppAdAlways()) {
            BitmapDrawable promptDrawable = (BitmapDrawable) ResourceUtils.getDrawable(R.drawable.ic_prompt);
            Drawable iconDrawable = null;
            if (ThemeManager.isThemeIconPack()) {
                // The fallback resId is the bundled ic_allapps, so null here means both the theme
                // file and the resource failed; the null check below covers that and the
                // non-icon-pack case.
                iconDrawable = ThemeManager.getThemeMaskDrawable(context, ThemeManager.getIconLoader(),
                        R.mipmap.ic_allapps, "ic_allapps");
            }
            if (iconDrawable == null) {
                iconDrawable = ResourceUtils.getDrawable(R.mipmap.ic_allapps);
            }
            Drawable drawable = iconDrawable;
            // Shaping runs only when the icon shape preference is set; the shaped bitmap is
            // wrapped back into a drawable because the scaler takes a Drawable.
            final Bitmap unbadgedBitmap = LauncherIcons.createScaledBitmapWithoutShadow(
                    LauncherPrefHelper.checkSetIconShape() ?
                            ThemeImgUtils.bitmapToDrawable(ThemeImgUtils.createIconBitmap(context, drawable)) :
                            drawable, context, 0);
            if (isTheme) {
                info.iconBitmap = unbadgedBitmap;
            } else {
                info.iconBitmap = BitmapUtils.combineBitmap(unbadgedBitmap, promptDrawable.getBitmap());
            }
        }
    }

    /**
     * Rebuilds the messages shortcut with the ic_permissions_messages badge and the
     * ic_messengenative theme image.
     */
    public static void checkReCreateMessage(Context context, final ShortcutInfo info, boolean isTheme) {
        checkForShortcutInfo(context, info, isTheme, R.drawable.ic_permissions_messages, "ic_messengenative");
    }

    /**
     * Same rebuild for the color phone shortcut, with the ic_prompt_hot badge and the
     * ic_color_phone theme image.
     */
    public static void updateColorPhoneShortcutInfo(Context context, final ShortcutInfo info, boolean isTheme) {
        checkForShortcutInfo(context, info, isTheme, R.drawable.ic_prompt_hot, "ic_color_phone");
    }

    /**
     * Rebuilds a shortcut icon for its target component. An icon pack supplies the named image,
     * masked, with the bundled in-app resource as fallback; if that gives null, this app's own
     * components use the bundled resource and others the icon cache. The result is scaled, shaped
     * twice when the shape preference is on, and combined with the bgRid badge.
     */
    private static void checkForShortcutInfo(Context context, final ShortcutInfo info, boolean isTheme,
                                             int bgRid, String name) {
        if (info == null || context == null) {
            return;
        }
        if (info.getTargetComponent() == null) {
            return;
        }
        ComponentName name1 = info.getTargetComponent();
        BitmapDrawable bgDrawable = (BitmapDrawable) ResourceUtils.getDrawable(bgRid);
        Drawable iconDrawable = null;
        if (ThemeManager.isThemeIconPack()) {
            int horoscopeIconRes = getHoroscopeIconRes(name1.getPackageName(), name1.getClassName());
            iconDrawable = ThemeManager.getThemeDrawable(context, ThemeManager.getIconLoader(),
                    horoscopeIconRes, name);
        }
        if (iconDrawable == null) {
            // This app's own shortcuts take their bundled image by class name instead of querying
            // the icon cache.
            if (TextUtils.equals(name1.getPackageName(), "com.free.screen.caller.color.flash.phone")) {
                iconDrawable = ResourceUtils.getDrawable(getHoroscopeIconRes(name1.getPackageName(), name1.getClassName()));
            } else {
                LauncherAppState appState = LauncherAppState.getInstance(LauncherApplication.getContext());
                // getTitleAndIcon writes the cached icon into info.iconBitmap, which is then
                // wrapped as the drawable to rebuild from.
                appState.getIconCache().getTitleAndIcon(info, false);
                iconDrawable = new BitmapDrawable(context.getResources(), info.iconBitmap);
            }
        }
        Drawable drawable = iconDrawable;
        final Bitmap unbadgedBitmap = LauncherIcons.createScaledBitmapWithoutShadow(drawable, context, 0);
        if (LauncherPrefHelper.checkSetIconShape()) {
            Bitmap bitmap = ThemeImgUtils.createIconBitmap(context,
                    ThemeImgUtils.bitmapToDrawable(ThemeImgUtils.createIconBitmap(context, ThemeImgUtils.bitmapToDrawable(unbadgedBitmap))));
            info.iconBitmap = BitmapUtils.combineBitmap(bitmap, bgDrawable.getBitmap());
        } else {
            info.iconBitmap = BitmapUtils.combineBitmap(unbadgedBitmap, bgDrawable.getBitmap());
        }
        // Only isTheme true keeps the badge; this assignment replaces the combined bitmap with the
        // plain scaled one.
        if (!isTheme) {
            info.iconBitmap = unbadgedBitmap;
        }
    }

    /**
     * Clears the drawer top items and adds one per theme listed in the bundled local_theme.json,
     * each with its drawer icon scaled without shadow. When the asset is missing or cannot be
     * parsed, the list stays empty.
     */
    private static void initLocalAllAppTheme(Context context) {
        ArrayList<ThemeModel> localTheme = getLocalTheme(context);
        mAllAppTopItems.clear();
        if (localTheme != null && localTheme.size() > 0) {
            for (ThemeModel model : localTheme) {
                AllAppTopItem item = new AllAppTopItem(model);
                item.iconBitmap = LauncherIcons.createScaledBitmapWithoutShadow(
                        context.getResources().getDrawable(getThemeIcon(model.getPackageName())), context, 0);
                mAllAppTopItems.add(item);
            }
        }
    }

    /**
     * Reads the whole local_theme.json asset, joining lines without separators; JSON strings
     * cannot hold raw line breaks, so the joined text parses the same. Gson needs the TypeToken to
     * keep the ArrayList<ThemeModel> element type. Returns null on a read or parse error, and Gson
     * also gives null for empty input.
     */
    private static ArrayList<ThemeModel> getLocalTheme(Context context) {
        ArrayList<ThemeModel> result = null;
        try {
            StringBuilder stringBuilder = new StringBuilder();
            AssetManager assetManager = context.getAssets();
            // try-with-resources closes the reader and the asset stream even when reading throws.
            try (BufferedReader bf = new BufferedReader(new InputStreamReader(
                    assetManager.open("local_theme.json")))) {
                String line;
                while ((line = bf.readLine()) != null) {
                    stringBuilder.append(line);
                }
            }
            Gson gson = new Gson();
            result = gson.fromJson(stringBuilder.toString(), new TypeToken<ArrayList<ThemeModel>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Maps bundled theme packages to their drawer icons; null or unknown names get the launcher
     * icon. Both childandmoona packages share the hanging moon image.
     */
    private static int getThemeIcon(String packageName) {
        if (packageName == null) {
            return R.mipmap.ic_launcher;
        }
        if (TextUtils.equals(packageName, "com.funny.emoji.themes.bamboopanda")) {
            return R.mipmap.ic_drawer_bamboopanda;
        } else if (TextUtils.equals(packageName, "com.funny.emoji.themes.planet")) {
            return R.mipmap.ic_drawer_planet;
        } else if (TextUtils.equals(packageName, "com.funny.emoji.themes.pinkcandycrush")) {
            return R.mipmap.ic_drawer_pinkcandycrush;
        } else if (TextUtils.equals(packageName, "com.funny.emoji.themes.yummywatermelon")) {
            return R.mipmap.ic_drawer_yummywatermelon;
        } else if (TextUtils.equals(packageName, "com.funny.emoji.themes.pinkcake.a")) {
            return R.mipmap.ic_drawer_pinkcake;
        } else if (TextUtils.equals(packageName, "com.funny.emoji.themes.childandmoona")) {
            return R.mipmap.ic_drawer_hangingmoon;
        } else if (TextUtils.equals(packageName, "com.funny.emoji.themes.lovelyanimalemoji")) {
            return R.mipmap.ic_drawer_lovelyanimalemoji;
        } else if (TextUtils.equals(packageName, "com.funny.emoji.themes.pinklovelygirl")) {
            return R.mipmap.ic_drawer_pinklovelygirl;
        } else if (TextUtils.equals(packageName, "com.funny.emoji.themes.magicforest.a")) {
            return R.mipmap.ic_drawer_magicforest;
        } else if (TextUtils.equals(packageName, "com.funny.emoji.themes.abstractcolorful")) {
            return R.mipmap.ic_drawer_abstractcolorful;
        } else if (TextUtils.equals(packageName, "com.funny.emoji.themes.getmarrieda.b")) {
            return R.mipmap.ic_drawer_getmarried;
        } else if (TextUtils.equals(packageName, "com.funny.emoji.themes.starbrighta.a")) {
            return R.mipmap.ic_drawer_colorfulglow;
        } else if (TextUtils.equals(packageName, "com.funny.emoji.themes.fiercecombat")) {
            return R.mipmap.ic_drawer_fiercecombat;
        } else if (TextUtils.equals(packageName, "com.funny.emoji.themes.natureforest")) {
            return R.mipmap.ic_drawer_natureforest;
        } else if (TextUtils.equals(packageName, "com.funny.emoji.themes.pinkmemorial")) {
            return R.mipmap.ic_drawer_pinkmemorial;
        } else if (TextUtils.equals(packageName, "com.funny.emoji.themes.childandmoona.a")) {
            return R.mipmap.ic_drawer_hangingmoon;
        }
        return R.mipmap.ic_launcher;
    }

    /**
     * Returns the live list rather than a copy, so changes made by initLocalAllAppTheme show
     * through.
     */
    public static ArrayList<AllAppTopItem> getAllAppTopItems() {
        return mAllAppTopItems;
    }

    /**
     * Same non-empty folder test as getLocalIconPacks and getLocalThemes; the empty-name guard
     * matters because an empty child name would resolve to the files directory itself.
     */
    public static boolean isThemeFileExists(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        File themeFile = new File(LauncherApplication.getContext().getFilesDir(), "/" + packageName);
        String[] assets = themeFile.list();
        if (!themeFile.exists() || assets == null || assets.length <= 0) {
            return false;
        } else {
            return true;
        }
    }

    public static String getLiveWallpaperRootPath(Context context) {
        // Ends with a separator so callers can append a file name directly.
        return context.getFilesDir() + File.separator + "livewallpaper" + File.separator;
    }
}
