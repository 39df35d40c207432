/*
 * Opens the live-wallpaper preview dialog for a video URL on StandInServer and presses its button.
 * It then checks that the launcher asks the system to set MyWallpaperService2 as the live
 * wallpaper and that LiveWallpaperPref stored the URL and type. Setup is inline rather than in
 * @Before, in the same order the other desktop tests use: reset statics, start the server, mark
 * the install complete, then launch.
 */
package com.hello.launcher;

import static com.hello.launcher.LauncherHomeTest.idle;
import static com.hello.launcher.LauncherHomeTest.resetStatics;
import static com.hello.launcher.LauncherHomeTest.startHome;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.data.model.diy.WallpaperModel;
import com.free.screen.caller.color.flash.phone.data.pref.DevicePrefHelper;
import com.free.screen.caller.color.flash.phone.livewallpaper.service.MyWallpaperService2;
import com.free.screen.caller.color.flash.phone.livewallpaper.utils.LiveWallpaperPref;
import com.free.screen.caller.color.flash.phone.ui.guide.LiveWallpaperPreviewDialog;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class LauncherLiveWallpaperTest {

    @Test
    public void liveWallpaperDialogConfirmHandsTheVideoToTheSystemSetter() throws Exception {
        resetStatics();
        StandInServer.startForApp();
        DevicePrefHelper.newInstallComplete();
        Application app = RuntimeEnvironment.getApplication();
        Launcher launcher = startHome();
        String url = StandInServer.forApp().baseUrl() + "/media/video/wp201.mp4";
        // The type 4 given with the model is the value expected back from LiveWallpaperPref at the
        // end.
        launcher.showLiveWallpaperDialog(new WallpaperModel(url, 4));
        idle();
        LiveWallpaperPreviewDialog dialog = null;
        for (Fragment f : launcher.getSupportFragmentManager().getFragments()) {
            if (f instanceof LiveWallpaperPreviewDialog) dialog = (LiveWallpaperPreviewDialog) f;
        }
        assertNotNull(dialog);
        dialog.getView().findViewById(R.id.btn_preview).performClick();
        // Moves the main looper 400 ms ahead so that work delayed after the click runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        Intent set = null;
        // Drains every recorded started activity and keeps the last one with the
        // change-live-wallpaper action, since other activities may have been started around it.
        for (Intent i = shadowOf(app).getNextStartedActivity(); i != null; i = shadowOf(app).getNextStartedActivity()) {
            if (WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER.equals(i.getAction())) set = i;
        }
        assertNotNull("set-wallpaper intent", set);
        ComponentName service = set.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT);
        assertEquals(MyWallpaperService2.class.getName(), service.getClassName());
        assertEquals(url, LiveWallpaperPref.getCurrentLiveWallpaperUrl(app));
        assertEquals(4, LiveWallpaperPref.getCurrentLiveWallpaperType(app));
    }
}
