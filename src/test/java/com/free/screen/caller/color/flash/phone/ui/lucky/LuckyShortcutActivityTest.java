/*
 * Checks both entry paths of LuckyShortcutActivity. Launched with ACTION_CREATE_SHORTCUT, it must
 * return RESULT_OK with a shortcut intent that targets itself. Launched with ACTION_MAIN, it must
 * start LuckyActivity, which is read from the application shadow.
 */
package com.free.screen.caller.color.flash.phone.ui.lucky;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The shortcut maker hands a home-screen shortcut back; opened from that shortcut it starts the lucky draw. */
@RunWith(RobolectricTestRunner.class)
public class LuckyShortcutActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void createShortcutReturnsTheShortcut() {
        Activity maker = Robolectric.buildActivity(LuckyShortcutActivity.class,
                new Intent(Intent.ACTION_CREATE_SHORTCUT)).setup().get();
        assertEquals(Activity.RESULT_OK, shadowOf(maker).getResultCode());
        // The launch intent travels under EXTRA_SHORTCUT_INTENT, and its component class name
        // proves that the shortcut reopens this same activity rather than going straight to the
        // draw.
        Intent shortcut = shadowOf(maker).getResultIntent().getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        assertEquals(LuckyShortcutActivity.class.getName(), shortcut.getComponent().getClassName());
    }

    @Test
    public void openedFromShortcutStartsTheDraw() {
        // setup() runs create through resume, so whatever the activity starts in those callbacks
        // is already recorded when the assertion reads it.
        Robolectric.buildActivity(LuckyShortcutActivity.class, new Intent(Intent.ACTION_MAIN)).setup();
        assertEquals(LuckyActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
