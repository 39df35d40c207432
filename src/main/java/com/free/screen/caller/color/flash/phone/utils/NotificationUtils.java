/*
 * Builds and posts the app's notifications: each public show method fills a RemoteViews layout or
 * a standard template, wraps a target Activity or broadcast Intent in a PendingIntent, and hands
 * the built Notification to startNotification. On Android O and later, startNotification creates
 * channel "111" and then calls notify; on older versions it posts through
 * NotificationManagerCompat. Notification ids come from the NOTIFY_ID constants or a caller's
 * notifyType, and most methods reuse the id as the PendingIntent request code. Posting the same
 * kind again therefore replaces its previous notification and, through FLAG_CANCEL_CURRENT, its
 * previous tap action. cancelNotification removes a notification by id and clears
 * LauncherUtils.NOTIFIY_SHOWING, which showLauncherFloatNotification sets. Smaller helpers detect
 * whether system notification text is light, manage a low-importance channel, and decide from the
 * clock whether notifying is allowed.
 */
package com.free.screen.caller.color.flash.phone.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RemoteViews;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.free.screen.caller.color.flash.phone.LauncherApplication;
import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.ads21.AdTriggerHelper;
import com.free.screen.caller.color.flash.phone.base.utils.IntentHelper;
import com.free.screen.caller.color.flash.phone.data.DevicePrefMemoryHelper;
import com.free.screen.caller.color.flash.phone.data.model.diy.EmojiSortModel;
import com.free.screen.caller.color.flash.phone.data.model.diy.ThemeModel;
import com.free.screen.caller.color.flash.phone.data.pref.DevicePrefHelper;
import com.free.screen.caller.color.flash.phone.receiver.RouterBroadcastReceiver;
import com.free.screen.caller.color.flash.phone.ui.battery.BatteryReceiver;
import com.free.screen.caller.color.flash.phone.ui.battery.constants.BatteryInfoConstants;
import com.free.screen.caller.color.flash.phone.ui.battery.utils.BatteryUtils;
import com.free.screen.caller.color.flash.phone.ui.battery.utils.StringStyleUtils;
import com.free.screen.caller.color.flash.phone.ui.boost.BoostActivity;
import com.free.screen.caller.color.flash.phone.ui.boost.utils.BoostDataUtils;
import com.free.screen.caller.color.flash.phone.ui.diy.theme.widget.grally.ThreadUtils;
import com.free.screen.caller.color.flash.phone.ui.guide.utils.GuideUtil;
import com.free.screen.caller.color.flash.phone.ui.guide.utils.LauncherUtils;
import com.free.screen.caller.color.flash.phone.utils.statistics.CommonStatistics;
import com.free.screen.caller.color.flash.phone.weather.WeatherWidgetActivity;
import com.free.screen.caller.color.flash.phone.weather.model.WeatherCityResponse;
import com.free.screen.caller.color.flash.phone.weather.utils.ConditionUtils;
import com.free.screen.caller.color.flash.phone.weather.utils.WeatherUtils;
import com.google.android.apps.nexuslauncher.ColorCallLauncherActivity;
import com.weathersdk.sdk.data.Day;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.Locale;
import java.util.Random;

/**
 * Holds only static methods and constants and keeps no state of its own. Several methods write
 * shared state as a side effect: LauncherUtils.NOTIFIY_SHOWING, the DevicePrefHelper show counters
 * and the junk notify time.
 */
public class NotificationUtils {

    /**
     * Notification id used by the custom-layout overloads when the caller gives no notifyType, and
     * the id that cancelNotification(Context) removes. One showCommonNotification overload also
     * passes it as the from argument.
     */
    public static final int NOTIFY_TYPE_COMMON = 0;

    /**
     * Channel id for callers elsewhere. Every startNotification call in this class passes "111" as
     * the channel instead.
     */
    public static final String PROTECT_CHANNEL_ID = "com.free.screen.caller.color.flash.phone.CLEAN_SERVICE_CHANNEL";

    /**
     * Notification ids. Most show methods also pass the same value as the PendingIntent request
     * code, which keeps the pending intents of different kinds apart even when they target the
     * same component.
     */
    public static final int NOTIFY_ID_NORMAL = 273;
    public static final int NOTIFY_ID_MUISC = 274;
    public static final int NOTIFY_ID_UPDATE = 275;
    public static final int NOTIFY_ID_SET_DEF_LAUNCHER = 276;
    public static final int NOTIFY_ID_THEME_RECOMMEND = 277;
    public static final int NOTIFY_ID_EMOJI_RECOMMEND = 278;
    public static final int NOTIFY_ID_EMOJI = 279;
    public static final int NOTIFY_ID_BATTERY_BOOST = 280;
    public static final int NOTIFY_ID_CLEAN = 281;
    public static final int NOTIFY_ID_PROTECT = 288;
    public static final int NOTIFY_ID_LAUNCHER_FLOAT_GUIDE = 289;
    public static final int NOTIFY_ID_CPU_TEMP = 290;
    public static final int NOTIFY_ID_SCREEN_USE = 291;
    public static final int NOTIFY_ID_WEATHER = 292;
    public static final int NOTIFY_ID_UNINSTALL = 293;
    public static final int NOTIFY_ID_FUNCTION_JUNK = 294;
    public static final int NOTIFY_ID_FUNCTION_BATTERY = 295;
    /**
     * FUNCTION_BOOST is 297 and FUNCTION_CPU is 296. showFunctionDialogNotify picks one of the
     * four FUNCTION ids from its type argument.
     */
    public static final int NOTIFY_ID_FUNCTION_BOOST = 297;
    public static final int NOTIFY_ID_FUNCTION_CPU = 296;

    /**
     * Posts a standard-template notification with title, text, the large launcher icon, sound and
     * vibration under NOTIFY_ID_NORMAL. A tap opens the splash intent tagged with from, and
     * auto-cancel then dismisses the notification.
     */
    public static void showNotification(Context context, String title, String content, int from) {
        Bitmap mBitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
        // Request code 1 is shared with the other splash-intent overloads below. If
        // getSplashIntent returns intents that differ only in extras, FLAG_CANCEL_CURRENT cancels
        // the earlier PendingIntent, so only the newest of these notifications keeps a working tap
        // action.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0x01,
                IntentHelper.getSplashIntent(context, from), PendingIntent.FLAG_CANCEL_CURRENT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "111")
                .setLargeIcon(mBitmap)
                .setSmallIcon(R.drawable.ic_notify_statusbar)
                .setTicker(title)
                .setContentTitle(title)
                .setContentText(content)
                .setWhen(System.currentTimeMillis())
                .setPriority(Notification.PRIORITY_DEFAULT)
                .setAutoCancel(true)
                .setOngoing(false)
                .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE)
                .setContentIntent(contentIntent);

        startNotification(context, "111", NOTIFY_ID_NORMAL, builder.build());
    }

    /**
     * Uses the custom simple layout under id NOTIFY_TYPE_COMMON (0), so repeated calls replace one
     * another.
     */
    public static void showNotification(Context context, String title, int from) {
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0x01,
                IntentHelper.getSplashIntent(context, from), PendingIntent.FLAG_CANCEL_CURRENT);
        showNotification(context, title, contentIntent, NOTIFY_TYPE_COMMON);
    }

    /**
     * Same as the overload above, but the caller's notifyType becomes the notification id.
     * Distinct types can be shown side by side, while equal types replace each other.
     */
    public static void showNotification(Context context, String title, int from, int notifyType) {
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0x01,
                IntentHelper.getSplashIntent(context, from), PendingIntent.FLAG_CANCEL_CURRENT);
        showNotification(context, title, contentIntent, notifyType);
    }

    /**
     * Fills the simple custom layout with the title and the posting time. The PendingIntent is
     * supplied by the caller, and notifyType is used directly as the notification id.
     */
    public static void showNotification(Context context, String title, PendingIntent intent, int notifyType) {
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.common_simple_notification);
        remoteViews.setTextViewText(R.id.notify_title, title);
        // The time comes from the device clock at build time and never updates afterwards. For
        // example, 9:05 is rendered by getCurrentTime as "09:05".
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        String content = getCurrentTime(hour, minute);
        remoteViews.setTextViewText(R.id.notify_time, content);

        // The notification is ongoing, so the user cannot swipe it away, but auto-cancel still
        // removes it once it is tapped.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "111")
                .setContentIntent(intent)
                .setOngoing(true)
                .setContent(remoteViews)
                .setAutoCancel(true)
                .setDefaults(Notification.FLAG_AUTO_CANCEL | Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE)
                .setSmallIcon(R.drawable.ic_notify_statusbar);

        startNotification(context, "111", notifyType, builder.build());
    }

    /**
     * Posts a notification carrying a full-screen intent under the fixed id 3. Depending on device
     * state, the system may show it as a heads-up or launch the splash screen directly.
     */
    public static void showFullScreen(Context context, int from) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "111");
        // The content intent uses request code 0 with no flags, so a matching existing
        // PendingIntent is reused as it is.
        builder.setContentIntent(PendingIntent.getActivity(context, 0, IntentHelper.getSplashIntent(context, from), 0));
        builder.setSmallIcon(R.drawable.ic_notify_statusbar);
        builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher));
        builder.setAutoCancel(true);
        builder.setPriority(5);
        builder.setContentTitle("悬挂式通知");
        // This uses the same request code and splash intent as the content intent. If the two
        // intents are equal, getActivity returns that same PendingIntent with its extras refreshed
        // by FLAG_UPDATE_CURRENT.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,
                IntentHelper.getSplashIntent(context, from),
                PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setFullScreenIntent(pendingIntent, true);
        startNotification(context, "111", 3, builder.build());
    }

    /**
     * Convenience overload: NOTIFY_TYPE_COMMON is passed as from, and the next overload then uses
     * NOTIFY_TYPE_COMMON as the notification id.
     */
    public static void showCommonNotification(Context context, PendingIntent intent, String title, String content) {
        showCommonNotification(context, intent, title, content, NOTIFY_TYPE_COMMON);
    }

    /**
     * Builds the splash PendingIntent with the shared request code 1, then posts the common layout
     * under id 0.
     */
    public static void showCommonNotification(Context context, String title, String content, int from) {
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0x01,
                IntentHelper.getSplashIntent(context, from), PendingIntent.FLAG_CANCEL_CURRENT);
        showCommonNotification(context, pendingIntent, title, content, NOTIFY_TYPE_COMMON);
    }

    public static void showCommonNotification(Context context, PendingIntent intent, String title, String content, int from) {
        showCommonNotification(context, intent, title, content, from, NOTIFY_TYPE_COMMON);
    }

    /**
     * Fills the two-line common layout with title and content. notifyType is the notification id,
     * so all common notifications posted with the default id replace one another.
     */
    public static void showCommonNotification(Context context, PendingIntent intent, String title, String content, int from, int notifyType) {
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.common_notification);
        remoteViews.setTextViewText(R.id.notify_title, title);
        remoteViews.setTextViewText(R.id.notify_text, content);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "111")
                .setContentIntent(intent)
                .setOngoing(true)
                .setContent(remoteViews)
                .setAutoCancel(true)
                .setDefaults(Notification.FLAG_AUTO_CANCEL | Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE)
                .setSmallIcon(R.drawable.ic_notify_statusbar);

        startNotification(context, "111", notifyType, builder.build());
    }


    /**
     * Prompts the user to set this launcher as default after a desktop clean. Only the allow
     * button in the layout carries a PendingIntent; no content intent is set on the notification.
     */
    public static void showCleanDefLauncherNotification(Context context) {
        CommonStatistics.sendEvent("notification_cleardesktop_show");
        // Differs from showDefaultLaunchNotificationV2 only in the last integer argument (1 here,
        // 0 there). Both share the request code and id NOTIFY_ID_SET_DEF_LAUNCHER, so whichever is
        // posted last replaces the other and cancels its intent.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, NOTIFY_ID_SET_DEF_LAUNCHER,
                IntentHelper.getColorCallLauncherIntent(context, 2, 1), PendingIntent.FLAG_CANCEL_CURRENT);
        RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.notify_def_launcher_clean_layout);
        contentView.setOnClickPendingIntent(R.id.notify_def_launcher_clean_tv_allow, pendingIntent);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "111")
                .setSmallIcon(R.drawable.ic_notify_statusbar)
                .setOngoing(false)
                .setContent(contentView)
                .setPriority(Notification.PRIORITY_MAX)
                .setAutoCancel(true)
                .setDefaults(Notification.FLAG_AUTO_CANCEL | Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE);

        startNotification(context, "111", NOTIFY_ID_SET_DEF_LAUNCHER, builder.build());
    }

    /**
     * Daily variant of the default-launcher prompt. It takes title and content from the caller and
     * binds the tap action to the btn_setLaunch button at default priority.
     */
    public static void showDefaultLaunchNotificationV2(Context context, String title, String content) {
        CommonStatistics.sendEvent("notification_dailysetdesktop_show");
        PendingIntent pendingIntent = PendingIntent.getActivity(context, NOTIFY_ID_SET_DEF_LAUNCHER,
                IntentHelper.getColorCallLauncherIntent(context, 2, 0), PendingIntent.FLAG_CANCEL_CURRENT);
        RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.notification_set_default_launcher);
        contentView.setTextViewText(R.id.tv_notification_title, title);
        contentView.setTextViewText(R.id.tv_notification_content, content);
        contentView.setOnClickPendingIntent(R.id.btn_setLaunch, pendingIntent);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "111")
                .setSmallIcon(R.drawable.ic_notify_statusbar)
                .setOngoing(false)
                .setContent(contentView)
                .setPriority(Notification.PRIORITY_DEFAULT)
                .setAutoCancel(true)
                .setDefaults(Notification.FLAG_AUTO_CANCEL | Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE);

        startNotification(context, "111", NOTIFY_ID_SET_DEF_LAUNCHER, builder.build());
    }


    /**
     * Recommends a theme. The button opens the launcher with the ThemeModel attached, and the
     * statistics event is sent before the notification is built.
     */
    public static void showRecommendThemeNotification(Context context, ThemeModel themeModel) {
        CommonStatistics.sendEvent("user_theme_notification_show");
        PendingIntent pendingIntent = PendingIntent.getActivity(context, NOTIFY_ID_THEME_RECOMMEND,
                IntentHelper.getColorCallLauncherIntentWithThemeModel(context, 1, themeModel), PendingIntent.FLAG_CANCEL_CURRENT);
        RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.notification_theme_recommed);
        String str = ResourceUtils.resourceString(R.string.theme_recommed_content);
        // The "XX" placeholder in the string resource is replaced by the title padded with spaces,
        // so a title "Neon" inserts " Neon ". A null model leaves the template text unchanged.
        String content = Utils.isNotNull(themeModel) ? str.replace("XX", " " + themeModel.getTitle() + " ") : str;
        contentView.setTextViewText(R.id.tv_theme_name, content);

        contentView.setOnClickPendingIntent(R.id.btn_getTheme, pendingIntent);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "111")
                .setSmallIcon(R.drawable.ic_notify_statusbar)
                .setOngoing(false)
                .setContent(contentView)
                .setPriority(Notification.PRIORITY_DEFAULT)
                .setAutoCancel(true)
                .setDefaults(Notification.FLAG_AUTO_CANCEL | Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE);

        startNotification(context, "111", NOTIFY_ID_THEME_RECOMMEND, builder.build());
    }

    /**
     * Emoji counterpart of the theme recommendation, with the same placeholder substitution. The
     * click is bound to the notify_new_emoji_content view, and no statistics event is sent.
     */
    public static void showRecommendEmojiNotification(Context context, EmojiSortModel emojiSortModel) {
        PendingIntent pendingIntent = PendingIntent.getActivity(context, NOTIFY_ID_EMOJI_RECOMMEND,
                IntentHelper.getColorCallLauncherIntentWithEmojiSortModel(context, 4, emojiSortModel), PendingIntent.FLAG_CANCEL_CURRENT);
        RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.notify_new_emoji_recommend_layout);
        String str = ResourceUtils.resourceString(R.string.emoji_recommend_content);
        String content = Utils.isNotNull(emojiSortModel) ? str.replace("XX", " " + emojiSortModel.getTitle() + " ") : str;
        contentView.setTextViewText(R.id.notify_new_emoji_title, content);

        contentView.setOnClickPendingIntent(R.id.notify_new_emoji_content, pendingIntent);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "111")
                .setSmallIcon(R.drawable.ic_notify_statusbar)
                .setOngoing(false)
                .setContent(contentView)
                .setPriority(Notification.PRIORITY_DEFAULT)
                .setAutoCancel(true)
                .setDefaults(Notification.FLAG_AUTO_CANCEL | Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE);

        startNotification(context, "111", NOTIFY_ID_EMOJI_RECOMMEND, builder.build());
    }

    /**
     * Recall notification that opens the emoji screen. It uses request code 2 rather than its
     * notification id NOTIFY_ID_EMOJI, and the event is logged only after posting.
     */
    public static void showEmojiNotification(Context context) {
        PendingIntent contentIntent = PendingIntent.getActivity(context, 2, IntentHelper.getEmojiIntent(context),
                PendingIntent.FLAG_CANCEL_CURRENT);
        RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.emoji_notify_layout);
        contentView.setTextViewText(R.id.notify_title,
                ResourceUtils.resourceString(R.string.notify_content_user_recall));
        contentView.setImageViewResource(R.id.notification_icon, R.mipmap.ic_notify_emoji);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "111")
                .setContentIntent(contentIntent)
                .setContent(contentView)
                .setAutoCancel(true)
                .setPriority(Notification.PRIORITY_MAX)
                .setDefaults(Notification.FLAG_AUTO_CANCEL | Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE)
                .setSmallIcon(R.drawable.ic_notify_statusbar);

        startNotification(context, "111", NOTIFY_ID_EMOJI, builder.build());
        CommonStatistics.sendEvent("notification_recall_show");
    }


    /**
     * Single posting path for every show method in this class. On O and later a channel must exist
     * before notify, so one is created on each call.
     */
    private static void startNotification(Context context, String channelId, int notifyId, Notification notification) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager mgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (mgr != null) {
                // Creating a channel whose id already exists keeps its user-visible importance, so
                // IMPORTANCE_DEFAULT applies only the first time. When the NotificationManager is
                // null, nothing is posted.
                NotificationChannel mChannel = new NotificationChannel(channelId, "Channel human readable title",
                        NotificationManager.IMPORTANCE_DEFAULT);
                mgr.createNotificationChannel(mChannel);
                mgr.notify(notifyId, notification);
            }
        } else {
            // Below O channels do not exist, so channelId is ignored and the compat manager posts
            // directly.
            NotificationManagerCompat manager = NotificationManagerCompat.from(context);
            manager.notify(notifyId, notification);
        }

    }


    /**
     * Shows a caller-formatted CPU temperature string in the shared notification_clean layout with
     * the CPU icon. A tap opens the CPU screen.
     */
    public static void showCpuTempNotification(Context context, String cpuTemp) {
        PendingIntent contentIntent = PendingIntent.getActivity(context, NOTIFY_ID_CPU_TEMP,
                IntentHelper.getCpuIntent(context), PendingIntent.FLAG_CANCEL_CURRENT);
        RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.notification_clean);
        contentView.setImageViewResource(R.id.iv_icon, R.drawable.ic_cpu);
        contentView.setTextViewText(R.id.tv_notification_title, cpuTemp);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context,
                "111")
                .setSmallIcon(R.drawable.ic_notify_statusbar)
                .setContentIntent(contentIntent)
                .setContent(contentView)
                .setAutoCancel(true)
                .setPriority(Notification.PRIORITY_MAX)
                .setShowWhen(false)
                .setDefaults(Notification.DEFAULT_SOUND);

        startNotification(context, "111", NOTIFY_ID_CPU_TEMP,
                builder.build());
    }

    /**
     * Same layout as the CPU notification, with the battery icon. The benefit flag is forwarded
     * unchanged to getBoostBatteryIntent.
     */
    public static void showBoostBatteryNotification(Context context, String title,
                                                    boolean benefit) {
        PendingIntent contentIntent = PendingIntent.getActivity(context, NOTIFY_ID_BATTERY_BOOST,
                IntentHelper.getBoostBatteryIntent(context, benefit), PendingIntent.FLAG_CANCEL_CURRENT);
        RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.notification_clean);
        contentView.setImageViewResource(R.id.iv_icon, R.drawable.ic_toolbar_battery);
        contentView.setTextViewText(R.id.tv_notification_title, title);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context,
                "111")
                .setSmallIcon(R.drawable.ic_notify_statusbar)
                .setContentIntent(contentIntent)
                .setContent(contentView)
                .setAutoCancel(true)
                .setPriority(Notification.PRIORITY_MAX)
                .setShowWhen(false)
                .setDefaults(Notification.DEFAULT_SOUND);

        startNotification(context, "111", NOTIFY_ID_BATTERY_BOOST,
                builder.build());
    }

    /**
     * Junk-clean reminder in the shared layout. The statistics event is sent only after
     * startNotification returns.
     */
    public static void showCleanNotification(Context context, String title) {
        PendingIntent contentIntent = PendingIntent.getActivity(context, NOTIFY_ID_CLEAN,
                IntentHelper.getCleanJunkIntent(context), PendingIntent.FLAG_CANCEL_CURRENT);
        RemoteViews contentView = new RemoteViews(context.getPackageName(),
                R.layout.notification_clean);
        contentView.setImageViewResource(R.id.iv_icon, R.drawable.ic_toolbar_junkcleaner);
        contentView.setTextViewText(R.id.tv_notification_title, title);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context,
                "111")
                .setSmallIcon(R.drawable.ic_notify_statusbar)
                .setContentIntent(contentIntent)
                .setContent(contentView)
                .setAutoCancel(true)
                .setPriority(Notification.PRIORITY_MAX)
                .setShowWhen(false)
                .setDefaults(Notification.DEFAULT_SOUND);

        startNotification(context, "111", NOTIFY_ID_CLEAN, builder.build());
        CommonStatistics.sendEvent("notification_junkclean_show");
    }

    public static void showLauncherFloatNotification(Context context) {
        showLauncherFloatNotification(context, false);
    }

    /**
     * Shows the launcher-float guide. The tap sends a broadcast to RouterBroadcastReceiver rather
     * than starting an activity.
     */
    public static void showLauncherFloatNotification(Context context, boolean userClick) {
        Intent intent = new Intent();
        // The intent is explicit, naming the receiver class directly and carrying no action or
        // extras. Its identity therefore rests on the request code: showScreenUseNotify builds an
        // equal intent but with a different code, so each keeps its own PendingIntent.
        intent.setComponent(new ComponentName(context, RouterBroadcastReceiver.class));
        PendingIntent contentIntent = PendingIntent.getBroadcast(context,
                NOTIFY_ID_LAUNCHER_FLOAT_GUIDE, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        // GuideUtil.isChosenCurrentLauncher picks between the one-line and two-line guide layouts.
        RemoteViews contentView = new RemoteViews(context.getPackageName(), GuideUtil.isChosenCurrentLauncher(context) ?
                R.layout.notification_launcher_float_one_line_guide : R.layout.notification_launcher_float_two_line_guide);
        NotificationCompat.Builder builder;
        // When userClick is true, the guide is posted at maximum priority with sound and is
        // removed again on its own. Otherwise it is posted with a full-screen intent at high
        // priority and without sound defaults.
        if (userClick) {
            builder = new NotificationCompat.Builder(context,
                    "111")
                    .setSmallIcon(R.drawable.ic_notify_statusbar)
                    .setContentIntent(contentIntent)
                    .setContent(contentView)
                    .setAutoCancel(true)
                    .setPriority(Notification.PRIORITY_MAX)
                    .setShowWhen(false)
                    .setDefaults(Notification.DEFAULT_SOUND);
            // Schedules cancellation through ThreadUtils with an argument of 3000. Because the
            // cancellation goes through cancelNotification, it also resets
            // LauncherUtils.NOTIFIY_SHOWING.
            ThreadUtils.runOnUiThread(() -> {
                cancelNotification(context, NOTIFY_ID_LAUNCHER_FLOAT_GUIDE);
            }, 3000);

        } else {
            // The full-screen intent reuses the broadcast PendingIntent, so the system may fire
            // the receiver directly instead of showing the notification.
            builder = new NotificationCompat.Builder(context,
                    "111")
                    .setSmallIcon(R.drawable.ic_notify_statusbar)
                    .setContentIntent(contentIntent)
                    .setFullScreenIntent(contentIntent, true)
                    .setContent(contentView)
                    .setAutoCancel(true)
                    .setPriority(Notification.PRIORITY_HIGH)
                    .setShowWhen(false);
        }
        startNotification(context, "111", NOTIFY_ID_LAUNCHER_FLOAT_GUIDE,
                builder.build());
        // The flag is set after posting and is cleared only by cancelNotification with
        // NOTIFY_ID_LAUNCHER_FLOAT_GUIDE. A dismissal that bypasses that method leaves it true.
        LauncherUtils.NOTIFIY_SHOWING = true;
    }

    /**
     * Removes the notification with the given id. The launcher-float flag is cleared before the
     * manager call, so it resets even when the manager is null.
     */
    public static void cancelNotification(Context context, int notifyId) {
        if (notifyId == NOTIFY_ID_LAUNCHER_FLOAT_GUIDE) {
            LauncherUtils.NOTIFIY_SHOWING = false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager =
                    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager != null) {
                manager.cancel(notifyId);
            }
        } else {
            NotificationManagerCompat manager = NotificationManagerCompat.from(context);
            manager.cancel(notifyId);
        }
    }

    /**
     * Cancels only id 0, the NOTIFY_TYPE_COMMON notifications. Other kinds need their own id.
     */
    public static void cancelNotification(Context context) {
        cancelNotification(context, NOTIFY_TYPE_COMMON);
    }

    /**
     * Zero-pads each part to two digits: hour 7 and minute 3 give "07:03", while 14 and 45 give
     * "14:45". Inputs are expected to be in the 0..23 and 0..59 ranges that Calendar returns.
     */
    private static String getCurrentTime(int hour, int minute) {
        String hourStr = String.valueOf(hour);
        String minuteStr = String.valueOf(minute);
        if (hourStr.length() < 2) {
            hourStr = "0".concat(hourStr);
        }
        if (minuteStr.length() < 2) {
            minuteStr = "0".concat(minuteStr);
        }
        return hourStr.concat(":").concat(minuteStr);
    }

    /**
     * Returns true when the default notification text color is far from black, meaning the text is
     * light and the background is therefore dark. The white fallbacks of getNotificationColor make
     * this return true.
     */
    public static boolean isDarkNotificationTheme(Context context) {
        return !isSimilarColor(Color.BLACK, getNotificationColor(context));
    }

    /**
     * Returns the text color of the default notification layout.
     */
    public static int getNotificationColor(Context context) {
        // Builds a throwaway notification solely to read its default layout. It is never posted,
        // and no channel is given.
        Notification notification = new NotificationCompat.Builder(context).build();
        // When the built notification carries no contentView, there is no layout to inspect, and
        // white is returned.
        if (Utils.isNotNull(notification.contentView)) {
            int layoutId = notification.contentView.getLayoutId();
            // The layout is inflated locally, without a parent, only to read text colors from it.
            ViewGroup viewGroup = (ViewGroup) LayoutInflater.from(context).inflate(layoutId, null, false);
            if (Utils.isNotNull(viewGroup)) {
                int color;
                // Prefers the platform title view's color. Otherwise findColor searches every
                // TextView in the layout.
                if (viewGroup.findViewById(android.R.id.title) != null) {
                    TextView title = viewGroup.findViewById(android.R.id.title);
                    color = title.getCurrentTextColor();
                } else {
                    // no title view: search the layout for a text color
                    color = findColor(viewGroup);
                }
                return color;
            }
            return Color.WHITE;
        }
        return Color.WHITE;
    }

    /**
     * Treats two colors as similar when their RGB points are closer than 180. For example, black
     * and 0x606060 are about 166.3 apart, which counts as similar, while black and 0x808080 are
     * about 221.7 apart, which does not.
     */
    private static boolean isSimilarColor(int baseColor, int color) {
        // Alpha is forced to opaque so that transparency never affects the comparison; a color of
        // 0 is compared as black.
        int simpleBaseColor = baseColor | 0xff000000;
        int simpleColor = color | 0xff000000;
        int baseRed = Color.red(simpleBaseColor);
        int baseGreen = Color.green(simpleBaseColor);
        int baseBlue = Color.blue(simpleBaseColor);
        int red = Color.red(simpleColor);
        int green = Color.green(simpleColor);
        int blue = Color.blue(simpleColor);
        // The distance ranges from 0 to about 441.7, the gap between black and white.
        double distance = Math.sqrt((baseRed - red) * (baseRed - red) +
                (baseGreen - green) * (baseGreen - green) +
                (baseBlue - blue) * (baseBlue - blue));
        double threadHold = 180D;
        return distance < threadHold;
    }

    /**
     * find a text view's color
     */
    private static int findColor(ViewGroup viewGroup) {
        int resultColor;
        try {

            // Breadth-first walk over nested ViewGroups, starting with the root. Child groups are
            // appended to the queue and TextViews are checked in place.
            LinkedList<ViewGroup> viewQueue = new LinkedList<>();
            viewQueue.add(viewGroup);
            resultColor = 0;

            // The head of the queue is processed and then removed, so the loop ends once no nested
            // groups remain.
            while (viewQueue.size() > 0) {
                ViewGroup currentViewGroup = viewQueue.getFirst();
                for (int i = 0; i < currentViewGroup.getChildCount(); i++) {
                    if (currentViewGroup.getChildAt(i) instanceof ViewGroup) {
                        viewQueue.add((ViewGroup) currentViewGroup.getChildAt(i));
                    } else if (currentViewGroup.getChildAt(i) instanceof TextView) {
                        // White text is skipped, and each later non-white TextView overwrites the
                        // result, so the last one in breadth-first order wins. If there is none, 0
                        // is returned, and isSimilarColor compares it as black.
                        if (((TextView) currentViewGroup.getChildAt(i)).getCurrentTextColor() != Color.WHITE) {
                            resultColor = ((TextView) currentViewGroup.getChildAt(i)).getCurrentTextColor();
                        }
                    }
                }
                viewQueue.remove(currentViewGroup);
            }
        } catch (Exception e) {
            // Any failure during the walk yields white, which isDarkNotificationTheme reads as a
            // dark theme.
            return Color.WHITE;
        }
        return resultColor;
    }


    /**
     * Creates a silent-badge channel named after the app at low importance, but only if no channel
     * with this id exists yet. It returns quietly when the NotificationManager is null.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    public static void createNotificationChannel(Context context, String channelId) {
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager == null) {
            return;
        }
        // Because creation is skipped when the channel exists, an existing channel keeps whatever
        // settings it already has.
        if (notificationManager.getNotificationChannel(channelId) == null) {
            int importance = NotificationManager.IMPORTANCE_LOW;
            // The name and description come from the application context, not from the context
            // passed in.
            NotificationChannel notificationChannel = new NotificationChannel(channelId,
                    LauncherApplication.getContext().getString(R.string.app_name), importance);
            notificationChannel.setDescription(LauncherApplication.getContext().getString(R.string.app_name));
            notificationChannel.setShowBadge(false);
            notificationManager.createNotificationChannel(notificationChannel);
        }
    }

    /**
     * Reports whether a channel with this id exists. A null NotificationManager counts as not
     * created.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    public static boolean isNotificationChannelCreate(Context context, String channelId) {
        boolean isCreate = false;
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            NotificationChannel notificationChannel =
                    notificationManager.getNotificationChannel(channelId);
            if (notificationChannel != null) {
                isCreate = true;
            }
        }
        return isCreate;
    }

    /**
     * Allows notifications only in two daytime windows, using the local time as fractional hours.
     * For example, 12:24 gives 12.4, which is allowed, while 13:30 gives 13.5, which is not.
     */
    public static boolean isNotifyEnable() {
        float time = Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + Calendar
                .getInstance().get(Calendar.MINUTE) * 1f / 60;
        // Both bounds are strict. 6:00 (6.0) and 12:30 (12.5) are outside, 6:01 is inside, and the
        // second window runs from just after 14:00 to before 22:00.
        boolean isInRange = (time > 6 && time < 12.5f) || (time > 14 && time < 22f);
        return isInRange;
    }

    /**
     * Posts one of four function reminders (battery, junk, boost or CPU) in the
     * notification_function layout. Each branch builds a highlighted title, an action label, an
     * icon and a target intent, increments its preference show counter and logs an event before
     * anything is posted.
     */
    public static void showFunctionDialogNotify(Context context, String type) {
        CharSequence title;
        int actionId, idc;
        Intent mIntent;
        // Every branch reassigns id, so this initial value is only a default.
        int id = NOTIFY_ID_FUNCTION_JUNK;
        // A null type makes the String switch throw NullPointerException. Any unrecognised string
        // falls through to the CPU branch.
        switch (type) {
            case "battery": //电量
                // The level is read from BatteryReceiver.sEvent, and the resulting text such as
                // "35%" is highlighted in red at 16sp.
                String text = BatteryReceiver.sEvent.getLevel() + "%";
                title = StringStyleUtils.formatOneStyle(context.getString(R.string.battery_function_auto_title, text), text,
                        DeviceUtils.spToPx(16), Color.parseColor("#f73d26"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                actionId = R.string.battery_function_auto_action;
                idc = R.drawable.ic_battery;
                // Show counters are incremented as soon as the branch runs, before the
                // notification is built or posted.
                DevicePrefHelper.setBatteryFunctionAdShowCount(DevicePrefHelper.getBatteryFunctionAdShowCount() + 1);
                mIntent = IntentHelper.getBoostBatteryIntent(context, true);
                mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                id = NOTIFY_ID_FUNCTION_BATTERY;
                CommonStatistics.sendEvent("user_battery_notification_show");
                break;
            case "junk": //垃圾
                // The stored size is in megabytes. A stored 0 is replaced by a random value from
                // 100 to 119.
                int junkSize = DevicePrefHelper.getJunkSize();
                int randomNumber = new Random().nextInt(20) + 100;
                if (junkSize == 0) {
                    junkSize = randomNumber;
                }

                // The long literals keep the multiplication from overflowing int. For example, 100
                // becomes 104857600 bytes, which Formatter turns into a localized size string.
                String size = Formatter.formatFileSize(context, junkSize * 1024L * 1024);
                String junkText = context.getString(R.string.junk_function_auto_title, size);
                // The formatted title must contain size verbatim; otherwise startIndex is -1 and
                // setSpan rejects the range.
                int startIndex = junkText.indexOf(size);
                SpannableString string = new SpannableString(junkText);
                // The color span extends to text inserted at its start, while the size span does
                // not. Both cover exactly the size text.
                string.setSpan(new ForegroundColorSpan(Color.parseColor("#f73d26")), startIndex, startIndex + size.length()
                        , Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                string.setSpan(new AbsoluteSizeSpan(DeviceUtils.spToPx(16)), startIndex, startIndex + size.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                title = string;
                actionId = R.string.junk_function_auto_action;
                idc = R.drawable.ic_clean_junk;

                DevicePrefHelper.setJunkFunctionAdShowCount(DevicePrefHelper.getJunkFunctionAdShowCount() + 1);
                // Opens the launcher activity with the deep-clean extras instead of a dedicated
                // screen, starting it in a new task.
                mIntent = new Intent(context, ColorCallLauncherActivity.class);
                mIntent.putExtra("EXTRA_DEEP_CLEAN", true);
                mIntent.putExtra("EXTRA_DEEP_CLEAN_NOTIFY_FUNCTION", true);
                mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                id = NOTIFY_ID_FUNCTION_JUNK;
                // Records when the junk reminder was shown.
                DevicePrefHelper.setJunkNotifyShotTime(System.currentTimeMillis());
                CommonStatistics.sendEvent("user_clean_notification_show");
                break;
            case "boost": //加速
                // The memory-use percentage is highlighted; the percent sign, if any, comes from
                // the string resource.
                int percent = BoostDataUtils.getMemoryPercent(context);
                String per = String.valueOf(percent);
                CharSequence spannable = StringStyleUtils.formatOneStyle(context.getString(R.string.boost_function_auto_title, per), per,
                        DeviceUtils.spToPx(16), Color.parseColor("#f73d26"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                title = spannable;
                actionId = R.string.boost_function_auto_action;
                idc = R.drawable.ic_boost;
                DevicePrefHelper.setBoostFunctionAdShowCount(DevicePrefHelper.getBoostFunctionAdShowCount() + 1);
                mIntent = new Intent(context, BoostActivity.class);
                mIntent.putExtra("EXTRA_CLICK_NOTIFY", true);
                mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                id = NOTIFY_ID_FUNCTION_BOOST;
                CommonStatistics.sendEvent("user_boost_notification_show");
                break;
            default://CPU
                // The temperature text is taken from the battery event through BatteryUtils, even
                // though the branch is labelled CPU.
                String text2 = BatteryUtils.getBatteryInfo(BatteryReceiver.sEvent, BatteryInfoConstants.TEMPERATURE).toString();
                title = StringStyleUtils.formatOneStyle(context.getString(R.string.cpu_function_auto_title, text2), text2,
                        DeviceUtils.spToPx(16), Color.parseColor("#f73d26"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                actionId = R.string.cpu_function_auto_action;
                idc = R.drawable.ic_cpu;
                DevicePrefHelper.setCpuFunctionAdShowCount(DevicePrefHelper.getCpuFunctionAdShowCount() + 1);
                mIntent = IntentHelper.getCpuIntent(context);
                mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                id = NOTIFY_ID_FUNCTION_CPU;
                CommonStatistics.sendEvent("user_cpu_notification_show");
                break;
        }
        // Added after the switch so that every branch's intent carries the flag; the boost intent
        // already set it.
        mIntent.putExtra("EXTRA_CLICK_NOTIFY", true);
        // The request code equals the notification id, so each function type keeps its own pending
        // intent and replaces only its own previous notification.
        PendingIntent contentIntent = PendingIntent.getActivity(context, id,
                mIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        RemoteViews contentView = new RemoteViews(context.getPackageName(),
                R.layout.notification_function);
        contentView.setTextViewText(R.id.tv_notification_title, title);
        contentView.setTextViewText(R.id.tv_action, context.getString(actionId));
        contentView.setImageViewResource(R.id.iv_icon, idc);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context,
                "111")
                .setSmallIcon(R.drawable.ic_notify_statusbar)
                .setContentIntent(contentIntent)
                .setContent(contentView)
                .setAutoCancel(true)
                .setPriority(Notification.PRIORITY_MAX)
                .setShowWhen(false)
                .setDefaults(Notification.DEFAULT_SOUND);

        startNotification(context, "111", id,
                builder.build());

    }

    /**
     * Reports how long the screen has been on. A tap sends a broadcast to RouterBroadcastReceiver
     * under its own request code.
     */
    public static void showScreenUseNotify(Context context) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(context, RouterBroadcastReceiver.class));
        PendingIntent contentIntent = PendingIntent.getBroadcast(context, NOTIFY_ID_SCREEN_USE,
                intent, PendingIntent.FLAG_CANCEL_CURRENT);
        RemoteViews contentView = new RemoteViews(context.getPackageName(),
                R.layout.notification_screen_use);
        // Elapsed whole minutes since the screen-open time. For example, 125 minutes gives hour 2
        // and minutes 5, so the text becomes 2 plus the hour unit followed by 5 plus the minute
        // unit.
        long screenLockTime = AdTriggerHelper.get().getScreenOpenTime();
        long nowTime = System.currentTimeMillis();
        int allMinutes = (int) ((nowTime - screenLockTime) / 1000 / 60);
        int hour = allMinutes / 60;
        int minutes = allMinutes % 60;
        // Zero parts are omitted. Under one minute both are zero, so an empty string is inserted
        // and highlighted.
        String hourString = "";
        if (hour != 0) {
            hourString = hour + ResourceUtils.resourceString(R.string.common_hour);
        }
        if (minutes != 0) {
            hourString += minutes + ResourceUtils.resourceString(R.string.common_minute);
        }
        // The duration is highlighted at 20dp, converted with dpToPx rather than spToPx as in the
        // other methods.
        CharSequence spannable = StringStyleUtils.formatOneStyle(context.getString(R.string.dialog_guide_screen_use_des, hourString), hourString,
                DeviceUtils.dpToPx(20), Color.parseColor("#f22626"), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        contentView.setTextViewText(R.id.tv_notification_title, spannable);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context,
                "111")
                .setSmallIcon(R.drawable.ic_notify_statusbar)
                .setContentIntent(contentIntent)
                .setContent(contentView)
                .setAutoCancel(true)
                .setPriority(Notification.PRIORITY_MAX)
                .setShowWhen(false)
                .setDefaults(Notification.DEFAULT_SOUND);

        startNotification(context, "111", NOTIFY_ID_SCREEN_USE,
                builder.build());
        CommonStatistics.sendEvent("user_screenuse_notification_show");

    }

    /**
     * Shows today's weather for the first selected city. A tap opens WeatherWidgetActivity with
     * KEY_START_LAUNCHER set.
     */
    public static void showWeatherNotify(Context context) {
        Intent intent = new Intent(context, WeatherWidgetActivity.class);
        intent.putExtra("KEY_START_LAUNCHER", true);
        PendingIntent contentIntent = PendingIntent.getActivity(context, NOTIFY_ID_WEATHER,
                intent, PendingIntent.FLAG_CANCEL_CURRENT);
        RemoteViews contentView = new RemoteViews(context.getPackageName(),
                R.layout.notification_weather);
        // Nothing is posted without cached weather data. The PendingIntent above has already been
        // created by then, and FLAG_CANCEL_CURRENT has already replaced any earlier weather
        // intent.
        if (WeatherUtils.sWeatherData == null) {
            return;
        }
        // Only the first selected city is used, and its key is shown only when it is non-empty.
        // Otherwise the layout keeps its default location text.
        ArrayList<WeatherCityResponse.ResultBean> selectCityList = DevicePrefMemoryHelper.getSelectCityList();
        if (selectCityList != null && !selectCityList.isEmpty()) {
            WeatherCityResponse.ResultBean cityBean = selectCityList.get(0);
            String key = cityBean.getKey();
            if (!TextUtils.isEmpty(key)) {
                contentView.setTextViewText(R.id.tv_location, key);
            }

        }
        // Sets the icon from the current conditions. The block below overwrites it whenever a
        // daily forecast exists.
        if (WeatherUtils.sWeatherData.currentConditions != null) {
            contentView.setImageViewResource(R.id.iv_icon, ConditionUtils.getConditionResource(WeatherUtils.sWeatherData.currentConditions.getWeatherCode()));
        }
        if (WeatherUtils.sWeatherData.dayForecast != null && !WeatherUtils.sWeatherData.dayForecast.isEmpty()) {
            // The first forecast entry is treated as today. The description is rendered as
            // "condition min° / max°" after WeatherUtils strips the temperature unit.
            Day day = WeatherUtils.sWeatherData.dayForecast.get(0);
            String min = day.getLowTemperature() + "";
            String max = day.getHighTemperature() + "";
            min = TextUtils.isEmpty(min) ? "--" : day.getLowTemperature() + "";
            max = TextUtils.isEmpty(max) ? "--" : day.getHighTemperature() + "";
            min = WeatherUtils.getWeatherTempNoUnit(min);
            max = WeatherUtils.getWeatherTempNoUnit(max);
            String temp = min + "° / " + max + "°";
            String des = ConditionUtils.getConditionText(day.getWeatherCode());
            contentView.setTextViewText(R.id.tv_des, des + " " + temp);

        }

        // The weekday uses the resource configuration locale, while the MM/dd date uses the
        // default locale, so the two can differ.
        String week = Calendar.getInstance().getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT,
                context.getResources().getConfiguration().locale);
        String date = new SimpleDateFormat("MM/dd", Locale.getDefault()).format(new Date());
        contentView.setTextViewText(R.id.tv_date,
                week + " " + date);
        // The forecast's weather code drives both the icon, replacing the current-conditions icon,
        // and the background image.
        if (WeatherUtils.sWeatherData.dayForecast != null && !WeatherUtils.sWeatherData.dayForecast.isEmpty()) {
            contentView.setImageViewResource(R.id.iv_icon, ConditionUtils.getConditionResource
                    (WeatherUtils.sWeatherData.dayForecast.get(0).getWeatherCode()));

            contentView.setImageViewResource(R.id.iv_bg, ConditionUtils.getConditionBgResource
                    (WeatherUtils.sWeatherData.dayForecast.get(0).getWeatherCode()));
        }


        NotificationCompat.Builder builder = new NotificationCompat.Builder(context,
                "111")
                .setSmallIcon(R.drawable.ic_notify_statusbar)
                .setContentIntent(contentIntent)
                .setContent(contentView)
                .setAutoCancel(true)
                .setPriority(Notification.PRIORITY_MAX)
                .setShowWhen(false)
                .setDefaults(Notification.DEFAULT_SOUND);

        startNotification(context, "111", NOTIFY_ID_WEATHER,
                builder.build());
        CommonStatistics.sendEvent("user_weather_notification_show");

    }

    /**
     * Shown after an app is uninstalled; the label and the bitmap icon describe that app. A tap
     * opens the launcher with the deep-clean and uninstall extras.
     */
    public static void showUninstallNotify(Context context, String label, Bitmap drawable) {
        Intent intent = new Intent(context, ColorCallLauncherActivity.class);
        intent.putExtra("EXTRA_DEEP_CLEAN", true);
        intent.putExtra("EXTRA_DEEP_CLEAN_NOTIFY_UNINSTALL", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent contentIntent = PendingIntent.getActivity(context, NOTIFY_ID_UNINSTALL,
                intent, PendingIntent.FLAG_CANCEL_CURRENT);
        RemoteViews contentView = new RemoteViews(context.getPackageName(),
                R.layout.notification_function);
        // Random figures are used: before is 1 to 20 and after is 0 to 9. Both are formatted into
        // sizePler.
        int mAppScanSize_before = (int) (Math.random() * 20.0D) + 1;
        int mAppScanSize_after = (int) (Math.random() * 10.0D);
        String sizePler = ResourceUtils.resourceString(R.string.clean_dialog_size_format, mAppScanSize_before, mAppScanSize_after);
        String content = ResourceUtils.resourceString(R.string.clean_dialog_content_size, sizePler);
        String notificationContent = label + " " + content;
        SpannableString spannable = new SpannableString(notificationContent);
        // The span assumes content begins with sizePler, so it starts just past the label and its
        // space. For a label "Notes" (length 5) and a 6-character sizePler, it covers characters 6
        // to 12.
        spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#f73d26")), label.length() + 1, label.length() + sizePler.length() + 1
                , Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new AbsoluteSizeSpan(DeviceUtils.spToPx(16)), label.length() + 1, label.length() + sizePler.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        contentView.setTextViewText(R.id.tv_notification_title, spannable);
        // The parameter named drawable is a Bitmap and is set directly as the layout icon.
        contentView.setImageViewBitmap(R.id.iv_icon, drawable);
        contentView.setTextViewText(R.id.tv_action, context.getString(R.string.clean_dialog_btn_text));

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context,
                "111")
                .setSmallIcon(R.drawable.ic_notify_statusbar)
                .setContentIntent(contentIntent)
                .setContent(contentView)
                .setAutoCancel(true)
                .setPriority(Notification.PRIORITY_MAX)
                .setShowWhen(false)
                .setDefaults(Notification.DEFAULT_SOUND);

        startNotification(context, "111", NOTIFY_ID_UNINSTALL,
                builder.build());

        CommonStatistics.sendEvent("user_uninstall_notification_show");
    }

    /**
     * The numbers shown are random: before is 20 to 29 and after is 0 to 19. The highlighted range
     * starts where content begins, right after the label, the residual text and a space. content
     * itself opens with a space (\u0020 in install_successful_content), hence the + 1 offsets.
     */
    public static void showInstallNotify(Context context, String label, Bitmap drawable) {
        Intent intent = new Intent(context, ColorCallLauncherActivity.class);
        intent.putExtra("EXTRA_DEEP_CLEAN", true);
        intent.putExtra("EXTRA_DEEP_CLEAN_NOTIFY_INSTALL", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Uses NOTIFY_ID_UNINSTALL for both the request code and the notification id. An install
        // notification therefore replaces an uninstall notification, and the reverse, cancelling
        // the other's intent.
        PendingIntent contentIntent = PendingIntent.getActivity(context, NOTIFY_ID_UNINSTALL,
                intent, PendingIntent.FLAG_CANCEL_CURRENT);
        RemoteViews contentView = new RemoteViews(context.getPackageName(),
                R.layout.notification_function);
        int mAppScanSize_before = (int) (Math.random() * 10.0D) + 20;
        int mAppScanSize_after = (int) (Math.random() * 20.0D);
        String sizePler = ResourceUtils.resourceString(R.string.clean_dialog_size_format, mAppScanSize_before, mAppScanSize_after);
        String content = ResourceUtils.resourceString(R.string.install_successful_content, sizePler);
        // The prefix is the label, a space, the residual text and a space. Its length is where
        // content starts.
        String notificationContent = label + " " + ResourceUtils.resourceString(R.string.install_successful_residual) + " ";
        SpannableString spannable = new SpannableString(notificationContent + content);
        // The color span starts one character before the size span, so the color also covers the
        // leading space of content while the size span does not.
        spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#f73d26")), notificationContent.length(), notificationContent.length() + sizePler.length() + 1
                , Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new AbsoluteSizeSpan(DeviceUtils.spToPx(16)), notificationContent.length() + 1, notificationContent.length() + sizePler.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        contentView.setTextViewText(R.id.tv_notification_title, spannable);
        contentView.setImageViewBitmap(R.id.iv_icon, drawable);
        contentView.setTextViewText(R.id.tv_action, context.getString(R.string.clean_title));

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context,
                "111")
                .setSmallIcon(R.drawable.ic_notify_statusbar)
                .setContentIntent(contentIntent)
                .setContent(contentView)
                .setAutoCancel(true)
                .setPriority(Notification.PRIORITY_MAX)
                .setShowWhen(false)
                .setDefaults(Notification.DEFAULT_SOUND);

        // Posted under the uninstall id, as the request code above explains.
        startNotification(context, "111", NOTIFY_ID_UNINSTALL,
                builder.build());

        CommonStatistics.sendEvent("user_install_notification_show");
    }
}
