/*
 * Exercises KeepService's reactions to bus events, broadcasts, package changes and minute ticks.
 * Each reaction is checked through posted notifications, started activities or stored preferences.
 * To make timed rules deterministic, the local clock is moved by swapping the default time zone,
 * and RxJava io and main-thread work is made to run inline on the caller. Setup creates the
 * service after those hooks are in place. Teardown destroys the service and restores the
 * subscription flag, the time zone and the Rx plugins that the tests change.
 */
package com.free.screen.caller.color.flash.phone.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.text.format.Formatter;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.android.basic.subscription.SubscriptionData;
import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.data.pref.DevicePrefHelper;
import com.free.screen.caller.color.flash.phone.data.pref.LauncherMemoryPrefHelper;
import com.free.screen.caller.color.flash.phone.data.model.diy.PackageModel;
import com.free.screen.caller.color.flash.phone.evenbus.BusUtils;
import com.free.screen.caller.color.flash.phone.receiver.AppTimeTickReceiver;
import com.free.screen.caller.color.flash.phone.theme.receiver.PackageReceiverHelper;
import com.free.screen.caller.color.flash.phone.ui.battery.event.BatteryStatsEvent;
import com.free.screen.caller.color.flash.phone.ui.guide.GreetingsActivity;
import com.free.screen.caller.color.flash.phone.utils.NotificationUtils;
import com.hello.launcher.LauncherAppState;
import com.hello.launcher.LauncherModel;
import com.hello.launcher.LauncherHomeTest;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;

import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class KeepServiceTest {

    /**
     * Captured once so that tearDown can put back the zone that localTime replaces.
     */
    private final TimeZone mDefault = TimeZone.getDefault();
    private final Application mApp = RuntimeEnvironment.getApplication();
    private final NotificationManager mManager = (NotificationManager) mApp.getSystemService(Context.NOTIFICATION_SERVICE);
    private final ShadowNotificationManager mNotifications = shadowOf(mManager);
    private KeepService mService;

    @Before
    public void setUp() {
        server.StandInServer.startForApp();
        // Trampoline schedulers run the work on the calling thread, so the service finishes
        // handling an event before the assertions read the result.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        // The Rx handlers must be installed before create(), or schedulers picked up during
        // creation would be the real threaded ones.
        mService = Robolectric.buildService(KeepService.class).create().get();
    }

    @After
    public void tearDown() {
        mService.onDestroy();
        SubscriptionData.setSubscription(false);
        TimeZone.setDefault(mDefault);
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    /** Moves the local clock to hour:minute by choosing the time zone. */
    private static void localTime(int hour, int minute) {
        // Picks a raw offset so that local time equals hour:minute plus one second. For example,
        // if UTC time of day is 15:30 (55,800,000 ms) and the target is 10:00, the difference is
        // 36,001,000 - 55,800,000 = -19,799,000. floorMod turns that into 66,601,000. That is more
        // than half a day, so a day is subtracted back to -19,799,000, about UTC-5:30.
        long day = 24L * 3600 * 1000;
        // The extra second keeps the clock clear of the minute boundary, so a tick computed a
        // moment later still falls in the intended minute.
        long offset = Math.floorMod(hour * 3600_000L + minute * 60_000L + 1000 - System.currentTimeMillis() % day, day);
        // Folding into the range of plus or minus twelve hours keeps the offset close to real zone
        // values while giving the same local time.
        TimeZone.setDefault(new SimpleTimeZone((int) (offset > day / 2 ? offset - day : offset), "T"));
    }

    private void battery(float celsius) {
        // Clears earlier notifications so the following assertion sees only what this event posts.
        mManager.cancelAll();
        BatteryStatsEvent event = new BatteryStatsEvent();
        event.setLevel(80);
        event.setTemperature(celsius);
        BusUtils.post(event);
    }

    @Test
    public void overheatNoticeShowsOncePerCrossing() {
        localTime(10, 0);
        battery(38.5f);
        assertNotNull(mNotifications.getNotification(NotificationUtils.NOTIFY_ID_CPU_TEMP));
        battery(39f);
        // While the temperature stays high, a second reading posts nothing new.
        assertNull(mNotifications.getNotification(NotificationUtils.NOTIFY_ID_CPU_TEMP));
        // Dropping to 37 re-arms the notice, so the next crossing posts it again.
        battery(37f);
        battery(38.5f);
        assertNotNull(mNotifications.getNotification(NotificationUtils.NOTIFY_ID_CPU_TEMP));
    }

    @Test
    public void luckyCountGrowsOncePerFiveMinutesUpToForty() {
        TestScheduler clock = new TestScheduler();
        // A TestScheduler for computation means timers move only when advanceTimeBy is called.
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        LauncherMemoryPrefHelper.putPrefLuckyRestCount(0);
        // A last wait time six minutes back means more than five minutes have passed, so one
        // increment is due.
        LauncherMemoryPrefHelper.putPrefLuckyResWaitTime(System.currentTimeMillis() - 6 * 60_000);
        BusUtils.post("EVENT_UPDATE_LUCKY_COUNT");
        clock.advanceTimeBy(3, TimeUnit.SECONDS);
        assertEquals(1, LauncherMemoryPrefHelper.getPrefLuckyRestCount());
        // Even with the wait elapsed again, a count already at 40 stays at 40.
        LauncherMemoryPrefHelper.putPrefLuckyRestCount(40);
        LauncherMemoryPrefHelper.putPrefLuckyResWaitTime(System.currentTimeMillis() - 6 * 60_000);
        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        assertEquals(40, LauncherMemoryPrefHelper.getPrefLuckyRestCount());
    }

    @Test
    public void installedAppOpensResidualJunkPrompt() {
        // Clears the queue so the assertion reads the activity started by this package event and
        // not an earlier one.
        shadowOf(mApp).clearNextStartedActivities();
        // The service is called as the package helper's observer, with an added-state model for
        // the app's own package.
        mService.update(PackageReceiverHelper.getInstance(mApp), new PackageModel(mApp.getPackageName(), PackageModel.STATE_ADDED));
        Intent intent = shadowOf(mApp).getNextStartedActivity();
        assertEquals(24, intent.getIntExtra("EXTRA_TRANSPARENT_TYPE", -1));
        assertNotNull(intent.getBundleExtra("EXTRA_BUNDLE").getString("EXTRA_CLEAR_TITLE"));
    }

    @Test
    public void firstMorningUnlockOpensGreetingsWhenTheRemoteConfigEnablesThem() {
        localTime(9, 0);
        // The config event runs before the unlock, as both tests that depend on the remote config
        // do.
        BusUtils.post("EVENT_UPDATE_APP_CONFIG");
        // Discards activities started by earlier steps, so the unlock's launch is the one read
        // next.
        shadowOf(mApp).clearNextStartedActivities();
        mApp.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(GreetingsActivity.class.getName(), shadowOf(mApp).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void lowBatteryBroadcastPostsBoostNoticeWithTheLevel() {
        localTime(10, 0);
        BusUtils.post("EVENT_UPDATE_APP_CONFIG");
        // The launcher model is loaded on its worker looper before the battery broadcast arrives.
        LauncherAppState.getInstance(mApp).getModel().startLoader();
        shadowOf(LauncherModel.getWorkerLooper()).idle();
        // Level 15 of scale 100 while discharging is formatted as "15%" in the notice title.
        mApp.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 15)
                .putExtra(BatteryManager.EXTRA_SCALE, 100).putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_DISCHARGING));
        shadowOf(Looper.getMainLooper()).idle();
        Notification n = mNotifications.getNotification(NotificationUtils.NOTIFY_ID_BATTERY_BOOST);
        // Inflates the notification's RemoteViews into a throwaway parent so that its title text
        // can be read.
        View shown = n.contentView.apply(mApp, new FrameLayout(mApp));
        assertEquals(mApp.getString(R.string.notification_battery_twenty, "15%"),
                ((TextView) shown.findViewById(R.id.tv_notification_title)).getText().toString());
    }

    private void tickAtSixPm() {
        mManager.cancelAll();
        localTime(18, 0);
        // Calls the service as the tick receiver's observer instead of waiting for a real minute
        // tick.
        mService.update(AppTimeTickReceiver.getInstance(mApp), Intent.ACTION_TIME_TICK);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void sixPmTickPostsSetDefaultNoticeWhileAnotherHomeIsDefault() {
        // Makes another package answer the home intent, so this launcher is not the default.
        LauncherHomeTest.homeAnswers("com.example.home", "com.example.home.Home");
        tickAtSixPm();
        assertNotNull(mNotifications.getNotification(NotificationUtils.NOTIFY_ID_SET_DEF_LAUNCHER));
    }

    @Test
    public void subscribersGetNoTimedNotice() {
        // With the subscription flag set, the same 18:00 tick posts no set-default notice.
        SubscriptionData.setSubscription(true);
        tickAtSixPm();
        assertNull(mNotifications.getNotification(NotificationUtils.NOTIFY_ID_SET_DEF_LAUNCHER));
    }

    private void tickAt(int hour, int minute) {
        mManager.cancelAll();
        localTime(hour, minute);
        // Records the day's first open as now before each tick, as the timed notices read it.
        DevicePrefHelper.putDayFirstOpenTime(System.currentTimeMillis());
        mService.update(AppTimeTickReceiver.getInstance(mApp), Intent.ACTION_TIME_TICK);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void themeMinuteTickAtNinePostsTheServerThemeRecommendationForAnOldUser() throws Exception {
        // Backdates the install by three days so the user counts as old.
        DevicePrefHelper.putFirstInstallAppTime(System.currentTimeMillis() - 3L * 24 * 3600_000);
        // The minute is read from the service instance by reflection, so the tick lands on
        // whichever minute that instance holds.
        java.lang.reflect.Field minute = KeepService.class.getDeclaredField("themeRecommendMin");
        minute.setAccessible(true);
        tickAt(9, minute.getInt(mService));
        assertNotNull(mNotifications.getNotification(NotificationUtils.NOTIFY_ID_THEME_RECOMMEND));
    }

    @Test
    public void threePmTickPostsTheEmojiRecommendationAndTheJunkNoticeOnce() {
        DevicePrefHelper.setJunkNotifyShotTime(0);
        tickAt(15, 0);
        assertNotNull(mNotifications.getNotification(NotificationUtils.NOTIFY_ID_EMOJI_RECOMMEND));
        assertNotNull(mNotifications.getNotification(NotificationUtils.NOTIFY_ID_FUNCTION_JUNK));
        // A second tick in the same minute posts neither notice, so each appears once.
        tickAt(15, 0);
        assertNull(mNotifications.getNotification(NotificationUtils.NOTIFY_ID_EMOJI_RECOMMEND));
        assertNull(mNotifications.getNotification(NotificationUtils.NOTIFY_ID_FUNCTION_JUNK));
    }

    @Test
    public void threePmJunkNoticeShowsAFourGigabyteJunkSize() {
        // The expected text formats 4096 << 20 bytes (4,294,967,296), so the stored junk size is
        // in megabytes.
        DevicePrefHelper.saveJunkSize(4096);
        DevicePrefHelper.setJunkNotifyShotTime(0);
        tickAt(15, 0);
        Notification n = mNotifications.getNotification(NotificationUtils.NOTIFY_ID_FUNCTION_JUNK);
        View shown = n.contentView.apply(mApp, new FrameLayout(mApp));
        assertEquals(mApp.getString(R.string.junk_function_auto_title, Formatter.formatFileSize(mApp, 4096L << 20)),
                ((TextView) shown.findViewById(R.id.tv_notification_title)).getText().toString());
    }

    @Test
    public void weatherMinuteTickPostsTheCachedWeatherOfTheChosenCity() throws Exception {
        com.free.screen.caller.color.flash.phone.weather.model.WeatherCityResponse.ResultBean city =
                new com.free.screen.caller.color.flash.phone.weather.model.WeatherCityResponse.ResultBean();
        city.setKey("Lisbon");
        // Seeds the selected city, cached weather data, city name and a fresh update time, with
        // last shown at 0 and frequency 100, so the weather tick has something to show.
        com.free.screen.caller.color.flash.phone.data.DevicePrefMemoryHelper.putSelectCityList(new java.util.ArrayList<>(java.util.Collections.singletonList(city)));
        com.free.screen.caller.color.flash.phone.weather.utils.WeatherUtils.sWeatherData = new com.google.gson.Gson().fromJson(
                "{\"currentConditions\":{\"temperature\":21},\"dayForecast\":[{\"weatherCode\":1,\"lowTemperature\":15,\"highTemperature\":24}]}",
                com.weathersdk.sdk.data.WeatherData.class);
        com.free.screen.caller.color.flash.phone.weather.utils.WeatherUtils.sCityName = "Lisbon";
        DevicePrefHelper.putNat(false);
        com.free.screen.caller.color.flash.phone.weather.utils.WeatherUtils.sLastWeatherUpdateTime = System.currentTimeMillis();
        com.free.screen.caller.color.flash.phone.weather.utils.WeatherUtils.sLastWeatherShowTime = 0;
        com.free.screen.caller.color.flash.phone.data.DevicePrefMemoryHelper.getAdsConfig().setUnlockWeatherFrequency(100);
        java.lang.reflect.Field minute = KeepService.class.getDeclaredField("weatherMin");
        minute.setAccessible(true);
        tickAt(9, minute.getInt(mService));
        Notification n = mNotifications.getNotification(NotificationUtils.NOTIFY_ID_WEATHER);
        assertNotNull(n);
        // The saved intent is the one wrapped in the notice's PendingIntent, which is what a tap
        // would start.
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(com.free.screen.caller.color.flash.phone.weather.WeatherWidgetActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals(true, tap.getBooleanExtra("KEY_START_LAUNCHER", false));
    }
}
