/*
 * Runs as a long-lived background service, entering the foreground on Android O and later, that
 * drives the launcher's timed prompts and config refreshes. It registers battery and screen
 * receivers, observes time-tick, recent-apps and package observables through update(), and listens
 * on the event bus for config, lucky-count, unlock, screen-off and battery events. Time ticks run
 * a fixed chain: the daily counter reset and config refresh, prompts at set hours, the junk size
 * request and a function-ad dialog. Remote ads, notification and upgrade configs are fetched with
 * RxJava and written into preference helpers, which the unlock, battery and function-dialog
 * handlers read back later. onCreate sets up the receivers and observers, and onDestroy undoes
 * them and disposes the request and ticker handles it holds.
 */
package com.free.screen.caller.color.flash.phone.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.android.basic.subscription.SubscriptionData;
import com.free.screen.caller.color.flash.phone.BoostItemHolder;
import com.free.screen.caller.color.flash.phone.LauncherApplication;
import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.UpdateHelper;
import com.free.screen.caller.color.flash.phone.ads21.AdTriggerHelper;
import com.free.screen.caller.color.flash.phone.ads21.BannerAdsController;
import com.free.screen.caller.color.flash.phone.ads21.BaseAdsListener;
import com.free.screen.caller.color.flash.phone.base.BaseCompleteAction;
import com.free.screen.caller.color.flash.phone.base.rxjava.BaseConsumerError;
import com.free.screen.caller.color.flash.phone.base.rxjava.BaseConsumerNext;
import com.free.screen.caller.color.flash.phone.base.utils.IntentHelper;
import com.free.screen.caller.color.flash.phone.data.DevicePrefMemoryHelper;
import com.free.screen.caller.color.flash.phone.data.model.ads.AdsConfigModel;
import com.free.screen.caller.color.flash.phone.data.model.ads.BatteryLockerModel;
import com.free.screen.caller.color.flash.phone.data.model.diy.EmojiSortModel;
import com.free.screen.caller.color.flash.phone.data.model.diy.PackageModel;
import com.free.screen.caller.color.flash.phone.data.model.diy.ThemeModel;
import com.free.screen.caller.color.flash.phone.data.model.update.UpdateModel;
import com.free.screen.caller.color.flash.phone.data.network.NetWorkUtils;
import com.free.screen.caller.color.flash.phone.data.network.response.AdsConfigResponse;
import com.free.screen.caller.color.flash.phone.data.network.response.NotificationConfig;
import com.free.screen.caller.color.flash.phone.data.network.response.SuperBaseResp;
import com.free.screen.caller.color.flash.phone.data.network.response.UpdateResponse;
import com.free.screen.caller.color.flash.phone.data.pref.AdPrefHelper;
import com.free.screen.caller.color.flash.phone.data.pref.DevicePrefHelper;
import com.free.screen.caller.color.flash.phone.data.pref.LauncherMemoryPrefHelper;
import com.free.screen.caller.color.flash.phone.data.pref.LauncherPrefHelper;
import com.free.screen.caller.color.flash.phone.evenbus.BusUtils;
import com.free.screen.caller.color.flash.phone.evenbus.eventmodel.ScreenOffEvent;
import com.free.screen.caller.color.flash.phone.evenbus.eventmodel.UnlockEvent;
import com.free.screen.caller.color.flash.phone.receiver.AppTimeTickReceiver;
import com.free.screen.caller.color.flash.phone.receiver.HomeKeyBroadcastReceiver;
import com.free.screen.caller.color.flash.phone.receiver.LiveWallPaperAnimReceiver;
import com.free.screen.caller.color.flash.phone.receiver.RecentAppsReceiver;
import com.free.screen.caller.color.flash.phone.receiver.RouterBroadcastReceiver;
import com.free.screen.caller.color.flash.phone.theme.receiver.PackageReceiverHelper;
import com.free.screen.caller.color.flash.phone.theme.style.ThemeManager;
import com.free.screen.caller.color.flash.phone.ui.battery.BatteryReceiver;
import com.free.screen.caller.color.flash.phone.ui.battery.event.BatteryStatsEvent;
import com.free.screen.caller.color.flash.phone.ui.battery.receiver.BatteryLockerReceiver;
import com.free.screen.caller.color.flash.phone.ui.boost.BoostActivity;
import com.free.screen.caller.color.flash.phone.ui.boost.utils.BoostDataUtils;
import com.free.screen.caller.color.flash.phone.ui.boost.utils.RxPool;
import com.free.screen.caller.color.flash.phone.ui.clean.CleanActivity;
import com.free.screen.caller.color.flash.phone.ui.clean.lib.clean.CleanService;
import com.free.screen.caller.color.flash.phone.ui.diy.ThemeRecommendationHelper;
import com.free.screen.caller.color.flash.phone.ui.game.GameListProvider;
import com.free.screen.caller.color.flash.phone.ui.guide.GreetingsActivity;
import com.free.screen.caller.color.flash.phone.ui.guide.TransparentActivity;
import com.free.screen.caller.color.flash.phone.ui.guide.utils.GuideUtil;
import com.free.screen.caller.color.flash.phone.ui.guide.utils.LauncherUtils;
import com.free.screen.caller.color.flash.phone.ui.lucky.LuckyConstants;
import com.free.screen.caller.color.flash.phone.utils.DateUtil;
import com.free.screen.caller.color.flash.phone.utils.DebugLogger;
import com.free.screen.caller.color.flash.phone.utils.DeviceUtils;
import com.free.screen.caller.color.flash.phone.utils.NotificationUtils;
import com.free.screen.caller.color.flash.phone.utils.PermissionUtil;
import com.free.screen.caller.color.flash.phone.utils.ResourceUtils;
import com.free.screen.caller.color.flash.phone.utils.RxJavaUtils;
import com.free.screen.caller.color.flash.phone.utils.Utils;
import com.free.screen.caller.color.flash.phone.utils.statistics.CommonStatistics;
import com.free.screen.caller.color.flash.phone.weather.utils.WeatherUtils;
import com.hello.launcher.Launcher;
import com.hello.launcher.LauncherAppState;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.Observer;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;

import pocket.notes.reminders.notebook.memo.clock.AlarmClockManager;
import pocket.notes.reminders.notebook.memo.utils.RxUtils;

/**
 * Implements java.util.Observer so that update() receives notifications from the receiver
 * observables it subscribes to in onCreate and in onReceive.
 */
public class KeepService extends Service implements Observer {
    /**
     * Handle for the repeating ads-config request; it is disposed on error and in onDestroy.
     */
    private Disposable mAdsConfigDisposable;
    private Disposable mUpdateDisposable;
    private Disposable mNotifyDisposable;
    private BatteryReceiver mReceiver = new BatteryReceiver();
    private BatteryLockerReceiver mLockerReceiver = new BatteryLockerReceiver();
    private long mLastUpdateAdTime = -1;
    /**
     * Wall-clock time of the last CleanService size request; -1 means none yet, which lets the
     * first checkJunk call through.
     */
    private long mLastCheckJunkTime = -1;
    /**
     * Mirrors the stored lucky wait time and is overwritten from preferences at the start of each
     * updateLuckyCountPref call.
     */
    private long mLastUpdateLuckyTime = -1;

    /**
     * Created and registered in onCreate and unregistered in onDestroy, so it is null until
     * onCreate has run.
     */
    private LiveWallPaperAnimReceiver mLiveWallPaperReceiver;

    /**
     * 是否低于10%
     */
    private boolean mLowPowerFlag10 = false;
    /**
     * 是否低于20%
     */
    private boolean mLowPowerFlag20 = false;

    /**
     * A pending guide launch scheduled by the unlock handler; it is cancelled when the screen
     * turns off or when a new guide is scheduled.
     */
    private Disposable mGuideDisposable;
    /**
     * Notification-config request handle, disposed before each new request in
     * getNotificationConfig.
     */
    private Disposable mNotificationSubscribe;

    /**
     * Uses startForegroundService on Android O and later, and the matching startForeground call
     * happens in onCreate. Any exception thrown by the start call is swallowed, so a refused start
     * gives the caller no error.
     */
    public static void start(Context context) {
        try {
            Intent intent = new Intent(context, KeepService.class);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(intent);
            } else {
                context.startService(intent);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // A service started through startForegroundService has to enter the foreground, so a
        // minimal notification with only the status-bar icon is posted under NOTIFY_ID_PROTECT.
        // The clean-service channel created here is the one checkJunk tests before it starts
        // CleanService in the foreground.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationUtils.createNotificationChannel(getApplicationContext(), "com.free.screen.caller.color.flash.phone.CLEAN_SERVICE_CHANNEL");
            startForeground(NotificationUtils.NOTIFY_ID_PROTECT, new androidx.core.app.NotificationCompat.Builder(this, NotificationUtils.PROTECT_CHANNEL_ID).setSmallIcon(R.drawable.ic_notify_statusbar).build());
        }
        // Only the recent-apps and package observables are joined here. The time-tick observable
        // is added in onReceive after the launcher finishes binding its items, so update() sees no
        // ticks before then.
        RecentAppsReceiver.getInstance(this).addObserver(this);
        PackageReceiverHelper.getInstance(this).addObserver(this);
        // Registering makes the @Subscribe methods below receive events; onDestroy unregisters.
        BusUtils.register(this);
        HomeKeyBroadcastReceiver.getInstance().register(this);
        RouterBroadcastReceiver.getInstance().register(this);
        mLiveWallPaperReceiver = new LiveWallPaperAnimReceiver();
        mLiveWallPaperReceiver.registerReceiver(this);
        registerReceiver();
        updateAdIds();
        // The alarm receiver is registered only on O and later, matching the guarded unregister in
        // onDestroy.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            AlarmClockManager.getInstance().registerReceiver();
        }
        //启动闹钟
        AlarmClockManager.getInstance().startAll();
        // Picks today's random minutes for the 9 o'clock theme and weather checks before any tick
        // can read them.
        updateThemeHour();
        BoostItemHolder.get().updateBoostItem();
        // The tools service is started only when the stored preference asks for it.
        if (DevicePrefHelper.checkCheckOpenTool()) startService(new Intent(this, com.free.screen.caller.color.flash.phone.ui.tools.ToolsService.class));
    }

    /**
     * 注册低电量相关广播
     */
    private void registerReceiver() {
        // Battery changes go to both receivers. mLockerReceiver also gets screen on, screen off
        // and user-present so it can follow lock state. Both receivers are unregistered inside the
        // try block in onDestroy.
        registerReceiver(mReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        IntentFilter intent = new IntentFilter();
        intent.addAction(Intent.ACTION_SCREEN_OFF);
        intent.addAction(Intent.ACTION_BATTERY_CHANGED);
        intent.addAction(Intent.ACTION_USER_PRESENT);
        intent.addAction(Intent.ACTION_SCREEN_ON);
        registerReceiver(mLockerReceiver, intent);
    }

    /**
     * Fetches the ad config, and through repeatWhen it resubscribes four hours after each
     * successful completion, so a single call keeps refreshing while the service lives. An error
     * ends the chain and disposes the handle, so polling stops until EVENT_INIT_APP_CONFIG or
     * EVENT_UPDATE_APP_CONFIG calls this method again.
     */
    private void getAdsConfig() {
        Map<String, Object> map = new HashMap<>();
        map.put("app_name", "colorcalllauncher");
        map.put("config_key", "adconfig");
        map.put("version", 14);
        // repeatWhen emits once per completion, and flatMap turns each emission into a 4-hour
        // timer whose firing triggers the next subscription. Parsing and preference writes happen
        // on the main thread.
        mAdsConfigDisposable = NetWorkUtils.getInstance().getApiService().getAdsConfig(map).repeatWhen(objectObservable ->
                objectObservable.flatMap(throwable ->
                        Observable.timer(4L, TimeUnit.HOURS))).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseConsumerNext<AdsConfigResponse>() {
            @Override
            public void accept(AdsConfigResponse response) throws Exception {
                super.accept(response);
                //正确返回
                if (Utils.isNotNull(response) && response.getCode() == 200) {
                    AdsConfigModel configModel;
                    // isNat() decides which of the two configs in the response applies to this
                    // device. getNotificationConfig uses the same split for the battery-locker
                    // config.
                    if (DevicePrefHelper.isNat()) {
                        configModel = response.getOrganicConfig();
                    } else {
                        configModel = response.getNonOrganicConfig();
                    }
                    if (Utils.isNotNull(configModel)) {
                        // The white-list from the top level of the response is copied into the
                        // chosen model before it is stored, so readers of getAdsConfig get
                        // everything in one object.
                        configModel.setWhiteListApp(response.getWhiteListApp());
                        DevicePrefMemoryHelper.putAdsConfig(configModel);
                    }
                    // getAllAppAdAlways is an int flag; only the value 1 turns the preference on,
                    // and any other value turns it off.
                    DevicePrefHelper.setShowAllAppAdAlways(response.getAllAppAdAlways() == 1);
                    DebugLogger.e("KeepService", "AdsConfig：" + response.toString());
                }
            }
        }, new BaseConsumerError() {
            @Override
            public void accept(Throwable throwable) {
                super.accept(throwable);
                RxJavaUtils.dispose(mAdsConfigDisposable);
            }
        });
    }

    /**
     * Fetches the upgrade config once and stores it; only a response code of 200 is acted on. With
     * showDialog true it runs UpdateHelper.checkUpdate when a model came back and records the
     * check time. With false it only posts EVENT_SETTING_UPDATE_CONFIG_SUCCESS for listeners.
     */
    private void updateConfig(boolean showDialog) {
        Map<String, Object> map = new HashMap<>();
        map.put("app_name", "colorcalllauncher");
        map.put("config_key", "upgrade");
        mUpdateDisposable = NetWorkUtils.getInstance().getApiService().getUpdateConfig(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseConsumerNext<UpdateResponse>() {
            @Override
            public void accept(UpdateResponse updateResponse) throws Exception {
                super.accept(updateResponse);
                if (updateResponse.getCode() == 200) {
                    UpdateModel model = updateResponse.getModel();
                    // The model is stored before the null check below, so a null model is also
                    // passed to putUpdateConfig.
                    DevicePrefHelper.putUpdateConfig(model);
                    if (showDialog) {
                        if (Utils.isNotNull(model)) {
                            UpdateHelper.checkUpdate(KeepService.this);
                        }
                        DevicePrefHelper.putLastCheckUpdateTime(System.currentTimeMillis());
                    } else {
                        BusUtils.post("EVENT_SETTING_UPDATE_CONFIG_SUCCESS");
                    }
                    DebugLogger.i("KeepService", "onNext:" + model);
                }
            }
        }, new BaseConsumerError() {
            @Override
            public void accept(Throwable throwable) {
                super.accept(throwable);
                RxJavaUtils.dispose(mUpdateDisposable);
            }
        }, new BaseCompleteAction() {
            @Override
            public void run() {
                super.run();
            }
        });
    }

    private Disposable mGetRecommendThemeDisposable;
    private Disposable mGetRecommendEmojiDisposable;

    /**
     * Skips when the theme ad style is 3 or more, and disposes any earlier request so only one is
     * in flight. The style is checked again on delivery. Style 1 shows a dialog, but only while
     * the screen is on. Any other style below 3 sends a notification instead.
     */
    private void getThemeRecommendList() {
        if (AdPrefHelper.getAdStyle("theme") >= 3) return;
        RxJavaUtils.dispose(mGetRecommendThemeDisposable);
        mGetRecommendThemeDisposable = ThemeRecommendationHelper.getThemeRecommendation().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                new BaseConsumerNext<ThemeModel>() {
                    @Override
                    public void accept(ThemeModel recommendModel) throws Exception {
                        super.accept(recommendModel);
                        if (AdPrefHelper.getAdStyle("theme") == 1) {
                            if (DeviceUtils.isScreenOn()) {
                                // A finishing, destroyed or hidden launcher cannot host the
                                // dialog. In that case TransparentActivity is started with type 23
                                // and the model as extra, and it needs FLAG_ACTIVITY_NEW_TASK
                                // because the start comes from a service context.
                                Launcher launcher = Launcher.getLauncher(getApplicationContext());
                                if (launcher.isFinishing() || launcher.isDestroyed() || !launcher.isShowing()) {
                                    Intent intent = new Intent(KeepService.this, TransparentActivity.class);
                                    intent.putExtra("EXTRA_TRANSPARENT_TYPE", 23);
                                    intent.putExtra("data", recommendModel);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intent);
                                } else {
                                    launcher.showThemeRecommendDialog(recommendModel);
                                }
                            }
                        } else {
                            NotificationUtils.showRecommendThemeNotification(KeepService.this, recommendModel);
                        }
                    }
                }, new BaseConsumerError() {
                    @Override
                    public void accept(Throwable throwable) {
                        super.accept(throwable);
                        RxJavaUtils.dispose(mGetRecommendThemeDisposable);
                    }
                });
    }

    /**
     * Runs only while the new-emoji reminder preference is on. A recommendation is notified at
     * most once per id: the id is appended to the stored list before the notification is shown,
     * and an id already in the list is ignored. A response that lacks an image URL or a title is
     * dropped without recording its id.
     */
    private void getEmojiRecommendList() {
        if (!LauncherPrefHelper.getIsNewEmojiRemind()) return;
        mGetRecommendEmojiDisposable = NetWorkUtils.getInstance().getEncryptService().getRecommendEmoji().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                new BaseConsumerNext<SuperBaseResp<EmojiSortModel>>() {
                    @Override
                    public void accept(SuperBaseResp<EmojiSortModel> emojiSortModelSuperBaseResp) throws Exception {
                        super.accept(emojiSortModelSuperBaseResp);
                        if (emojiSortModelSuperBaseResp.isOk() && Utils.isNotNull(emojiSortModelSuperBaseResp.getData())) {
                            EmojiSortModel emojiSortModel = emojiSortModelSuperBaseResp.getData();
                            if (TextUtils.isEmpty(emojiSortModel.getImageUrl()) || TextUtils.isEmpty(emojiSortModel.getTitle())) {
                                return;
                            }
                            ArrayList<Integer> emojiIdList = LauncherPrefHelper.getEmojiRecommendList();
                            if (Utils.isEmptyCollection(emojiIdList) || !emojiIdList.contains(emojiSortModel.getId())) {
                                LauncherPrefHelper.putEmojiRecommendList(emojiSortModel.getId());
                                NotificationUtils.showRecommendEmojiNotification(KeepService.this, emojiSortModel);
                            }
                        }
                    }
                }, new BaseConsumerError() {
                    @Override
                    public void accept(Throwable throwable) {
                        super.accept(throwable);
                        RxJavaUtils.dispose(mGetRecommendEmojiDisposable);
                    }
                });
    }

    /**
     * 更新通知
     */
    private void updateNotify() {
        if (SubscriptionData.isSubscription()) {
            return;
        }
        // The checks run inside Flowable.create on the io scheduler, so every method called from
        // here starts on an io thread. The windows are: 18:00 for the default-launcher reminder, 9
        // at themeRecommendMin for the theme recommendation, 9 at weatherMin for weather, and
        // 15:00 and 19:00 for the emoji recommendation.
        mNotifyDisposable = Flowable.create(emitter -> {
            int hourOfDay = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
            int min = Calendar.getInstance().get(Calendar.MINUTE);
            //默认launcher
            if (hourOfDay == 18 && min == 00) {
                showDefaultNotify();
            } else if (hourOfDay == 9) {
                // updateThemeHour keeps themeRecommendMin and weatherMin apart, so these two
                // checks never fire in the same minute.
                if (min == themeRecommendMin) {
                    getThemeRecommendList();
                }
                if (weatherMin == min) {
                    showWeather();
                }
            } else if (hourOfDay == 15 && min == 00) {
                getEmojiRecommendList();
            } else if (hourOfDay == 19 && min == 00) {
                getEmojiRecommendList();
            }

            // Runs apart from the hour branches. From 15:00 on, once the app has been installed
            // for more than 60 * 60 * 1000 = 3,600,000 ms, and when no junk notification time is
            // stored for today, the junk function notification is shown. Nothing in this class
            // writes that stored time.
            if (hourOfDay >= 15 && System.currentTimeMillis() - DeviceUtils.getAppInstallTime(this) > 60 * 60 * 1000 && !DateUtil.isSameDay(DevicePrefHelper.getJunkNotifyShowTime(), System.currentTimeMillis())) {
                NotificationUtils.showFunctionDialogNotify(getApplicationContext(), "junk");
            }
            // Completing right away ends the stream after one pass; subscribe() is given no
            // consumer because nothing is emitted.
            emitter.onComplete();
        }, BackpressureStrategy.BUFFER).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe();
    }

    private Disposable mLuckySubscribe;
    private int themeRecommendMin = 40;
    private int weatherMin = 20;

    /**
     * Starts a one-second interval ticker only once; later calls do nothing while mLuckySubscribe
     * is non-null. Ticks arrive on RxJava's computation scheduler, so updateLuckyCountPref writes
     * preferences off the main thread.
     */
    private void updateLuckyCount() {
        if (mLuckySubscribe == null) {
            mLuckySubscribe = Observable.interval(1, TimeUnit.SECONDS).subscribe((aLong -> updateLuckyCountPref()));
        }
    }

    /**
     * Reloads the last refill time, stops while the rest count is at or above LUCKY_INIT_COUNT,
     * and otherwise waits until more than LUCKY_UPDATE_TIME_MINUTE minutes have passed. It then
     * stores the new time and adds one to the count. Example: if that constant were 10, a refill
     * at 12:00 would block every tick until just after 12:10, and then the count would go from 2
     * to 3.
     */
    private void updateLuckyCountPref() {
        mLastUpdateLuckyTime = LauncherMemoryPrefHelper.getPrefLuckyRestWaitTime();
        // With a full count, each tick returns here without touching the stored time.
        if (LauncherMemoryPrefHelper.getPrefLuckyRestCount() >= LuckyConstants.LUCKY_INIT_COUNT) return;
        // A stored time of 0 or less counts as no earlier refill, so the first eligible tick
        // refills at once.
        if (mLastUpdateLuckyTime > 0 && System.currentTimeMillis() - mLastUpdateLuckyTime <= LuckyConstants.LUCKY_UPDATE_TIME_MINUTE * 60 * 1000) return;
        mLastUpdateLuckyTime = System.currentTimeMillis();
        LauncherMemoryPrefHelper.putPrefLuckyResWaitTime(mLastUpdateLuckyTime);
        if (LauncherMemoryPrefHelper.getPrefLuckyRestCount() < LuckyConstants.LUCKY_INIT_COUNT) {
            LauncherMemoryPrefHelper.putPrefLuckyRestCount(LauncherMemoryPrefHelper.getPrefLuckyRestCount() + 1);
        } else {
            RxJavaUtils.dispose(mLuckySubscribe);
        }
    }

    /**
     * The default-launcher prompt is sent only when GuideUtil reports that this app is not the
     * default yet.
     */
    private void showDefaultNotify() {
        if (!GuideUtil.isHoroscopeDefaultLauncher(this)) {
            NotificationUtils.showDefaultLaunchNotificationV2(this, ResourceUtils.resourceString(R.string.guide_set_default_launcher_title), ResourceUtils.resourceString(R.string.guide_set_default_launcher_content));
        }
    }

    /**
     * Threshold for the battery event temperature; that temperature is first truncated to tenths
     * and scaled back before it is compared here.
     */
    public final static int ExcessTemperature = 38;

    /**
     * 获取远程服务通知配置
     */
    private void getNotificationConfig() {
        // Disposes any earlier request, then fetches the notification config and writes each field
        // into preferences inside map. Both the fetch and the consumer run on io because no view
        // is touched.
        RxUtils.dispose(mNotificationSubscribe);
        Map<String, Object> map = new HashMap<>();
        map.put("app_name", "colorcalllauncher");
        map.put("config_key", "notification");
        mNotificationSubscribe = NetWorkUtils.getInstance().getApiService().getNotificationConfig(map).map(notificationConfigSuperBaseResp -> {
            if (notificationConfigSuperBaseResp.isOk()) {
                NotificationConfig notificationConfig = notificationConfigSuperBaseResp.getData();
                if (Utils.isNotNull(notificationConfig)) {
                    // Int flags are stored as booleans, and only the value 1 counts as on.
                    DevicePrefHelper.setShowBatteryNotify(notificationConfig.getShowBatteryNotify() == 1);
                    DevicePrefHelper.setShowCleanNotify(notificationConfig.getShowCleanNotify() == 1);
                    DevicePrefHelper.setCleanNotifySize(notificationConfig.getCleanNotifySize());
                    DevicePrefHelper.putLuckyProbability(notificationConfig.getShowLuckyNotify());
                    DevicePrefHelper.putLuckyNewQuantity(notificationConfig.getShowLuckyNewQuantityNotify());
                    DevicePrefHelper.putLuckyNone(notificationConfig.getShowLuckyNoneNotify());
                    DevicePrefHelper.setCleanNotifyTime(notificationConfig.getCleanNotifyTime());
                    DevicePrefHelper.putPrefLuckyPokeAMoleAward(notificationConfig.getLuckyPokeAMoleAward());
                    DevicePrefHelper.putPrefLuckyPokeAMoleNewQuantity(notificationConfig.getLuckyPokeAMoleNewQuantity());
                    BatteryLockerModel batteryLocker;
                    if (DevicePrefHelper.isNat()) {
                        batteryLocker = notificationConfig.getBattery().getOrganicConfig();
                    } else {
                        batteryLocker = notificationConfig.getBattery().getNonOrganicConfig();
                    }
                    if (Utils.isNotNull(batteryLocker)) {
                        DevicePrefMemoryHelper.putBatteryLockerConfig(batteryLocker);
                        //如果从未操作过充电锁屏
                        if (!LauncherPrefHelper.isChargingClick()) {
                            // The server's charging-lock default is applied only while
                            // isChargingClick() is false; after that, the stored setting is left
                            // as it is.
                            LauncherPrefHelper.setChargingOpen(batteryLocker.isChargingServerOpen());
                        }
                    }
                }
            }
            return null;
        }).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new BaseConsumerNext(), new BaseConsumerError());
    }

    //eventBus
    @Subscribe
    public void onReceive(String key) {
        // Handles string events on the bus, including EVENT_UPDATE_APP_CONFIG, which
        // checkEveryDayFirstOpen in this class posts once a day.
        switch (key) {
            case "EVENT_FINISH_BIND_LAUNCHER_ITEMS":
                // The time-tick observer is added only here, so update()'s daily and timed checks
                // start after the launcher has bound its items. If this event repeats,
                // java.util.Observable ignores an observer that is already present.
                AppTimeTickReceiver.getInstance(this).addObserver(KeepService.this);
                UpdateHelper.checkUpdate(this);
                break;
            // EVENT_INIT_APP_CONFIG has no break and falls through, so both keys refresh the ads,
            // notification and upgrade configs and the game list.
            case "EVENT_INIT_APP_CONFIG":
                //更新广告配置
            case "EVENT_UPDATE_APP_CONFIG":
                getAdsConfig();
                getNotificationConfig();
                // false means the upgrade config is only stored and the settings event posted; no
                // update dialog is checked.
                updateConfig(false);
                GameListProvider.get().refreshGameList();
                break;
            case "EVENT_UPDATE_CHECK_SHOW_DIALOG":
                updateConfig(true);
                break;
            case "EVENT_UPDATE_CHECK_UN_SHOW_DIALOG":
                updateConfig(false);
                break;
            case "EVENT_UPDATE_LUCKY_COUNT":
                updateLuckyCount();
                break;
            default:
                break;
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service works only as a started service.
        return null;
    }

    @Override
    public void onDestroy() {
        // Records now as the last lucky update time. It then undoes the registrations made in
        // onCreate and onReceive and disposes the request and ticker handles listed below.
        super.onDestroy();
        DevicePrefHelper.putPrefLastLuckyUpdateTime(System.currentTimeMillis());
        BusUtils.unregister(this);
        RecentAppsReceiver.getInstance(this).deleteObserver(this);
        // If the launcher-bound event never arrived, deleteObserver on an absent observer simply
        // does nothing.
        AppTimeTickReceiver.getInstance(this).deleteObserver(this);
        PackageReceiverHelper.getInstance(this).deleteObserver(this);
        HomeKeyBroadcastReceiver.getInstance().unRegister(this);
        RouterBroadcastReceiver.getInstance().unRegister(this);
        RxJavaUtils.dispose(mAdsConfigDisposable);
        RxJavaUtils.dispose(mUpdateDisposable);
        RxJavaUtils.dispose(mNotifyDisposable);
        RxJavaUtils.dispose(mGetRecommendThemeDisposable);
        RxJavaUtils.dispose(mGetRecommendEmojiDisposable);
        RxJavaUtils.dispose(mLuckySubscribe);
        // Unregistering a receiver that is not registered throws, so these calls share one try
        // block; the first failure is logged and the calls after it are skipped.
        try {
            mLiveWallPaperReceiver.unRegisterReceiver(this);
            unregisterReceiver(mReceiver);
            unregisterReceiver(mLockerReceiver);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                AlarmClockManager.getInstance().unRegisterReceiver();
            }
        } catch (Exception e) {
            DebugLogger.e(e);
        }
    }

    private void updateAdIds() {
    }

    /**
     * Dispatches on the observable's type. A time tick runs the daily reset, the timed prompts,
     * the junk size request and the function-ad dialog in that order, so on the first tick of a
     * day checkFunctionAdDialog reads counters already zeroed. Recent-apps events set a preference
     * flag.
     */
    @Override
    public void update(java.util.Observable o, Object arg) {
        //系统时间改变
        if (o instanceof AppTimeTickReceiver) {
            checkEveryDayFirstOpen();
            updateNotify();
            updateAdIds();
            checkJunk();
            checkFunctionAdDialog();
            //最近任务栏
        } else if (o instanceof RecentAppsReceiver) {
            DevicePrefHelper.putFreezeOnceQuitAds(true);
        } else if (o instanceof PackageReceiverHelper) {
            // The package observable passes a PackageModel as arg, and the cast depends on that.
            PackageModel packageModel = (PackageModel) arg;
            if (packageModel.getState() == PackageModel.STATE_REMOVED) {
                // A removed package is treated as a theme only if its name is among the stored
                // local themes. The theme is then deleted, and the uninstall dialog is shown when
                // a launcher instance exists.
                if (LauncherMemoryPrefHelper.getLocalTheme().contains(packageModel.getPackageName())) {
                    ThemeManager.deleteTheme(packageModel.getPackageName());
                    Launcher launcher = Launcher.getLauncher(this);
                    if (launcher != null) {
                        launcher.showThemeUninstallDialog();
                    }
                }
            } else if (packageModel.getState() == PackageModel.STATE_ADDED) {
                // For a newly added package, its label and a launcher-styled icon bitmap go into a
                // bundle and TransparentActivity opens with type 24. getApplicationInfo throws
                // NameNotFoundException for a package that has already gone, and that failure,
                // like any other here, is ignored.
                try {
                    android.content.pm.ApplicationInfo info = getPackageManager().getApplicationInfo(packageModel.getPackageName(), 0);
                    Bundle bundle = new Bundle();
                    bundle.putString("EXTRA_CLEAR_TITLE", info.loadLabel(getPackageManager()).toString());
                    bundle.putParcelable("EXTRA_CLEAR_BITMAP", com.hello.launcher.graphics.LauncherIcons.createIconBitmap(info.loadIcon(getPackageManager()), this));
                    IntentHelper.startTransparent(this, 24, bundle);
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * 每日首次启动应用更新配置
     */
    public void checkEveryDayFirstOpen() {
        // Runs its block on the first tick of each calendar day, judged against the stored
        // first-open time. Now is stored first so later ticks the same day skip the block. It then
        // posts the config refresh, zeroes the per-function and unlock counters, and picks new
        // random minutes and boost items.
        if (!DateUtil.isSameDay(System.currentTimeMillis(), DevicePrefHelper.getDayFirstOpenTime())) {
            //设置首次登录时间
            DevicePrefHelper.putDayFirstOpenTime(System.currentTimeMillis());
            //更新广告等配置
            BusUtils.post("EVENT_UPDATE_APP_CONFIG");
            //每日首次启动应用 自动清理广告展示计数重置
            DevicePrefHelper.setCpuFunctionAdShowCount(0);
            DevicePrefHelper.setJunkFunctionAdShowCount(0);
            DevicePrefHelper.setBatteryFunctionAdShowCount(0);
            DevicePrefHelper.setBoostFunctionAdShowCount(0);
            //所有插屏广告计数重置
            AdTriggerHelper.get().resetAll();
            //解锁 boost clean 计数重置
            AdPrefHelper.setUnlockAutoBoostCount(0);
            AdPrefHelper.setUnlockAutoCleanCount(0);
            DebugLogger.e("每日首次启动更新配置");
            updateThemeHour();
            BoostItemHolder.get().updateBoostItem();
        }
    }

    /**
     * Both minutes come from nextInt(59), which gives 0 to 58. On a collision the theme minute
     * moves 20 ahead modulo 60: with both at 45, the theme minute becomes 5 and weather stays 45.
     */
    private void updateThemeHour() {
        themeRecommendMin = new Random().nextInt(59);
        weatherMin = new Random().nextInt(59);
        if (themeRecommendMin == weatherMin) {
            themeRecommendMin = (weatherMin + 20) % 60;
        }
    }

    /**
     * Asks CleanService for the junk size at most once per 1 * 60 * 10000 = 600,000 ms, and on
     * Android M and later only with the storage permission. On O and later, a running service
     * receives the intent over the bus instead of a new start. When it is not running, it is
     * started in the foreground only if its channel exists; otherwise the channel is created and
     * the start waits for a later call.
     */
    private void checkJunk() {
        if (mLastCheckJunkTime > 0 && System.currentTimeMillis() - mLastCheckJunkTime <= 1 * 60 * 10000)
            return;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !PermissionUtil.hasPermission(this, PermissionUtil.PERMISSIONS_STORAGE))
            return;
        try {
            Intent intent = new Intent(this, CleanService.class);
            intent.putExtra("KEY_CLEAN_LIBRARY_GET_SIZE", true);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (DeviceUtils.isServiceRunning(this, CleanService.class)) {
                    BusUtils.post(intent);
                } else {
                    if (NotificationUtils.isNotificationChannelCreate(getApplicationContext(), "com.free.screen.caller.color.flash.phone.CLEAN_SERVICE_CHANNEL")) {
                        startForegroundService(intent);
                    } else {
                        NotificationUtils.createNotificationChannel(getApplicationContext(), "com.free.screen.caller.color.flash.phone.CLEAN_SERVICE_CHANNEL");
                    }
                }
            } else {
                startService(intent);
            }
        } catch (Exception e) {
            DebugLogger.e(e);
        }
        // The time is recorded even when the start failed or only the channel was created, so the
        // next attempt waits the full interval.
        mLastCheckJunkTime = System.currentTimeMillis();
    }

    @Subscribe
    public void onEvent(ScreenOffEvent event) {
        // A screen-off cancels a guide launch that the unlock handler scheduled and that has not
        // yet run.
        RxJavaUtils.dispose(mGuideDisposable);
    }

    @Subscribe
    public void onEvent(UnlockEvent event) {
        // On each unlock by a non-subscriber, at most one action runs, tried in this order:
        // greetings, default-launcher guide, auto boost, auto clean. A freeze window blocks them
        // all; with a freeze time of 30 minutes, 30 * 60 * 1000 = 1,800,000 ms must pass since the
        // last unlock action. Every branch records its show time, which restarts the window.
        if (SubscriptionData.isSubscription()) {
            return;
        }
        if (System.currentTimeMillis() - AdPrefHelper.getUnlockLastShowTime() < DevicePrefMemoryHelper.getAdsConfig().getUnlockBoostcleanFreezeTime() * 60 * 1000) {
            return;
        }
        if (showGreetings()) {
            Intent intent = new Intent(this, GreetingsActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
            AdPrefHelper.setUnlockLastShowTime(System.currentTimeMillis());
        } else if (showGuide()) {
            //如果用户设置的默认桌面不是本APP 则弹窗引导用户设置默认桌面
            Launcher launcher = Launcher.getLauncher(getApplicationContext());
            // When the launcher cannot host the dialog, the transparent guide (type 19) is
            // launched through RxPool.runOnUi. The handle is kept so that a screen-off can cancel
            // the launch.
            if (launcher.isFinishing() || launcher.isDestroyed() || !launcher.isShowing()) {
                RxJavaUtils.dispose(mGuideDisposable);
                mGuideDisposable = RxPool.runOnUi(new com.free.screen.caller.color.flash.phone.base.BaseConsumerNext<String>() {
                    @Override
                    public void accept(String s) {
                        super.accept(s);
                        IntentHelper.startTransparent(KeepService.this, 19);
                    }
                });
            } else {
                launcher.showUnlockGuideDialog();
            }
            AdPrefHelper.setUnlockLastShowTime(System.currentTimeMillis());
        } else if (showAutoBoost()) {
            //走自动加速流程
            AdPrefHelper.setUnlockAutoBoostCount(AdPrefHelper.getUnlockAutoBoostCount() + 1);
            // The count incremented just above is what showAutoBoost compares with the daily
            // limit; checkEveryDayFirstOpen resets it.
            AdPrefHelper.setUnlockLastShowTime(System.currentTimeMillis());
            Intent intent = new Intent(this, BoostActivity.class);
            intent.putExtra("BOOST_DIRECT", true);
            intent.putParcelableArrayListExtra("BOOST_DATE", BoostItemHolder.get().getBoostItems());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else if (showAutoClean()) {
            //走自动清理流程
            AdPrefHelper.setUnlockAutoCleanCount(AdPrefHelper.getUnlockAutoCleanCount() + 1);
            AdPrefHelper.setUnlockLastShowTime(System.currentTimeMillis());
            Intent intent = new Intent(this, CleanActivity.class);
            intent.putExtra("DIRECT_CLEAN", true);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    /**
     * Requires greetings to be enabled in the ads config and, when isNat() is true, this app to be
     * the default launcher. It then compares the current day part (before 12, 12 to 17, from 18)
     * with the stored greetings hour. Example: at 14:00 a stored 9 gives true, a stored 15 gives
     * false. A negative stored hour gives true in the morning and afternoon, and in the evening a
     * stored 23 also gives true.
     */
    private boolean showGreetings() {
        if (DevicePrefMemoryHelper.getAdsConfig().getGreetingsEnable() == 0) {
            return false;
        }
        //自然量判断是不是默认桌面
        if (DevicePrefHelper.isNat() && !LauncherUtils.isDefaultLauncher(getApplicationContext())) {
            return false;
        }
        int lastTwelveTime = DevicePrefHelper.getGreetingsTime();
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        boolean result = false;
        //上午
        if (hour < 12) {
            if (lastTwelveTime < 0 || lastTwelveTime >= 12) {
                result = true;
            }
            //下午
        } else if (hour < 18) {
            if (lastTwelveTime < 12 || lastTwelveTime >= 18) {
                result = true;
            }
            //晚上
        } else {
            if (lastTwelveTime < 18 || lastTwelveTime >= 23) {
                result = true;
            }
        }
        return result;
    }

    /**
     * Called from updateNotify at 9:weatherMin. Outside the freeze window and when isLoadAdRandom
     * hits for the configured frequency, it shows weather from the cache or after a fresh fetch.
     * The cache is used when it is less than an hour old and was fetched for the same city name.
     * It returns true as soon as it commits, before the display, which happens asynchronously.
     */
    private boolean showWeather() {
        if (SubscriptionData.isSubscription()) {
            return false;
        }
        //自然量判断是不是默认桌面
        if (DevicePrefMemoryHelper.isNat() && !LauncherUtils.isDefaultLauncher(this)) {
            return false;
        }
        AdsConfigModel adsConfigModel = DevicePrefMemoryHelper.getAdsConfig();
        //天气展示冻结时间 单位分钟
        long weatherFreeze = adsConfigModel.getUnlockWeatherFreezeTime();
        long showWeatherIntervals = System.currentTimeMillis() - WeatherUtils.sLastWeatherShowTime;
        //不处于冻结期
        if (showWeatherIntervals > weatherFreeze * 60 * 1000) {
            //几率命中
            if (AdsConfigModel.isLoadAdRandom(adsConfigModel.getUnlockWeatherFrequency())) {
                //1小时之内更新过天气
                if (WeatherUtils.sWeatherData != null
                        && System.currentTimeMillis() - WeatherUtils.sLastWeatherUpdateTime < 60 * 60 * 1000 && !TextUtils.isEmpty(WeatherUtils.sCityName) && WeatherUtils.sCityName.equals(WeatherUtils.getCityName())) {
                    startWeather();
                } else {
                    WeatherUtils.getWeatherData(weatherData -> startWeather());
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Exits when WeatherUtils holds no data. Style 1 opens a dialog, on the launcher when it is
     * showing or through TransparentActivity type 20 otherwise, and skips it when the screen is
     * off. Other styles post a notification. sLastWeatherShowTime, which drives showWeather's
     * freeze, is set only after something is shown.
     */
    private void startWeather() {
        if (!WeatherUtils.isWeatherNotNull())
            return;
        if (AdPrefHelper.getAdStyle("weather") == 1) {
            Runnable weatherRunnable = new Runnable() {
                @Override
                public void run() {
                    if (!DeviceUtils.isScreenOn()) return;
                    Launcher launcher = Launcher.getLauncher(getApplicationContext());
                    if (launcher.isFinishing() || launcher.isDestroyed() || !launcher.isShowing()) {
                        IntentHelper.startTransparent(KeepService.this, 20);
                    } else {
                        launcher.showWeatherDialog();
                    }
                    WeatherUtils.sLastWeatherShowTime = System.currentTimeMillis();
                }
            };
            if (AdPrefHelper.isAdEnable("weather")) {
                BannerAdsController.get().preload(LauncherApplication.getContext(), R.array.function_auto_ad_ids, new BaseAdsListener.AdsListener() {
                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        weatherRunnable.run();
                    }
                });
            } else {
                // Without ads, the runnable is posted to the main thread because this method is
                // reached from the io thread of updateNotify or from a weather fetch callback.
                AndroidSchedulers.mainThread().scheduleDirect(weatherRunnable);
            }
        } else {
            //快捷通知 发送通知
            NotificationUtils.showWeatherNotify(getApplicationContext());
            WeatherUtils.sLastWeatherShowTime = System.currentTimeMillis();
        }
    }

    /**
     * Returns true only when this app is not the default launcher, isNat() is false, the guide
     * frequency roll hits and the screen is on.
     */
    private boolean showGuide() {
        if (LauncherUtils.isDefaultLauncher(this)) {
            return false;
        }
        if (DevicePrefHelper.isNat()) {
            return false;
        }
        AdsConfigModel configModel = DevicePrefMemoryHelper.getAdsConfig();
        if (AdsConfigModel.isLoadAdRandom(configModel.getUnlockGuideFrequency())) {
            if (DeviceUtils.isScreenOn()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Requires a user who is not new, a launcher that is currently showing, at least one boost
     * item, and fewer auto boosts today than getUnlockBoostDaylimitCount. Example: with a limit of
     * 2 and a count of 2 it returns false until the daily reset.
     */
    private boolean showAutoBoost() {
        if (AdPrefHelper.isNewUser()) {
            return false;
        }
        Launcher launcher = Launcher.getLauncher(getApplicationContext());
        if (launcher.isFinishing() || launcher.isDestroyed() || !launcher.isShowing()) {
            return false;
        }
        if (BoostItemHolder.get().getBoostItems().size() > 0 && DevicePrefMemoryHelper.getAdsConfig().getUnlockBoostDaylimitCount() > AdPrefHelper.getUnlockAutoBoostCount()) {
            return true;
        }
        return false;
    }

    /**
     * Uses the same gates as showAutoBoost, minus the boost-item check, and compares with the
     * clean day limit and count.
     */
    private boolean showAutoClean() {
        if (AdPrefHelper.isNewUser()) {
            return false;
        }
        Launcher launcher = Launcher.getLauncher(getApplicationContext());
        if (launcher.isFinishing() || launcher.isDestroyed() || !launcher.isShowing()) {
            return false;
        }
        if (DevicePrefMemoryHelper.getAdsConfig().getUnlockCleanDaylimitCount() > AdPrefHelper.getUnlockAutoCleanCount()) {
            return true;
        }
        return false;
    }

    /**
     * Latch for the overheating notification. It is cleared after one notification and set again
     * once a reading drops below ExcessTemperature, so one hot spell gives one notification.
     */
    private boolean isShowExcessTemperature = true;

    @Subscribe
    public void onEvent(BatteryStatsEvent event) {
        // Temperature is truncated to tenths: 38.46 becomes 384, which reads back as 38.4 and
        // reaches the threshold of 38. The overheating check runs before the battery-notify,
        // model-loaded and charging gates, so it depends only on notifications being enabled.
        if (!NotificationUtils.isNotifyEnable()) {
            return;
        }
        int currentLevel = event.getLevel();
        int currentTemp = (int) (event.getTemperature() * 10);
        if (currentTemp * 0.1f < ExcessTemperature) {
            isShowExcessTemperature = true;
        }
        sendExcessTemperatureNotification(currentTemp);

        if (!DevicePrefHelper.isShowBatteryNotify()) {
            return;
        }

        LauncherAppState appState = LauncherAppState.getInstance(getApplicationContext());
        if (!appState.getModel().isModelLoaded()) {
            return;
        }

        //充电的时候不发送通知
        if (event.isCharging()) {
            return;
        }
        // Each low-battery notice fires once per downward crossing. Example: level 18 with both
        // flags false shows the 20% notice and sets the flags to false and true, so 17 shows
        // nothing; 9 shows the 10% notice; rising to 25 clears both. Charging returns before the
        // flags are updated, so they keep their values while charging.
        if (currentLevel <= 10) {
            //如果小于10%
            if (!mLowPowerFlag10) {
                //且从未显示过
                NotificationUtils.showBoostBatteryNotification(this, getString(R.string.notification_battery_ten, currentLevel + "%"), true);
                CommonStatistics.sendEvent("notification_tenbattery_show");
            }
        } else if (currentLevel <= 20) {
            if (!mLowPowerFlag20) {
                //且从未显示过
                NotificationUtils.showBoostBatteryNotification(this, getString(R.string.notification_battery_twenty, currentLevel + "%"), true);
                CommonStatistics.sendEvent("notification_twenty_show");
            }
        }
        mLowPowerFlag10 = currentLevel <= 10;
        mLowPowerFlag20 = currentLevel <= 20;
    }

    private void sendExcessTemperatureNotification(int currentTemp) {
        if (isShowExcessTemperature && currentTemp * 0.1f >= ExcessTemperature) {
            NotificationUtils.showCpuTempNotification(this, getString(R.string.cpu_temp_cooler_notification));
            isShowExcessTemperature = false;
        }
    }

    /**
     * Picks at most one of the cpu, junk, battery and boost prompts and shows it as a dialog or a
     * notification. Gates: non-subscriber, screen on, not a new install, the configured freeze
     * minutes since the last prompt, and a stored battery event. A candidate needs an ad style
     * below 3, a positive threshold that the current value passes, canRun on its related time, and
     * a daily count below getFunctionCountLimit.
     */
    private boolean checkFunctionAdDialog() {
        if (SubscriptionData.isSubscription()) {
            return false;
        }
        if (!DeviceUtils.isScreenOn()) {
            return false;
        }
        long lastFunctionDialogShowTime = DevicePrefHelper.getFunctionDialogShowTime();
        int frequencyInterval = DevicePrefMemoryHelper.getAdsConfig().getFunctionAdDialogFreezeTime();
        if (DevicePrefHelper.isNewInstall()) {
            return false;
        }
        if (System.currentTimeMillis() - lastFunctionDialogShowTime < frequencyInterval * 60 * 1000) {
            return false;
        }
        if (BatteryReceiver.sEvent == null) {
            return false;
        }
        ArrayList<String> functionList = new ArrayList<>();
        AdsConfigModel configModel = DevicePrefMemoryHelper.getAdsConfig();
        int showTimeLimit = DevicePrefMemoryHelper.getAdsConfig().getFunctionCountLimit();
        //cpu
        if (AdPrefHelper.getAdStyle("cpu") < 3 && configModel.getCpuAdDialogValue() > 0 && BatteryReceiver.sEvent.getTemperature() > configModel.getCpuAdDialogValue()
                && canRun(LauncherPrefHelper.getLastBatteryTempTime()) && showTimeLimit > DevicePrefHelper.getCpuFunctionAdShowCount()) {
            functionList.add("cpu");
        }
        //Junk
        int junkSize = DevicePrefHelper.getJunkSize();
        // Junk compares its size with >= against the threshold, while the cpu, battery and boost
        // candidates use strict comparisons.
        if (AdPrefHelper.getAdStyle("junk") < 3 && (junkSize > 0 && configModel.getCleanAdDialogValue() > 0)) {
            if (junkSize >= configModel.getCleanAdDialogValue() && canRun(DevicePrefHelper.getDeepCleanLastTime()) && showTimeLimit > DevicePrefHelper.getJunkFunctionAdShowCount()) {
                functionList.add("junk");
            }
        }
        //Battery
        if (AdPrefHelper.getAdStyle("battery") < 3 && configModel.getBatteryAdDialogValue() > 0 && BatteryReceiver.sEvent.getLevel() < configModel.getBatteryAdDialogValue()
                && canRun(LauncherPrefHelper.getLastBoostTime()) && showTimeLimit > DevicePrefHelper.getBatteryFunctionAdShowCount()) {
            functionList.add("battery");
        }
        //Boost
        if (AdPrefHelper.getAdStyle("boost") < 3 && configModel.getBoostAdDialogValue() > 0 && BoostDataUtils.getMemoryPercent(getApplicationContext()) > configModel.getBoostAdDialogValue()
                && canRun(DevicePrefHelper.getCleanLastTime()) && showTimeLimit > DevicePrefHelper.getBoostFunctionAdShowCount()) {
            functionList.add("boost");
        }
        String showFunction = null;
        if (functionList.size() > 0) {
            // When there are several candidates, the first one not in the recent list wins. When
            // every candidate is recent, when the list is empty, or when there is a single
            // candidate, the first candidate is used. Example: recent [cpu, junk] with candidates
            // [cpu, junk, battery] picks battery.
            ArrayList<String> mRecentUsed = DevicePrefMemoryHelper.getRecentUsedFunction();
            if (functionList.size() > 1) {
                //存在 最近使用
                if (mRecentUsed.size() > 0) {
                    for (String key : functionList) {
                        if (!mRecentUsed.contains(key)) {
                            showFunction = key;
                            break;
                        }
                    }
                } else {
                    showFunction = functionList.get(0);
                }
            }
            if (showFunction == null) {
                showFunction = functionList.get(0);
            }
            mRecentUsed.add(showFunction);
            // Adding and then trimming at three leaves two entries: [cpu, junk] plus battery
            // becomes [junk, battery].
            if (mRecentUsed.size() >= 3) {
                mRecentUsed.remove(0);
            }
            DevicePrefMemoryHelper.putRecentUsedFunction(mRecentUsed);
        }
        if (showFunction == null) return false;
        String type = showFunction;
        // Style 1 shows a dialog, and waits for a banner preload first when ads are enabled for
        // this function; other styles post a notification. The show time below is updated right
        // away in both cases, before any delayed dialog appears.
        if (AdPrefHelper.getAdStyle(showFunction) == 1) {
            Runnable functionRunnable = new Runnable() {
                @Override
                public void run() {
                    if (!DeviceUtils.isScreenOn()) return;
                    Launcher launcher = Launcher.getLauncher(getApplicationContext());
                    if (launcher.isFinishing() || launcher.isDestroyed() || !launcher.isShowing()) {
                        Bundle bundle = new Bundle();
                        bundle.putString("KEY_FUNCTION_AD_TYPE", type);
                        IntentHelper.startTransparent(KeepService.this, 21, bundle);
                    } else {
                        launcher.showFunctionAdDialog(type);
                    }
                }
            };
            if (AdPrefHelper.isAdEnable(showFunction)) {
                BannerAdsController.get().preload(getApplicationContext(), R.array.function_auto_ad_ids, new BaseAdsListener.AdsListener() {
                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        functionRunnable.run();
                    }
                });
            } else {
                functionRunnable.run();
            }
        } else {
            NotificationUtils.showFunctionDialogNotify(getApplicationContext(), showFunction);
        }
        DevicePrefHelper.updateFunctionDialogShowTime();
        return true;
    }

    /**
     * Returns true when at least 5 * 60 * 1000 = 300,000 ms have passed since lastRunTime; a
     * stored 0 makes it true.
     */
    private boolean canRun(long lastRunTime) {
        long intervalTime = System.currentTimeMillis() - lastRunTime;
        return intervalTime >= 5 * 60 * 1000;
    }
}
