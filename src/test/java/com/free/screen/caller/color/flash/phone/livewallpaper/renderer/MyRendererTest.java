/*
 * Robolectric tests of MyRenderer. They check which files it takes as layers and how the
 * home-screen offset moves each layer. Through MyWallpaperService's engine in preview mode, they
 * check that a gravity reading shifts the layers and rotates the phone image in a guide window.
 * Hiding the engine must then unregister the renderer and remove that window.
 */
package com.free.screen.caller.color.flash.phone.livewallpaper.renderer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.view.View;

import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.livewallpaper.service.MyWallpaperService;
import com.free.screen.caller.color.flash.phone.livewallpaper.utils.LiveWallpaperPref;

import java.io.File;
import java.lang.reflect.Method;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSettings;

@RunWith(RobolectricTestRunner.class)
public class MyRendererTest {

    @Rule
    public TemporaryFolder mDir = new TemporaryFolder();

    @Test
    public void layersPutTheBackgroundFirstAndSkipOtherFiles() throws Exception {
        // The files are created out of name order, so the assertions below test sorting rather
        // than creation order.
        mDir.newFile("b_layer.png");
        mDir.newFile("a_layer.png");
        mDir.newFile("background.jpg");
        mDir.newFile("config.json");
        // The expected result is three files: the background first, then the layer images by name,
        // with config.json left out.
        List<File> layers = MyRenderer.listLayers(mDir.getRoot());
        assertEquals(3, layers.size());
        assertEquals("background.jpg", layers.get(0).getName());
        assertEquals("a_layer.png", layers.get(1).getName());
    }

    @Test
    public void homeScreenOffsetShiftsDeeperLayersFurther() {
        MyRenderer renderer = new MyRenderer(RuntimeEnvironment.getApplication());
        // With no offset set, even the deepest index, 2, is not shifted.
        assertEquals(0f, renderer.getLayerOffset(2)[0], 0f);
        // At offset 1, layer 0 moves left and layer 2 moves further left than layer 0.
        renderer.setOffset(1f);
        float back = renderer.getLayerOffset(0)[0];
        float front = renderer.getLayerOffset(2)[0];
        assertTrue(back < 0f);
        assertTrue(front < back);
    }

    @Test
    public void glEngineInThePreviewShowsTheTiltGuideAndFollowsGravity() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SensorManager sensors = app.getSystemService(SensorManager.class);
        // The shadow manager offers no gravity sensor until one is added, so the engine would find
        // nothing to listen to.
        Sensor gravity = ShadowSensor.newInstance(Sensor.TYPE_GRAVITY);
        shadowOf(sensors).addSensor(gravity);
        // Overlay permission is granted so the guide window can be added over the preview.
        ShadowSettings.setCanDrawOverlays(true);
        LiveWallpaperPref.setPreview(app, true);
        WallpaperService.Engine engine = Robolectric.setupService(MyWallpaperService.class).onCreateEngine();
        engine.onCreate(engine.getSurfaceHolder());
        engine.onVisibilityChanged(true);
        // The renderer is taken as the first registered sensor listener, so this relies on it
        // being registered before any other listener.
        MyRenderer renderer = (MyRenderer) shadowOf(sensors).getListeners().get(0);
        View guide = guideWindow();
        assertNotNull("tilting-phone guide over the preview", guide);
        // A reading of 4.9 on x and 8.5 on z tilts the phone toward one side; the timestamp only
        // needs a value.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(gravity)
                .setTimestamp(1L).setValues(new float[]{4.9f, 0f, 8.5f}).build());
        assertTrue(renderer.getLayerOffset(0)[0] < 0f);
        assertTrue(guide.findViewById(R.id.img_phone).getRotationY() > 0f);
        engine.onVisibilityChanged(false);
        // Runs any work posted to the main looper so the guide's removal has happened before the
        // checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(shadowOf(sensors).hasListener(renderer));
        assertNull(guideWindow());
    }

    /**
     * Searches every root view of the added windows for the phone image and returns the first that
     * holds it, or null when none does.
     */
    private static View guideWindow() throws Exception {
        Class<?> wmg = Class.forName("android.view.WindowManagerGlobal");
        // getWindowViews is not public, so it is reached by reflection on the framework's window
        // registry.
        Method views = wmg.getDeclaredMethod("getWindowViews");
        views.setAccessible(true);
        for (Object root : (List<?>) views.invoke(wmg.getMethod("getInstance").invoke(null))) {
            if (((View) root).findViewById(R.id.img_phone) != null) return (View) root;
        }
        return null;
    }
}
