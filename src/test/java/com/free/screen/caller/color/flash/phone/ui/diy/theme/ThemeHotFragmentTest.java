package com.free.screen.caller.color.flash.phone.ui.diy.theme;

import static com.free.screen.caller.color.flash.phone.launch.HostUi.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.base.utils.IntentHelper;
import com.free.screen.caller.color.flash.phone.data.pref.DevicePrefHelper;
import com.free.screen.caller.color.flash.phone.launch.DownloadHost;
import com.free.screen.caller.color.flash.phone.theme.style.ThemeManager;
import com.free.screen.caller.color.flash.phone.ui.diy.DIYThemeActivity;
import com.google.android.apps.nexuslauncher.ColorCallLauncherActivity;
import com.hello.launcher.Launcher;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ThemeHotFragmentTest {

    @Before
    public void setUp() {
        StandInServer.startForApp();
        DownloadHost.setUp(RuntimeEnvironment.getApplication());
        DevicePrefHelper.newInstallComplete();
    }

    /** The hot tab as the launcher menu opens it; taps (a finger tap) the first theme's view of the given id. */
    private static DIYThemeActivity openHotAndTap(int id) throws InterruptedException {
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)
                .setClass(RuntimeEnvironment.getApplication(), ColorCallLauncherActivity.class);
        Launcher launcher = Robolectric.buildActivity(ColorCallLauncherActivity.class, home).setup().get();
        IntentHelper.startDIYThemeActivity(launcher, 0);
        DIYThemeActivity market = Robolectric.buildActivity(DIYThemeActivity.class,
                shadowOf(launcher).getNextStartedActivity()).setup().get();
        // Blocks until a view with the id is bound; findViewById then returns the first one in
        // traversal order, which belongs to the first theme.
        waitUntil(() -> market.findViewById(id) != null, 10);
        View state = market.findViewById(id);
        int[] at = new int[2];
        state.getLocationInWindow(at);
        long t = SystemClock.uptimeMillis();
        View root = market.getWindow().getDecorView();
        // The tap point is the view's window position plus 5 pixels on each axis, so a view at
        // (40, 300) is tapped at (45, 305); UP follows DOWN by 50 ms of event time, well short of
        // a long press.
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at[0] + 5, at[1] + 5, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, at[0] + 5, at[1] + 5, 0));
        return market;
    }

    @Test
    public void freeHotThemeFromTheHomeScreenDownloadsUnzipsAndIsApplied() throws Exception {
        // The hot tab lists the second server category; its first theme is free. Tap its download icon.
        DIYThemeActivity market = openHotAndTap(R.id.theme_hot_item_state_icon);
        // Finishing of the market is what the wait tracks, since the assertions need the apply to
        // have happened.
        waitUntil(market::isFinishing, 10);

        String pkg = "com.funny.emoji.themes.standin.t201";
        assertTrue(new File(RuntimeEnvironment.getApplication().getFilesDir(), pkg + "/img_wallpaper.png").isFile());
        assertEquals(pkg, ThemeManager.getCurrentThemePackage());
        // Robolectric's wallpaper shadow keeps the bitmap set for the system flag, so a non-null
        // value means a wallpaper was set.
        assertNotNull(shadowOf(WallpaperManager.getInstance(market)).getBitmap(WallpaperManager.FLAG_SYSTEM));
        assertTrue("the market closes on the launcher's success notice", market.isFinishing());
    }
}
