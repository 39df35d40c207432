package com.free.screen.caller.color.flash.phone.ui.diy;

import static com.free.screen.caller.color.flash.phone.launch.HostUi.tap;
import static com.free.screen.caller.color.flash.phone.launch.HostUi.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.base.utils.IntentHelper;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.free.screen.caller.color.flash.phone.data.model.diy.WallpaperModel;
import com.free.screen.caller.color.flash.phone.data.pref.DevicePrefHelper;
import com.free.screen.caller.color.flash.phone.ui.diy.utils.DiyUtils;
import com.free.screen.caller.color.flash.phone.launch.DownloadHost;
import com.free.screen.caller.color.flash.phone.theme.style.ThemeManager;
import com.free.screen.caller.color.flash.phone.ui.diy.me.MineDiyActivity;
import com.free.screen.caller.color.flash.phone.ui.diy.widget.ThemeDiyLoading;
import com.google.android.apps.nexuslauncher.ColorCallLauncherActivity;
import com.hello.launcher.Launcher;

import java.io.File;
import java.time.Duration;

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
public class ThemeDiyActivityTest {

    /**
     * Pops the next started intent, asserts its target class, and builds that activity to the
     * resumed state; each call consumes one recorded intent, so the calls follow the navigation
     * order.
     */
    private static <T extends Activity> T follow(Activity from, Class<T> cls) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(cls, next).setup().get();
    }

    /** The theme market, as the launcher menu opens it; the launcher applies themes and sends the success notices. */
    private static DIYThemeActivity openMarket() {
        // A home-category intent aimed at the launcher activity builds it as the home screen;
        // startDIYThemeActivity with argument 0 then records the market intent that follow
        // consumes.
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)
                .setClass(RuntimeEnvironment.getApplication(), ColorCallLauncherActivity.class);
        Launcher launcher = Robolectric.buildActivity(ColorCallLauncherActivity.class, home).setup().get();
        IntentHelper.startDIYThemeActivity(launcher, 0);
        return follow(launcher, DIYThemeActivity.class);
    }

    @Test
    public void onlineWallpaperPlusIconPackMakesACustomThemeThatIsAppliedAndListedInMyDiy() throws Exception {
        // Order matters here: the server starts first, DownloadHost is set up against the
        // application before any download, and newInstallComplete is stored before the market is
        // built.
        StandInServer.startForApp();
        DownloadHost.setUp(RuntimeEnvironment.getApplication());
        DevicePrefHelper.newInstallComplete();
        DIYThemeActivity market = openMarket();
        market.findViewById(R.id.theme_diy_float_btn).performClick();
        ThemeDiyActivity diy = follow(market, ThemeDiyActivity.class);

        // Wallpaper step: "online" opens the wallpaper picker; its first image is taken.
        diy.findViewById(R.id.wallpaper_select_online_container).performClick();
        WallpaperSelectActivity select = follow(diy, WallpaperSelectActivity.class);
        // Blocks until the first wallpaper cover is bound, so the adapter already holds data when
        // item 0 is read below.
        waitUntil(() -> select.findViewById(R.id.iv_cover) != null, 10);
        RecyclerView wallpapers = select.findViewById(R.id.recycler_view);
        // The first wallpaper's URL is kept so the file downloaded for it can later be compared
        // with the copy in the theme folder; findViewById returns the first matching row in
        // traversal order, which is the one tapped.
        String url = ((WallpaperModel) ((BaseQuickAdapter) wallpapers.getAdapter()).getData().get(0)).getImgUrl();
        tap(select.findViewById(R.id.wallpaper_item_root));
        // The editor's next step is clicked only after the picker has finished.
        waitUntil(select::isFinishing, 10);

        // Icon step: the first server icon pack, then apply.
        diy.findViewById(R.id.theme_diy_next_container).performClick();
        RecyclerView packs = diy.findViewById(R.id.theme_diy_recycler);
        // The icon pack list fills asynchronously, so the wait is needed before the first child is
        // clicked.
        waitUntil(() -> packs.getChildCount() > 0, 10);
        packs.getChildAt(0).performClick();
        diy.findViewById(R.id.theme_diy_apply_btn).performClick();
        waitUntil(diy::isFinishing, 10);

        // The applied package must carry the custom prefix.
        String pkg = ThemeManager.getCurrentThemePackage();
        assertTrue(pkg, pkg.startsWith("com.funny.emoji.themes.custom."));
        File folder = new File(RuntimeEnvironment.getApplication().getFilesDir(), pkg);
        // The wallpaper is compared with the downloaded file by byte length only; for example, a
        // 12,345-byte download must yield a 12,345-byte img_wallpaper.png.
        assertEquals(new File(DiyUtils.getWallpaperPath(url)).length(), new File(folder, "img_wallpaper.png").length());
        assertTrue(new File(folder, "img_theme1.png").isFile());
        assertTrue("closes on the launcher's success notice", diy.isFinishing());

        // "My DIY" (the image button of the market) lists it.
        market.findViewById(R.id.theme_diy_img).performClick();
        MineDiyActivity mine = follow(market, MineDiyActivity.class);
        RecyclerView list = mine.findViewById(R.id.mine_diy_recycler);
        assertNotNull(list.getAdapter());
        // After the single theme made above, the list adapter must report exactly one item.
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // a sandbox of its own: the case above needs a fresh one
    public void loadingHiddenAndAtOnceShownAgainStaysShown() throws Exception {
        StandInServer.startForApp();
        // The editor is built with no intent and without the market, because only its window is
        // needed to host the overlay.
        ThemeDiyActivity diy = Robolectric.buildActivity(ThemeDiyActivity.class).setup().get();

        // The overlay as the editor puts it up while applying; it is hidden and shown again while it fades out.
        ThemeDiyLoading loading = new ThemeDiyLoading(diy);
        // The overlay is shown and given one second of looper time, then hidden and at once shown
        // again. Two more seconds let the fade started by hide run out, so the checks see the
        // settled state.
        loading.show(diy);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        loading.hide();
        loading.show(diy);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        assertTrue("still shown", loading.isShowing());
        // Being parented to the decor view with alpha exactly 1 shows that the fade from hide did
        // not undo the reshow.
        assertSame(diy.getWindow().getDecorView(), loading.getParent());
        assertEquals(1f, loading.getAlpha(), 0f);
    }
}
