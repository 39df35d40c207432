/*
 * Drives the first-run password setup of ApplockManagerActivity under Robolectric. Each test
 * builds the activity with no stored password and enters a pattern or PIN twice through the
 * AppLockTestUtil helpers. It then checks what LockPatternUtil and ApplockDataImpl stored and
 * which fragment sits in the container. Entries are followed by idle() or by advancing the main
 * looper before results are read, and Robolectric gives each test a fresh application, so a
 * password saved in one test is not there in the next.
 */
package com.android.applocker.applocker.password;

import static com.android.applocker.AppLockTestUtil.drawPattern;
import static com.android.applocker.AppLockTestUtil.idle;
import static com.android.applocker.AppLockTestUtil.tapPin;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.android.applocker.AppLockTestUtil;
import com.android.applocker.R;
import com.android.applocker.applocker.manager.ApplockManagerActivity;
import com.android.applocker.applocker.view.NumberLockView;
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

import java.time.Duration;
import java.util.Arrays;

/** First run of the lock list asks for a new password, drawn twice. */
@RunWith(RobolectricTestRunner.class)
public class SettingPasswordTest {

    @Rule
    public ExternalResource schedulers = AppLockTestUtil.trampolineSchedulers();

    private final Context app = RuntimeEnvironment.getApplication();
    private ApplockManagerActivity activity;

    /**
     * Builds the manager activity through its full lifecycle with a plain intent and keeps it in
     * the field, because shownFragment and the later view lookups must read from this same
     * instance; with nothing saved yet this is the first-run screen.
     */
    private ApplockManagerActivity openFirstRun() {
        activity = Robolectric.buildActivity(ApplockManagerActivity.class,
                new Intent(app, ApplockManagerActivity.class)).setup().get();
        idle();
        return activity;
    }

    /**
     * Returns whatever fragment currently fills the container, so a test can tell whether the flow
     * moved on to ForgetPasswordFragment or stayed on SettingPasswordFragment.
     */
    private Object shownFragment() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.applock_fragment_container);
    }

    @Test
    public void patternDrawnTwiceIsSavedAndSecurityQuestionFollows() {
        PatternLockView pattern = openFirstRun().findViewById(R.id.applock_pattern_lockview);
        // The same four-dot pattern is drawn twice: the first draw is step one and the second is
        // the confirmation, and the pair is saved only when they match.
        drawPattern(pattern, 0, 1, 2, 5);
        drawPattern(pattern, 0, 1, 2, 5);
        idle();

        // Style 2 is what a saved pattern records; the PIN test below expects 1 for the same kind
        // of save.
        assertTrue(LockPatternUtil.checkPattern(app, Arrays.asList(0, 1, 2, 5)));
        assertEquals(2, new ApplockDataImpl(app).getUnlockPasswordStyle());
        assertTrue(shownFragment() instanceof ForgetPasswordFragment);
    }

    @Test
    public void switchToPinSavesFourDigitsAsPinStyle() {
        // The change-password text switches the setup from the pattern grid to the number pad,
        // which is looked up only after idling.
        openFirstRun().findViewById(R.id.applock_change_password_textview).performClick();
        idle();
        NumberLockView pad = activity.findViewById(R.id.applock_number_lockview);
        tapPin(pad, 1, 2, 3, 4);
        // Advances the main looper's clock by 200 ms so any work posted with a delay after the
        // first PIN runs before the confirmation is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        tapPin(pad, 1, 2, 3, 4);
        idle();

        // A PIN is saved through the same LockPatternUtil call as a pattern, as the digit list 1,
        // 2, 3, 4.
        assertTrue(LockPatternUtil.checkPattern(app, Arrays.asList(1, 2, 3, 4)));
        assertEquals(1, new ApplockDataImpl(app).getUnlockPasswordStyle());
    }

    @Test
    public void patternOfThreeDotsIsRefused() {
        PatternLockView pattern = openFirstRun().findViewById(R.id.applock_pattern_lockview);
        // Three dots drawn the same way twice are refused with the step-one tip toast, nothing is
        // stored, and the setup fragment stays.
        drawPattern(pattern, 0, 1, 2);
        drawPattern(pattern, 0, 1, 2);
        idle();

        assertEquals(app.getString(R.string.applock_password_one_tip), ShadowToast.getTextOfLatestToast());
        assertFalse(LockPatternUtil.checkPattern(app, Arrays.asList(0, 1, 2)));
        assertTrue(shownFragment() instanceof SettingPasswordFragment);
    }

    @Test
    public void differentConfirmationIsRefused() {
        PatternLockView pattern = openFirstRun().findViewById(R.id.applock_pattern_lockview);
        drawPattern(pattern, 0, 1, 2, 5);
        // The confirmation differs only in its last dot (4 instead of 5), so the title switches to
        // the wrong-pattern text and neither sequence is stored.
        drawPattern(pattern, 0, 1, 2, 4);

        TextView title = activity.findViewById(R.id.applock_common_head_title_txt);
        assertEquals(app.getString(R.string.applock_password_wrong_pattern), title.getText().toString());
        assertFalse(LockPatternUtil.checkPattern(app, Arrays.asList(0, 1, 2, 5)));
        assertFalse(LockPatternUtil.checkPattern(app, Arrays.asList(0, 1, 2, 4)));
        assertTrue(shownFragment() instanceof SettingPasswordFragment);
    }

    @Test
    public void backDuringPinMismatchTipReturnsToStepOne() {
        openFirstRun().findViewById(R.id.applock_change_password_textview).performClick();
        idle();
        NumberLockView pad = activity.findViewById(R.id.applock_number_lockview);
        tapPin(pad, 1, 2, 3, 4);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // A second PIN that differs from the first puts the screen into its mismatch tip, and back
        // is pressed while that tip is showing.
        tapPin(pad, 5, 6, 7, 8);
        activity.onBackPressed();
        // 600 ms of looper time lets any delayed reset run, after which the description must again
        // be step one's set-PIN prompt.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));

        TextView description = activity.findViewById(R.id.applock_common_head_description_txt);
        assertEquals(app.getString(R.string.applock_password_set_pin_code), description.getText().toString());
    }
}
