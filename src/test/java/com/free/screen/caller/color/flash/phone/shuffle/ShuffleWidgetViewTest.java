/*
 * Places the Shuffle widget on a live launcher activity and taps it twice. Each tap must preview
 * the next wallpaper from the server's shuffle list as the pending image, undo must clear the
 * preview, and leaving the second preview alone must make it the current wallpaper. Because the
 * server and image loading run on real threads, the idle helper alternates real sleeps with
 * draining the launcher worker looper and advancing the main looper clock. The expected URLs are
 * fetched from the same service afterwards, so the test relies on the server returning the list in
 * the same order each time.
 */
package com.free.screen.caller.color.flash.phone.shuffle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.data.model.diy.WallpaperModel;
import com.free.screen.caller.color.flash.phone.data.network.NetWorkUtils;
import com.free.screen.caller.color.flash.phone.ui.diy.filedownload.WallpaperHelper;
import com.free.screen.caller.color.flash.phone.data.pref.DevicePrefHelper;
import com.google.android.apps.nexuslauncher.ColorCallLauncherActivity;
import com.hello.launcher.Launcher;
import com.hello.launcher.LauncherAppWidgetInfo;
import com.hello.launcher.LauncherModel;
import com.hello.launcher.LauncherWidgetsTest;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ShuffleWidgetViewTest {

    @Before
    public void setUp() {
        StandInServer.startForApp();
        // Marks the first-install flow as done before the launcher starts.
        DevicePrefHelper.newInstallComplete();
    }

    private static void idle(int ms) throws InterruptedException {
        // With a condition that never holds, this waits the full time.
        idle(ms, () -> false);
    }

    /** Lets time pass, on the clock and for real (the server, the image loading), until done or at most ms. */
    private static void idle(int ms, BooleanSupplier done) throws InterruptedException {
        // Each step sleeps 100 ms of real time, runs the worker looper's queue and moves the main
        // clock on by 100 ms. It stops early once done is true. ms / 100 rounds down, so 20000
        // allows at most 200 steps.
        for (int i = 0; i < ms / 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            shadowOf(LauncherModel.getWorkerLooper()).idle();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private static String shuffledUrl(int index) {
        Map<String, Object> page = new HashMap<>();
        page.put("page", 1);
        page.put("page_size", 20);
        // Blocks on the first emission for page 1 of 20, the same query the widget is expected to
        // use, and indexes into it.
        List<WallpaperModel> list = NetWorkUtils.getInstance().getEncryptService().getShuffleWallpaperList(page)
                .blockingFirst().getWallpapers();
        return list.get(index).getImgUrl();
    }

    @Test
    public void eachTapOnThePlacedWidgetShowsTheNextServerWallpaper() throws Exception {
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)
                .setClass(RuntimeEnvironment.getApplication(), ColorCallLauncherActivity.class);
        Launcher launcher = Robolectric.buildActivity(ColorCallLauncherActivity.class, home).setup().get();
        idle(300);
        // Launcher menu -> own widgets -> "Shuffle".
        launcher.getHotseat().getLayout().performLongClick();
        idle(200);
        launcher.getDragLayer().findViewById(R.id.ll_launcher_menu_custom_widget).performClick();
        idle(200);
        View root = launcher.getWindow().getDecorView();
        // Measures and lays out the window at 720x1280 so that the widgets list has laid-out cells
        // before a cell is searched for and clicked.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        LauncherWidgetsTest.findCell(launcher.findViewById(R.id.widgets_list_view_c), "Shuffle").performClick();
        idle(200);
        LauncherAppWidgetInfo placed = null;
        // Finds the widget just added by its provider class suffix. If several match, the last one
        // wins.
        for (LauncherAppWidgetInfo info : LauncherModel.sBgDataModel.appWidgets) {
            if (info.providerName.getClassName().endsWith(".ShuffleWidgetProvider")) placed = info;
        }
        assertNotNull(placed);
        ShuffleWidgetView widget = (ShuffleWidgetView) launcher.getWorkspace().getViewForTag(placed);
        ImageView background = launcher.findViewById(R.id.iv_launcher_bg);

        ((ViewGroup) widget).getChildAt(0).performClick();
        // Waits up to 20 seconds for the image to load and the pending URL to be stored.
        idle(20000, () -> DevicePrefHelper.getShufflePendingImgUrl() != null);
        assertEquals(shuffledUrl(0), DevicePrefHelper.getShufflePendingImgUrl());
        assertEquals(View.VISIBLE, background.getVisibility());
        assertNotNull(background.getDrawable());
        // Undo drops the preview.
        launcher.getDragLayer().findViewById(R.id.undo).performClick();
        idle(500);
        assertNull(DevicePrefHelper.getShufflePendingImgUrl());
        assertEquals(View.GONE, background.getVisibility());

        ((ViewGroup) widget).getChildAt(0).performClick();
        idle(20000, () -> DevicePrefHelper.getShufflePendingImgUrl() != null);
        assertEquals(shuffledUrl(1), DevicePrefHelper.getShufflePendingImgUrl());
        // Checks that the two taps really showed different wallpapers, not the same one twice.
        assertTrue(!shuffledUrl(0).equals(shuffledUrl(1)));
        // Left alone, the sheet closes and the shuffled image becomes the wallpaper.
        idle(20000, () -> background.getVisibility() == View.GONE);
        assertNull(DevicePrefHelper.getShufflePendingImgUrl());
        // The stored wallpaper is the complete local file path derived from the second URL.
        assertEquals(WallpaperHelper.getCompletePath(shuffledUrl(1)), DevicePrefHelper.getCurrentWallpaper());
        assertEquals(View.GONE, background.getVisibility());
    }
}
