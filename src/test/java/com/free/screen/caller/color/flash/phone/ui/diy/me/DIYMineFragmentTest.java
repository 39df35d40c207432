/*
 * Tests the "mine" section of the DIY market. Removing a local theme, a saved wallpaper or an icon
 * pack through a long press must delete its files and its row, and tapping a local theme must open
 * a preview that applies it. Each test seeds files under the app's files directory or the
 * wallpaper root and opens the market through startDIY with argument 3. It then finds the right
 * list by adapter class and drives touches or clicks with short looper idles in between. setUp
 * clears ThemeReceiverHelper's static instance before each test, so a fresh one is created against
 * the current application.
 */
package com.free.screen.caller.color.flash.phone.ui.diy.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.free.screen.caller.color.flash.phone.theme.receiver.ThemeReceiverHelper;
import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.base.utils.IntentHelper;
import com.free.screen.caller.color.flash.phone.data.pref.LauncherMemoryPrefHelper;
import com.free.screen.caller.color.flash.phone.theme.style.ThemeManager;
import com.free.screen.caller.color.flash.phone.ui.diy.DIYWallpaperActivity;
import com.free.screen.caller.color.flash.phone.ui.diy.adapter.MineIconPackListAdapter;
import com.free.screen.caller.color.flash.phone.ui.diy.adapter.MineThemeAdapter;
import com.free.screen.caller.color.flash.phone.ui.diy.adapter.MineWallpaperAdapter;
import com.free.screen.caller.color.flash.phone.ui.diy.filedownload.WallpaperHelper;
import com.free.screen.caller.color.flash.phone.ui.diy.theme.LocalThemePreviewActivity;
import com.google.android.apps.nexuslauncher.ColorCallLauncherActivity;
import com.free.screen.caller.color.flash.phone.launch.HostUi;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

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
public class DIYMineFragmentTest {

    @Before
    public void setUp() throws Exception {
        // ThemeReceiverHelper is a process-wide singleton whose receiver sits on the previous test's application.
        java.lang.reflect.Field helper = ThemeReceiverHelper.class.getDeclaredField("sInstance");
        helper.setAccessible(true);
        helper.set(null, null);
        StandInServer.startForApp();
    }

    /**
     * Runs ms/100 rounds, each sleeping 100 ms of real time and advancing the main looper 100 ms,
     * so idle(500) runs 5 rounds and idle(250) only 2; any value under 100 does nothing.
     */
    private static void idle(int ms) throws InterruptedException {
        for (int i = 0; i < ms / 100; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /**
     * Depth-first search for the first RecyclerView whose adapter is an instance of the given
     * class, checking each view before its children and children in index order; returns null when
     * nothing matches.
     */
    private static RecyclerView findList(View v, Class<?> adapter) {
        if (v instanceof RecyclerView && adapter.isInstance(((RecyclerView) v).getAdapter())) {
            return (RecyclerView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                RecyclerView found = findList(((ViewGroup) v).getChildAt(i), adapter);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The "mine" tab, as the launcher menu opens it. */
    private static DIYWallpaperActivity openMine() throws InterruptedException {
        // Hosts the market on a bare Activity, so no launcher is involved; the removal tests need
        // only the lists.
        return openMine(Robolectric.buildActivity(Activity.class).setup().get());
    }

    private static DIYWallpaperActivity openMine(Activity host) throws InterruptedException {
        // The recorded intent builds the market, and idle(500) gives its lists half a second of
        // real and looper time to fill.
        IntentHelper.startDIY(host, 3);
        DIYWallpaperActivity market = Robolectric.buildActivity(DIYWallpaperActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        idle(500);
        return market;
    }

    /** The home screen, which applies themes and sends the success notices. */
    private static Activity home() {
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)
                .setClass(RuntimeEnvironment.getApplication(), ColorCallLauncherActivity.class);
        return Robolectric.buildActivity(ColorCallLauncherActivity.class, home).setup().get();
    }

    /**
     * Creates the package folder under files with a one-byte img_theme1.png and returns it;
     * registering the package is left to the caller.
     */
    private static File unzipped(String pkg) throws Exception {
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), pkg);
        dir.mkdirs();
        Files.write(new File(dir, "img_theme1.png").toPath(), new byte[]{1});
        return dir;
    }

    private static void tap(Activity activity, View row) {
        // Drains the main looper after the tap so the work the tap posts runs before the caller
        // reads the started intent.
        HostUi.tap(row);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Holds the row until the long press fires (edit mode), lifts the finger, then taps "Remove". */
    private static void holdAndRemove(Activity activity, View row) {
        // The touch lands at the row's centre in window coordinates; a row 720 pixels wide
        // starting at x 0 is hit at x 360. DOWN and UP share down time t, and a full second of
        // looper time between them passes the platform's long-press timeout, so the press counts
        // as a long press. tv_remove is looked up only after UP.
        int[] at = new int[2];
        row.getLocationInWindow(at);
        float x = at[0] + row.getWidth() / 2f;
        float y = at[1] + row.getHeight() / 2f;
        View root = activity.getWindow().getDecorView();
        long t = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        root.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.tv_remove).performClick();
    }

    @Test
    public void removingAnUnzippedThemeDeletesItsFolder() throws Exception {
        String pkg = "com.funny.emoji.themes.standin.t101";
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), pkg);
        dir.mkdirs();
        Files.write(new File(dir, "img_theme1.png").toPath(), new byte[]{1});
        // The theme is registered before openMine so the list is built with it already present.
        ThemeManager.addNewTheme(pkg);

        DIYWallpaperActivity market = openMine();
        RecyclerView list = findList(market.getWindow().getDecorView(), MineThemeAdapter.class);
        // Besides row 0, the seeded theme must be the only entry.
        assertEquals(2, ((MineThemeAdapter) list.getAdapter()).getData().size());
        // Row 0 is the default theme.
        holdAndRemove(market, list.findViewHolderForAdapterPosition(1).itemView);
        idle(300);

        // Removal must reach the file system, the stored local theme list and the adapter data,
        // which drops from 2 items to 1.
        assertFalse(dir.exists());
        assertFalse(LauncherMemoryPrefHelper.getLocalTheme().contains(pkg));
        assertEquals(1, ((MineThemeAdapter) list.getAdapter()).getData().size());
    }

    @Test
    public void removingASavedWallpaperDeletesTheFile() throws Exception {
        File saved = new File(WallpaperHelper.getRootPath(), "saved.jpg");
        // The file and its parent folders are created before the market opens so the list can
        // include them.
        saved.getParentFile().mkdirs();
        Files.write(saved.toPath(), new byte[]{1});

        DIYWallpaperActivity market = openMine();
        RecyclerView list = findList(market.getWindow().getDecorView(), MineWallpaperAdapter.class);
        // The wallpaper list is already in the view tree before its page is selected, which lets
        // it serve as the starting point for climbing to the ViewPager.
        assertNotNull(list);
        // The second sub-tab of "mine".
        View pager = list;
        while (!(pager instanceof ViewPager)) pager = (View) pager.getParent();
        ((ViewPager) pager).setCurrentItem(1, false);
        idle(500);
        // Row 0 is the gallery entry.
        holdAndRemove(market, list.findViewHolderForAdapterPosition(1).itemView);
        // idle(1000) runs 10 rounds, giving the deletion time to finish before the checks.
        idle(1000);

        assertFalse(saved.exists());
        // Only row 0 remains after the removal.
        assertEquals(1, ((MineWallpaperAdapter) list.getAdapter()).getData().size());
    }

    @Test
    public void tappingALocalThemeOpensItsPreviewWhichAppliesIt() throws Exception {
        String pkg = "com.funny.emoji.themes.standin.t102";
        unzipped(pkg);
        ThemeManager.addNewTheme(pkg);

        // The host is the real launcher from home(), because the preview closes on the launcher's
        // success notice.
        DIYWallpaperActivity market = openMine(home());
        RecyclerView list = findList(market.getWindow().getDecorView(), MineThemeAdapter.class);
        tap(market, list.findViewHolderForAdapterPosition(1).itemView);
        Intent next = shadowOf(market).getNextStartedActivity();
        assertEquals(LocalThemePreviewActivity.class.getName(), next.getComponent().getClassName());
        LocalThemePreviewActivity preview = Robolectric.buildActivity(LocalThemePreviewActivity.class, next).setup().get();
        preview.findViewById(R.id.theme_button).performClick();
        // idle(2000) runs 20 rounds, about 2 seconds of real time and 2 of looper time, for the
        // apply and the notice.
        idle(2000);

        assertEquals(pkg, ThemeManager.getCurrentThemePackage());
        assertTrue("closes on the launcher's success notice", preview.isFinishing());
    }

    @Test
    public void removingAnIconPackDeletesItsFolder() throws Exception {
        String pkg = "com.funny.emoji.iconpack.standin3";
        // unzipped writes img_theme1.png here too, so the icon pack folder has the same one-file
        // layout as a theme.
        File dir = unzipped(pkg);
        ThemeManager.addNewIconPack(pkg);

        DIYWallpaperActivity market = openMine();
        // The theme list serves only as a starting point for finding the ViewPager; the icon pack
        // list is searched after page 2 is selected and idled.
        View pager = findList(market.getWindow().getDecorView(), MineThemeAdapter.class);
        while (!(pager instanceof ViewPager)) pager = (View) pager.getParent();
        ((ViewPager) pager).setCurrentItem(2, false);
        idle(500);
        RecyclerView list = findList(market.getWindow().getDecorView(), MineIconPackListAdapter.class);
        // Row 0 plus the seeded pack.
        assertEquals(2, ((MineIconPackListAdapter) list.getAdapter()).getData().size());
        // Row 0 is the launcher's own icons.
        holdAndRemove(market, list.findViewHolderForAdapterPosition(1).itemView);
        idle(300);

        assertFalse(dir.exists());
        // The pack must be gone from the stored icon pack list as well as from disk and from the
        // adapter.
        assertFalse(LauncherMemoryPrefHelper.getLocalIconPack().contains(pkg));
        assertEquals(1, ((MineIconPackListAdapter) list.getAdapter()).getData().size());
    }
}
