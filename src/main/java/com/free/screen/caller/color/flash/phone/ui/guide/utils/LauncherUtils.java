/*
 * Steers the user toward making this app the default home screen and reports on the current home
 * app. startDefaultAppSettings is the main entry: it first calls clearDefaultLauncher, then picks
 * a route by manufacturer (a preferred-apps settings screen, the system home settings, or
 * startHome), and on the settings routes it also opens a follow-up guide screen. startHome enables
 * the ClearDefaultLauncher component before firing the home intent, shows the guide float window,
 * and disables the component again. The static isRomGuide flag comes from the same manufacturer
 * checks that select the settings routes. updateLauncherApps refreshes the shared sLauncherApps
 * list on a background pool.
 */
package com.free.screen.caller.color.flash.phone.ui.guide.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;
import android.widget.Toast;

import com.free.screen.caller.color.flash.phone.LauncherApplication;
import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.base.BaseConsumerNext;
import com.free.screen.caller.color.flash.phone.base.utils.IntentHelper;
import com.free.screen.caller.color.flash.phone.data.pref.DevicePrefHelper;
import com.free.screen.caller.color.flash.phone.ui.boost.utils.RxPool;
import com.free.screen.caller.color.flash.phone.ui.guide.LauncherGuideFloatWindow;
import com.free.screen.caller.color.flash.phone.ui.splash.ClearDefaultLauncher;
import com.free.screen.caller.color.flash.phone.utils.DebugLogger;
import com.free.screen.caller.color.flash.phone.utils.statistics.CommonStatistics;
import com.google.android.apps.nexuslauncher.ColorCallLauncherActivity;

import java.util.ArrayList;
import java.util.List;

public class LauncherUtils {

    /**
     * Origin codes for startHome. Only DIALOG_1 and DIALOG_2 send a statistics event; UNKOWN and
     * DIALOG_3 send none.
     */
    public static final int FROM_SET_DEFAUL_UNKOWN = -1;
    public static final int FROM_SET_DEFAUL_DIALOG_1 = 0;
    public static final int FROM_SET_DEFAUL_DIALOG_2 = 1;
    public static final int FROM_SET_DEFAUL_DIALOG_3 = 2;

    /**
     * Written only by updateLauncherApps. It holds the package names of non-system home apps other
     * than this one, and stays empty until the first refresh finishes.
     */
    public static List<String> sLauncherApps = new ArrayList<>();
    public static boolean NOTIFIY_SHOWING = false;
    public static boolean isRomGuide = false;

    static {
        // Evaluated once, at class load. It is true for exactly the manufacturer groups that
        // startDefaultAppSettings sends to a settings screen and then to the ROM guide.
        if (GuideUtil.isXiaomi()) {
            isRomGuide = true;
        } else if (GuideUtil.isCannotShowGuide()) {
            isRomGuide = true;
        } else if (GuideUtil.isHuaWei()) {
            isRomGuide = true;
        }
    }

    public static void updateLauncherApps() {
        // The query runs on a pool thread, so the list changes asynchronously. A caller reading it
        // right after this returns may still see the old contents.
        RxPool.runOnPool(new BaseConsumerNext<String>() {
            @Override
            public void accept(String name) {
                super.accept(name);
                PackageManager pm = LauncherApplication.getContext().getPackageManager();
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_HOME);
                // Flag 0 returns every activity that handles the home intent, not only defaults.
                List<ResolveInfo> list = pm.queryIntentActivities(intent, 0);
                // The list is cleared before the rebuild so uninstalled launchers drop out.
                // Entries are added once per matching activity.
                sLauncherApps.clear();
                if (list != null) {
                    for (ResolveInfo ri : list) {
                        if (ri == null) {
                            continue;
                        }
                        ActivityInfo info = ri.activityInfo;
                        if (info == null) {
                            continue;
                        }
                        String packageN = info.packageName;
                        if (TextUtils.isEmpty(packageN)) {
                            continue;
                        } else if ("com.free.screen.caller.color.flash.phone".equals(packageN)) {
                            continue;
                        }
                        try {
                            PackageInfo pi = pm.getPackageInfo(packageN, 0);
                            // Keeps only apps without FLAG_SYSTEM, so preinstalled launchers are
                            // left out. A package removed between the query and this lookup throws
                            // NameNotFoundException and is skipped.
                            if ((pi.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                                sLauncherApps.add(packageN);
                            }
                        } catch (PackageManager.NameNotFoundException e) {
                        }
                    }
                }
            }
        });

    }

    public static boolean isNewVersion(Context context) {
        int currentVersion = DevicePrefHelper.getCurrentVersionCode();
        // True while the stored version code is below 14, e.g. 13 gives true and 14 gives false.
        return currentVersion < 14;
    }

    /**
     * 是否设置默认启动器
     */
    public static boolean isDefaultLauncher(Context context) {
        // Neither a null from getLauncherPackageName nor the "allkinds" marker equals this app's
        // package, so both count as not default.
        return context.getPackageName().equals(getLauncherPackageName(context));
    }

    public static String getLauncherPackageName(Context context) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        try {
            // With flag 0 and no default set, the match can be the framework's own "android"
            // package instead of a real home app; that case maps to the "allkinds" marker. A null
            // resolveInfo throws and is caught as null.
            ResolveInfo resolveInfo = context.getPackageManager().resolveActivity(intent, 0);
            if (resolveInfo.activityInfo == null) {
                return null;
            }
            if (resolveInfo.activityInfo.packageName.equals("android")) {
                return "allkinds";
            } else {
                return resolveInfo.activityInfo.packageName;
            }
        } catch (Exception exception) {
            return null;
        }
    }

    public static void setDefaultLauncher(Context context) {
        // Unlike startDefaultAppSettings, this neither resets the chosen home nor opens the ROM
        // guide. Both remaining branches call startHome with the unknown origin, so no statistics
        // event is sent.
        if (GuideUtil.isXiaomi()) {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName("com.android.settings", "com.android.settings" +
                    ".applications.PreferredListSettings"));
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(LauncherApplication.getContext(),
                        R.string.unable_set_default_launcher, Toast.LENGTH_SHORT).show();
            }
        } else if (GuideUtil.isCannotShowGuide()) {
            startHome(context);
        } else {
            startHome(context);
        }
    }

    public static void startHome(Context context) {
        startHome(context, FROM_SET_DEFAUL_UNKOWN);
    }

    public static void startHome(Context context, int from) {
        switch (from) {
            case FROM_SET_DEFAUL_DIALOG_1:
                CommonStatistics.sendEvent("guide_dialog_tuneup_success");
                break;
            case FROM_SET_DEFAUL_DIALOG_2:
                CommonStatistics.sendEvent("tryagain_dialog_tuneup_success");
                break;
        }

        PackageManager packageManager = context.getPackageManager();
        ComponentName cn = new ComponentName(context.getApplicationContext(), ClearDefaultLauncher.class);
        // Enabled here and disabled after the home intent fires, so the component is enabled only
        // around that launch. DONT_KILL_APP keeps this process running through both changes.
        packageManager.setComponentEnabledSetting(cn, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
        final Intent home = new Intent(Intent.ACTION_MAIN);
        home.addCategory(Intent.CATEGORY_HOME);
        home.addCategory(Intent.CATEGORY_DEFAULT);
        try {
            // Starting an activity from a non-Activity context requires a new task, otherwise
            // startActivity throws.
            if (!(context instanceof Activity)) {
                home.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(home);
            // Reached only when the home intent started, so the float window is skipped if no
            // activity matched.
            LauncherGuideFloatWindow.getInstance().showWindow();
        } catch (final ActivityNotFoundException ignored) {
        }
        // The disable step depends only on this lookup succeeding, not on whether the home intent
        // started.
        final ActivityInfo launcher_activityInfo = getActivityInfo(context, cn);
        if (launcher_activityInfo != null) {
            packageManager.setComponentEnabledSetting(cn, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        }
    }

    public static void clearDefaultLauncher(Context context) {
        // Three outcomes. A chosen home that is another app is reset, and a chosen home that is
        // this app is left alone. When no home is chosen, the reset runs unless the public
        // resolution already points at this app.
        ResolveInfo resolveInfo = GuideUtil.getLastChosenActivity(context);
        if (resolveInfo != null) {
            if (!TextUtils.equals(resolveInfo.activityInfo.packageName, "com.free.screen.caller.color.flash.phone")) {
                GuideUtil.setLastChosenActivity(context);
            }
        } else if (!GuideUtil.isHoroscopeDefaultLauncher(context)) {
            GuideUtil.setLastChosenActivity(context);
        }
    }

    public static void startDefaultAppSettings(Context context) {
        startDefaultAppSettings(context, FROM_SET_DEFAUL_UNKOWN);
    }

    public static void startDefaultAppSettings(Context context, int from) {
        try {
            clearDefaultLauncher(context);
            // Stays true only on the settings routes that start without error; every startHome
            // route sets it to false.
            boolean isNeedRecall = true;
            if(GuideUtil.isXiaomi()) {
                Intent intent = new Intent();
                intent.setComponent(new ComponentName("com.android.settings", "com.android.settings" +
                        ".applications.PreferredListSettings"));
                try {
                    context.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(LauncherApplication.getContext(),
                            R.string.unable_set_default_launcher, Toast.LENGTH_SHORT).show();
                    // Only ActivityNotFoundException is handled here; any other failure goes to
                    // the outer catch.
                    isNeedRecall = false;
                }
            }
            else if (GuideUtil.isCannotShowGuide()) {
                // If nothing handles this action, the exception reaches the outer catch, which
                // falls back to startHome. The same fallback applies to the settings screen
                // launched below.
                context.startActivity(new Intent("android.settings.HOME_SETTINGS"));

            }
            else if(GuideUtil.isHuaWei()) {
                Intent intent = new Intent();
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setClassName("com.android.settings", "com.android.settings.Settings$PreferredListSettingsActivity");
                context.startActivity(intent);

            }
            else {
                // All three sub-branches do the same thing: call startHome with the origin and
                // skip the recall.
                if(GuideUtil.isSamsung()){
                    startHome(context, from);
                    isNeedRecall = false;
                } else if(GuideUtil.isDeepCustomMachine()) {
                    startHome(context, from);
                    isNeedRecall = false;
                } else {
                    startHome(context, from);
                    isNeedRecall = false;
                }
            }
            // Runs only after a settings screen was started without error.
            if(isNeedRecall) {
                DevicePrefHelper.setNeedRecall(false);
                IntentHelper.startLauncherGuideRom(context);
            }
        } catch (Throwable throwable) {
            DebugLogger.e(throwable);
            // Any Throwable from the steps above falls back to startHome with the same origin, so
            // the origin's statistics event can still be sent.
            startHome(context, from);
        }
    }

    public static ActivityInfo getActivityInfo(final Context context, final ComponentName cn) {
        final PackageManager packageManager = context.getPackageManager();
        try {
            // Any lookup failure, such as an unknown component, returns null instead of throwing.
            return packageManager.getActivityInfo(cn, PackageManager.GET_META_DATA);
        } catch (Exception ignored) {
        }
        return null;
    }


    public static void createShortCut(Context context, String appName, Intent.ShortcutIconResource iconResource, Intent shortcutIntent) {

        // Uses a custom install-shortcut action, not the platform one, so only receivers
        // registered for this action see the broadcast. The "duplicate" extra is false, and the
        // standard shortcut keys carry the name, icon and target intent.
        Intent intent = new Intent("com.hello.launcher.action.INSTALL_SHORTCUT");

        intent.putExtra("duplicate", false);

        intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, appName);
        intent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconResource);
        intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);

        context.sendBroadcast(intent);
    }

    /**
     * 拉起luncher
     */
    public static void startLauncher(Context context) {
        Intent homeIntent = new Intent(Intent.ACTION_MAIN);
        homeIntent.addCategory(Intent.CATEGORY_HOME);
        // setFlags replaces any existing flags, and the addFlags calls below combine with it.
        homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        homeIntent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        homeIntent.addFlags(Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP);
        homeIntent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        // setPackage limits resolution to this app's own home activity, so another launcher is
        // never picked even when it is the default.
        homeIntent.setPackage(context.getPackageName());
        try {
            context.startActivity(homeIntent);
        } catch (Exception e) {
            // On any failure, this falls back to an explicit intent for ColorCallLauncherActivity.
            // If that also fails, nothing happens.
            try {
                Intent launcherIntent = new Intent(context, ColorCallLauncherActivity.class);
                launcherIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(launcherIntent);
            } catch (Exception ignored) {
            }
        }
    }

}
