/*
 * Checks, against Robolectric's shadow usage-stats service, that the running app-lock watcher
 * opens the verify screen when a locked package comes to the front, and that after a correct
 * unlock it leaves that package alone until a different package has been in front. Setup locks one
 * package, stores pattern 0,1,2,5 and grants usage-stats access before starting the watcher;
 * bringToFront fakes a foreground event and lets a second of main-looper time pass.
 */
package com.android.applocker.applocker.manager;

import static com.android.applocker.AppLockTestUtil.drawPattern;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;

import com.android.applocker.R;
import com.android.applocker.applocker.password.AppLockVerifyPasswordActivity;
import com.android.applocker.data.applocksource.ApplockDataImpl;
import com.android.applocker.data.applocksource.utils.LockPatternUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowUsageStatsManager;

import java.time.Duration;
import java.util.Arrays;

/** The watcher opens the verify screen when a locked app comes to the front. */
@RunWith(RobolectricTestRunner.class)
public class AppLockWatcherTest {

    private static final String LOCKED = "com.example.notes";
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void lockNotesAndGrantUsageAccess() {
        new ApplockDataImpl(app).changeLockPkgName(true, LOCKED).blockingFirst();
        new ApplockDataImpl(app).setUnlockPasswordStyle(2);
        LockPatternUtil.saveLockPattern(app, Arrays.asList(0, 1, 2, 5));
        // The usage-stats app op is granted before startAppLock, so the watcher starts with usage
        // access allowed.
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE)).setMode(
                AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        ApplockManager.getInstance(app).startAppLock();
    }

    private Intent bringToFront(String pkg) {
        shadowOf((UsageStatsManager) app.getSystemService(Context.USAGE_STATS_SERVICE)).addEvent(
                ShadowUsageStatsManager.EventBuilder.buildEvent().setPackage(pkg).setClass(pkg + ".Main")
                        .setTimeStamp(System.currentTimeMillis())
                        .setEventType(UsageEvents.Event.MOVE_TO_FOREGROUND).build());
        // Advances the paused main looper by one second so delayed work the watcher posted can run
        // before the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Null when the watcher started no activity.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void lockedAppInFrontOpensVerifyScreen() {
        assertNull(bringToFront("com.example.open"));
        Intent started = bringToFront(LOCKED);

        assertEquals(AppLockVerifyPasswordActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(LOCKED, started.getStringExtra("extra_lock_package"));
    }

    @Test
    public void unlockedAppStaysOpenUntilAnotherAppCameToFront() {
        AppLockVerifyPasswordActivity v = Robolectric.buildActivity(AppLockVerifyPasswordActivity.class,
                bringToFront(LOCKED)).setup().get();
        drawPattern(v.findViewById(R.id.applock_pattern_lockview), 0, 1, 2, 5);
        // The right pattern finishes the verify screen without starting another one.
        assertTrue(v.isFinishing());
        assertNull(shadowOf(v).getNextStartedActivity());

        // Same package again: still unlocked, so nothing starts; once the app's own package has
        // been in front, the lock applies again.
        assertNull(bringToFront(LOCKED));
        bringToFront(app.getPackageName());
        assertEquals(LOCKED, bringToFront(LOCKED).getStringExtra("extra_lock_package"));
    }
}
