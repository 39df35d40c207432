/*
 * Checks the splash screen on a fresh install: at first it stays open and starts nothing. After
 * two seconds of looper time it must start a HOME-category intent limited to its own package and
 * then finish.
 */
package com.free.screen.caller.color.flash.phone.ui.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.free.screen.caller.color.flash.phone.data.pref.DevicePref;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Before
    public void freshInstall() {
        // DevicePref keeps one SharedPreferences for the whole run: start each test as a new install.
        DevicePref.remove("PREF_NEW_INSTALL");
    }

    @Test
    public void newInstallShowsLoadingThenOpensOwnHome() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Nothing is started right after setup, so the home launch comes from delayed work that
        // only advancing the main looper clock releases.
        assertFalse(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent home = shadowOf(splash).getNextStartedActivity();
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        // Limiting the intent to this package keeps the HOME intent from resolving to another
        // installed launcher.
        assertEquals(splash.getPackageName(), home.getPackage());
        assertTrue(splash.isFinishing());
    }
}
