package com.free.screen.caller.color.flash.phone.ui.diy.filedownload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.free.screen.caller.color.flash.phone.data.model.diy.WallpaperModel;
import com.free.screen.caller.color.flash.phone.launch.DownloadHost;
import com.free.screen.caller.color.flash.phone.livewallpaper.utils.LiveWallpaperPref;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class LiveWallpaperHelperTest {

    /** The market drops its listener while paused: the zip must still be unpacked, but not made the current wallpaper. */
    @Test
    public void downloadFinishingWithoutListenerIsUnzippedButNotApplied() throws Exception {
        StandInServer.startForApp();
        Application app = RuntimeEnvironment.getApplication();
        DownloadHost.setUp(app);
        // The same url and the same second argument 6 are later passed to getCompletePathFolder
        // and isInLocal, so those checks must match the model passed to startDownloadFile.
        String url = StandInServer.forApp().baseUrl() + "/media/live/6/3366cc.zip";
        LiveWallpaperHelper helper = LiveWallpaperHelper.getInstance();
        helper.setProgressListener(null);
        helper.startDownloadFile(new WallpaperModel(url, 6));
        // Up to 50 rounds of 200 ms real sleep plus 200 ms of main-looper time, about 10 seconds,
        // ending once no download is in progress; the assertFalse right after catches a timeout.
        for (int i = 0; i < 50 && helper.isInDownloading(); i++) {
            Thread.sleep(200);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
        assertFalse(helper.isInDownloading());
        File folder = new File(helper.getCompletePathFolder(url, 6));
        // An entry expected inside the zip, so its presence shows that unpacking ran.
        assertTrue(new File(folder, "bubble.png").exists());
        assertTrue(helper.isInLocal(url, 6));
        assertEquals("", LiveWallpaperPref.getCurrentLiveWallpaperUrl(app));
    }
}
