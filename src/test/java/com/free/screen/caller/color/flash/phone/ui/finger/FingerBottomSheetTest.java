/*
 * Exercises the finger-effect picker reached through the launcher. openSheet adds a bare view
 * tagged with a ShortcutInfo aimed at FingerActivity to the drag layer, clicks it through
 * Launcher.onClick, and returns the FingerBottomSheet that appears in the drag layer, or null. One
 * test picks the effect at position 1 and checks that LauncherPrefHelper stored FINGER_LIGHT. It
 * then checks that a touch on the FingerView adds child views, both in that launcher and in a
 * newly built one. The other test picks position 2 and expects the subscription screen, with the
 * stored effect unchanged.
 */
package com.free.screen.caller.color.flash.phone.ui.finger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.data.pref.LauncherPrefHelper;
import com.free.screen.caller.color.flash.phone.ui.finger.effect.FingerEffectFactory;
import com.hello.launcher.Launcher;
import com.hello.launcher.ShortcutInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The magic-finger shortcut opens the picker; a free effect bursts under a touch, a VIP one opens the gate. */
@RunWith(RobolectricTestRunner.class)
public class FingerBottomSheetTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Runs the tasks already due on the main looper without advancing its clock.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static FingerBottomSheet openSheet(Launcher launcher) {
        View icon = new View(launcher);
        ShortcutInfo info = new ShortcutInfo();
        // Only the intent's component matters here; Launcher.onClick reads the ShortcutInfo from
        // the view's tag.
        info.intent = new Intent().setClassName(launcher, FingerActivity.class.getName());
        icon.setTag(info);
        // The icon is attached to the drag layer, and queued tasks are run, before the click.
        launcher.getDragLayer().addView(icon);
        idle();
        launcher.onClick(icon);
        idle();
        ViewGroup layer = launcher.getDragLayer();
        // Only the drag layer's direct children are searched for the sheet.
        for (int i = 0; i < layer.getChildCount(); i++) {
            if (layer.getChildAt(i) instanceof FingerBottomSheet) {
                return (FingerBottomSheet) layer.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void pickedEffectBurstsUnderTheFingerAlsoAfterARestart() {
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        idle();
        FingerBottomSheet sheet = openSheet(launcher);
        assertNotNull(sheet);
        RecyclerView effects = sheet.findViewById(R.id.recycler_view_finger);
        // Position 1 in the effects list is expected to be FINGER_LIGHT, which the click stores at
        // once.
        effects.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(FingerEffectFactory.FINGER_LIGHT, LauncherPrefHelper.getFingerCurrent());

        sheet.findViewById(R.id.finger_close).performClick();
        // Ten seconds of looper time lets the sheet finish closing and the chosen effect reach the
        // FingerView.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(10));
        FingerView finger = launcher.getFingerView();
        // The child count before the DOWN at (100, 200) is recorded, so the check only needs the
        // touch to add at least one view, whatever the view already held.
        int before = finger.getChildCount();
        long t = SystemClock.uptimeMillis();
        finger.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 200, 0));
        assertTrue(finger.getChildCount() > before);

        // A freshly built Launcher must read the effect back from the pref, so a touch there also
        // adds views.
        FingerView restarted = Robolectric.buildActivity(Launcher.class).setup().get().getFingerView();
        idle();
        int none = restarted.getChildCount();
        restarted.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 200, 0));
        assertTrue(restarted.getChildCount() > none);
    }

    @Test
    public void vipEffectOpensTheSubscriptionWhileUnpaid() {
        // Setting FINGER_NONE first lets the test prove the VIP click leaves the pref untouched.
        LauncherPrefHelper.setFingerCurrent(FingerEffectFactory.FINGER_NONE);
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        idle();
        RecyclerView effects = openSheet(launcher).findViewById(R.id.recycler_view_finger);
        effects.findViewHolderForAdapterPosition(2).itemView.performClick();

        assertEquals(FingerEffectFactory.FINGER_NONE, LauncherPrefHelper.getFingerCurrent());
        // The subscription screen is started through the application context, so the app's shadow
        // holds the intent.
        assertTrue(shadowOf(app).getNextStartedActivity().getComponent().getClassName().endsWith("SubscriptionActivity"));
    }
}
