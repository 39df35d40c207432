/*
 * Exercises the launcher settings screen row by row. The privacy row must open WebActivity, and
 * the tool row must toggle a DevicePrefHelper flag. The default-launcher row must open a chooser
 * and then show the try-again guide on return, and the rate row's star dialog must send low
 * ratings to mail and a five-star rating to the store listing. setUp clears a static preference
 * field before each test, and start() builds the activity and idles the main looper before handing
 * it back. Real Thread.sleep calls are mixed with looper idling where the screen waits before
 * acting.
 */
package com.free.screen.caller.color.flash.phone.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.data.pref.DevicePrefHelper;
import com.free.screen.caller.color.flash.phone.data.pref.LauncherPrefHelper;
import com.free.screen.caller.color.flash.phone.ui.guide.AgainGuideDialog;
import com.free.screen.caller.color.flash.phone.ui.web.WebActivity;
import com.hello.launcher.LauncherHomeTest;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class HoroscopeSettingsAcitivityTest {

    @Before
    public void setUp() throws Exception {
        // Nulling the static mSharedPreferences field through reflection drops the preferences
        // DevicePref held from an earlier test in the same run.
        java.lang.reflect.Field prefs = com.free.screen.caller.color.flash.phone.data.pref.DevicePref.class.getDeclaredField("mSharedPreferences");
        prefs.setAccessible(true);
        prefs.set(null, null);
    }

    private static HoroscopeSettingsAcitivity start() {
        HoroscopeSettingsAcitivity activity = Robolectric.buildActivity(HoroscopeSettingsAcitivity.class).setup().get();
        // Idling runs the work the activity posts during setup, so the rows reflect stored state
        // before a test clicks them.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void privacyRowOpensTheWebPageAndToolRowStoresTheSwitch() {
        HoroscopeSettingsAcitivity activity = start();
        activity.findViewById(R.id.layout_desktop_privacy).performClick();
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        // The page address is passed as the EXTRA_WEB_URL string extra.
        assertEquals("https://docs.example/privacy", web.getStringExtra("EXTRA_WEB_URL"));
        shadowOf(Looper.getMainLooper()).idle();
        // The flag is read after idling and compared as a flip, so the test does not depend on its
        // default.
        boolean tool = DevicePrefHelper.checkCheckOpenTool();
        activity.findViewById(R.id.layout_desktop_tool).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(!tool, DevicePrefHelper.checkCheckOpenTool());
    }

    @Test
    public void switchingOnDefaultLauncherOpensTheChooserAndTheTryAgainGuideOnReturn() {
        LauncherHomeTest.homeAnswers("com.example.home", "com.example.home.Home");
        ActivityController<HoroscopeSettingsAcitivity> controller = Robolectric.buildActivity(HoroscopeSettingsAcitivity.class).setup();
        sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        HoroscopeSettingsAcitivity activity = controller.get();
        activity.findViewById(R.id.layout_desktop_home).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(shadowOf(activity).getNextStartedActivity());
        // Pausing and then resuming mimics the user coming back from the chooser, and the guide
        // dialog is expected only after this resume.
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        boolean shown = false;
        for (androidx.fragment.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            shown |= f instanceof AgainGuideDialog;
        }
        assertTrue(shown);
        // Once the guide has been shown, checkAgainGuide must read false.
        assertFalse(DevicePrefHelper.checkAgainGuide());
    }

    @Test
    public void rateRowDemoThenFiveStarsOpenTheStoreAndFewerAskForFeedback() {
        String listing = "https://play.google.com/store/apps/details?id=com.free.screen.caller.color.flash.phone";
        // The browser is registered for the listing's ACTION_VIEW intent so that intent has an
        // activity to resolve to when the five-star path opens it.
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "com.example.browser.Main";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(listing)), browser);
        HoroscopeSettingsAcitivity activity = start();
        activity.findViewById(R.id.layout_desktop_rate).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The sleep and the five-second idle let the demo that runs before the bar accepts input
        // finish, and the bar must be enabled afterwards.
        sleep(800);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        View dialog = null;
        // If several DialogFragments are present, the last one found is used, so the test expects
        // the rating dialog to be the only one.
        for (androidx.fragment.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof androidx.fragment.app.DialogFragment) dialog = f.getView();
        }
        View bar = dialog.findViewById(R.id.rating_bar);
        View button = dialog.findViewById(R.id.rating_btn);
        assertTrue(bar.isEnabled());
        // The bar is laid out 500 pixels wide by hand so that touch x maps to a rating. At 350,
        // which is 70 percent of the width, the rating is below full and the submit button opens
        // mail. At 490, near the right edge, the rating reaches five.
        bar.layout(0, 0, 500, 100);
        touch(bar, 350);
        button.performClick();
        Intent mail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The mail intent is looked for first on the application shadow and then on the activity
        // shadow, so the check passes whichever context started it.
        if (mail == null) mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        touch(bar, 490);
        shadowOf(Looper.getMainLooper()).idle();
        button.performClick();
        assertEquals(listing, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
        // Submitting five stars must also set the flag recording that a five-star grade was given.
        assertTrue(LauncherPrefHelper.getLauncherGradeHasFive());
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * DOWN and UP share one timestamp and the same x, at y 50, which is the middle of the
     * 100-pixel-high bar.
     */
    private static void touch(View view, float x) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 50, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, 50, 0));
    }
}
