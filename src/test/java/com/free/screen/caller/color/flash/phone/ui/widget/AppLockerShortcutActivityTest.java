/*
 * Checks the three outcomes of AppLockerShortcutActivity. With no stored security answer, it
 * finishes and opens ApplockManagerActivity. With an answer, it first opens the password check,
 * flagged to open the manager afterwards. For an ACTION_CREATE_SHORTCUT request, it returns a
 * shortcut pointing at itself and starts nothing.
 */
package com.free.screen.caller.color.flash.phone.ui.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.android.applocker.applocker.manager.ApplockManagerActivity;
import com.android.applocker.applocker.password.AppLockVerifyPasswordActivity;
import com.android.applocker.data.applocksource.ApplockDataImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppLockerShortcutActivityTest {

    private final Application mApp = RuntimeEnvironment.getApplication();

    @Test
    public void withoutASecurityAnswerTheShortcutOpensTheLockList() {
        Activity shortcut = Robolectric.buildActivity(AppLockerShortcutActivity.class).setup().get();
        assertTrue(shortcut.isFinishing());
        assertEquals(ApplockManagerActivity.class.getName(), shadowOf(mApp).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withASecurityAnswerTheShortcutAsksForThePasswordFirst() {
        // Storing a memo answer through ApplockDataImpl switches the shortcut to the password
        // path; the answer's value is not checked.
        new ApplockDataImpl(mApp).setMemoAnswer("blue");
        Robolectric.buildActivity(AppLockerShortcutActivity.class).setup();
        Intent next = shadowOf(mApp).getNextStartedActivity();
        assertEquals(AppLockVerifyPasswordActivity.class.getName(), next.getComponent().getClassName());
        // The extra must be present and true; the false default makes a missing extra fail the
        // check.
        assertTrue(next.getBooleanExtra("extra_open_manager", false));
    }

    @Test
    public void createShortcutRequestAnswersWithTheShortcutAndOpensNothing() {
        Activity shortcut = Robolectric.buildActivity(AppLockerShortcutActivity.class,
                new Intent(Intent.ACTION_CREATE_SHORTCUT)).setup().get();
        assertEquals(Activity.RESULT_OK, shadowOf(shortcut).getResultCode());
        Intent launch = shadowOf(shortcut).getResultIntent().getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        assertEquals(AppLockerShortcutActivity.class.getName(), launch.getComponent().getClassName());
        // Null here shows that the create-shortcut path opens neither the lock list nor the
        // password screen.
        assertNull(shadowOf(mApp).getNextStartedActivity());
    }
}
