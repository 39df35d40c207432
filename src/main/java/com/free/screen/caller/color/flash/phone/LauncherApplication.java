/*
 * Application class that publishes itself as a static context, then sets up app-wide services in
 * onCreate. Ads, app lock, the event bus and a keep-alive service start on the calling thread.
 * File downloading, AppsFlyer attribution, crash reporting, theme icon parsing and the weather SDK
 * are handed to RxPool.runOnPool. Only the main process migrates old preference keys, resets some
 * launch flags, copies a bundled database and initialises notes. The attribution listener records
 * organic status and campaign flags, then posts EVENT_INIT_APP_CONFIG on the bus. It is also the
 * factory that builds LockerNativeAdsManager instances.
 */
package com.free.screen.caller.color.flash.phone;

import android.content.Context;
import android.text.TextUtils;

import androidx.multidex.MultiDexApplication;

import com.android.applocker.NativeAdsManager;
import com.android.applocker.NativeAdsManagerFactory;
import com.android.applocker.applocker.manager.ApplockManager;
import com.android.basic.subscription.SubscriptionData;
import com.applovin.sdk.AppLovinSdk;
import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.calvofen.call.colorphone.callerscreen.flash.PhoneCallApplication;
import com.facebook.ads.AudienceNetworkAds;
import com.free.screen.caller.color.flash.phone.ads21.LockerNativeAdsManager;
import com.free.screen.caller.color.flash.phone.base.BaseConsumerNext;
import com.free.screen.caller.color.flash.phone.data.DevicePrefMemoryHelper;
import com.free.screen.caller.color.flash.phone.data.pref.DevicePrefHelper;
import com.free.screen.caller.color.flash.phone.data.pref.LauncherMemoryPrefHelper;
import com.free.screen.caller.color.flash.phone.data.pref.LauncherPrefHelper;
import com.free.screen.caller.color.flash.phone.evenbus.BusUtils;
import com.free.screen.caller.color.flash.phone.search.model.HistoryModel;
import com.free.screen.caller.color.flash.phone.service.CoachJobService;
import com.free.screen.caller.color.flash.phone.service.KeepService;
import com.free.screen.caller.color.flash.phone.settings.LeanSettings;
import com.free.screen.caller.color.flash.phone.theme.style.ThemeManager;
import com.free.screen.caller.color.flash.phone.ui.boost.utils.RxPool;
import com.free.screen.caller.color.flash.phone.ui.diy.filedownload.WallpaperHelper;
import com.free.screen.caller.color.flash.phone.utils.DebugLogger;
import com.free.screen.caller.color.flash.phone.utils.DeviceUtils;
import com.free.screen.caller.color.flash.phone.utils.FileUtils;
import com.free.screen.caller.color.flash.phone.utils.lifecycle.AppLifecycleCallback;
import com.free.screen.caller.color.flash.phone.utils.statistics.CommonStatistics;
import com.google.android.gms.ads.MobileAds;
import com.hello.launcher.effects.TransitionEffectFactory;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.connection.FileDownloadUrlConnection;
import com.weathersdk.sdk.WeatherSDK;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

import pocket.notes.reminders.notebook.memo.utils.NoteUtils;

public class LauncherApplication extends MultiDexApplication implements NativeAdsManagerFactory {

    private static LauncherApplication sAppContext;

    public static LauncherApplication getContext() {
        return sAppContext;
    }

    public LauncherApplication() {
        sAppContext = this;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Registered first, so lifecycle callbacks already cover any activity started by the setup
        // that follows.
        registerActivityLifecycleCallbacks(new AppLifecycleCallback());
        CommonStatistics.initModuleStatistics();
        SubscriptionData.init(this);
        KeepService.start(this);
        ApplockManager mApplockManager = ApplockManager.getInstance(LauncherApplication.getContext());
        mApplockManager.startAppLock();
        BusUtils.initBus();
        initAds();
        // The SDK and file setup in this task is handed off to the pool, so code elsewhere can't
        // assume it has finished when onCreate returns.
        RxPool.runOnPool(new BaseConsumerNext<String>() {
            @Override
            public void accept(String s) {
                super.accept(s);
                initFileDownloader();
                initAppflyer();
                CrashHelper.init(getApplicationContext());
                ThemeManager.initThemeAppIconParse(LauncherApplication.this);
                WeatherSDK.initialize(LauncherApplication.this, "YOUR_WEATHER_APP_ID", "YOUR_WEATHER_APP_KEY");
                WeatherSDK.getInstance().setLogLevel(2);
            }
        });
        CoachJobService.doService();

        // Everything above runs in every process of the app. Steps inside this check run only when
        // the process name equals the package name. They are skipped when the process name can't
        // be read.
        String processName = DeviceUtils.getProcessName(this);
        if (!TextUtils.isEmpty(processName)) {
            if (getPackageName().equals(processName)) {
                // Runs synchronously, before the pool task below that writes the launch flags and
                // copies the database.
                handleDataCompat();
                RxPool.runOnPool(new BaseConsumerNext<String>() {
                    @Override
                    public void accept(String s) {
                        super.accept(s);
                        DevicePrefHelper.putCheckAgainGuide(false);
                        DevicePrefHelper.setNeedRecall(false);
                        LauncherPrefHelper.setLauncherWaitingLoad(true);
                        // Name used as it stands; it makes sure the wallpaper root folder exists,
                        // then copies the bundled database there.
                        copyLoaclDb2Device();

                        //用于覆盖新版本promotion shortcut的显示
                        if (DevicePrefHelper.getCurrentVersionCode() != 14) {
                            DevicePrefHelper.saveUpdatePromotionShortcut(true);
                        }
                    }
                });

                NoteUtils.init(getContext());
            }
        }

        //初始化全局变量
        com.calvofen.call.colorphone.callerscreen.flash.PhoneCallApplication.getInstanse().init(this);
    }

    /**
     * One-time migration of older preference data. Each old key is removed once it has been moved,
     * so later launches skip that step.
     */
    private void handleDataCompat() {
        if (LauncherPrefHelper.contains("PREF_KEY_THEME_IN_LOCAL")) {
            String localThemes = LauncherPrefHelper.getString("PREF_KEY_THEME_IN_LOCAL", "");
            if (!TextUtils.isEmpty(localThemes)) {
                // String.split drops trailing empty strings. "a;b;" gives two themes, and ";"
                // alone gives an empty array, which the length check then skips.
                String[] themes = localThemes.split(";");
                if (themes.length > 0) {
                    ArrayList<String> themeInfos = new ArrayList<>(Arrays.asList(themes));
                    LauncherMemoryPrefHelper.putLocalTheme(themeInfos);
                }
            }
            // The key is removed even when its value was empty, so the migration is not tried
            // again.
            LauncherPrefHelper.remove("PREF_KEY_THEME_IN_LOCAL");
        }

        if (DevicePrefHelper.contains("SEARCH_HISTORYS")) {
            ArrayList<HistoryModel> historyModels = DevicePrefHelper.getSearchHistorys();
            if (historyModels != null) {
                // Old history strings are added after the entries already in the new list, in
                // their original order. Null strings are skipped.
                ArrayList<String> searchHistoryStrNew = DevicePrefMemoryHelper.getSearchHistorysNew();
                for (int i = 0; i < historyModels.size(); i++) {
                    if (historyModels.get(i).getHistoryStr() != null)
                        searchHistoryStrNew.add(historyModels.get(i).getHistoryStr());
                }
                DevicePrefMemoryHelper.putSearchHistorysNew(searchHistoryStrNew);
            }
            DevicePrefHelper.remove("SEARCH_HISTORYS");
        }

        // The cache cleanup and the effect migration below run only when the stored version code
        // differs from 14.
        int oldverVode = DevicePrefHelper.getCurrentVersionCode();
        //达到当前版本，网页缓存删除
        if (oldverVode != 14) {
            FileUtils.deleteFile(new File(getCacheDir(), "/request/"));
            // Applies only to this exact package name and to stored version codes of 11 or lower.
            if (TextUtils.equals(getPackageName(), "com.free.screen.caller.color.flash.phone") && oldverVode <= 11) {
                if (LauncherPrefHelper.contains("PREF_KEY_HIDE_APPS_ORDER")) {
                    LauncherPrefHelper.saveBoolean("PREF_KEY_HIDE_APPS_OLDER_USER", true);
                }
                // The effect currently in use is added to the unlocked list unless it is CUBEOUT,
                // with the two effects compared by enum name.
                int oldEffect = LeanSettings.getCurrentEffect(this);
                TransitionEffectFactory.Effect effect = TransitionEffectFactory.Effect.getEffectForType(oldEffect);
                if (!TransitionEffectFactory.Effect.CUBEOUT.name().equals(effect.name())) {
                    DevicePrefHelper.addUnlockedEffect(effect.name());
                }
                // A stored effect value of 9 is reset to 0. This reads the setting again, after
                // the unlock step above.
                if (LeanSettings.getCurrentEffect(this) == 9) {
                    LeanSettings.setCurrentEffect(this, 0);
                }
            }
        }

        // The key is dropped whenever it is present, whatever the version code.
        if (LauncherPrefHelper.contains("PREF_KEY_ICON_PACKAGE_NAME")) {
            LauncherPrefHelper.remove("PREF_KEY_ICON_PACKAGE_NAME");
        }
    }

    private void initAds() {
        MobileAds.initialize(this, "YOUR_ADMOB_APP_ID");
        AudienceNetworkAds.initialize(this);
        // Registers this application as the factory, so native ad managers are built by create()
        // at the end of this class.
        NativeAdsManager.setFactory(this);
        AppLovinSdk.initializeSdk(this);
    }

    private void initFileDownloader() {
        // Sets up FileDownloader on the plain URL connection, with connect and read timeouts of 15
        // seconds each (the values are in milliseconds).
        FileDownloader.setupOnApplicationOnCreate(this)
                .connectionCreator(new FileDownloadUrlConnection
                        .Creator(new FileDownloadUrlConnection.Configuration()
                        .connectTimeout(15_000) // set connection timeout.
                        .readTimeout(15_000) // set read timeout.
                ))
        .commit();
    }

    private void initAppflyer() {
        AppsFlyerLib.getInstance().startTracking(this, "YOUR_APPSFLYER_DEV_KEY");
        AppsFlyerLib.getInstance().setDebugLog(false);

        // Once conversion data arrives, this listener writes the user classification to
        // DevicePrefHelper, sends statistics and then removes itself.
        AppsFlyerLib.getInstance().registerConversionListener(this, new AppsFlyerConversionListener() {
            @Override
            public void onInstallConversionDataLoaded(Map<String, String> conversionData) {
                String af_status = "";
                String campaign = "";
                // Defaults to true, so data without an is_first_launch key counts as a first
                // launch. parseBoolean gives true only for "true" in any letter case.
                boolean isFirst = true;
                for (String attrName : conversionData.keySet()) {
                    DebugLogger.d("AppsFlyerTest", "onInstallConversionDataLoaded attribute: " + attrName + " = " + conversionData.get(attrName));
                    if ("af_status".equals(attrName)) {
                        af_status = conversionData.get(attrName);
                    } else if ("is_first_launch".equals(attrName)) {
                        isFirst = Boolean.parseBoolean(conversionData.get(attrName));
                    } else if ("media_source".equals(attrName)) {
                        DevicePrefHelper.putMediaSource(conversionData.get(attrName));
                    } else if ("is_fb".equals(attrName)) {
                        try {
                            DevicePrefHelper.putFBChannle(Boolean.parseBoolean(conversionData.get(attrName)));
                        } catch (Exception e) {
                        }
                    } else if ("campaign".equals(attrName)) {
                        campaign = conversionData.get(attrName);
                    }
                }

                // Organic status and campaign are stored only on a first launch. The steps after
                // this block run on every delivery.
                if (isFirst) {

                    // "Error" counts as organic, like "Organic". Any other status, including a
                    // missing one, leaves the stored value untouched.
                    if ("Organic".equals(af_status)) {
                        DevicePrefHelper.putNat(true);
                        DebugLogger.e("AppsFlyerTest  判断  ", "Organic");
                    } else if ("Non-organic".equals(af_status)) {
                        DevicePrefHelper.putNat(false);
                        DebugLogger.e("AppsFlyerTest  判断  ", "Non-organic");
                    } else if ("Error".equals(af_status)) {
                        DevicePrefHelper.putNat(true);
                        DebugLogger.e("AppsFlyerTest  判断  ", "Organic");
                    }

                    // An empty or missing campaign marks campaign handling complete instead of
                    // storing a value.
                    if (!TextUtils.isEmpty(campaign)) {
                        DevicePrefHelper.putCampaign(campaign);
                    } else {
                        DevicePrefHelper.setCampaignComplete();
                    }

                    if (!TextUtils.isEmpty(campaign)) {
                        String campName = campaign.toLowerCase();
                        // The checks are exclusive and run in order: horoscope, then memoji, then
                        // emoji. For example, "Source_Horoscope_Horoscope_US" lowercases to a
                        // string that contains "source_horoscope_horoscope", so it marks a
                        // horoscope user.
                        if (campName.contains("source_horoscope_horoscope")) {
                            DevicePrefHelper.saveHoroscopeUser(true);
                        } else if ("source_memoji2_memoj".contains(campName) || campName.contains("source_memoji2_memoj")) {
                            DevicePrefHelper.saveMemojiUser(true);
                        } else if ("source_memoji2_emoj".contains(campName) || campName.contains("source_memoji2_emoj")) {
                            DevicePrefHelper.saveEmojiUser(true);
                        }
                        DebugLogger.e("AppsFlyerTest  判断  ", "campaign:" + campaign);
                    }

                    CommonStatistics.sendEvent(DevicePrefHelper.isNat() ? "user_organic" : "user_non_organic");
                }
                // Runs whether or not this was a first launch, so the user is marked complete and
                // the media-source and device-category events go out with whatever organic flag is
                // stored.
                DevicePrefHelper.completeUser();
                CommonStatistics.sendUserEvent("user_media_source", DevicePrefHelper.isNat() ? "organic" : "non_organic");
                CommonStatistics.sendUserEvent("device_category", DeviceUtils.isPad(getApplicationContext()) ? "tablet" : "mobile");
                DebugLogger.e("AppsFlyerTest  判断  ", DevicePrefHelper.isNat());
                // Removing the listener stops further conversion callbacks in this process. The
                // bus event then tells subscribers that the attribution data is ready.
                AppsFlyerLib.getInstance().unregisterConversionListener();
                BusUtils.post("EVENT_INIT_APP_CONFIG");
            }

            // Does nothing on failure, so this listener posts no EVENT_INIT_APP_CONFIG for a
            // failed conversion.
            @Override
            public void onInstallConversionFailure(String errorMessage) {

            }

            @Override
            public void onAppOpenAttribution(Map<String, String> conversionData) {

            }

            @Override
            public void onAttributionFailure(String errorMessage) {

            }
        });
    }

    private void copyLoaclDb2Device() {
        // Creates the wallpaper root directory first if it is missing, before folder_classify.db
        // is copied from the assets.
        if (!FileUtils.isFileExist(WallpaperHelper.getRootPath())) {
            FileUtils.initDataDirectory(WallpaperHelper.getRootPath());
        }
        FileUtils.copyAssetsDb2Device(LauncherApplication.getContext(), "folder_classify.db");

    }

    /**
     * Each call builds a new LockerNativeAdsManager for the given context and placement IDs;
     * nothing is cached here.
     */
    @Override
    public NativeAdsManager create(Context context, String[] placementIDs) {
        return new LockerNativeAdsManager(context, placementIDs);
    }
}
