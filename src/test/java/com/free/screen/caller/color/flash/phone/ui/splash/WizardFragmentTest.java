/*
 * Walks the first-run wizard shown inside ColorCallLauncherActivity. It goes through start, the
 * default-launcher step, skipping that step and skipping wallpaper, after which the new-install
 * flag must be cleared. The wizard is found by tag on the platform fragment manager. The click
 * helper advances the main looper two seconds after each tap, so step changes and delayed work
 * settle before the next check.
 */
package com.free.screen.caller.color.flash.phone.ui.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.data.pref.DevicePrefHelper;
import com.google.android.apps.nexuslauncher.ColorCallLauncherActivity;

import com.free.screen.caller.color.flash.phone.data.pref.DevicePref;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WizardFragmentTest {

    @Before
    public void freshInstall() {
        // DevicePref keeps one SharedPreferences for the whole run: start each test as a new install.
        DevicePref.remove("PREF_NEW_INSTALL");
    }

    /**
     * performClick runs the listener at once, and the two-second idle then runs the posted and
     * delayed work that a step change schedules.
     */
    private static void click(View root, int id) {
        root.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void newInstallRunsWizardThroughDefaultLauncherStepToHome() {
        // Confirms that the @Before reset took effect before the launcher is built.
        assertTrue(DevicePrefHelper.isNewInstall());
        Activity launcher = Robolectric.buildActivity(ColorCallLauncherActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The wizard is looked up on getFragmentManager, the platform manager rather than the
        // support one, under the tag CommonDialogFragment.
        WizardFragment wizard = (WizardFragment) launcher.getFragmentManager().findFragmentByTag("CommonDialogFragment");
        assertNotNull(wizard);
        View root = wizard.getView();

        click(root, R.id.tv_splash_start);
        assertEquals(View.VISIBLE, root.findViewById(R.id.layout_splash_set_launcher).getVisibility());
        shadowOf(launcher).clearNextStartedActivities();
        click(root, R.id.tv_set_launcher_next);
        // The settings launch is read from the application shadow, not the launcher's.
        Intent settings = shadowOf(launcher.getApplication()).getNextStartedActivity();
        assertNotNull(settings);

        // Skipping must still move on to the wallpaper step after the settings screen has been
        // opened.
        click(root, R.id.tv_set_launcher_skip);
        assertEquals(View.VISIBLE, root.findViewById(R.id.layout_splash_select_wallpaper).getVisibility());
        click(root, R.id.tv_set_wallpaper_skip);
        assertFalse(DevicePrefHelper.isNewInstall());
    }
}
