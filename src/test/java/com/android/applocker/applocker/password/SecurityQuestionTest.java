/*
 * Covers the security-question screen in its two uses. In setup, the lock manager screen opens
 * fresh, the same pattern is drawn twice to set and confirm it, and the question is answered; in
 * recovery, an answer, pattern and unlock style are stored first and the verify screen's
 * forgot-password menu item is triggered. The tests then check the stored answer, the latest
 * toast, which fragment holds the container and which pattern is accepted.
 */
package com.android.applocker.applocker.password;

import static com.android.applocker.AppLockTestUtil.click;
import static com.android.applocker.AppLockTestUtil.drawPattern;
import static com.android.applocker.AppLockTestUtil.idle;
import static com.android.applocker.AppLockTestUtil.install;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.android.applocker.AppLockTestUtil;
import com.android.applocker.R;
import com.android.applocker.applocker.manager.ApplockManagerActivity;
import com.android.applocker.applocker.view.PatternLockView;
import com.android.applocker.data.applocksource.ApplockDataImpl;
import com.android.applocker.data.applocksource.utils.LockPatternUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

/** Setting the security answer during setup, and answering it to reset a forgotten password. */
@RunWith(RobolectricTestRunner.class)
public class SecurityQuestionTest {

    @Rule
    public ExternalResource schedulers = AppLockTestUtil.trampolineSchedulers();

    private final Context app = RuntimeEnvironment.getApplication();

    private ApplockManagerActivity setupUpToQuestion() {
        ApplockManagerActivity a = Robolectric.buildActivity(ApplockManagerActivity.class,
                new Intent(app, ApplockManagerActivity.class)).setup().get();
        idle();
        PatternLockView pattern = a.findViewById(R.id.applock_pattern_lockview);
        // The second stroke confirms the first; after idle the screen has moved on to the
        // question.
        drawPattern(pattern, 0, 1, 2, 5);
        drawPattern(pattern, 0, 1, 2, 5);
        idle();
        return a;
    }

    /** Forgot password from the app-locker shortcut's verify screen. */
    private AppLockVerifyPasswordActivity openForgotPassword() {
        new ApplockDataImpl(app).setMemoAnswer("rex");
        new ApplockDataImpl(app).setUnlockPasswordStyle(2);
        LockPatternUtil.saveLockPattern(app, Arrays.asList(0, 1, 2, 5));
        // start only queues an intent, which is captured and used to build the activity.
        AppLockVerifyPasswordActivity.start(app, true);
        AppLockVerifyPasswordActivity v = Robolectric.buildActivity(AppLockVerifyPasswordActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        idle();
        Toolbar toolbar = v.findViewById(R.id.applock_toolbar);
        // Fires the toolbar's forgot-password menu item directly, as a tap on it would.
        toolbar.getMenu().performIdentifierAction(R.id.applock_forget_password_menu, 0);
        return v;
    }

    private static void answer(View root, String text) {
        ((EditText) root.findViewById(R.id.applock_memo_result_edt)).setText(text);
        // click idles the looper, so the answer has been handled when this returns.
        click(root.findViewById(R.id.applock_memo_btn));
    }

    @Test
    public void answerGivenAtSetupIsSavedAndOpensLockListWithRecommendedAppsLocked() {
        install("com.whatsapp");
        install("com.example.notes");
        ApplockManagerActivity a = setupUpToQuestion();
        answer(a.getWindow().getDecorView(), "rex");

        assertEquals("rex", new ApplockDataImpl(app).getMemoAnswer());
        // An empty container shows the question step has closed and the lock list is showing.
        assertNull(a.getSupportFragmentManager().findFragmentById(R.id.applock_fragment_container));
        assertEquals(2, ((RecyclerView) a.findViewById(R.id.applock_app_recycler)).getAdapter().getItemCount());
        // Of the two installed apps only the first is locked, so the list opens with that
        // recommended app already locked.
        assertEquals(Collections.singleton("com.whatsapp"), new ApplockDataImpl(app).getLockPackagesLocal());
    }

    @Test
    public void emptyAnswerAtSetupIsRefused() {
        ApplockManagerActivity a = setupUpToQuestion();
        answer(a.getWindow().getDecorView(), "");

        assertEquals(app.getString(R.string.applock_memo_question_null), ShadowToast.getTextOfLatestToast());
        // The empty answer is not stored, and the question fragment stays in place for another
        // try.
        assertEquals("", new ApplockDataImpl(app).getMemoAnswer());
        assertTrue(a.getSupportFragmentManager().findFragmentById(R.id.applock_fragment_container)
                instanceof ForgetPasswordFragment);
    }

    @Test
    public void rightAnswerLetsANewPasswordBeSet() {
        AppLockVerifyPasswordActivity v = openForgotPassword();
        View forget = v.findViewById(R.id.applock_forget_password_view);
        assertEquals(View.VISIBLE, forget.getVisibility());
        answer(forget, "rex");

        // After the right answer the question view hides and the container holds a pattern view
        // for the new password.
        assertEquals(View.GONE, forget.getVisibility());
        PatternLockView pattern = v.getSupportFragmentManager()
                .findFragmentById(R.id.applock_fragment_container).getView().findViewById(R.id.applock_pattern_lockview);
        drawPattern(pattern, 3, 4, 5, 8);
        drawPattern(pattern, 3, 4, 5, 8);
        idle();
        // The new pattern is accepted and the old one no longer is, so the reset replaced it.
        assertTrue(LockPatternUtil.checkPattern(app, Arrays.asList(3, 4, 5, 8)));
        assertFalse(LockPatternUtil.checkPattern(app, Arrays.asList(0, 1, 2, 5)));
    }

    @Test
    public void wrongAnswerIsRefused() {
        AppLockVerifyPasswordActivity v = openForgotPassword();
        View forget = v.findViewById(R.id.applock_forget_password_view);
        // Differs from the stored "rex" only in case, so the comparison must be case-sensitive for
        // this to be refused.
        answer(forget, "Rex");

        assertEquals(app.getString(R.string.applock_memo_question_wrong), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, forget.getVisibility());
        // The verify fragment is still the one in the container.
        assertTrue(v.getSupportFragmentManager().findFragmentById(R.id.applock_fragment_container)
                instanceof VerifyPasswordFragment);
    }
}
