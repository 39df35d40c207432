package com.free.screen.caller.color.flash.phone.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;

import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.data.pref.LauncherPrefHelper;
import com.free.screen.caller.color.flash.phone.ui.widget.IconLabelColorChangeView;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Scanner;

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

    @Test
    public void iconScreenSavesTheRandomLabelColourFromThePalette() throws Exception {
        AppearanceActivity appearance = Robolectric.buildActivity(AppearanceActivity.class).setup().get();
        appearance.findViewById(R.id.layout_exterior_lens).performClick();
        Intent next = shadowOf(appearance).getNextStartedActivity();
        assertEquals(IconAndFontActivity.class.getName(), next.getComponent().getClassName());
        int reloads = LauncherPrefHelper.getReloadLauncher();
        ActivityController<IconAndFontActivity> controller = Robolectric.buildActivity(IconAndFontActivity.class, next).setup();
        IconLabelColorChangeView colors = controller.get().findViewById(R.id.ilccv_changeColor);
        colors.findViewById(R.id.v_label_color_random).performClick();
        String shown = colors.getRandomColor().trim();
        colors.findViewById(R.id.v_label_color_random).performClick();
        controller.pause().stop();
        try (InputStream in = appearance.getAssets().open("color_value.txt")) {
            String palette = new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
            assertTrue(shown, Arrays.asList(palette.split("\\s+")).contains(shown));
        }
        assertEquals(Color.parseColor(shown), LauncherPrefHelper.getLabelColor());
        assertEquals(reloads + 1, LauncherPrefHelper.getReloadLauncher());
    }
}
