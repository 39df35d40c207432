/*
 * Checks WallpaperUtils when the wallpaper-setting request comes back cancelled. It must return
 * false, restore the current url from the last one, and broadcast a failure action.
 */
package com.free.screen.caller.color.flash.phone.livewallpaper.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WallpaperUtilsTest {

    @Test
    public void cancelledApkRequestRollsBackAndReportsFailure() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The last url is what a cancellation should roll back to; the current one is what it
        // replaces.
        LiveWallpaperPref.setLastLiveWallpaperUrl(activity, "old.mp4");
        LiveWallpaperPref.setCurrentLiveWallpaperUrl(activity, "new.zip");
        assertFalse(WallpaperUtils.handLiveWallpaperResult(activity,
                WallpaperUtils.REQUEST_CODE_APK_SET_WALLPAPER, Activity.RESULT_CANCELED));
        assertEquals("old.mp4", LiveWallpaperPref.getCurrentLiveWallpaperUrl(activity));
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // Only the most recent broadcast is checked, so any earlier ones sent during setup do not
        // matter.
        assertEquals("home.emoji.themes.wallpapers.funny.apply.wallpaper.faile", sent.get(sent.size() - 1).getAction());
    }
}
