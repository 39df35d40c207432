/*
 * Walks from the home-screen launcher through the DIY market to an icon pack's detail screen. It
 * checks that the detail's button downloads the pack into the files directory, makes it the
 * current icon package and closes the screen. The market is opened through startDIY with argument
 * 2, and the first cover's row is found by climbing the view tree. Clicking that row records the
 * intent from which the preview activity is built.
 */
package com.free.screen.caller.color.flash.phone.ui.diy.iconpack;

import static com.free.screen.caller.color.flash.phone.launch.HostUi.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.base.utils.IntentHelper;
import com.free.screen.caller.color.flash.phone.launch.DownloadHost;
import com.free.screen.caller.color.flash.phone.theme.style.ThemeManager;
import com.free.screen.caller.color.flash.phone.ui.diy.DIYWallpaperActivity;
import com.free.screen.caller.color.flash.phone.ui.diy.adapter.IconPackListAdapter;
import com.google.android.apps.nexuslauncher.ColorCallLauncherActivity;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class IconPackPreviewActivityTest {

    @Test
    public void iconPackDetailDownloadsAndAppliesThePack() throws Exception {
        StandInServer.startForApp();
        Application app = RuntimeEnvironment.getApplication();
        DownloadHost.setUp(app);
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME).setClass(app, ColorCallLauncherActivity.class);
        Activity launcher = Robolectric.buildActivity(ColorCallLauncherActivity.class, home).setup().get();
        IntentHelper.startDIY(launcher, 2);
        DIYWallpaperActivity market = Robolectric.buildActivity(DIYWallpaperActivity.class,
                shadowOf(launcher).getNextStartedActivity()).setup().get();
        // Blocks until the market's list has bound at least one cover.
        waitUntil(() -> market.findViewById(R.id.iv_cover) != null, 20);
        // The first server pack is free; its row opens the detail.
        View row = market.findViewById(R.id.iv_cover);
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        assertTrue(((RecyclerView) row.getParent()).getAdapter() instanceof IconPackListAdapter);
        row.performClick();
        Intent detail = shadowOf(market).getNextStartedActivity();
        assertEquals(IconPackPreviewActivity.class.getName(), detail.getComponent().getClassName());
        IconPackPreviewActivity preview = Robolectric.buildActivity(IconPackPreviewActivity.class, detail).setup().get();
        preview.findViewById(R.id.theme_button).performClick();
        waitUntil(preview::isFinishing, 20);

        String pkg = "com.funny.emoji.iconpack.standin1";
        assertEquals(pkg, ThemeManager.getCurrentIconPackage());
        assertTrue(new File(app.getFilesDir(), pkg).isDirectory());
        assertTrue("closes on the launcher's success notice", preview.isFinishing());
    }
}
