/*
 * Checks that KeepService starts ToolsService, and that ToolsService, given the flash action,
 * posts its notification and turns on the camera torch. placeTorch prepares a flash-capable camera
 * "0" in Robolectric's CameraManager. FlashLightActivityTest reuses placeTorch, which is why it is
 * public and static.
 */
package com.free.screen.caller.color.flash.phone.ui.tools;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;

import com.free.screen.caller.color.flash.phone.service.KeepService;
import com.free.screen.caller.color.flash.phone.ui.tools.flashlight.FlashLightManager;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCameraCharacteristics;

@RunWith(RobolectricTestRunner.class)
public class ToolsServiceTest {

    @Test
    public void keepServiceStartsToolsServiceWhenToolsAreOn() {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildService(KeepService.class).create();
        boolean started = false;
        Intent i;
        // Every started service is drained from the queue, so the check passes whatever order
        // KeepService starts them in; intents without a component are skipped.
        while ((i = shadowOf(app).getNextStartedService()) != null) {
            started |= i.getComponent() != null && ToolsService.class.getName().equals(i.getComponent().getClassName());
        }
        assertTrue(started);
    }

    /** Adds a camera with a flash; the manager singleton is dropped so it takes this test's CameraManager. */
    public static CameraManager placeTorch() throws Exception {
        Field f = FlashLightManager.class.getDeclaredField("sInstance");
        f.setAccessible(true);
        f.set(null, null);
        CameraManager cm = (CameraManager) RuntimeEnvironment.getApplication().getSystemService(Context.CAMERA_SERVICE);
        // The characteristics come from Robolectric's factory and get FLASH_INFO_AVAILABLE set to
        // true before the camera is registered under id "0".
        CameraCharacteristics cc = ShadowCameraCharacteristics.newCameraCharacteristics();
        ((ShadowCameraCharacteristics) Shadow.extract(cc)).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true);
        shadowOf(cm).addCamera("0", cc);
        return cm;
    }

    @Test
    public void postsToolsNotificationAndFlashActionTurnsTorchOn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CameraManager cm = placeTorch();

        Robolectric.buildService(ToolsService.class, new Intent(app, ToolsService.class).setAction(ToolsService.ACTION_CLICK_FLASH))
                .create().startCommand(0, 1);

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is looked up by the id the service posts under, and the torch is
        // checked on camera "0" from placeTorch.
        assertNotNull(shadowOf(nm).getNotification(413));
        assertTrue(shadowOf(cm).getTorchMode("0"));
    }
}
