/*
 * Checks that ThemeReceiverHelper turns apply-theme, apply-icon-pack, default-theme and success
 * broadcasts into Observable notifications. Setup resets the static singleton through reflection
 * and attaches an observer that records each notification argument in order. Each test sends
 * broadcasts through the utility senders, drains the main looper and inspects the recorded
 * arguments.
 */
package com.free.screen.caller.color.flash.phone.theme.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.free.screen.caller.color.flash.phone.theme.style.AppIconProvider;
import com.free.screen.caller.color.flash.phone.theme.style.AppThemeProvider;
import com.free.screen.caller.color.flash.phone.theme.style.ThemeManager;
import com.free.screen.caller.color.flash.phone.ui.diy.theme.utils.ThemePreviewUtils;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Observer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ThemeReceiverHelperTest {

    private final List<Object> mNotices = new ArrayList<>();
    /**
     * Records each notification argument in arrival order, so list indexes match the order of the
     * broadcasts.
     */
    private final Observer mObserver = (o, arg) -> mNotices.add(arg);
    private Application mApp;

    @Before
    public void setUp() throws Exception {
        // Clearing the singleton makes getInstance build a fresh helper bound to this test's
        // application, with no observers left from earlier tests.
        Field instance = ThemeReceiverHelper.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        mApp = RuntimeEnvironment.getApplication();
        ThemeReceiverHelper.getInstance(mApp).addObserver(mObserver);
    }

    @After
    public void tearDown() {
        ThemeReceiverHelper.getInstance(mApp).deleteObserver(mObserver);
    }

    @Test
    public void applyingAnUnzippedThemeNotifiesItsProvider() {
        // Creates the theme's directory under the files dir before the apply broadcast is sent.
        new File(mApp.getFilesDir(), "com.funny.emoji.themes.galaxy").mkdirs();
        ThemePreviewUtils.sendApplyThemeBroadcast(mApp, "com.funny.emoji.themes.galaxy", "Galaxy");
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly one notice: the apply broadcast is not reported twice.
        assertEquals(1, mNotices.size());
        AppThemeProvider theme = (AppThemeProvider) mNotices.get(0);
        assertEquals("com.funny.emoji.themes.galaxy", theme.getPackageName());
        assertEquals("Galaxy", theme.getTitle());
    }

    @Test
    public void iconPackAndDefaultThemeBroadcastsReachObservers() {
        new File(mApp.getFilesDir(), "com.funny.emoji.iconpack.pastel").mkdirs();
        ThemePreviewUtils.sendApplyIconPackBroadcast(mApp, "com.funny.emoji.iconpack.pastel", "Pastel Icons");
        ThemePreviewUtils.sendApplyDefThemeBroadcast(mApp);
        shadowOf(Looper.getMainLooper()).idle();
        // Two broadcasts give two notices, the icon pack first and then the default theme.
        assertEquals(2, mNotices.size());
        assertEquals("com.funny.emoji.iconpack.pastel", ((AppIconProvider) mNotices.get(0)).getPackageName());
        assertTrue(mNotices.get(1) instanceof AppThemeProvider);
        // After the default theme is applied, the current icon package is the LAUNCHER one.
        assertEquals("com.funny.emoji.iconpack.LAUNCHER", ThemeManager.getCurrentIconPackage());
    }

    @Test
    public void successNoticeIsPassedOnAsTheAction() {
        ThemeReceiverHelper.sendApplyThemeSuccessBroadcast(mApp, false);
        shadowOf(Looper.getMainLooper()).idle();
        // For the success broadcast, the action string itself is the notification argument.
        assertEquals(ThemeReceiverHelper.ACTION_APPLY_THEME_SUCCESS, mNotices.get(0));
    }
}
