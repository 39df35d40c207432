/*
 * Drives the desktop through the events that pop guides and dialogs: leaving the emoji screen,
 * long-pressing the search bar, theme install, apply and uninstall broadcasts, and a wallpaper
 * success broadcast. Each test then checks which dialog fragment is attached and what its button
 * starts. Every test starts from LauncherHomeTest's static reset, package and launch helpers, so
 * app singletons and preferences from an earlier test are dropped first. A broadcast or click only
 * takes effect after idle() drains the worker and main loopers, which is why almost every action
 * is followed by it. Shown dialogs are looked up in the support fragment manager through dialog()
 * rather than kept as references.
 */
package com.hello.launcher;

import static com.hello.launcher.LauncherHomeTest.homeAnswers;
import static com.hello.launcher.LauncherHomeTest.idle;
import static com.hello.launcher.LauncherHomeTest.install;
import static com.hello.launcher.LauncherHomeTest.resetStatics;
import static com.hello.launcher.LauncherHomeTest.startHome;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import com.free.screen.caller.color.flash.phone.data.pref.DevicePrefHelper;
import com.free.screen.caller.color.flash.phone.data.pref.LauncherMemoryPrefHelper;
import com.free.screen.caller.color.flash.phone.data.pref.LauncherPrefHelper;
import com.free.screen.caller.color.flash.phone.search.DesktopSearchSettingsActivity;
import com.free.screen.caller.color.flash.phone.theme.receiver.ThemeReceiverHelper;
import com.free.screen.caller.color.flash.phone.ui.dialog.NewThemeGuideDialog;
import com.free.screen.caller.color.flash.phone.ui.dialog.NewThemeLoadingDialog;
import com.free.screen.caller.color.flash.phone.ui.dialog.RemoveSearchBarDialog;
import com.free.screen.caller.color.flash.phone.ui.dialog.ThemeUninstallDialog;
import com.free.screen.caller.color.flash.phone.ui.dialog.WallpaperUndoDialog;
import com.free.screen.caller.color.flash.phone.ui.diy.DIYWallpaperActivity;
import com.free.screen.caller.color.flash.phone.service.KeepService;
import com.free.screen.caller.color.flash.phone.ui.emoji.EmojiActivity;
import com.free.screen.caller.color.flash.phone.ui.guide.EmojiLauncherGuideDialog;
import com.free.screen.caller.color.flash.phone.ui.guide.ThemeApplyRateDialog;
import com.free.screen.caller.color.flash.phone.ui.guide.ThemeGuideDialog;
import com.google.android.apps.nexuslauncher.ColorCallLauncherActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;

import server.StandInServer;

/** Guides and dialogs the desktop shows on its own: after the emoji centre, on the search bar, for a new or removed theme, after a wallpaper is set. */
@RunWith(RobolectricTestRunner.class)
public class LauncherGuidesTest {

    /**
     * Statics are reset before anything else touches the app, so preferences and launcher state
     * attach to this test's application. newInstallComplete() marks the first run as done, as in
     * the LauncherHomeTest tests that expect a plain desktop rather than the wizard.
     */
    @Before
    public void setUp() throws Exception {
        resetStatics();
        StandInServer.startForApp();
        install("com.example.mail", "Mail", "com.example.mail.MainActivity");
        DevicePrefHelper.newInstallComplete();
        // A test here places a Play Store; the host has no Play services to hand AppsFlyer an advertising id binder.
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
    }

    /**
     * Scans the support fragment manager and returns the first fragment of the requested type that
     * is also added, or null when none is. A null result therefore means no such dialog is
     * attached, which is what the assertNull checks rely on.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T dialog(Launcher launcher, Class<T> type) {
        for (Fragment f : launcher.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.isAdded()) return (T) f;
        }
        return null;
    }

    @Test
    public void leavingTheEmojiCentreWhileNotTheDefaultLauncherShowsTheSetLauncherGuideBack() {
        // The home intent now resolves to another package's activity, so this launcher is not the
        // default home.
        homeAnswers("com.example.home", "com.example.home.Home");
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)
                .setClass(RuntimeEnvironment.getApplication(), ColorCallLauncherActivity.class);
        ActivityController<ColorCallLauncherActivity> desktop = Robolectric.buildActivity(ColorCallLauncherActivity.class, home).setup();
        idle();
        // Pausing and stopping the desktop puts it in the background while the emoji activity runs
        // on top.
        desktop.pause().stop();

        Robolectric.buildActivity(EmojiActivity.class).setup().get().finish();
        idle();
        // While the desktop is stopped, finishing the emoji screen shows nothing yet.
        assertNull(dialog(desktop.get(), EmojiLauncherGuideDialog.class));

        // The guide appears only once the desktop goes back through restart, start and resume.
        desktop.restart().start().resume();
        idle();
        assertNotNull(dialog(desktop.get(), EmojiLauncherGuideDialog.class));
    }

    @Test
    public void searchBarLongPressRemovesItAndTheSearchSettingBringsItBack() {
        Launcher launcher = startHome();
        // A long press on the search bar's container opens the remove dialog, and its remove
        // button hides the bar.
        launcher.getSearchTopView().findViewById(R.id.container).performLongClick();
        idle();
        dialog(launcher, RemoveSearchBarDialog.class).getView().findViewById(R.id.btn_remove).performClick();
        idle();
        assertEquals(View.GONE, launcher.getSearchTopView().getVisibility());

        // The settings activity is separate from the launcher, yet checking its switch makes the
        // running desktop's bar visible again once the loopers are idled.
        DesktopSearchSettingsActivity settings = Robolectric.buildActivity(DesktopSearchSettingsActivity.class).setup().get();
        ((SwitchCompat) settings.findViewById(R.id.search_setting_widget)).setChecked(true);
        idle();
        assertEquals(View.VISIBLE, launcher.getSearchTopView().getVisibility());
    }

    @Test
    public void newThemeIsOfferedAndApplyingItShowsLoadingThenTheRatePrompt() throws Exception {
        Launcher launcher = startHome();
        Application app = RuntimeEnvironment.getApplication();
        String pkg = "com.funny.emoji.themes.ocean";
        install(pkg, "Ocean", pkg + ".MainActivity");
        // Writes a three-byte file into the cache so that the URI sent with the broadcast points
        // to an existing file.
        File wallpaper = new File(app.getCacheDir(), "wallpaper.png");
        try (FileOutputStream out = new FileOutputStream(wallpaper)) {
            out.write(new byte[]{1, 2, 3});
        }
        ArrayList<String> uris = new ArrayList<>();
        uris.add(Uri.fromFile(wallpaper).toString());
        // The init broadcast carries the theme package and a list of wallpaper URIs. After idle()
        // the desktop records the package as the new theme and shows a guide naming the installed
        // label "Ocean".
        app.sendBroadcast(new Intent(ThemeReceiverHelper.ACTION_APPLY_THEME_INIT)
                .putExtra(ThemeReceiverHelper.EXTRA_APPLY_THEME_PACKAGE, pkg)
                .putStringArrayListExtra(ThemeReceiverHelper.EXTRA_APPLY_URI_NAME, uris));
        idle();

        NewThemeGuideDialog guide = dialog(launcher, NewThemeGuideDialog.class);
        assertEquals(pkg, LauncherPrefHelper.getNewThemePkg());
        assertTrue(((TextView) guide.getView().findViewById(R.id.newtheme_apply_tv_theme_name)).getText().toString().contains("Ocean"));
        // Apply replaces the guide with the loading dialog. Advancing the main looper two seconds
        // lets the loading dialog close and the rate prompt open.
        guide.getView().findViewById(R.id.newtheme_apply_btn_apply).performClick();
        idle();
        assertNotNull(dialog(launcher, NewThemeLoadingDialog.class));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        idle();
        assertNull(dialog(launcher, NewThemeLoadingDialog.class));
        // The store package is installed only now, right before confirming, so that the confirm
        // has com.android.vending to start.
        install("com.android.vending", "Play Store", "com.android.vending.AssetBrowserActivity");
        dialog(launcher, ThemeApplyRateDialog.class).getView().findViewById(R.id.tv_confirm).performClick();
        idle();
        // Confirming sets the five-star grade flag and starts an activity in the store package.
        assertTrue(LauncherPrefHelper.getLauncherGradeHasFive());
        assertEquals("com.android.vending", shadowOf(app).getNextStartedActivity().getComponent().getPackageName());
    }

    @Test
    public void uninstallingAThemeForgetsItAndOffersMoreThemes() {
        Launcher launcher = startHome();
        Robolectric.buildService(KeepService.class).create();
        String pkg = "com.funny.emoji.themes.ocean";
        ArrayList<String> themes = new ArrayList<>();
        themes.add(pkg);
        // The theme is only listed in the local theme preference; no package for it was installed.
        LauncherMemoryPrefHelper.putLocalTheme(themes);
        Application app = RuntimeEnvironment.getApplication();
        // A package-removed broadcast for that package empties the list and shows the uninstall
        // dialog.
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:" + pkg)));
        idle();

        assertTrue(LauncherMemoryPrefHelper.getLocalTheme().isEmpty());
        dialog(launcher, ThemeUninstallDialog.class).getView().findViewById(R.id.btn_more_theme).performClick();
        idle();
        // The more-themes button starts an activity with EXTRA_OPEN_LAUNCHER_TYPE 3; -1 is only
        // the fallback getIntExtra returns when the extra is missing.
        assertEquals(3, shadowOf(launcher).getNextStartedActivity().getIntExtra("EXTRA_OPEN_LAUNCHER_TYPE", -1));
    }

    @Test
    public void wallpaperSetFromTheMarketShowsTheUndoBarThatReopensItsWallpaperList() {
        Launcher launcher = startHome();
        // WallpaperPreviewActivity records an online wallpaper as 0 before the market reports success.
        DevicePrefHelper.putWallpaperFrom(0);
        // With the source recorded as 0, the success broadcast shows the undo bar.
        ThemeReceiverHelper.sendApplyWallpaperSuccessBroadcast(RuntimeEnvironment.getApplication());
        idle();

        dialog(launcher, WallpaperUndoDialog.class).getView().findViewById(R.id.tv_wallpaper_setting_undo).performClick();
        idle();
        Intent diy = shadowOf(launcher).getNextStartedActivity();
        assertEquals(DIYWallpaperActivity.class.getName(), diy.getComponent().getClassName());
        // Undo opens DIYWallpaperActivity with EXTRA_DIY_TYPE 1; -1 would mean the extra was
        // absent.
        assertEquals(1, diy.getIntExtra("EXTRA_DIY_TYPE", -1));
    }

    @Test
    public void themeAppliedWhileAnotherHomeIsDefaultShowsTheSetLauncherGuideOncePerDay() {
        // Another app answers the home intent, which is the condition for the set-launcher guide.
        homeAnswers("com.example.home", "com.example.home.Home");
        Launcher launcher = startHome();
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(ThemeReceiverHelper.ACTION_APPLY_THEME_SUCCESS));
        idle();
        // The guide's done button starts an intent with the home category.
        dialog(launcher, ThemeGuideDialog.class).getView().findViewById(R.id.btn_step6_done).performClick();
        idle();
        assertTrue(shadowOf(app).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));

        // A second success broadcast within the same test, and so the same day, must not bring the
        // guide back.
        app.sendBroadcast(new Intent(ThemeReceiverHelper.ACTION_APPLY_THEME_SUCCESS));
        idle();
        assertNull(dialog(launcher, ThemeGuideDialog.class));
    }
}
