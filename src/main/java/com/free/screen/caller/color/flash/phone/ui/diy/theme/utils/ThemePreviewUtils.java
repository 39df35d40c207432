/*
 * Asks other installed packages to apply themes, icon packs, live wallpapers and default settings
 * on this app's behalf. Init requests either open a named activity in the target package or, when
 * that activity is absent, start a named service there with an action of packageName plus ".INIT".
 * Apply requests send broadcasts with the package and theme name only when a file named after the
 * package exists in this app's files directory. Otherwise, for themes, they fall back to starting
 * the service with ".START". Every outgoing intent names this app's own package as the caller.
 */
package com.free.screen.caller.color.flash.phone.ui.diy.theme.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.free.screen.caller.color.flash.phone.LauncherApplication;
import com.free.screen.caller.color.flash.phone.utils.AppUtils;
import com.free.screen.caller.color.flash.phone.utils.DebugLogger;
import com.free.screen.caller.color.flash.phone.utils.statistics.CommonStatistics;

import java.io.File;

/**
 * Holds only static helpers and shared intent keys; it keeps no state between calls.
 */
public class ThemePreviewUtils {
    /**
     * Extra keys below are read by the receiving package, so their string values must stay in step
     * with it.
     */
    public static final String EXTRA_THEME_CALL_FROM_PACKAGE =
            "EXTRA_THEME_CALL_FROM_PACKAGE";
    public static final String EXTRA_APPLY_THEME_NAME =
            "EXTRA_THEME_NAME";
    public static final String EXTRA_LIVEWALLPAPER_CALL_FROM_PACKAGE =
            "EXTRA_LIVEWALLPAPER_CALL_FROM_PACKAGE";
    public static final String EXTRA_APPLY_LIVEWALLPAPER_NAME =
            "EXTRA_LIVEWALLPAPER_NAME";
    public static final String EXTRA_THEME_PREVIEW_JSON =
            "EXTRA_THEME_PREVIEW_JSON";
    /**
     * Fully qualified class names used to build explicit ComponentNames inside the target package.
     */
    public static final String THEME_PREVIEW_SUPPORT_ACTION =
            "com.newborntown.android.library.thememarketlibrary.activity.ThemePreviewActivity";
    public static final String THEME_APP_ICON_SERVICE =
            "com.funny.emoji.themes.forsolo.IconProcessService";
    public static final String THEME_APP_LIFE_ACTIVITY =
            "com.funny.emoji.themes.LifeActivity";
    public static final String THEME_APP_DIF_ACTIVITY =
            "com.funny.emoji.themes.DifActivity";
    public static final String LIVEWALLPAPER_APP_ICON_SERVICE =
            "com.funny.emoji.livewallpaper.forsolo.IconProcessService";
    public static final String LIVEWALLPAPER_APP_LIFE_ACTIVITY =
            "com.funny.emoji.livewallpaper.LifeActivity";
    public static final String LIVEWALLPAPER_APP_DIF_ACTIVITY =
            "com.funny.emoji.livewallpaper.DifActivity";
    public static final String EXTRA_APPLY_THEME_PACKAGE =
            "EXTRA_PACKAGE_NAME";
    /**
     * Extra telling the target service whether the intent was started as a foreground service.
     */
    public static final String EXTRA_TAG_VERSION_CODES_N_MR1 =
            "EXTRA_TAG_VERSION_CODES_N_MR1";
    public static final String THEME_SUPPORT_ACTION = "com.launcher.theme.THEME_SUPPORT_ACTION";

    /**
     * 应用是否安装了
     */
    public static boolean isAppInstalled(Context context, String uri) {
        // Stays null when the package manager throws NameNotFoundException, so an unknown package
        // yields false.
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(uri, 0);
        } catch (PackageManager.NameNotFoundException e) {
        }
        return packageInfo != null;
    }

    /**
     * 激活 livewallpaper
     */
    public static void sendApplyLiveWallpaperInitBroadcast(Context context, String packageName) {
        try {
            // Opening the activity is preferred; the service is used only when the target package
            // lacks it.
            if (AppUtils.isActivityExisted(context, packageName, LIVEWALLPAPER_APP_LIFE_ACTIVITY)) {
                Intent intent = new Intent();
                ComponentName componentName = new ComponentName(packageName, LIVEWALLPAPER_APP_LIFE_ACTIVITY);
                intent.setComponent(componentName);
                intent.putExtra(EXTRA_LIVEWALLPAPER_CALL_FROM_PACKAGE, "com.free.screen.caller.color.flash.phone");
                // FLAG_ACTIVITY_NEW_TASK is needed because the context may not be an Activity;
                // SINGLE_TOP reuses a top instance.
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } else {
                // For package "a.b" the service is started with action "a.b.INIT".
                startLiveWallpaperIconProcessService(context, packageName, packageName + ".INIT");
            }
        } catch (Exception e) {
            // Any failure, such as a missing component, is only logged; the caller gets no signal.
            DebugLogger.i("ThemePreviewUtils", "--->" + e.getMessage());
        }
    }

    /**
     * 激活 theme
     */
    public static void sendApplyThemeInitBroadcast(Context context, String packageName) {
        try {
            if (AppUtils.isActivityExisted(context, packageName, THEME_APP_LIFE_ACTIVITY)) {
                Intent intent = new Intent();
                ComponentName componentName = new ComponentName(packageName, THEME_APP_LIFE_ACTIVITY);
                intent.setComponent(componentName);
                intent.putExtra(EXTRA_THEME_CALL_FROM_PACKAGE, "com.free.screen.caller.color.flash.phone");
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } else {
                startThemeIconProcessService(context, packageName, packageName + ".INIT");
            }
        } catch (Exception e) {
            DebugLogger.i("ThemePreviewUtils", "--->" + e.getMessage());
        }
    }

    /**
     * 应用图标
     */
    public static void sendApplyIconPackBroadcast(Context context, String packageName, String themeName) {
        if (context != null) {
            // The file is looked up in the application context's files directory, not the passed
            // context's; for package "a.b" this is filesDir/a.b.
            File zipName = new File(LauncherApplication.getContext().getFilesDir(), "/" + packageName);
            // When the file is absent nothing is sent; unlike the theme case there is no service
            // fallback.
            if (zipName.exists()) {
                Intent intent = new Intent("home.emoji.themes.wallpapers.funny.apply.iconpack.zip");
                intent.putExtra(EXTRA_APPLY_THEME_PACKAGE, packageName);
                intent.putExtra(EXTRA_THEME_CALL_FROM_PACKAGE, "com.free.screen.caller.color.flash.phone");
                intent.putExtra(EXTRA_APPLY_THEME_NAME, themeName);
                context.sendBroadcast(intent);
            }
        }
    }

    /**
     * 应用主题
     */
    public static void sendApplyThemeBroadcast(Context context, String packageName, String themeName) {
        if (context != null) {
            File zipName = new File(LauncherApplication.getContext().getFilesDir(), "/" + packageName);
            if (zipName.exists()) {
                Intent intent = new Intent("home.emoji.themes.wallpapers.funny.apply.theme.zip");
                intent.putExtra(EXTRA_APPLY_THEME_PACKAGE, packageName);
                intent.putExtra(EXTRA_THEME_CALL_FROM_PACKAGE, "com.free.screen.caller.color.flash.phone");
                intent.putExtra(EXTRA_APPLY_THEME_NAME, themeName);
                context.sendBroadcast(intent);
                // The statistics event fires only for another package that AppUtils reports as not
                // installed.
                if (!"com.free.screen.caller.color.flash.phone".equals(packageName)) {
                    if (!AppUtils.isAppInstalled(packageName)) {
                        CommonStatistics.sendEvent("theme_apply_trigger");
                    }
                }
            } else {
                // Without the file, the target's service is started with action packageName plus
                // ".START".
                startThemeIconProcessService(context, packageName, packageName + ".START");
            }
        }

    }

    /**
     * 开启 livewallpaer IconProcessService
     */
    private static void startLiveWallpaperIconProcessService(Context context, String packageName, String action) {
        try {
            Intent intent = new Intent();
            intent.setPackage(packageName);
            intent.setAction(action);
            ComponentName componentName = new ComponentName(packageName, LIVEWALLPAPER_APP_ICON_SERVICE);
            intent.setComponent(componentName);
            // On API 26 and above the intent is first started as a foreground service with the
            // flag set to true.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
                intent.putExtra(EXTRA_TAG_VERSION_CODES_N_MR1, true);
                context.startForegroundService(intent);
            }
            // The flag is then set to false on the same intent and it is started again with
            // startService, which runs on every API level.
            intent.putExtra(EXTRA_TAG_VERSION_CODES_N_MR1, false);
            intent.putExtra(EXTRA_LIVEWALLPAPER_CALL_FROM_PACKAGE, "com.free.screen.caller.color.flash.phone");
            context.startService(intent);
        } catch (Exception e) {
            // Failures from either start call are logged and not rethrown.
            DebugLogger.e(e);
        }
    }

    /**
     * 开启 theme IconProcessService
     */
    private static void startThemeIconProcessService(Context context, String packageName, String action) {
        try {
            Intent intent = new Intent();
            intent.setPackage(packageName);
            intent.setAction(action);
            ComponentName componentName = new ComponentName(packageName, THEME_APP_ICON_SERVICE);
            intent.setComponent(componentName);
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
                intent.putExtra(EXTRA_TAG_VERSION_CODES_N_MR1, true);
                context.startForegroundService(intent);
            }
            intent.putExtra(EXTRA_TAG_VERSION_CODES_N_MR1, false);
            intent.putExtra(EXTRA_THEME_CALL_FROM_PACKAGE, "com.free.screen.caller.color.flash.phone");
            context.startService(intent);
        } catch (Exception e) {
            DebugLogger.e(e);
        }
    }


    /**
     * 应用默认主题
     */
    public static void sendApplyDefThemeBroadcast(Context context) {
        if (context != null) {
            // Default broadcasts carry only their action, no package or caller extras, and do
            // nothing for a null context.
            Intent intent = new Intent("home.emoji.themes.wallpapers.funny.apply.default.theme");
            context.sendBroadcast(intent);
        }
    }

    /**
     * 应用默认图标
     */
    public static void sendApplyDefIconPackBroadcast(Context context) {
        if (context != null) {
            Intent intent = new Intent("home.emoji.themes.wallpapers.funny.apply.default.iconpack");
            context.sendBroadcast(intent);
        }
    }

    /**
     * Sends the appearance-settings broadcast with no extras, skipped when the context is null.
     */
    public static void sendApplyAppearanceBroadcast(Context context) {
        if (context != null) {
            Intent intent = new Intent("home.emoji.themes.wallpapers.funny.apply.appearance.settings");
            context.sendBroadcast(intent);
        }
    }
}
