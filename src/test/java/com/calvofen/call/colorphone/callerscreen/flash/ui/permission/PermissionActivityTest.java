/*
 * Walks the path from the settings switch to the permission onboarding: the switch opens
 * PermissionActivity, whose links open a web page each, and whose OK button opens a system
 * settings screen together with a guide activity started for a result. The test then answers each
 * guide with a cancelled result. The overlay step moves on because the overlay grant is in place.
 * The notification step ends with the activity finishing.
 */
package com.calvofen.call.colorphone.callerscreen.flash.ui.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import com.calvofen.call.colorphone.callerscreen.flash.ui.setting.SettingActivity;
import com.smart.colorphone.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSettings;

@RunWith(RobolectricTestRunner.class)
public class PermissionActivityTest {

    /**
     * Pops started intents until one with an action turns up, and returns that action or null when
     * the queue runs out. Explicit component intents, such as the guide's, have no action and are
     * skipped here; the test reads them separately from the for-result queue.
     */
    private static String nextSettingsScreen(ShadowActivity shadow) {
        Intent next = shadow.getNextStartedActivity();
        while (next != null && next.getAction() == null) {
            next = shadow.getNextStartedActivity();
        }
        return next == null ? null : next.getAction();
    }

    @Test
    public void switchingTheScreenOnAsksForOverlayThenNotificationAccess() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The switch is clicked twice before the started intent is read; the test expects the next
        // started activity after both clicks to be PermissionActivity.
        settings.findViewById(R.id.switch_phone_call).performClick();
        settings.findViewById(R.id.switch_phone_call).performClick();
        Intent onboarding = shadowOf(settings).getNextStartedActivity();
        assertEquals(PermissionActivity.class.getName(), onboarding.getComponent().getClassName());

        PermissionActivity activity = Robolectric.buildActivity(PermissionActivity.class, onboarding).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        activity.findViewById(R.id.tv_privacy_policy).performClick();
        assertEquals("https://sites.example/view/privacy", shadow.getNextStartedActivity().getStringExtra("EXTRA_WEB_URL"));
        activity.findViewById(R.id.tv_terms_of_service).performClick();
        assertEquals("https://sites.example/view/terms", shadow.getNextStartedActivity().getStringExtra("EXTRA_WEB_URL"));
        activity.findViewById(R.id.btn_ok).performClick();
        // The OK button starts the overlay settings screen and a PermissionGuideActivity for
        // result with request code 1, checked in that order.
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, nextSettingsScreen(shadow));
        ShadowActivity.IntentForResult guide = shadow.getNextStartedActivityForResult();
        assertEquals(PermissionGuideActivity.class.getName(), guide.intent.getComponent().getClassName());
        assertEquals(1, guide.requestCode);

        // Overlay drawing is granted before the result arrives, so the activity sees the grant
        // when it handles the returned result.
        ShadowSettings.setCanDrawOverlays(true);
        // The result code is RESULT_CANCELED, yet the next step still follows, so the flow is
        // driven by the granted setting and not by the code.
        shadow.receiveResult(guide.intent, Activity.RESULT_CANCELED, null);
        // Runs work the activity posted to the main looper, so the next screen has been started
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, nextSettingsScreen(shadow));
        guide = shadow.getNextStartedActivityForResult();
        // Request code 2 marks the notification-access guide, as opposed to 1 for overlay.
        assertEquals(2, guide.requestCode);
        shadow.receiveResult(guide.intent, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        // Notification access is not granted here, and the cancelled second guide still leaves the
        // activity finishing.
        assertTrue(activity.isFinishing());
    }
}
