/*
 * These tests check one spin of the prize wheel through LuckyActivity. RxJava io and main work
 * runs on the trampoline scheduler, so server calls finish inside the calling step, and both are
 * reset afterwards. Each test sets game type 0 and its spin count before the activity is built.
 */
package com.free.screen.caller.color.flash.phone.ui.lucky;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.free.screen.caller.color.flash.phone.data.pref.DevicePrefHelper;
import com.free.screen.caller.color.flash.phone.data.pref.LauncherMemoryPrefHelper;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A spin of the prize wheel uses one count and opens the prize the server gave; no spins left stops it. */
@RunWith(RobolectricTestRunner.class)
public class LuckyActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        server.StandInServer.startForApp();
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        DevicePrefHelper.putPrefLuckyGameType(0);
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    @Test
    public void firstSpinUsesOneCountAndOpensTheServersPrize() {
        LauncherMemoryPrefHelper.putPrefLuckyRestCount(5);
        DevicePrefHelper.setLuckyUsed(false);
        Robolectric.buildActivity(LuckyActivity.class).setup();
        // The count drops from 5 to 4 during setup, before any clock advance, so it is taken when
        // the activity starts.
        assertEquals(4, LauncherMemoryPrefHelper.getPrefLuckyRestCount());

        // Advancing the main clock 5 seconds lets delayed work run, and that work opens the result
        // page.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Intent result = shadowOf(app).getNextStartedActivity();
        assertNotNull(result);
        assertEquals(LuckyResultActivity.class.getName(), result.getComponent().getClassName());
        int type = result.getIntExtra(LuckyActivity.LUCKY_TYPE, 0);
        // The prize type read from the intent must be 1 or 2; it defaults to 0 when missing.
        assertTrue("prize type " + type, type == 1 || type == 2);
        assertNotNull(result.getSerializableExtra(LuckyActivity.LUCKY_RESULT));
    }

    @Test
    public void noSpinsLeftDoesNotSpin() {
        LauncherMemoryPrefHelper.putPrefLuckyRestCount(0);
        // A wait time is stored along with the zero count, and the count must stay 0 and nothing
        // may start.
        LauncherMemoryPrefHelper.putPrefLuckyResWaitTime(System.currentTimeMillis());
        Robolectric.buildActivity(LuckyActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        assertEquals(0, LauncherMemoryPrefHelper.getPrefLuckyRestCount());
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
