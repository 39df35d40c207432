/*
 * Builds and maintains a foreground notification whose custom RemoteViews toolbar belongs to the
 * owning ToolsService, and receives that toolbar's broadcast clicks. showNotification first
 * ensures the channel exists. On the first successful call it registers this receiver and promotes
 * the service to the foreground; on later calls it rebuilds the whole view tree and reposts it
 * under the same id. removeNotification undoes the start and clears mStarted, so the next show
 * starts again. Battery events from the event bus apply the latest level to the most recently
 * built views, and each rebuild also reads that level.
 */
package com.free.screen.caller.color.flash.phone.ui.tools;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.ui.battery.BatteryReceiver;
import com.free.screen.caller.color.flash.phone.ui.battery.event.BatteryStatsEvent;
import com.free.screen.caller.color.flash.phone.ui.cpu.CpuTempActivity;
import com.free.screen.caller.color.flash.phone.utils.DebugLogger;
import com.free.screen.caller.color.flash.phone.utils.statistics.CommonStatistics;

import org.greenrobot.eventbus.Subscribe;

import java.lang.reflect.Method;

public class ToolsBarManager extends BroadcastReceiver {

    /**
     * The full class name is used as the log tag and as the prefix of every action string below,
     * so these actions are specific to this class.
     */
    private static final String TAG = ToolsBarManager.class.getName();
    /**
     * One id is used for startForeground, notify and cancel, so every call targets the same posted
     * notification; CHANNEL_ID links the builder to the channel made in initNotificationChannel.
     */
    private static final int NOTIFICATION_ID = 413;
    private static final String CHANNEL_ID = "413413";
    /**
     * Gate for Wi-Fi clicks, starting true. onReceive clears it on a Wi-Fi click, and
     * createNotification sets it again when Wi-Fi is off or a name other than "Connecting..." is
     * shown. A second Wi-Fi click is ignored until a rebuild re-arms it.
     */
    private boolean isClicked = true;

    private static final String ACTION_CONTENT = TAG + ".ACTION_CONTENT";
    private static final String ACTION_BOOST = TAG + ".ACTION_BOOST";
    private static final String ACTION_EYE = TAG + ".ACTION_EYE";
    private static final String ACTION_DATA = TAG + ".ACTION_DATA";
    private static final String ACTION_WIFI = TAG + ".ACTION_WIFI";
    private static final String ACTION_FLASH = TAG + ".ACTION_FLASH";
    private static final String ACTION_WIFI_NAME = TAG + ".ACTION_WIFI_NAME";
    private static final String ACTION_MORE = TAG + ".ACTION_MORE";
    private static final String ACTION_CPU_TEMP = TAG + ".ACTION_CPU_TEMP";
    private static final String ACTION_EMOJI = TAG + ".ACTION_EMOJI";

    /**
     * Each PendingIntent gets its own request code; the emoji intent is the one built with
     * REQUEST_DATA_CODE.
     */
    private static final int REQUEST_CONTENT_CODE = 101;
    private static final int REQUEST_BOOST_CODE = 102;
    private static final int REQUEST_CPU_TEMP_CODE = 108;
    private static final int REQUEST_EYE_CODE = 103;
    private static final int REQUEST_DATA_CODE = 104;
    private static final int REQUEST_WIFI_CODE = 105;
    private static final int REQUEST_FLASH_CODE = 106;
    private static final int REQUEST_MORE_CODE = 107;


    private final ToolsService mService;
    private final NotificationManagerCompat mNotificationManager;
    private final NotificationManager mNotificationManagerO;
    private PackageManager mPm;

    /**
     * Built once in the constructor and reused by every createNotification call. The activity
     * intents open screens directly; the Wi-Fi and flash intents are broadcasts handled by
     * onReceive.
     */
    private final PendingIntent mContentIntent;
    private final PendingIntent mBoostIntent;
    private final PendingIntent mEmojiIntent;
    private final PendingIntent mCpuTempIntent;
    private final PendingIntent mWifiIntent;
    private final PendingIntent mFlashIntent;
    private final PendingIntent mMoreIntent;
    /**
     * True only after startForeground succeeded. It decides between start and update in
     * showNotification and guards removeNotification.
     */
    private boolean mStarted = false;
    /**
     * Most recently built layout, replaced on each createNotification and null before the first
     * build, which updateBattery checks.
     */
    private RemoteViews remoteViews;
    /**
     * Assigned only false in this class, so createNotification takes the light-theme branch.
     */
    private boolean isDarkNotificationTheme;

    public ToolsBarManager(ToolsService service) {
        mService = service;
        // Registered before any notification exists, so battery events can arrive early;
        // updateBattery skips them until remoteViews is set.
        com.free.screen.caller.color.flash.phone.evenbus.BusUtils.register(this);
        isDarkNotificationTheme = false;

        mNotificationManager = NotificationManagerCompat.from(service);
        mNotificationManagerO = (NotificationManager) mService.getSystemService(Context.NOTIFICATION_SERVICE);
        mPm = service.getPackageManager();
        final String pkgName = mService.getPackageName();
        // Opens ToolsEtyActivity with no action; it is the tap target for the notification body,
        // not for any toolbar button.
        mContentIntent = PendingIntent.getActivity(mService, REQUEST_CONTENT_CODE,
                new Intent(mService, ToolsEtyActivity.class).setPackage(pkgName),
                PendingIntent.FLAG_CANCEL_CURRENT);

        mBoostIntent = PendingIntent.getActivity(mService, REQUEST_BOOST_CODE,
                new Intent(mService, ToolsEtyActivity.class).setAction(ACTION_BOOST),
                PendingIntent.FLAG_CANCEL_CURRENT);

        mCpuTempIntent = PendingIntent.getActivity(mService, REQUEST_CPU_TEMP_CODE,
                new Intent(mService, CpuTempActivity.class).setAction(ACTION_CPU_TEMP),
                PendingIntent.FLAG_CANCEL_CURRENT);

        // These are broadcasts limited to this package by setPackage. They reach onReceive through
        // the filter registered in startNotification.
        mWifiIntent = PendingIntent.getBroadcast(mService, REQUEST_WIFI_CODE,
                new Intent(ACTION_WIFI).setPackage(pkgName),
                PendingIntent.FLAG_CANCEL_CURRENT);
        mFlashIntent = PendingIntent.getBroadcast(mService, REQUEST_FLASH_CODE,
                new Intent(ACTION_FLASH).setPackage(pkgName),
                PendingIntent.FLAG_CANCEL_CURRENT);

        // FLAG_UPDATE_CURRENT keeps an existing matching PendingIntent and updates its extras,
        // whereas the others cancel the earlier one and create a new one.
        mMoreIntent = PendingIntent.getActivity(mService, REQUEST_MORE_CODE,
                new Intent(mService, ToolsEtyActivity.class).setAction(ACTION_MORE),
                PendingIntent.FLAG_UPDATE_CURRENT);

        mEmojiIntent = PendingIntent.getActivity(mService, REQUEST_DATA_CODE,
                new Intent(mService, ToolsEtyActivity.class).setAction(ACTION_EMOJI),
                PendingIntent.FLAG_CANCEL_CURRENT);

        // Clears this app's notifications at construction so no earlier toolbar lingers; any
        // failure is swallowed so the constructor still completes.
        try {
            mNotificationManager.cancelAll();
            mNotificationManagerO.cancelAll();
        } catch (Throwable ignored) {
        }

    }

    /**
     * The flags select on or off colors and icons per button, and wifiName is only displayed when
     * isWifi is true. The channel is created before posting because on Android O and later a
     * notification on an unknown channel is not shown.
     */
    public void showNotification(boolean isAccelerate, boolean isCpuTemp, boolean isData, boolean isWifi, boolean isFlash, String wifiName) {
        initNotificationChannel();
        if (!mStarted) {
            startNotification(isAccelerate, isCpuTemp, isData, isWifi, isFlash, wifiName);
        } else {
            updateNotification(isAccelerate, isCpuTemp, isData, isWifi, isFlash, wifiName);
        }
    }

    /**
     * Build, register the receiver, go foreground, then set mStarted. If startForeground throws,
     * the receiver is unregistered before rethrowing, so a retry can register it again. The outer
     * catch logs the error and leaves mStarted false, so the next showNotification tries to start
     * again.
     */
    private void startNotification(boolean isAccelerate, boolean isCpuTemp, boolean isData, boolean isWifi, boolean isFlash, String wifiName) {
        try {
            Notification n = createNotification(isAccelerate, isCpuTemp, isData, isWifi, isFlash, wifiName);
            if (n != null) {
                final IntentFilter toolsIntentFilter = new IntentFilter();
                toolsIntentFilter.addAction(ACTION_CONTENT);
                toolsIntentFilter.addAction(ACTION_BOOST);
                toolsIntentFilter.addAction(ACTION_CPU_TEMP);
                toolsIntentFilter.addAction(ACTION_EMOJI);
                toolsIntentFilter.addAction(ACTION_WIFI);
                toolsIntentFilter.addAction(ACTION_FLASH);
                toolsIntentFilter.addAction(ACTION_WIFI_NAME);
                toolsIntentFilter.addAction(ACTION_MORE);
                // RECEIVER_NOT_EXPORTED limits delivery of these actions to broadcasts from this
                // app.
                mService.registerReceiver(this, toolsIntentFilter, Context.RECEIVER_NOT_EXPORTED);
                try {
                    mService.startForeground(NOTIFICATION_ID, n);
                } catch (RuntimeException e) {
                    mService.unregisterReceiver(this);
                    throw e;
                }
                mStarted = true;
            }
        } catch (Exception e) {
            DebugLogger.e(TAG, "startNotification failed: " + e);
        }
    }

    /**
     * Reposting under NOTIFICATION_ID replaces the existing toolbar in place; O and later go
     * through the platform manager, older versions through the compat manager.
     */
    private void updateNotification(boolean isAccelerate, boolean isCpuTemp, boolean isData, boolean isWifi, boolean isFlash, String wifiName) {
        Notification n = createNotification(isAccelerate, isCpuTemp, isData, isWifi, isFlash, wifiName);
        if (n != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                mNotificationManagerO.notify(NOTIFICATION_ID, n);
            } else {
                mNotificationManager.notify(NOTIFICATION_ID, n);
            }
        }
    }

    /**
     * Runs only while started, and clears the flag first. An IllegalArgumentException from
     * unregistering a receiver that is not registered is ignored. stopForeground(true) then drops
     * the foreground state and removes its notification.
     */
    public void removeNotification() {
        if (mStarted) {
            mStarted = false;
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    mNotificationManagerO.cancel(NOTIFICATION_ID);
                } else {
                    mNotificationManager.cancel(NOTIFICATION_ID);
                }
                mService.unregisterReceiver(this);
            } catch (IllegalArgumentException ignored) {
                // ignore
            }
            mService.stopForeground(true);
        }
    }

    /**
     * A fresh RemoteViews is made on each call, so no earlier setting carries over. The battery
     * button is wired to the emoji intent and the data button to the more intent.
     */
    private Notification createNotification(boolean isAccelerate, boolean isCpuTemp, boolean isData, boolean isWifi, boolean isFlash, String wifiName) {
        remoteViews = new RemoteViews(mService.getPackageName(), R.layout.notification_tools);
        remoteViews.setOnClickPendingIntent(R.id.tools_boost, mBoostIntent);
        remoteViews.setOnClickPendingIntent(R.id.tools_cpu, mCpuTempIntent);
        remoteViews.setOnClickPendingIntent(R.id.tools_battery, mEmojiIntent);
        remoteViews.setOnClickPendingIntent(R.id.tools_wifi, mWifiIntent);
        remoteViews.setOnClickPendingIntent(R.id.tools_flash, mFlashIntent);
        remoteViews.setOnClickPendingIntent(R.id.tools_data, mMoreIntent);

        if (isDarkNotificationTheme) {
            DebugLogger.e("NotificationUtils", "深色");
            remoteViews.setInt(R.id.layout_tools, "setBackgroundColor", (Color.parseColor("#141414")));

            remoteViews.setTextColor(R.id.tools_accelerate_tv, isAccelerate ? Color.WHITE : Color.parseColor("#9F9F9F"));
            remoteViews.setTextColor(R.id.tools_cpu_tv, isCpuTemp ? Color.WHITE : Color.parseColor("#9F9F9F"));
            remoteViews.setTextColor(R.id.tools_battery_tv, isData ? Color.WHITE : Color.parseColor("#9F9F9F"));
            remoteViews.setTextColor(R.id.tools_wifi_tv, isWifi ? Color.WHITE : Color.parseColor("#9F9F9F"));

            String wifiName1 = "Wifi";
            // Drops the first and last character; with "\"AB\"" (length 4), substring(1, 3) gives
            // AB. An empty name or a single character keeps "Wifi".
            if (!TextUtils.isEmpty(wifiName) && wifiName.length() - 1 >= 1) {
                wifiName1 = wifiName.substring(1, wifiName.length() - 1);
                if (!wifiName1.equals("Connecting...")) {
                    isClicked = true;
                }
            }
            // With Wi-Fi off the gate is re-armed, so the next Wi-Fi click goes through.
            if (!isWifi) {
                isClicked = true;
            }
            remoteViews.setTextViewText(R.id.tools_wifi_tv, isWifi ? wifiName1 : "Wifi");
            remoteViews.setTextColor(R.id.tools_flash_tv, isFlash ? Color.WHITE : Color.parseColor("#111111"));
            remoteViews.setTextColor(R.id.tools_data_tv, Color.parseColor("#111111"));

            remoteViews.setImageViewResource(R.id.iv_toolbar_accelerate, isAccelerate ? R.drawable.ic_tools_accelerate_on_black : R.drawable.ic_tools_accelerate_off_black);
            remoteViews.setImageViewResource(R.id.iv_toolbar_cpu, R.drawable.ic_tools_cpu_off_black);
            remoteViews.setImageViewResource(R.id.iv_toolbar_wifi, isWifi ? R.drawable.ic_tools_wifi_on_black : R.drawable.ic_tools_wifi_off_black);
            remoteViews.setImageViewResource(R.id.iv_toolbar_flashlight, isFlash ? R.drawable.ic_tools_flashlight_on_black : R.drawable.ic_tools_flashlight_off_black);
            remoteViews.setImageViewResource(R.id.iv_toolbar_data, isData ? R.drawable.ic_more_on_callular : R.drawable.ic_more_off_callular);
        } else {
            DebugLogger.e("NotificationUtils", "浅色");
            remoteViews.setInt(R.id.layout_tools, "setBackgroundColor", Color.WHITE);

            String wifiName1 = "Wifi";
            // Same trimming and re-arming as in the dark branch.
            if (!TextUtils.isEmpty(wifiName) && wifiName.length() - 1 >= 1) {
                wifiName1 = wifiName.substring(1, wifiName.length() - 1);
                if (!wifiName1.equals("Connecting...")) {
                    isClicked = true;
                }
            }
            if (!isWifi) {
                isClicked = true;
            }
            remoteViews.setTextViewText(R.id.tools_wifi_tv, isWifi ? wifiName1 : "Wifi");
            remoteViews.setTextColor(R.id.tools_accelerate_tv, isAccelerate ? Color.BLACK : Color.parseColor("#111111"));
            remoteViews.setTextColor(R.id.tools_cpu_tv, Color.parseColor("#111111"));
            remoteViews.setTextColor(R.id.tools_battery_tv, Color.parseColor("#111111"));
            remoteViews.setTextColor(R.id.tools_wifi_tv, isWifi ? Color.BLACK : Color.parseColor("#111111"));
            remoteViews.setTextColor(R.id.tools_flash_tv, isFlash ? Color.BLACK : Color.parseColor("#111111"));
            remoteViews.setTextColor(R.id.tools_data_tv, Color.parseColor("#111111"));

            remoteViews.setImageViewResource(R.id.iv_toolbar_accelerate, isAccelerate ? R.drawable.ic_tools_accelerate_on_white : R.drawable.ic_tools_accelerate_off_white);
            remoteViews.setImageViewResource(R.id.iv_toolbar_cpu, R.drawable.ic_tools_cpu_off_white);

            remoteViews.setImageViewResource(R.id.iv_toolbar_wifi, isWifi ? R.drawable.ic_tools_wifi_on_white : R.drawable.ic_tools_wifi_off_white);
            remoteViews.setImageViewResource(R.id.iv_toolbar_flashlight, isFlash ? R.drawable.ic_tools_flashlight_on_white : R.drawable.ic_tools_flashlight_off_white);
            remoteViews.setImageViewResource(R.id.iv_toolbar_data, isData ? R.drawable.ic_tools_data_on_white : R.drawable.ic_tools_data_off_white);
        }
        // Run after the theme branch, so the new views receive the current battery icon and
        // percentage before the notification is built.
        updateBattery();
        // The custom view replaces the standard layout, and the body tap opens ToolsEtyActivity
        // through mContentIntent.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(mService, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_notify_statusbar)
                .setContent(remoteViews)
                .setContentIntent(mContentIntent)
                .setWhen(0)
                .setAutoCancel(true)
                .setUsesChronometer(false);
        return builder.build();
    }

    /**
     * 初始化Notification
     */
    private void initNotificationChannel() {
        // Channels exist only from Android O. Low importance with no badge and no sound keeps this
        // persistent toolbar quiet, and creating a channel that already exists does not fail.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = "Channel human readable title";
            int importance = NotificationManager.IMPORTANCE_LOW;
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, name, importance);
            notificationChannel.setShowBadge(false);
            notificationChannel.setSound(null, null);
            mNotificationManagerO.createNotificationChannel(notificationChannel);
        }
    }

    /**
     * Dispatches on the action string. Statistics are sent for boost, CPU, Wi-Fi and flash; the
     * emoji and more actions call the service without one.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();
        if (ACTION_BOOST.equals(action)) {
            mService.clickBoost();
            CommonStatistics.sendEvent("toolbar_clean_click");
        } else if (ACTION_CPU_TEMP.equals(action)) {
            mService.clickCpuTemp();
            CommonStatistics.sendEvent("toolbar_cpu_click");
        } else if (ACTION_EMOJI.equals(action)) {
            mService.clickBattery();
        } else if (ACTION_WIFI.equals(action)) {
            // A Wi-Fi click calls the service only while the gate is open, but the statistic is
            // sent on every click.
            if (isClicked) {
                isClicked = false;
                mService.clickWif();
            }
            CommonStatistics.sendEvent("toolbar_wifi_click");

        } else if (ACTION_FLASH.equals(action)) {
            mService.clickFlash();
            CommonStatistics.sendEvent("toolbar_flashlight_click");
        } else if (ACTION_MORE.equals(action)) {
            mService.clickData();
        }
    }

    /**
     * Battery updates from the event bus only touch remoteViews; they do not post a notification
     * themselves.
     */
    @Subscribe
    public void onEvent(BatteryStatsEvent event) {
        updateBattery();
    }

    /**
     * Picks the icon from the level, with each upper bound inclusive: 20 gives red, 35 gives
     * yellow and 36 gives green. The battery text becomes the level followed by a percent sign.
     */
    private void updateBattery() {
        if(remoteViews != null){
            int level = BatteryReceiver.sEvent.getLevel();
            int img;
            if(level <= 20) {
                img = R.drawable.ic_tools_battery_red_white;
            }else if(level <= 35){
                img = R.drawable.ic_tools_battery_yellow_white;
            }else{
                img = R.drawable.ic_tools_battery_green_white;
            }
            remoteViews.setImageViewResource(R.id.iv_toolbar_battery, img);
            remoteViews.setTextViewText(R.id.tools_battery_tv,
                    level+ "%");
        }
    }

    /**
     * Uses reflection because status bar collapsing is not in the public SDK. The method is
     * "collapse" up to Jelly Bean and "collapsePanels" after it, and any failure, including a
     * missing service or method, is caught and printed.
     */
    public void collapseStatusBar(Context context) {
        try {
            Object service = context.getSystemService("statusbar");

            Class<?> statusbarManager = service.getClass();
            Method collapse;
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN) {
                collapse = statusbarManager.getMethod("collapse");
            } else {
                collapse = statusbarManager.getMethod("collapsePanels");
            }
            collapse.invoke(service);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

}
