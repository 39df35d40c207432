/*
 * Receives system notification callbacks and feeds them into two separate paths. For badges,
 * posted, removed and full-refresh events go as messages to a worker-thread handler, which
 * forwards them to a main-thread handler, which calls the one static NotificationsChangedListener
 * if one is set. For the in-app message list, each posted notification that passes a flag check
 * and the presenter's package check is cancelled from the system shade and rebuilt as a Message
 * handed to the presenter. Static flags set by the lifecycle callbacks decide whether the static
 * instance is exposed and whether a refresh may query the system. As an Observer of two helpers,
 * it also drops messages of uninstalled packages and switches its own notification bar on and off.
 */
package com.hello.launcher.notification;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;
import android.util.ArraySet;
import android.util.Log;
import android.util.Pair;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationManagerCompat;

import com.free.screen.caller.color.flash.phone.evenbus.BusUtils;
import com.free.screen.caller.color.flash.phone.notify.notifysource.NotifyDataImpl;
import com.free.screen.caller.color.flash.phone.notify.receiver.InstalledHelper;
import com.free.screen.caller.color.flash.phone.notify.receiver.NotifyManagerHelper;
import com.free.screen.caller.color.flash.phone.notify.receiversource.InstalledData;
import com.free.screen.caller.color.flash.phone.notify.receiversource.NotifyManagerData;
import com.free.screen.caller.color.flash.phone.notify.service.NotifyBarManager;
import com.free.screen.caller.color.flash.phone.notify.service.NotifyServiceContract;
import com.free.screen.caller.color.flash.phone.notify.service.NotifyServicePresenter;
import com.free.screen.caller.color.flash.phone.notify.utis.NLDebugLogger;
import com.free.screen.caller.color.flash.phone.notify.utis.NotifyUtils;
import com.hello.launcher.LauncherModel;
import com.hello.launcher.Utilities;
import com.hello.launcher.util.PackageUserKey;
import com.hello.launcher.util.SettingsObserver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.Set;
import java.util.UUID;

import phonecall.service.PhoneCallNotificationService;

@TargetApi(Build.VERSION_CODES.O)
public class NotificationListener extends PhoneCallNotificationService implements NotifyServiceContract.View, Observer {
    public static final String TAG = "NotificationListener";
    public static final String STR_BLANK = "";
    /**
     * Reused by shouldBeFilteredOut: getRanking overwrites it in place for each key, so its
     * contents describe only the last key queried.
     */
    private final NotificationListenerService.Ranking mTempRanking = new NotificationListenerService.Ranking();

    /**
     * The same codes are used by both handlers; the worker passes msg.what through unchanged so
     * the main-thread callback can pick the payload type.
     */
    private static final int MSG_NOTIFICATION_POSTED = 1;
    private static final int MSG_NOTIFICATION_REMOVED = 2;
    private static final int MSG_NOTIFICATION_FULL_REFRESH = 3;

    /**
     * Assigned in the constructor, so it holds the most recently constructed instance; callers
     * reach it only through getInstanceIfConnected.
     */
    private static NotificationListener sNotificationListenerInstance = null;
    /**
     * True between onListenerConnected and onListenerDisconnected; gates both the
     * active-notification query and getInstanceIfConnected.
     */
    private static boolean sIsConnected = false;
    /**
     * Lets setNotificationsChangedListener tell "no service at all" apart from "service created
     * but not yet connected".
     */
    private static boolean sIsCreated = false;

    /**
     * Static, so a single listener serves the whole process; it is read on the main thread at
     * delivery time, not when the event arrives.
     */
    private static NotificationsChangedListener sNotificationsChangedListener;
    private final Handler mWorkerHandler;
    /**
     * Posted and removed events already carry their payload and are just relayed; only a full
     * refresh does work here, so the system query stays off the main thread.
     */
    private final Handler.Callback mWorkerCallback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_NOTIFICATION_POSTED: {
                    mUiHandler.obtainMessage(msg.what, msg.obj).sendToTarget();
                    break;
                }
                case MSG_NOTIFICATION_REMOVED: {
                    mUiHandler.obtainMessage(msg.what, msg.obj).sendToTarget();
                    break;
                }
                case MSG_NOTIFICATION_FULL_REFRESH: {
                    List<StatusBarNotification> notifications;
                    // When disconnected the system cannot be queried, so an empty list is sent and
                    // the listener still gets a refresh callback.
                    if (sIsConnected) {
                        try {
                            // filterNotifications returns null when getActiveNotifications does,
                            // so the list sent on may be null.
                            notifications = filterNotifications(getActiveNotifications());
                        } catch (SecurityException e) {
                            Log.e(TAG, "SecurityException: failed to fetch notifications");
                            notifications = new ArrayList<>();
                        }
                    } else {
                        notifications = new ArrayList<>();
                    }
                    mUiHandler.obtainMessage(msg.what, notifications).sendToTarget();
                    break;
                }
            }
            // Returning true marks every message as handled, including unknown codes, which are
            // ignored.
            return true;
        }
    };
    private final Handler mUiHandler;
    /**
     * The listener is checked again at delivery because it may have been removed after the message
     * was queued; the cast of msg.obj depends on which branch queued it.
     */
    private final Handler.Callback mUiCallback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_NOTIFICATION_POSTED:
                    if (sNotificationsChangedListener != null) {
                        NotificationPostedMsg postedMsg = (NotificationPostedMsg) msg.obj;
                        sNotificationsChangedListener.onNotificationPosted(postedMsg.packageUserKey,
                                postedMsg.notificationKey, postedMsg.shouldBeFilteredOut);
                    }
                    break;
                case MSG_NOTIFICATION_REMOVED: {
                    if (sNotificationsChangedListener != null) {
                        Pair<PackageUserKey, NotificationKeyData> update = (Pair<PackageUserKey, NotificationKeyData>) msg.obj;
                        sNotificationsChangedListener.onNotificationRemoved(update.first, update.second);
                    }
                    break;
                }
                case MSG_NOTIFICATION_FULL_REFRESH: {
                    if (sNotificationsChangedListener != null) {
                        sNotificationsChangedListener.onNotificationFullRefresh((List<StatusBarNotification>) msg.obj);
                    }
                    break;
                }
            }
            return true;
        }
    };

    /**
     * Set in onCreate through setPresenter; the posted path and update read it.
     */
    private NotifyServiceContract.Presenter mPresenter;
    /**
     * Created by initNotification and driven by showNotification and stopNotification.
     */
    private NotifyBarManager notifyBarManager;
    private SettingsObserver mNotificationBadgingObserver;

    /**
     * Both handlers are built here so they exist before any callback arrives; the worker side runs
     * on the looper LauncherModel provides.
     */
    public NotificationListener() {
        sNotificationListenerInstance = this;
        mWorkerHandler = new Handler(LauncherModel.getWorkerLooper(), mWorkerCallback);
        mUiHandler = new Handler(Looper.getMainLooper(), mUiCallback);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // If any step throws, the remaining steps in this block are skipped, the error is logged,
        // and the rest of onCreate still runs.
        try {
            NotifyManagerHelper.getInstance(this).addObserver(this);
            InstalledHelper.getInstance(this).addObserver(this);
            // The bar manager is created before the presenter subscribes, so showNotification and
            // stopNotification have a manager to act on.
            initNotification();
            NotifyDataImpl notifyData = NotifyDataImpl.getInstance(this);
            setPresenter(new NotifyServicePresenter(notifyData, this));
            mPresenter.subscribe();
        } catch (Exception e) {
            Log.e(TAG, "onCreate: " + e.toString());
        }
        sIsCreated = true;
        // Watches the notification_badging secure setting; turning it off makes the service ask
        // the system to unbind it.
        mNotificationBadgingObserver = new SettingsObserver.Secure(getContentResolver()) {
            @Override
            public void onSettingChanged(boolean isNotificationBadgingEnabled) {
                if (!isNotificationBadgingEnabled) {
                    requestUnbind();
                }
            }
        };
        mNotificationBadgingObserver.register("notification_badging");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the flag and removing the observers added in onCreate undoes its registrations.
        sIsCreated = false;
        mNotificationBadgingObserver.unregister();
        NotifyManagerHelper.getInstance(this).deleteObserver(this);
        InstalledHelper.getInstance(this).deleteObserver(this);
    }

    public static @Nullable
    NotificationListener getInstanceIfConnected() {
        // Returns null while disconnected even though an instance exists.
        return sIsConnected ? sNotificationListenerInstance : null;
    }

    /**
     * Built in onNotificationPosted before queuing, so the keys and the filter decision reflect
     * the ranking at the moment the notification was posted.
     */
    private class NotificationPostedMsg {

        final PackageUserKey packageUserKey;
        final NotificationKeyData notificationKey;
        final boolean shouldBeFilteredOut;

        NotificationPostedMsg(StatusBarNotification sbn) {
            this.packageUserKey = PackageUserKey.fromNotification(sbn);
            this.notificationKey = NotificationKeyData.fromNotification(sbn);
            this.shouldBeFilteredOut = shouldBeFilteredOut(sbn);
        }
    }

    /**
     * Sets the listener for notification changes and triggers a full refresh.
     */
    public static void setNotificationsChangedListener(NotificationsChangedListener listener) {
        sNotificationsChangedListener = listener;

        // Three cases: connected gives an asynchronous refresh via the worker; never created gives
        // an immediate empty refresh on the caller's thread; created but not yet connected gives
        // nothing now, since onListenerConnected will trigger the refresh.
        NotificationListener notificationListener = getInstanceIfConnected();
        if (notificationListener != null) {
            notificationListener.onNotificationFullRefresh();
        } else if (!sIsCreated && sNotificationsChangedListener != null) {
            sNotificationsChangedListener.onNotificationFullRefresh(Collections.emptyList());
        }
    }

    public static void removeNotificationsChangedListener() {
        sNotificationsChangedListener = null;
    }

    @Override
    public void onListenerConnected() {
        super.onListenerConnected();

        // Set before requesting the refresh so the worker's sIsConnected check lets the system
        // query run.
        sIsConnected = true;
        onNotificationFullRefresh();

        // Broadcasts the connection as a string event through BusUtils for any subscribers.
        BusUtils.post("EVENT_NOTIFICATION_CONNECTED");
    }

    private void onNotificationFullRefresh() {
        mWorkerHandler.obtainMessage(MSG_NOTIFICATION_FULL_REFRESH).sendToTarget();
    }

    @Override
    public void onListenerDisconnected() {
        super.onListenerDisconnected();
        // From now on full refreshes report an empty list and getInstanceIfConnected returns null.
        sIsConnected = false;
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        super.onNotificationPosted(sbn);

        // The badge event is queued before the flag check below, so badges see every posted
        // notification, including ones the message path skips.
        mWorkerHandler.obtainMessage(MSG_NOTIFICATION_POSTED, new NotificationPostedMsg(sbn)).sendToTarget();

        NLDebugLogger.d(TAG, "===onNotificationPosted====");
        Notification inbox = sbn.getNotification();
        NLDebugLogger.d(TAG, "===pkg====" + sbn.getPackageName() + "====" + "id====" + sbn.getId());
        // The check below compares the whole flags value, not single bits: flags equal to
        // FLAG_ONGOING_EVENT alone are skipped, while FLAG_ONGOING_EVENT combined with any other
        // bit continues.
        NLDebugLogger.e(TAG, "===common_no flags====" + inbox.flags);
        // Skip notifications with these exact flag combinations
        if (inbox.flags == 98 || inbox.flags == 34 || inbox.flags == 32
                || inbox.flags == Notification.FLAG_ONGOING_EVENT){
            NLDebugLogger.e(TAG, "===common_no flags return====" + inbox.flags);
            return;
        }
        // The presenter decides per package whether notifications become messages; other packages
        // are only logged.
        if (mPresenter.isShowMessage(sbn.getPackageName())) {
            String SBNPkgName = sbn.getPackageName();
            long SBNPostTime = sbn.getPostTime();
            int SBNId = sbn.getId();
            // Supplies fallbacks: element 0 is used as the title and element 1 as the content when
            // the extras lack them, so it needs at least two elements when those fallbacks are
            // reached.
            List<String> noticeInfo = NotifyUtils.getNotification(inbox);
            Bundle extras = inbox.extras;
            String titleStr = extras.getString(Notification.EXTRA_TITLE);
            CharSequence contentCharSq;
            CharSequence charSequence = extras.getCharSequence(Notification.EXTRA_TEXT);
            CharSequence charSequence1 = extras.getCharSequence(Notification.EXTRA_INFO_TEXT);
            CharSequence charSequence2 = extras.getCharSequence(Notification.EXTRA_BIG_TEXT);
            CharSequence charSequenc3 = extras.getCharSequence(Notification.EXTRA_SUB_TEXT);
            // The title is read with getString, so a title stored as another CharSequence type
            // yields null here and the fallback is used.
            if (!TextUtils.isEmpty(titleStr)) {
                titleStr = extras.getString(Notification.EXTRA_TITLE);
            } else {
                titleStr = noticeInfo.get(0);
            }
            // Content is taken from the first non-empty source in this order: text, info text, big
            // text, sub text, ticker, fallback; for example, with only big text "Hi" and ticker
            // "T" set, the content is "Hi".
            if (!TextUtils.isEmpty(charSequence)) {
                contentCharSq = extras.getCharSequence(Notification.EXTRA_TEXT);
            } else if (!TextUtils.isEmpty(charSequence1)) {
                contentCharSq = extras.getCharSequence(Notification.EXTRA_INFO_TEXT);
            } else if (!TextUtils.isEmpty(charSequence2)) {
                contentCharSq = extras.getCharSequence(Notification.EXTRA_BIG_TEXT);
            } else if (!TextUtils.isEmpty(charSequenc3)) {
                contentCharSq = extras.getCharSequence(Notification.EXTRA_SUB_TEXT);
            } else if (!TextUtils.isEmpty(inbox.tickerText)) {
                contentCharSq = inbox.tickerText;
            } else {
                contentCharSq = noticeInfo.get(1);
            }
            // When both title and content are empty, nothing is cancelled or stored; the
            // notification stays in the system shade.
            if (TextUtils.isEmpty(titleStr) && TextUtils.isEmpty(contentCharSq)) {
                NLDebugLogger.e(TAG, "===title ====：" + titleStr + "===content====:" + contentCharSq.toString() + "===pkgname====:" + sbn.getPackageName());
            } else {
                NLDebugLogger.i(TAG, "===title==>>>2:" + titleStr + "===content==>>>2:" + contentCharSq.toString());
                //这里是将系统的通知给屏蔽
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // Removing the original from the system shade leaves the rebuilt message as
                    // its only copy; API 21+ cancels by key, older versions by package, tag and
                    // id.
                    cancelNotification(sbn.getKey());
                } else {
                    cancelNotification(sbn.getPackageName(), sbn.getTag(), sbn.getId());
                }
                // The random UUID's hashCode becomes the message's int id, which also keys the
                // PendingIntent registered below, tying a tap on the message to the original
                // action.
                String uid = UUID.randomUUID().toString();
                com.free.screen.caller.color.flash.phone.notify.notifysource.model.Message message =
                        new com.free.screen.caller.color.flash.phone.notify.notifysource.model.Message.Builder()
                        .setTitle(titleStr)
                        .setContent(contentCharSq.toString())
                        .setTime(SBNPostTime)
                        .setId(SBNId)
                        .setPkgName(SBNPkgName)
                        .setUuId(uid.hashCode())
                        .build();
                /**
                 * 设置跳转方式
                 * 为跳转解析通知中的调转方式
                 */
                PendingIntent intent = inbox.contentIntent;
                // Without a contentIntent no tap action is registered and the message is still
                // stored.
                if (intent != null) {
                    NotifyManagerHelper.sendPendingIntent(this, message.getUuId(), intent);
                }

                mPresenter.addMessage(message);
            }
        } else {
            NLDebugLogger.e(TAG, "===package====" + sbn.getPackageName());
        }
    }

    @Override
    public void setPresenter(NotifyServiceContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void initNotification() {
        notifyBarManager = new NotifyBarManager(this);
    }

    @Override
    public void showNotification() {
        notifyBarManager.showNotification();
    }

    @Override
    public void stopNotification() {
        notifyBarManager.removeNotification();
    }

    @Override
    public void notifySwitch() {
        NotifyManagerHelper.notifySwitch(this, true);
    }

    @Override
    public void updateModel() {
        NotifyManagerHelper.updateModel(this);
    }

    public List<String> getMessageList() {
        return mPresenter.getMessageList();
    }

    public int getMessageNumber() {
        return mPresenter.getMessageNumber();
    }

    /**
     * Dispatches by observable type and argument type; any other combination is ignored.
     */
    @Override
    public void update(Observable o, Object arg) {
        if (o instanceof InstalledHelper) {
            if (arg instanceof InstalledData) {
                InstalledData installedData = (InstalledData) arg;
                if (!installedData.isInstalled()) {
                    mPresenter.deleteUninstallMsg(installedData.getPackageName());
                }
            }
        } else if (o instanceof NotifyManagerHelper) {
            if (arg instanceof NotifyManagerData) {
                NotifyManagerData notifyManagerData = (NotifyManagerData) arg;
                if (notifyManagerData.isUpdate()) {
                    mPresenter.updateNotification();
                }
            } else if (arg instanceof Boolean) {
                // True replays all active notifications into messages if the manager switch is on
                // and shows the bar only when at least one message exists; false removes the bar.
                if ((Boolean) arg) {
                    if (mPresenter.isManagerSwitch()) {
                        updateCurrentNotifications();
                        if (mPresenter.getMessageNumber() != 0) {
                            showNotification();
                        }
                    }
                } else {
                    stopNotification();
                }
            }
        }
    }

    /**
     * 更新启动时所有通知
     */
    private void updateCurrentNotifications() {
        try {
            // Each replayed notification goes through onNotificationPosted, so it also queues a
            // badge event and, if it passes the checks, is cancelled from the shade.
            StatusBarNotification[] sbns = getActiveNotifications();
            if (sbns != null) {
                NLDebugLogger.i(TAG, "===sbns size ====:" + sbns.length);
                for (StatusBarNotification barNotification : sbns) {
                    onNotificationPosted(barNotification);
                }
            }
        } catch (SecurityException e) {
            NLDebugLogger.e(TAG, "Failed to dismiss notification.");
            e.printStackTrace();
        }
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
        super.onNotificationRemoved(sbn);

        // Both keys are computed now on the callback thread, so the worker and UI handlers only
        // pass the pair along.
        Pair<PackageUserKey, NotificationKeyData> update = new Pair<>(
                PackageUserKey.fromNotification(sbn),
                NotificationKeyData.fromNotification(sbn));
        mWorkerHandler.obtainMessage(MSG_NOTIFICATION_REMOVED, update).sendToTarget();
    }

    /**
     * Interface to be implemented by classes interested in the notification events.
     */
    public interface NotificationsChangedListener {

        void onNotificationPosted(PackageUserKey postedNotificationKey,
                                  NotificationKeyData notificationKey, boolean shouldBeFilteredOut);

        void onNotificationRemoved(PackageUserKey removedNotificationKey,
                                   NotificationKeyData notificationKey);

        void onNotificationFullRefresh(List<StatusBarNotification> activeNotifications);
    }

    public List<StatusBarNotification> getNotificationsForKeys(List<NotificationKeyData> notificationKeys) {
        // Only the key strings are sent to the system; a null result becomes an empty list,
        // otherwise a fixed-size list backed by the returned array.
        StatusBarNotification[] notifications = getActiveNotifications(
                NotificationKeyData.extractKeysOnly(notificationKeys).toArray(new String[notificationKeys.size()]));
        return notifications == null ? Collections.<StatusBarNotification>emptyList()
                : Arrays.asList(notifications);
    }

    /**
     * Two passes keep the original order: indices to drop are collected first, then the rest are
     * copied; with four inputs and indices 1 and 3 dropped, the result holds inputs 0 and 2 with
     * capacity 2. Null input gives null, an empty array an empty list.
     */
    private List<StatusBarNotification> filterNotifications(StatusBarNotification[] notifications) {
        if (notifications == null) {
            return null;
        }

        // Collect the indices of notifications to filter out
        Set<Integer> filteredKeys;
        // ArraySet is used only where the platform provides it, API 23 and up.
        if (Utilities.ATLEAST_MARSHMALLOW) {
            filteredKeys = new ArraySet<>();
        } else {
            filteredKeys = new HashSet<>();
        }
        for (int i = 0; i < notifications.length; i++) {
            if (shouldBeFilteredOut(notifications[i])) {
                filteredKeys.add(i);
            }
        }

        // Filter out the list
        List<StatusBarNotification> filteredNotifications =
                new ArrayList<>(notifications.length - filteredKeys.size());
        for (int i = 0; i < notifications.length; i++) {
            if (!filteredKeys.contains(i)) {
                filteredNotifications.add(notifications[i]);
            }
        }

        return filteredNotifications;
    }

    private boolean shouldBeFilteredOut(StatusBarNotification sbn) {
        Notification notification = sbn.getNotification();

        // On O and up a notification is dropped if its channel disallows badges, or if it is
        // ongoing and on the default channel; before O any ongoing notification is dropped.
        if (Utilities.ATLEAST_OREO) {
            // For O apps, filter out notifications that cannot show a badge
            getCurrentRanking().getRanking(sbn.getKey(), mTempRanking);
            if (!mTempRanking.canShowBadge()) {
                return true;
            }
            if (mTempRanking.getChannel().getId().equals(NotificationChannel.DEFAULT_CHANNEL_ID)
                    && (notification.flags & Notification.FLAG_ONGOING_EVENT) != 0) {
                return true;
            }
        } else {
            // For pre O apps, we want to filter out ongoing notifications
            if ((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0) {
                return true;
            }
        }

        // Group summaries and notifications with neither title nor text are dropped on every
        // version.
        boolean isGroupHeader =
                (notification.flags & Notification.FLAG_GROUP_SUMMARY) != 0;
        CharSequence title = notification.extras.getCharSequence(Notification.EXTRA_TITLE);
        CharSequence text = notification.extras.getCharSequence(Notification.EXTRA_TEXT);
        boolean hasEmptyContent = TextUtils.isEmpty(title) && TextUtils.isEmpty(text);
        return isGroupHeader || hasEmptyContent;
    }

    /**
     * 判断应用是否有启动通知权限
     */
    public static boolean isNotificationListenerEnabled(Context context) {
        // True only when this app's own package is among the enabled notification-listener
        // packages.
        Set<String> packageNames = NotificationManagerCompat.getEnabledListenerPackages(context);
        if (packageNames.contains(context.getPackageName())) {
            return true;
        }
        return false;
    }

    /**
     * 打开通知监听设置页面
     */
    public static void openNotificationListenSettings(Context context) {
        // Any failure to open the settings screen, such as no activity handling the action, is
        // printed and swallowed.
        try {
            Intent intent;
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1) {
                intent = new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS);
            } else {
                intent = new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS);
            }
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
