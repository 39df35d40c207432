/*
 * Robolectric tests, with native graphics, of two wallpaper engines that read the current url and
 * type from LiveWallpaperPref. The video engine must play the downloaded mp4 muted and looping,
 * and pause when hidden. The gesture engine must draw its background and, only after touches, the
 * gesture image. Each test stores the url and type, creates the file or folder LiveWallpaperHelper
 * points to, builds the engine through Robolectric and drives it with engine callbacks. The
 * gesture view draws into a bitmap, and frames() advances wall-clock and looper time together.
 */
package com.free.screen.caller.color.flash.phone.livewallpaper.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.free.screen.caller.color.flash.phone.livewallpaper.GestureSurfaceView;
import com.free.screen.caller.color.flash.phone.livewallpaper.utils.LiveWallpaperPref;
import com.free.screen.caller.color.flash.phone.ui.diy.filedownload.LiveWallpaperHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperEnginesTest {

    /** Fills the native runtime's JNI class cache on this thread before the views decode on background threads. */
    @org.junit.Before
    public void warmUpNativeDecoder() throws Exception {
        // Only the side effect on the native decoder matters here; the decoded result is ignored.
        try (java.io.FileInputStream in = new java.io.FileInputStream("/dev/null")) {
            android.graphics.BitmapFactory.decodeFileDescriptor(in.getFD());
        }
    }

    /**
     * Type 4 maps to a single file path and any other type to a folder; the returned path is where
     * the test must put the media.
     */
    private static String setCurrent(String url, int type) {
        Application app = RuntimeEnvironment.getApplication();
        LiveWallpaperPref.setCurrentLiveWallpaperUrl(app, url);
        LiveWallpaperPref.setCurrentLiveWallpaperType(app, type);
        return type == 4 ? LiveWallpaperHelper.getInstance().getCompletePath(url, type)
                : LiveWallpaperHelper.getInstance().getCompletePathFolder(url, type);
    }

    /**
     * Writes a square of one color as a PNG, which is lossless, so decoded pixels keep the exact
     * color the assertions compare.
     */
    private static void png(File file, int color, int size) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** The views time their emissions by the wall clock, the animators by the looper's: 20 ms of frames per 100 ms. */
    private static void frames(long ms) throws InterruptedException {
        // Calling frames(1000) takes ten steps, each sleeping 100 ms of real time and advancing
        // the looper by 20 ms, so the looper moves 200 ms in all. A length that is not a multiple
        // of 100 rounds up to one more step.
        for (long t = 0; t < ms; t += 100) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    @Test
    public void videoEnginePlaysTheDownloadedMp4MutedAndLooping() throws Exception {
        String path = setCurrent("http://127.0.0.1/media/video/wp201.mp4", 4);
        new File(path).createNewFile();
        // Registers the empty file with a 1000 ms duration and no preparation delay, so the shadow
        // player can prepare it straight away.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(1000, 0));
        List<MediaPlayer> players = new ArrayList<>();
        // Records every player as it is created, so the one the engine makes is at index 0.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        WallpaperService.Engine engine = Robolectric.setupService(MyWallpaperService2.class).onCreateEngine();
        engine.onCreate(engine.getSurfaceHolder());
        engine.onSurfaceCreated(engine.getSurfaceHolder());
        engine.onVisibilityChanged(true);
        ShadowMediaPlayer player = shadowOf(players.get(0));
        assertEquals(DataSource.toDataSource(path), player.getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
        assertTrue(players.get(0).isLooping());
        // A left volume of 0 is how the mute shows.
        assertEquals(0f, player.getLeftVolume(), 0f);
        engine.onVisibilityChanged(false);
        assertEquals(ShadowMediaPlayer.State.PAUSED, player.getState());
    }

    /** A gesture zip without float images used to crash the service on Random.nextInt(0) at the first float. */
    @Test
    public void gestureEngineDrawsTouchesOfAZipWithoutFloatImages() throws Exception {
        // For type 2 the helper returns a folder, which is created here to hold the images.
        File dir = new File(setCurrent("http://127.0.0.1/media/live/2/123456.zip", 2));
        dir.mkdirs();
        png(new File(dir, "background.png"), Color.RED, 90);
        // The gesture image is the only blue source, so blue pixels later can only come from drawn
        // touches.
        png(new File(dir, "gesture.png"), Color.BLUE, 90);
        WallpaperService.Engine engine = Robolectric.setupService(MyWallpaperService4.class).onCreateEngine();
        engine.onCreate(engine.getSurfaceHolder());
        Bitmap screen = Bitmap.createBitmap(360, 640, Bitmap.Config.ARGB_8888);
        // gestureView is a private field of the engine, reached by reflection, so renaming it
        // breaks this test.
        Field view = engine.getClass().getDeclaredField("gestureView");
        view.setAccessible(true);
        ((GestureSurfaceView) view.get(engine)).setHolderCallback(() -> new BitmapHolder(screen));
        // Lets the view finish its initial loading and frames before the engine is made visible.
        frames(1000);
        // Extra real time for the background decoding threads to finish.
        Thread.sleep(400);
        engine.onVisibilityChanged(true);
        frames(300);
        // (180, 320) is the centre of the 360 x 640 screen, which should show the red background.
        assertEquals(Color.RED, screen.getPixel(180, 320));
        assertEquals(0, count(screen, Color.BLUE));
        // A press at (100, 100) followed by a move to (200, 300) gives the view a touch path to
        // draw along.
        engine.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
        engine.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 200, 300, 0));
        frames(300);
        assertTrue(count(screen, Color.BLUE) > 0);
    }

    /**
     * Counts exact ARGB matches over every pixel; a 360 x 640 bitmap takes 230,400 checks.
     */
    private static int count(Bitmap bitmap, int color) {
        int n = 0;
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                if (bitmap.getPixel(x, y) == color) n++;
            }
        }
        return n;
    }

    /** The system's surface stands in as a bitmap. */
    private static class BitmapHolder implements SurfaceHolder {
        private final Bitmap mBitmap;

        BitmapHolder(Bitmap bitmap) {
            mBitmap = bitmap;
        }

        /**
         * Each lock hands out a new canvas over the same bitmap, so drawing builds up in it and
         * posting needs to do nothing.
         */
        @Override public Canvas lockCanvas() { return new Canvas(mBitmap); }
        @Override public Canvas lockCanvas(Rect dirty) { return new Canvas(mBitmap); }
        @Override public void unlockCanvasAndPost(Canvas canvas) { }
        @Override public void addCallback(Callback callback) { }
        @Override public void removeCallback(Callback callback) { }
        @Override public boolean isCreating() { return false; }
        @Override public void setType(int type) { }
        @Override public void setFixedSize(int width, int height) { }
        @Override public void setSizeFromLayout() { }
        @Override public void setFormat(int format) { }
        @Override public void setKeepScreenOn(boolean screenOn) { }
        /**
         * There is no real surface behind this holder.
         */
        @Override public Surface getSurface() { return null; }
        /**
         * Reports the bitmap's size, 0, 0, 360, 640 in the gesture test, as the surface frame.
         */
        @Override public Rect getSurfaceFrame() { return new Rect(0, 0, mBitmap.getWidth(), mBitmap.getHeight()); }
    }
}
