/*
 * Drives the wallpaper flow from the wallpaper list through preview and crop to the system
 * wallpaper. openFirstWallpaper starts DIYWallpaperActivity with IntentHelper.startDIY from a bare
 * host activity and waits for the list to fill from the server that setUp starts. It then taps the
 * first cell and builds WallpaperPreviewActivity from the intent that tap recorded. One test
 * confirms straight from the preview; the other goes through WallpaperCropActivity. Both wait for
 * result code 1000 and then check what WallpaperManager's shadow holds. firstUrl reads back the
 * list the preview received, so the applied file path can be compared with the tapped image's URL.
 */
package com.free.screen.caller.color.flash.phone.ui.diy.wallpaper;

import static com.free.screen.caller.color.flash.phone.launch.HostUi.tap;
import static com.free.screen.caller.color.flash.phone.launch.HostUi.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;

import androidx.recyclerview.widget.RecyclerView;

import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.base.utils.IntentHelper;
import com.free.screen.caller.color.flash.phone.data.model.diy.WallpaperModel;
import com.free.screen.caller.color.flash.phone.data.pref.DevicePrefHelper;
import com.free.screen.caller.color.flash.phone.ui.diy.DIYWallpaperActivity;
import com.free.screen.caller.color.flash.phone.ui.diy.filedownload.WallpaperHelper;

import java.io.File;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class WallpaperPreviewActivityTest {

    /**
     * StandInServer.startForApp runs before each test, so the list request in openFirstWallpaper
     * gets an answer.
     */
    @Before
    public void setUp() {
        StandInServer.startForApp();
    }

    /** Opens the wallpaper tab as the launcher menu does, taps the first static wallpaper and opens its preview. */
    private WallpaperPreviewActivity openFirstWallpaper() throws InterruptedException {
        // Only the intent that startDIY records on this host is used; the host itself is never
        // interacted with.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        IntentHelper.startDIY(host, 1);
        DIYWallpaperActivity market = Robolectric.buildActivity(DIYWallpaperActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        // A one-element array lets the lambda store the view it finds, because a lambda can only
        // capture effectively final locals.
        RecyclerView[] list = new RecyclerView[1];
        // The list fills asynchronously from the server response, so the check polls until the
        // RecyclerView exists and has at least one child, with 10 passed as waitUntil's limit.
        waitUntil(() -> {
            list[0] = market.findViewById(R.id.recycler_view);
            return list[0] != null && list[0].getChildCount() > 0;
        }, 10);
        tap(list[0].getChildAt(0));
        // getNextStartedActivity removes the recorded intent from the shadow's queue, so it is
        // read once and reused.
        Intent preview = shadowOf(market).getNextStartedActivity();
        assertEquals(WallpaperPreviewActivity.class.getName(), preview.getComponent().getClassName());
        return Robolectric.buildActivity(WallpaperPreviewActivity.class, preview).setup().get();
    }

    /**
     * The preview's intent carries the whole list under EXTRA_WALLPAGER_TOTALWALLPAPER; entry 0 is
     * taken as the tapped image because the tap went to child 0.
     */
    private static String firstUrl(WallpaperPreviewActivity preview) {
        @SuppressWarnings("unchecked")
        ArrayList<WallpaperModel> list = (ArrayList<WallpaperModel>) preview.getIntent()
                .getSerializableExtra("EXTRA_WALLPAGER_TOTALWALLPAPER");
        return list.get(0).getImgUrl();
    }

    @Test
    public void setWallpaperAppliesTheTappedServerImage() throws Exception {
        WallpaperPreviewActivity preview = openFirstWallpaper();
        String url = firstUrl(preview);
        preview.findViewById(R.id.tv_wallpaper_preview_confirm).performClick();
        // Applying the wallpaper completes asynchronously, so the test waits for result code 1000
        // instead of asserting right after the click.
        waitUntil(() -> shadowOf(preview).getResultCode() == 1000, 10);

        assertEquals(1000, shadowOf(preview).getResultCode());
        // The stored current wallpaper must equal the complete local path derived from the URL,
        // and that path must exist as a file, so the image reached disk before it was applied.
        assertEquals(WallpaperHelper.getCompletePath(url), DevicePrefHelper.getCurrentWallpaper());
        assertTrue(new File(WallpaperHelper.getCompletePath(url)).isFile());
        assertNotNull(shadowOf(WallpaperManager.getInstance(RuntimeEnvironment.getApplication()))
                .getBitmap(WallpaperManager.FLAG_SYSTEM));
    }

    @Test
    public void cropSetsTheWallpaperInTheChosenRatio() throws Exception {
        WallpaperPreviewActivity preview = openFirstWallpaper();
        preview.findViewById(R.id.iv_goto_crop).performClick();
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(preview).getNextStartedActivity()) != null, 10);
        assertEquals(WallpaperCropActivity.class.getName(), next[0].getComponent().getClassName());
        WallpaperCropActivity crop = Robolectric.buildActivity(WallpaperCropActivity.class, next[0]).setup().get();
        // waitUntil is used here as a one-second pause: the condition turns true only after the
        // deadline, giving the crop screen time to load its image before a ratio is chosen.
        long loaded = System.currentTimeMillis() + 1000;
        waitUntil(() -> System.currentTimeMillis() > loaded, 10);
        crop.findViewById(R.id.rb_wallpaper_scroll).performClick();
        crop.findViewById(R.id.tv_wallpaper_preview_confirm).performClick();
        waitUntil(() -> shadowOf(crop).getResultCode() == 1000, 10);

        assertEquals(1000, shadowOf(crop).getResultCode());
        Bitmap set = shadowOf(WallpaperManager.getInstance(RuntimeEnvironment.getApplication()))
                .getBitmap(WallpaperManager.FLAG_SYSTEM);
        // After choosing rb_wallpaper_scroll, the applied bitmap must have a width-to-height ratio
        // of 9:8 within 0.01; for example, 1800×1600 gives 1.125.
        assertEquals(9f / 8f, set.getWidth() / (float) set.getHeight(), 0.01f);
    }
}
