/*
 * Checks where a tap broadcast through the singleton router receiver leads: to the float guide
 * activity while the static guide-notification flag is set, and to the launcher activity
 * otherwise. Each test registers the receiver, sends the router action, drains the main looper and
 * reads the next started activity's class name. Teardown clears the flag and unregisters the
 * receiver so that neither carries into the next test.
 */
package com.free.screen.caller.color.flash.phone.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.free.screen.caller.color.flash.phone.ui.guide.LauncherFloatGuideActivity;
import com.free.screen.caller.color.flash.phone.ui.guide.utils.LauncherUtils;
import com.google.android.apps.nexuslauncher.ColorCallLauncherActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RouterBroadcastReceiverTest {

    private final Application mApp = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        // The flag is static, so a true left behind by the guide test would send the other test's
        // tap to the guide as well.
        LauncherUtils.NOTIFIY_SHOWING = false;
        RouterBroadcastReceiver.getInstance().unRegister(mApp);
    }

    private String tapNotification() {
        RouterBroadcastReceiver.getInstance().register(mApp);
        mApp.sendBroadcast(new Intent(RouterBroadcastReceiver.ACTION_ROUTER));
        // The broadcast is delivered on the main looper. Without idling it, no activity has been
        // started yet and getNextStartedActivity returns null.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return shadowOf(mApp).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void guideNotificationTapOpensFloatGuide() {
        LauncherUtils.NOTIFIY_SHOWING = true;
        assertEquals(LauncherFloatGuideActivity.class.getName(), tapNotification());
    }

    @Test
    public void otherNotificationTapOpensLauncher() {
        assertEquals(ColorCallLauncherActivity.class.getName(), tapNotification());
    }
}
