package com.free.screen.caller.color.flash.phone.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.data.pref.LauncherPrefHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AppearanceActivityTest {

    @Test
    public void tappedRowsAreStoredWhenLeaving() {
        boolean round = LauncherPrefHelper.checkLauncherRound();
        boolean labels = LauncherPrefHelper.getShowBottomBarAppName();
        boolean nine = LauncherPrefHelper.useNineFolderPreview();
        ActivityController<AppearanceActivity> controller = Robolectric.buildActivity(AppearanceActivity.class).setup();
        AppearanceActivity activity = controller.get();
        for (int id : new int[]{R.id.layout_launcher_round, R.id.layout_exterior_font, R.id.layout_folder_preview}) {
            activity.findViewById(id).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        controller.pause().stop();
        assertEquals(!round, LauncherPrefHelper.checkLauncherRound());
        assertEquals(!labels, LauncherPrefHelper.getShowBottomBarAppName());
        assertEquals(!nine, LauncherPrefHelper.useNineFolderPreview());
    }
}
