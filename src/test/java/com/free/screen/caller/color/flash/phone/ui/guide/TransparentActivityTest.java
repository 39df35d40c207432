package com.free.screen.caller.color.flash.phone.ui.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.data.pref.DevicePrefHelper;
import com.free.screen.caller.color.flash.phone.ui.dialog.ExitGuideDialog;
import com.free.screen.caller.color.flash.phone.ui.dialog.UpdateDialog;
import com.google.gson.Gson;
import com.free.screen.caller.color.flash.phone.data.model.update.UpdateModel;
import com.free.screen.caller.color.flash.phone.unread.UnreadMessageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TransparentActivityTest {

    private static TransparentActivity start(int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TransparentActivity.class)
                .putExtra("EXTRA_TRANSPARENT_TYPE", type);
        TransparentActivity activity = Robolectric.buildActivity(TransparentActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void exitGuideOkReturnsToLauncherAndClosesHost() {
        TransparentActivity activity = start(TransparentActivity.TYPE_EXIT_DIALOG);
        ExitGuideDialog dialog = (ExitGuideDialog) activity.getSupportFragmentManager().getFragments().get(0);
        assertTrue(dialog.getDialog().isShowing());
        dialog.getView().findViewById(R.id.dialog_guide_exit_btn).performClick();
        assertTrue(activity.isFinishing());
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertNotNull(home);
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void forcedUpdateHidesLaterButton() {
        DevicePrefHelper.putUpdateConfig(new Gson().fromJson("{\"latest_version\":16,\"force_version\":15,\"content\":\"New\"}", UpdateModel.class));
        TransparentActivity activity = start(TransparentActivity.TYPE_APP_FORCE_UPDATE);
        UpdateDialog dialog = (UpdateDialog) activity.getSupportFragmentManager().getFragments().get(0);
        assertEquals(View.GONE, dialog.getView().findViewById(R.id.btn_update_later).getVisibility());
    }

    @Test
    public void unknownTypeFinishesWithoutDialog() {
        TransparentActivity activity = start(99);
        assertTrue(activity.isFinishing());
        assertTrue(activity.getSupportFragmentManager().getFragments().isEmpty());
    }

    @Test
    public void unreadSetUpOpensListenerSettingsWithThePermissionGuideOverIt() {
        UnreadMessageActivity unread = Robolectric.buildActivity(UnreadMessageActivity.class).setup().get();
        unread.findViewById(R.id.rl_unread_notification).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        UnreadMessagesGuideDialog guide = (UnreadMessagesGuideDialog) unread.getSupportFragmentManager().getFragments().get(0);
        guide.getView().findViewById(R.id.btn_set_up).performClick();
        List<String> started = new ArrayList<>();
        Intent next = null;
        for (Intent i = shadowOf(unread).getNextStartedActivity(); i != null; i = shadowOf(unread).getNextStartedActivity()) {
            started.add(String.valueOf(i.getAction()));
            if (i.hasExtra("EXTRA_TRANSPARENT_TYPE")) next = i;
        }
        assertTrue(started.toString(), started.contains(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS));
        assertEquals(TransparentActivity.TYPE_UNREAD_MESSAGES_PERMISSIONS, next.getIntExtra("EXTRA_TRANSPARENT_TYPE", -1));
        TransparentActivity activity = Robolectric.buildActivity(TransparentActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        UnreadMessagesPermissionsDialog dialog = (UnreadMessagesPermissionsDialog) activity.getSupportFragmentManager().getFragments().get(0);
        dialog.getView().findViewById(R.id.btn_set_up).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
