package com.free.screen.caller.color.flash.phone.livewallpaper.renderer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyRendererTest {

    @Rule
    public TemporaryFolder mDir = new TemporaryFolder();

    @Test
    public void layersPutTheBackgroundFirstAndSkipOtherFiles() throws Exception {
        mDir.newFile("b_layer.png");
        mDir.newFile("a_layer.png");
        mDir.newFile("background.jpg");
        mDir.newFile("config.json");
        List<File> layers = MyRenderer.listLayers(mDir.getRoot());
        assertEquals(3, layers.size());
        assertEquals("background.jpg", layers.get(0).getName());
        assertEquals("a_layer.png", layers.get(1).getName());
    }

    @Test
    public void homeScreenOffsetShiftsDeeperLayersFurther() {
        MyRenderer renderer = new MyRenderer(RuntimeEnvironment.getApplication());
        assertEquals(0f, renderer.getLayerOffset(2)[0], 0f);
        renderer.setOffset(1f);
        float back = renderer.getLayerOffset(0)[0];
        float front = renderer.getLayerOffset(2)[0];
        assertTrue(back < 0f);
        assertTrue(front < back);
    }
}
