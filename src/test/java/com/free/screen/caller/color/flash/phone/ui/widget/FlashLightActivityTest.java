/*
 * Checks the torch lifecycle of the flashlight screen on the camera placed by
 * ToolsServiceTest.placeTorch. The torch is on after setup, each tap on the switch flips it, and
 * it is off once the activity is destroyed.
 */
package com.free.screen.caller.color.flash.phone.ui.widget;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.camera2.CameraManager;

import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.ui.tools.ToolsServiceTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class FlashLightActivityTest {

    @Test
    public void openingLightsTorchButtonTogglesItAndLeavingTurnsItOff() throws Exception {
        CameraManager cm = ToolsServiceTest.placeTorch();
        ActivityController<FlashLightActivity> c = Robolectric.buildActivity(FlashLightActivity.class).setup();
        // setup runs through resume, so the torch must already be on without any tap.
        assertTrue(shadowOf(cm).getTorchMode("0"));

        c.get().findViewById(R.id.flashlight_switch_img).performClick();
        assertFalse(shadowOf(cm).getTorchMode("0"));
        c.get().findViewById(R.id.flashlight_switch_img).performClick();
        assertTrue(shadowOf(cm).getTorchMode("0"));

        // The whole pause, stop and destroy sequence runs before the check, so the test does not
        // show which of those callbacks turns the torch off.
        c.pause().stop().destroy();
        assertFalse(shadowOf(cm).getTorchMode("0"));
    }
}
