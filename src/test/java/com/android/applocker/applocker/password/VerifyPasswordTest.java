/*
 * Exercises AppLockVerifyPasswordActivity by storing a style and a password first, then launching
 * the activity through its own static start helpers and building it from the intent those helpers
 * fire. Each test enters a pattern or a PIN, or presses back, and checks whether the screen
 * finishes and what it starts next.
 */
package com.android.applocker.applocker.password;

import static com.android.applocker.AppLockTestUtil.drawPattern;
import static com.android.applocker.AppLockTestUtil.idle;
import static com.android.applocker.AppLockTestUtil.tapPin;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.android.applocker.R;
import com.android.applocker.applocker.manager.ApplockManagerActivity;
import com.android.applocker.data.applocksource.ApplockDataImpl;
import com.android.applocker.data.applocksource.utils.LockPatternUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** The verify screen lets the right password through and refuses a wrong one. */
@RunWith(RobolectricTestRunner.class)
public class VerifyPasswordTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Stores the memo answer, the style and the password before the activity exists, since it
     * reads them only once it is built. The intent is taken from the application's shadow because
     * start() fires it from the application context. Style 2 pairs with a pattern and 1 with a
     * PIN, as in the setup tests.
     */
    private AppLockVerifyPasswordActivity open(int style, Integer... password) {
        new ApplockDataImpl(app).setMemoAnswer("rex");
        new ApplockDataImpl(app).setUnlockPasswordStyle(style);
        LockPatternUtil.saveLockPattern(app, Arrays.asList(password));
        AppLockVerifyPasswordActivity.start(app, true);
        AppLockVerifyPasswordActivity v = Robolectric.buildActivity(AppLockVerifyPasswordActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        idle();
        return v;
    }

    @Test
    public void rightPatternFromShortcutOpensLockList() {
        AppLockVerifyPasswordActivity v = open(2, 0, 1, 2, 5);
        drawPattern(v.findViewById(R.id.applock_pattern_lockview), 0, 1, 2, 5);

        // After a launch through start(app, true), a correct pattern both finishes the verify
        // screen and starts ApplockManagerActivity.
        assertTrue(v.isFinishing());
        assertEquals(ApplockManagerActivity.class.getName(),
                shadowOf(v).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void wrongPatternIsRefused() {
        AppLockVerifyPasswordActivity v = open(2, 0, 1, 2, 5);
        drawPattern(v.findViewById(R.id.applock_pattern_lockview), 0, 1, 2, 4);
        idle();

        // A wrong pattern leaves the screen open and starts nothing; getNextStartedActivity
        // returns null when no intent was queued.
        assertFalse(v.isFinishing());
        assertNull(shadowOf(v).getNextStartedActivity());
    }

    @Test
    public void rightPinPassesOnPinStyle() {
        AppLockVerifyPasswordActivity v = open(1, 1, 2, 3, 4);
        tapPin(v.findViewById(R.id.applock_number_lockview), 1, 2, 3, 4);

        assertTrue(v.isFinishing());
    }

    @Test
    public void leavingLockedAppWithoutPasswordGoesHome() {
        // Only the pattern style is set here and no password is saved; the screen is opened
        // through startLockApp for a package name instead of through start.
        new ApplockDataImpl(app).setUnlockPasswordStyle(2);
        AppLockVerifyPasswordActivity.startLockApp(app, "com.example.notes");
        AppLockVerifyPasswordActivity v = Robolectric.buildActivity(AppLockVerifyPasswordActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        idle();
        // Back on this lock screen finishes it and starts a home-category intent instead of
        // returning to the locked package.
        v.onBackPressed();

        assertTrue(v.isFinishing());
        Intent home = shadowOf(v).getNextStartedActivity();
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
    }
}
