/*
 * Tests the theme detail screen reached by a finger tap on the first hot theme's card in the
 * market. The first test follows that intent, checks that the gallery shows pages, presses the
 * button and waits for the theme to be downloaded, applied and the screen closed. The second keeps
 * the tapped theme, cuts its preview list to one image, and reopens the detail through
 * startThemePreview. It then checks that the gallery still shows a page and that the screen stays
 * open.
 */
package com.free.screen.caller.color.flash.phone.ui.diy.theme;

import static com.free.screen.caller.color.flash.phone.launch.HostUi.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.base.utils.IntentHelper;
import com.free.screen.caller.color.flash.phone.data.model.diy.ThemeModel;
import com.free.screen.caller.color.flash.phone.data.pref.DevicePrefHelper;
import com.free.screen.caller.color.flash.phone.launch.DownloadHost;
import com.free.screen.caller.color.flash.phone.theme.style.ThemeManager;
import com.free.screen.caller.color.flash.phone.ui.diy.DIYThemeActivity;
import com.google.android.apps.nexuslauncher.ColorCallLauncherActivity;
import com.hello.launcher.Launcher;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ThemePreviewActivityTest {

    /** From the launcher to the theme market, and a finger tap on the first hot theme's card. */
    private static DIYThemeActivity tapFirstHotTheme() throws Exception {
        // The new-install preference is stored inside the helper, so both tests get it before the
        // market is built.
        DevicePrefHelper.newInstallComplete();
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)
                .setClass(RuntimeEnvironment.getApplication(), ColorCallLauncherActivity.class);
        Launcher launcher = Robolectric.buildActivity(ColorCallLauncherActivity.class, home).setup().get();
        IntentHelper.startDIYThemeActivity(launcher, 0);
        DIYThemeActivity market = Robolectric.buildActivity(DIYThemeActivity.class,
                shadowOf(launcher).getNextStartedActivity()).setup().get();
        // Blocks until the first card's cover is bound.
        waitUntil(() -> market.findViewById(R.id.theme_hot_item_cover) != null, 20);
        View cover = market.findViewById(R.id.theme_hot_item_cover);
        int[] at = new int[2];
        cover.getLocationInWindow(at);
        long t = SystemClock.uptimeMillis();
        View root = market.getWindow().getDecorView();
        // DOWN and UP land 5 pixels inside the cover's top-left corner in window coordinates, 50
        // ms of event time apart, so the pair reads as a short tap.
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at[0] + 5, at[1] + 5, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, at[0] + 5, at[1] + 5, 0));
        return market;
    }

    @Test
    public void hotThemeCardOpensTheDetailWhoseButtonDownloadsAndAppliesIt() throws Exception {
        StandInServer.startForApp();
        DownloadHost.setUp(RuntimeEnvironment.getApplication());
        DIYThemeActivity market = tapFirstHotTheme();
        Intent detail = shadowOf(market).getNextStartedActivity();
        assertEquals(ThemePreviewActivity.class.getName(), detail.getComponent().getClassName());
        // The detail intent carries the theme as a Serializable under EXTRA_THEME_PREVIEW; reading
        // it back gives the package that is expected later.
        ThemeModel theme = (ThemeModel) detail.getSerializableExtra("EXTRA_THEME_PREVIEW");
        ThemePreviewActivity preview = Robolectric.buildActivity(ThemePreviewActivity.class, detail).setup().get();
        // The child count is read straight after setup, so the gallery must lay out its pages
        // without extra looper time.
        assertTrue("gallery pages", ((RecyclerView) preview.findViewById(R.id.theme_recycler)).getChildCount() > 0);
        preview.findViewById(R.id.theme_button).performClick();
        waitUntil(preview::isFinishing, 20);

        assertTrue(new File(RuntimeEnvironment.getApplication().getFilesDir(), theme.getPackageName() + "/img_wallpaper.png").isFile());
        assertEquals(theme.getPackageName(), ThemeManager.getCurrentThemePackage());
        assertTrue("closes on the launcher's success notice", preview.isFinishing());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // a sandbox of its own: the case above needs a fresh one
    public void aThemeWithASinglePreviewImageOpensItsDetail() throws Exception {
        // This test only opens the detail and presses nothing, so DownloadHost is not set up.
        StandInServer.startForApp();
        DIYThemeActivity market = tapFirstHotTheme();
        // Reading the card's intent also removes it, so the intent read after startThemePreview is
        // the new one.
        ThemeModel theme = (ThemeModel) shadowOf(market).getNextStartedActivity().getSerializableExtra("EXTRA_THEME_PREVIEW");
        // The same theme with only one preview image.
        theme.setPreview(new ArrayList<>(Collections.singletonList(theme.getPreview().get(0))));
        IntentHelper.startThemePreview(market, theme);
        Intent detail = shadowOf(market).getNextStartedActivity();
        assertEquals(ThemePreviewActivity.class.getName(), detail.getComponent().getClassName());

        ThemePreviewActivity preview = Robolectric.buildActivity(ThemePreviewActivity.class, detail).setup().get();
        // Drains work posted during setup before the gallery is inspected.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("gallery pages", ((RecyclerView) preview.findViewById(R.id.theme_recycler)).getChildCount() > 0);
        // A preview list with one image must not make the screen close.
        assertFalse(preview.isFinishing());
    }
}
