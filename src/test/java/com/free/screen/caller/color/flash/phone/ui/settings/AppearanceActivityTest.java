/*
 * Drives the appearance settings screen and the icon-and-font screen it opens, checking that taps
 * end up in LauncherPrefHelper. The toggle test flips three rows and reads the stored values only
 * after the activity is paused and stopped. The colour test checks the random label colour against
 * the palette asset. The grid test taps an item in a dialog list by sending raw touch events,
 * after measuring and laying out the list by hand.
 */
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
        // The starting values are captured first, so each assertion expects a flip of whatever was
        // stored rather than a fixed default.
        boolean round = LauncherPrefHelper.checkLauncherRound();
        boolean labels = LauncherPrefHelper.getShowBottomBarAppName();
        boolean nine = LauncherPrefHelper.useNineFolderPreview();
        ActivityController<AppearanceActivity> controller = Robolectric.buildActivity(AppearanceActivity.class).setup();
        AppearanceActivity activity = controller.get();
        // Each click is followed by idling the main looper, so work posted by one row's click runs
        // before the next row is tapped.
        for (int id : new int[]{R.id.layout_launcher_round, R.id.layout_exterior_font, R.id.layout_folder_preview}) {
            activity.findViewById(id).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The assertions come after pause and stop, so they hold whether the screen saves on each
        // click or only when it leaves.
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
        // The reload counter is read before the icon screen opens, and exactly one increment is
        // expected after leaving, even though the random control is clicked twice.
        int reloads = LauncherPrefHelper.getReloadLauncher();
        ActivityController<IconAndFontActivity> controller = Robolectric.buildActivity(IconAndFontActivity.class, next).setup();
        IconLabelColorChangeView colors = controller.get().findViewById(R.id.ilccv_changeColor);
        colors.findViewById(R.id.v_label_color_random).performClick();
        // The shown text is captured between the two clicks, and the later assertion expects this
        // captured value to be the stored label colour.
        String shown = colors.getRandomColor().trim();
        colors.findViewById(R.id.v_label_color_random).performClick();
        controller.pause().stop();
        try (InputStream in = appearance.getAssets().open("color_value.txt")) {
            // The \A delimiter makes Scanner return the whole asset as one token, which is then
            // split on whitespace into palette entries; the shown colour doubles as the failure
            // message.
            String palette = new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
            assertTrue(shown, Arrays.asList(palette.split("\\s+")).contains(shown));
        }
        // Color.parseColor turns the captured text into the packed int that getLabelColor must
        // return.
        assertEquals(Color.parseColor(shown), LauncherPrefHelper.getLabelColor());
        assertEquals(reloads + 1, LauncherPrefHelper.getReloadLauncher());
    }
    @Test
    public void pickedGridSizeIsShownAndSaved() {
        AppearanceActivity activity = Robolectric.buildActivity(AppearanceActivity.class).setup().get();
        activity.findViewById(R.id.layout_exterior_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog is found among the support fragments by type; get() throws
        // NoSuchElementException and fails the test if the row click did not add it.
        DesktopLayoutDialog dialog = (DesktopLayoutDialog) activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof DesktopLayoutDialog).findFirst().get();
        androidx.recyclerview.widget.RecyclerView list = dialog.getView().findViewById(R.id.rv_desktop_selector);
        // Robolectric does not lay out views by itself, so the list is measured at exactly 720
        // wide and at most 1280 high, then laid out, which gives its children real bounds to hit.
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(720, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1280, android.view.View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 720, list.getMeasuredHeight());
        // The child at index 1 is the one whose tap must give 4 x 5; the touch lands 5 pixels
        // inside its top-left corner.
        android.view.View item = list.getChildAt(1);
        float x = item.getLeft() + 5, y = item.getTop() + 5;
        long now = android.os.SystemClock.uptimeMillis();
        // A DOWN followed by an UP at the same point, 50 ms apart, forms a tap for the list's item
        // touch handling.
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("4 x 5", LauncherPrefHelper.getTypeDeskTopLayoutType());
        assertEquals("4 x 5", ((android.widget.TextView) activity.findViewById(R.id.tv_appearance_launcher_layout)).getText().toString());
        // The text 4 x 5 is read back as 4 columns, while the put call below takes rows first, so
        // putDeskTopLayoutType(6, 5) reads back as 6 rows and 5 columns.
        assertEquals(4, LauncherPrefHelper.getDesktopColumns());
        LauncherPrefHelper.putDeskTopLayoutType(6, 5);
        assertEquals(6, LauncherPrefHelper.getDesktopRows());
        assertEquals(5, LauncherPrefHelper.getDesktopColumns());
    }
}
