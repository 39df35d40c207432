/*
 * Builds intents and starts the app's feature screens by adding named extras on top of the
 * launchers in IntentBase. The preview and DIY starters pass an anonymous IntentWrapper to the
 * base helpers. The get...Intent methods only return intents for callers to launch, and most of
 * them target ColorCallLauncherActivity with a launcher-type extra and FLAG_ACTIVITY_NEW_TASK.
 * Extra keys are string literals, so each receiving activity must read them with exactly the same
 * spelling.
 */
package com.free.screen.caller.color.flash.phone.base.utils;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.calvofen.call.colorphone.callerscreen.flash.ui.main.CPMainActivity;
import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.data.model.diy.EmojiSortModel;
import com.free.screen.caller.color.flash.phone.data.model.diy.IconPackModel;
import com.free.screen.caller.color.flash.phone.data.model.diy.ThemeModel;
import com.free.screen.caller.color.flash.phone.data.model.diy.WallpaperModel;
import com.free.screen.caller.color.flash.phone.livewallpaper.utils.WallpaperUtils;
import com.free.screen.caller.color.flash.phone.ui.diy.DIYThemeActivity;
import com.free.screen.caller.color.flash.phone.ui.diy.DIYWallpaperActivity;
import com.free.screen.caller.color.flash.phone.ui.diy.iconpack.IconPackPreviewActivity;
import com.free.screen.caller.color.flash.phone.ui.diy.theme.LocalThemePreviewActivity;
import com.free.screen.caller.color.flash.phone.ui.diy.theme.ThemePreviewActivity;
import com.free.screen.caller.color.flash.phone.ui.diy.theme.widget.grally.ThreadUtils;
import com.free.screen.caller.color.flash.phone.ui.diy.wallpaper.WallpaperCropActivity;
import com.free.screen.caller.color.flash.phone.ui.diy.wallpaper.WallpaperPreviewActivity;
import com.free.screen.caller.color.flash.phone.ui.emoji.EmojiActivity;
import com.free.screen.caller.color.flash.phone.ui.emoji.EmojiDetailActivity;
import com.free.screen.caller.color.flash.phone.ui.guide.LauncherFloatGuideActivity;
import com.free.screen.caller.color.flash.phone.ui.guide.TransparentActivity;
import com.free.screen.caller.color.flash.phone.ui.splash.SplashActivity;
import com.free.screen.caller.color.flash.phone.ui.web.WebActivity;
import com.free.screen.caller.color.flash.phone.utils.statistics.CommonStatistics;
import com.google.android.apps.nexuslauncher.ColorCallLauncherActivity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * all start activity intent assemble
 */

public class IntentHelper extends IntentBase {

    /**
     * Returns an unstarted intent for the splash screen, tagged with the notification type under
     * EXTRA_CLICK_NOTIFY. Unlike the launcher intents below, it adds no task flag.
     */
    public static Intent getSplashIntent(Context c, int notifyType) {
        Intent intent = new Intent(c, SplashActivity.class);
        intent.putExtra("EXTRA_CLICK_NOTIFY", notifyType);

        return intent;
    }

    /**
     * The wrapper captures diyType and writes it when the base helper builds the intent. Request
     * code 0 means the activity starts with no result expected, and launch failures are only
     * logged.
     */
    public static void startDIY(Activity activity, int diyType) {
        startActivityWithWrapper(activity, DIYWallpaperActivity.class, new IntentWrapper() {
            @Override
            public void setIntent(Intent intent) {
                intent.putExtra("EXTRA_DIY_TYPE", diyType);
            }
        });
    }

    /**
     * Same shape as startDIY, with the same EXTRA_DIY_TYPE key, but it targets DIYThemeActivity.
     */
    public static void startDIYThemeActivity(Activity activity, int diyType) {
        startActivityWithWrapper(activity, DIYThemeActivity.class, new IntentWrapper() {
            @Override
            public void setIntent(Intent intent) {
                intent.putExtra("EXTRA_DIY_TYPE", diyType);
            }
        });
    }

    /**
     * Launches from any Context through startActivityFromContext, which adds no task flag and logs
     * instead of throwing on failure. It shares the EXTRA_THEME_PREVIEW key with
     * startLocalThemePreview.
     */
    public static void startThemePreview(Context activity, ThemeModel themeModel) {
        startActivityFromContext(activity, ThemePreviewActivity.class, new IntentWrapper() {
            @Override
            public void setIntent(Intent intent) {
                intent.putExtra("EXTRA_THEME_PREVIEW", themeModel);
            }
        });
    }

    /**
     * The icon pack model travels as a single extra under EXTRA_ICONPACK_PREVIEW. Because it is
     * passed to putExtra, it must be Serializable or Parcelable.
     */
    public static void startIconPackPreview(Context activity, IconPackModel iconPackModel) {
        startActivityFromContext(activity, IconPackPreviewActivity.class, new IntentWrapper() {
            @Override
            public void setIntent(Intent intent) {
                intent.putExtra("EXTRA_ICONPACK_PREVIEW", iconPackModel);
            }
        });
    }

    /**
     * Uses the same EXTRA_THEME_PREVIEW key as startThemePreview but targets
     * LocalThemePreviewActivity, so one model type serves both preview screens.
     */
    public static void startLocalThemePreview(Context activity, ThemeModel themeModel) {
        startActivityFromContext(activity, LocalThemePreviewActivity.class, new IntentWrapper() {
            @Override
            public void setIntent(Intent intent) {
                intent.putExtra("EXTRA_THEME_PREVIEW", themeModel);
            }
        });
    }

    /**
     * The list goes in as a Serializable extra, so every WallpaperModel in it must serialize when
     * the intent is sent. The result comes back under request code REQUEST_CODE_WALLPAPER_PREVIEW.
     */
    public static void startWallpaperPreview(Activity activity, int position, ArrayList<WallpaperModel> totalWallpaper, boolean isLocalWall) {
        startActivityWithRequestCode(activity, WallpaperPreviewActivity.class, new IntentWrapper() {
            @Override
            public void setIntent(Intent intent) {
                // These three keys must match the preview activity's reads character for
                // character, including the WALLPAGER spelling.
                intent.putExtra("EXTRA_IS_LOCAL_WALLPAGER", isLocalWall);
                intent.putExtra("EXTRA_WALLPAGER_CURRENTPOSITION",position);
                intent.putExtra("EXTRA_WALLPAGER_TOTALWALLPAPER", totalWallpaper);
            }
        }, WallpaperUtils.REQUEST_CODE_WALLPAPER_PREVIEW);
    }

    /**
     * Does nothing for a null activity. A null uri shows the loading-error toast instead of
     * launching, and a non-null uri is set as the intent's data rather than as an extra.
     */
    public static void startWallpaperCrop(Activity activity, Uri uri) {
        if (activity != null) {
            if (uri != null) {
                // Shares request code REQUEST_CODE_WALLPAPER_PREVIEW with startWallpaperPreview, so results from both arrive
                // under the same code.
                startActivityWithRequestCode(activity,WallpaperCropActivity.class,intent->intent.setData(uri),WallpaperUtils.REQUEST_CODE_WALLPAPER_PREVIEW);
            } else {
                Toast.makeText(activity.getApplicationContext(), R.string.common_loading_error, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * The url string is stored as is under EXTRA_WEB_URL, so a null url produces a null extra
     * rather than an error here.
     */
    public static void startWeb(Activity activity, String url) {
        startActivityWithWrapper(activity, WebActivity.class, new IntentWrapper() {
            @Override
            public void setIntent(Intent intent) {
                intent.putExtra("EXTRA_WEB_URL", url);
            }
        });
    }

    /**
     * setFlags replaces any existing flags with NEW_TASK alone, which lets a non-activity context
     * start the transparent screen. The optional bundle is nested as one extra under EXTRA_BUNDLE
     * rather than merged into the intent's own extras.
     */
    public static void startTransparent(Context context,  int type, @Nullable  Bundle bundle) {
        startActivityFromContext(context, TransparentActivity.class, new IntentWrapper() {
            @Override
            public void setIntent(Intent intent) {
                intent.putExtra("EXTRA_TRANSPARENT_TYPE", type);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if(bundle != null){
                    intent.putExtra("EXTRA_BUNDLE", bundle);
                }
            }
        });
    }
    /**
     * Convenience overload that passes no extra bundle.
     */
    public static void startTransparent(Context context,  int type) {
        startTransparent(context,type, null);
    }

    /**
     * Returns an unstarted launcher intent with the type fixed at 7. Unlike
     * getColorCallLauncherIntent, it sends no statistics event.
     */
    public static Intent getCpuIntent(Context c) {
        Intent intent = new Intent(c, ColorCallLauncherActivity.class);
        intent.putExtra("EXTRA_OPEN_LAUNCHER_TYPE", 7);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        return intent;
    }

    /**
     * Fixes the launcher type at 6 and forwards isFrom10 under EXTRA_BATTERY_FROM_TEN. It only
     * builds the intent, and the caller starts it.
     */
    public static Intent  getBoostBatteryIntent(Context c,boolean isFrom10){
        Intent intent=new Intent(c, ColorCallLauncherActivity.class);
        intent.putExtra("EXTRA_OPEN_LAUNCHER_TYPE", 6);
        intent.putExtra("EXTRA_BATTERY_FROM_TEN", isFrom10);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /**
     * Sets no EXTRA_OPEN_LAUNCHER_TYPE, unlike the other launcher intents, so the receiver gets
     * two boolean extras instead of a type.
     */
    public static Intent getCleanJunkIntent(Context c) {
        Intent intent = new Intent(c, ColorCallLauncherActivity.class);
        intent.putExtra("EXTRA_DEEP_CLEAN", true);
        intent.putExtra("EXTRA_DEEP_CLEAN_NOTIFY", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        return intent;
    }

    /**
     * Sends one statistics event before building the intent: clickEventType 0 and 1 each send a
     * named event, and any other value sends none. For example, (c, 3, 1) sends
     * notification_cleardesktop_click and returns an intent carrying type 3.
     */
    public static Intent getColorCallLauncherIntent(Context c, int type, int clickEventType) {
        if (clickEventType == 0) {
            CommonStatistics.sendEvent("notification_dailysetdesktop_click");
        }
        if (clickEventType == 1) {
            CommonStatistics.sendEvent("notification_cleardesktop_click");
        }
        Intent intent = new Intent(c, ColorCallLauncherActivity.class);
        intent.putExtra("EXTRA_OPEN_LAUNCHER_TYPE", type);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        return intent;
    }

    /**
     * Carries the recommended theme alongside the type. Because it is passed to putExtra,
     * ThemeModel must be Serializable or Parcelable.
     */
    public static Intent getColorCallLauncherIntentWithThemeModel(Context c, int type, ThemeModel themeModel) {
        Intent intent = new Intent(c, ColorCallLauncherActivity.class);
        intent.putExtra("EXTRA_OPEN_LAUNCHER_TYPE", type);
        intent.putExtra("EXTRA_RECOMMEND_THEME_MODEL", themeModel);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /**
     * Same as the theme variant, but the emoji sort model goes under
     * EXTRA_RECOMMEND_EMOJI_SORT_MODEL.
     */
    public static Intent getColorCallLauncherIntentWithEmojiSortModel(Context c, int type, EmojiSortModel sortModel) {
        Intent intent = new Intent(c, ColorCallLauncherActivity.class);
        intent.putExtra("EXTRA_OPEN_LAUNCHER_TYPE", type);
        intent.putExtra("EXTRA_RECOMMEND_EMOJI_SORT_MODEL", sortModel);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }


    /**
     * Returns an unstarted launcher intent with the type fixed at 5.
     */
    public static Intent getEmojiIntent(Context c) {
        Intent intent=new Intent(c, ColorCallLauncherActivity.class);
        intent.putExtra("EXTRA_OPEN_LAUNCHER_TYPE", 5);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;

    }

    /**
     * Goes through IntentBase.startActivity(Context, Class), which adds no flags and has no
     * try/catch.
     */
    public static void startEmoji(Context c) {
        startActivity(c, EmojiActivity.class);
    }

    public static void startColorPhone(Context c) {
        startActivity(c, CPMainActivity.class);
    }

    /**
     * The Activity check runs inside the wrapper, so NEW_TASK is added only when the caller passes
     * a non-activity context.
     */
    public static void startEmojiDetailActivity(Context c, EmojiSortModel model) {
        startActivityFromContext(c, EmojiDetailActivity.class, new IntentWrapper() {
            @Override
            public void setIntent(Intent intent) {
                intent.putExtra("EXTRA_TO_EMOJI_DETAIL_MODEL", model);
                if (!(c instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
            }
        });
    }


    /**
     * Opens the system application settings screen by its action string, and any exception from
     * the launch is swallowed.
     */
    public static void startAppInfo(Context context) {
        try {
            Intent intent = new Intent("android.settings.APPLICATION_SETTINGS");
            context.startActivity(intent);
        } catch (Exception e) {

        }
    }


    /**
     * Targets one settings component by its explicit class name. If a device lacks that component,
     * startActivity throws and the failure is silently ignored.
     */
    public static void startDataUsage(Context context) {
        try {
            Intent intent = new Intent(android.content.Intent.ACTION_MAIN);
            ComponentName com = new ComponentName("com.android.settings", "com.android.settings.Settings$DataUsageSummaryActivity");
            intent.setComponent(com);
            context.startActivity(intent);
        } catch (Exception e) {

        }
    }

    /**
     * The launch body runs inside a Runnable passed to ThreadUtils.runOnUiThread with 500L, so the
     * null check on the activity happens when the Runnable runs rather than at the call.
     */
    public static void startLauncherFloatGuideActivity(final Activity c) {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(c == null) {
                    return ;
                }

                Intent floatGuideIntent = new Intent(c, LauncherFloatGuideActivity.class);
                // setFlags replaces any flags: NEW_TASK allows the launch through a PendingIntent,
                // and SINGLE_TOP avoids a second instance when one is already at the top.
                floatGuideIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                PendingIntent pendingIntent = PendingIntent.getActivity(c,0,floatGuideIntent,0);

                try {
                    // Sending through the PendingIntent is tried first, and the catch starts the
                    // same intent directly only if that PendingIntent was canceled.
                    pendingIntent.send();
                } catch (PendingIntent.CanceledException e) {
                    c.startActivity(floatGuideIntent);
                }
            }
        },500L);
    }

    /**
     * Defers the ROM guide through ThreadUtils.runOnUiThread with 500L, as
     * startLauncherFloatGuideActivity does. The Runnable holds the Context until it runs, and the
     * launch goes through startTransparent, so it gets NEW_TASK.
     */
    public static void startLauncherGuideRom(Context c) {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                startTransparent(c,TransparentActivity.TYPE_GUIDE_LAUNCHER_FOR_ROM);
            }
        },500L);
    }

    /**
     * Builds and starts the transparent screen directly instead of through startTransparent, with
     * the redeem model under EXTRA_DATA. It adds NEW_TASK only for non-activity contexts and has
     * no try/catch, so launch failures reach the caller.
     */
    public static void startReword(Context c, Serializable redeemModel) {
        Intent intent = new Intent(c, TransparentActivity.class);
        intent.putExtra("EXTRA_DATA", redeemModel);
        intent.putExtra("EXTRA_TRANSPARENT_TYPE", TransparentActivity.TYPE_REWORD);
        if (!(c instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        c.startActivity(intent);
    }
}
