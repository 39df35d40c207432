/*
 * Robolectric tests follow installed apps through smart folders, drop targets, pending installs
 * and launcher intents. setUp installs Mail, Camera and Clock. startWithSmartFolder starts the
 * home screen, waits for the folder classification reply, then finishes the wizard so the folder
 * is built. Drags go through dragTo: a long press, then MOVE and UP at the centre of the drop
 * target's hit rect. lastStarted drains Robolectric's queue of started activities and returns the
 * last component, so earlier starts do not hide the one under test. The last two tests build
 * ColorCallLauncherActivity from an intent and check which screen it starts.
 */
package com.hello.launcher;

import static com.hello.launcher.LauncherHomeTest.findByText;
import static com.hello.launcher.LauncherHomeTest.idle;
import static com.hello.launcher.LauncherHomeTest.install;
import static com.hello.launcher.LauncherHomeTest.resetStatics;
import static com.hello.launcher.LauncherHomeTest.startHome;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInstaller;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.android.basic.widget.smarttablayout.SmartTabLayout;
import com.free.screen.caller.color.flash.phone.ui.splash.SplashActivity;
import com.free.screen.caller.color.flash.phone.ui.dialog.UnInstallDialog;
import com.free.screen.caller.color.flash.phone.base.utils.IntentHelper;
import com.free.screen.caller.color.flash.phone.data.model.diy.EmojiSortModel;
import com.free.screen.caller.color.flash.phone.data.pref.DevicePrefHelper;
import com.free.screen.caller.color.flash.phone.ui.emoji.EmojiDetailActivity;
import com.free.screen.caller.color.flash.phone.launch.LaunchScreen;
import com.free.screen.caller.color.flash.phone.launch.ResolvingLauncherApps;
import com.free.screen.caller.color.flash.phone.ui.clean.CleanActivity;
import com.free.screen.caller.color.flash.phone.ui.folder.ChooseBubbleTextView;
import com.free.screen.caller.color.flash.phone.ui.folder.FolderManagerView;
import com.free.screen.caller.color.flash.phone.ui.guide.RemoveFolderDialog;
import com.hello.launcher.folder.FolderIcon;
import com.hello.launcher.folder2.FolderRootView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import server.StandInServer;

/** Folders, the drag targets and the launcher's own intents. */
@RunWith(RobolectricTestRunner.class)
public class LauncherFoldersTest {

    @Before
    public void setUp() throws Exception {
        resetStatics();
        StandInServer.startForApp();
        install("com.example.mail", "Mail", "com.example.mail.MainActivity");
        install("com.example.camera", "Camera", "com.example.camera.CameraActivity");
        install("com.example.clock", "Clock", "com.example.clock.ClockActivity");
    }

    /** A fresh install: the server classifies the apps, then the wizard's end builds the smart folders. */
    private static Launcher startWithSmartFolder() throws Exception {
        Launcher launcher = startHome();
        // Polls up to 50 times with 100 ms real sleeps, about 5 s. If the classification never
        // arrives the loop just ends, and later assertions on the folder fail.
        for (int i = 0; i < 50 && AutoInstallsHelper.get().getFolderClassifyResponse() == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The classification must be present before finishSetupLauncher runs.
        DevicePrefHelper.newInstallComplete();
        launcher.finishSetupLauncher();
        idle();
        return launcher;
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) return (T) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = find(((ViewGroup) v).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Long-presses the view and drops it on the middle of the drop target. */
    private static void dragTo(Launcher launcher, View item, DropTarget target) {
        // The long press must start a drag. One second of Looper time lets the work posted by the
        // drag start run before the pointer moves.
        assertTrue(item.performLongClick());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Rect r = new Rect();
        target.getHitRectRelativeToDragLayer(r);
        long t = SystemClock.uptimeMillis();
        launcher.getDragLayer().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, r.centerX(), r.centerY(), 0));
        // MOVE then UP, 50 ms apart, both at the centre of the target's hit rect in drag-layer
        // coordinates, so the drop lands on the target.
        launcher.getDragLayer().dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, r.centerX(), r.centerY(), 0));
        idle();
    }

    private static ComponentName lastStarted() {
        Intent last = null;
        // Each getNextStartedActivity call removes an intent from the queue, so this consumes
        // every pending start. A second call right after returns null.
        for (Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(); i != null;
             i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) {
            last = i;
        }
        return last == null ? null : last.getComponent();
    }

    @Test
    public void wizardEndGroupsClassifiedAppsIntoAFolderWhosePageLaunchesThem() throws Exception {
        Launcher launcher = startWithSmartFolder();
        FolderIcon folder = find(launcher.getWorkspace(), FolderIcon.class);
        // The classification must put two of the installed apps into a folder titled "Tools".
        // Camera is no longer on the desktop, while Mail stays there.
        assertEquals("Tools", folder.getInfo().title.toString());
        assertEquals(2, folder.getInfo().contents.size());
        assertNull(findByText(launcher.getWorkspace(), "Camera"));
        assertNotNull(findByText(launcher.getWorkspace(), "Mail"));

        folder.performClick();
        idle();
        assertTrue(launcher.isFolderViewVisible());
        FolderRootView root = find(launcher.getDragLayer(), FolderRootView.class);
        // The theme row stays when no folder ad comes (no ad network here).
        Thread.sleep(2100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(View.VISIBLE, root.findViewById(R.id.folder_ad_recycler).getVisibility());
        ((View) findByText(root, "Camera").getParent()).performClick();
        assertEquals(new ComponentName("com.example.camera", "com.example.camera.CameraActivity"), lastStarted());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(launcher.isFolderViewVisible());
        assertNull(root.getParent());
    }

    @Test
    public void tappingTheFolderTabRenamesTheFolderAndTheNameIsKept() throws Exception {
        Launcher launcher = startWithSmartFolder();
        find(launcher.getWorkspace(), FolderIcon.class).performClick();
        idle();
        FolderRootView root = find(launcher.getDragLayer(), FolderRootView.class);
        ((SmartTabLayout) root.findViewById(R.id.folder_tab)).getTabAt(0).performClick();
        assertTrue(root.isNameEditing());
        ((EditText) root.findViewById(R.id.folder_name_edit)).setText("Work");
        root.findViewById(R.id.folder_name_ok_img).performClick();

        assertFalse(root.isNameEditing());
        assertEquals("Work", find(launcher.getWorkspace(), FolderIcon.class).mFolderName.getText().toString());
        // A forced model reload rereads the folder, so the title check below only passes if the
        // new name was saved.
        launcher.getModel().forceReload();
        idle();
        assertEquals("Work", find(launcher.getWorkspace(), FolderIcon.class).getInfo().title.toString());
    }

    @Test
    public void folderManagerMovesAChosenDesktopAppIntoTheFolder() throws Exception {
        Launcher launcher = startWithSmartFolder();
        FolderIcon folder = find(launcher.getWorkspace(), FolderIcon.class);
        folder.performClick();
        idle();
        FolderRootView root = find(launcher.getDragLayer(), FolderRootView.class);
        // The add button opens the folder manager. Choosing Mail and confirming must raise the
        // folder to 3 items, with Mail moved from the desktop into the folder.
        findByText(root, launcher.getString(R.string.hide_apps_add)).performClick();
        idle();
        FolderManagerView manager = root.getFolderManager();
        assertEquals(View.VISIBLE, manager.getVisibility());
        ChooseBubbleTextView mail = (ChooseBubbleTextView) findByText(manager, "Mail");
        mail.performClick();
        manager.findViewById(R.id.tv_confirm).performClick();
        idle();

        assertEquals(3, folder.getInfo().contents.size());
        assertNull(findByText(launcher.getWorkspace(), "Mail"));
        assertNotNull(findByText(root, "Mail"));
    }

    @Test
    public void folderDroppedOnUnpackTargetMovesItsAppsToTheDesktopAfterConfirming() throws Exception {
        Launcher launcher = startWithSmartFolder();
        FolderIcon folder = find(launcher.getWorkspace(), FolderIcon.class);
        dragTo(launcher, folder, find(launcher.getDragLayer(), UnpackDropTarget.class));

        // Confirming the dialog must remove the folder, put Camera and Clock on the desktop and
        // end the drag.
        find(launcher.getDragLayer(), RemoveFolderDialog.class).findViewById(R.id.btn_action).performClick();
        idle();
        assertNull(find(launcher.getWorkspace(), FolderIcon.class));
        assertNotNull(findByText(launcher.getWorkspace(), "Camera"));
        assertNotNull(findByText(launcher.getWorkspace(), "Clock"));
        assertFalse(launcher.getDragController().isDragging());
    }

    @Test
    public void unpackCancelledKeepsTheFolder() throws Exception {
        Launcher launcher = startWithSmartFolder();
        FolderIcon folder = find(launcher.getWorkspace(), FolderIcon.class);
        dragTo(launcher, folder, find(launcher.getDragLayer(), UnpackDropTarget.class));

        // Closing the dialog must keep the folder visible, with Camera still inside it.
        find(launcher.getDragLayer(), RemoveFolderDialog.class).findViewById(R.id.iv_close).performClick();
        idle();
        assertEquals(View.VISIBLE, folder.getVisibility());
        assertNull(findByText(launcher.getWorkspace(), "Camera"));
    }

    /** Like Android, LauncherApps then resolves the activity (of this test's Application) for the uninstall target. */
    private static void listInLauncherApps(ComponentName cn) throws Exception {
        // Clears LauncherAppsCompat's static sInstance, so the next use creates a new instance
        // instead of reusing one from an earlier test.
        java.lang.reflect.Field compat = com.hello.launcher.compat.LauncherAppsCompat.class.getDeclaredField("sInstance");
        compat.setAccessible(true);
        compat.set(null, null);
        LaunchScreen.addLauncherActivity(RuntimeEnvironment.getApplication(),
                RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(cn, 0));
    }

    @Test
    @Config(shadows = ResolvingLauncherApps.class)
    public void appDroppedOnUninstallTargetStartsTheSystemUninstall() throws Exception {
        // Mail must be listed before startHome so the uninstall target recognises it.
        listInLauncherApps(new ComponentName("com.example.mail", "com.example.mail.MainActivity"));
        DevicePrefHelper.newInstallComplete();
        Launcher launcher = startHome();
        dragTo(launcher, findByText(launcher.getWorkspace(), "Mail"), find(launcher.getDragLayer(), UninstallDropTarget.class));

        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, started.getAction());
        // The uninstall intent's data is a package Uri whose scheme-specific part is the package
        // and whose fragment is the activity class name.
        assertEquals(Uri.fromParts("package", "com.example.mail", "com.example.mail.MainActivity"), started.getData());
    }

    @Test
    @Config(shadows = ResolvingLauncherApps.class)
    public void ownIconDroppedOnUninstallAsksFirstThenStartsTheSystemUninstall() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The app's own drawer entry (the manifest's launcher activity).
        listInLauncherApps(new ComponentName(app, SplashActivity.class));
        DevicePrefHelper.newInstallComplete();
        Launcher launcher = startHome();
        dragTo(launcher, findByText(launcher.getWorkspace(), app.getString(R.string.app_name)), find(launcher.getDragLayer(), UninstallDropTarget.class));
        // Dropping the launcher's own icon must not start anything at first; the UnInstallDialog
        // must be shown instead. If no dialog is found, dialog stays null and the click below
        // fails.
        assertNull(shadowOf(app).getNextStartedActivity());

        UnInstallDialog dialog = null;
        for (androidx.fragment.app.Fragment f : launcher.getSupportFragmentManager().getFragments()) {
            if (f instanceof UnInstallDialog) dialog = (UnInstallDialog) f;
        }
        // Choosing to uninstall anyway must then start ACTION_DELETE for the app's own package.
        dialog.getView().findViewById(R.id.uninstall_still).performClick();
        idle();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, started.getAction());
        assertEquals(app.getPackageName(), started.getData().getSchemeSpecificPart());
    }

    @Test
    public void appBeingInstalledShowsAPendingIconInTheDrawerThatOpensItsStorePage() {
        // An open install session for com.example.game, labelled Game, is the only sign of that
        // app; it is never installed.
        PackageInstaller.SessionParams params = new PackageInstaller.SessionParams(PackageInstaller.SessionParams.MODE_FULL_INSTALL);
        params.setAppPackageName("com.example.game");
        params.setAppLabel("Game");
        // An IOException from createSession is rethrown as an AssertionError, so it fails the test
        // as an assertion.
        try {
            RuntimeEnvironment.getApplication().getPackageManager().getPackageInstaller().createSession(params);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
        DevicePrefHelper.newInstallComplete();
        Launcher launcher = startHome();
        launcher.showAppsView();
        idle();

        // The drawer must show the pending app. A tap on it must open its market details Uri, and
        // the app must not appear on the desktop.
        findByText(launcher.findViewById(R.id.apps_view), "Game").performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Uri.parse("market://details?id=com.example.game"), started.getData());
        assertNull(findByText(launcher.getWorkspace(), "Game"));
    }

    @Test
    public void deepCleanIntentOpensTheCleaner() {
        DevicePrefHelper.newInstallComplete();
        // EXTRA_DEEP_CLEAN set to true on the launcher activity's intent must lead to
        // CleanActivity as the last activity started.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(),
                com.google.android.apps.nexuslauncher.ColorCallLauncherActivity.class).putExtra("EXTRA_DEEP_CLEAN", true);
        Robolectric.buildActivity(com.google.android.apps.nexuslauncher.ColorCallLauncherActivity.class, intent).setup();
        assertEquals(CleanActivity.class.getName(), lastStarted().getClassName());
    }

    @Test
    public void emojiRecommendNotificationIntentOpensTheEmojiDetail() {
        DevicePrefHelper.newInstallComplete();
        // The intent is built by IntentHelper from the value 4 and an empty EmojiSortModel.
        // Starting the launcher activity with it must end with EmojiDetailActivity as the last
        // activity started.
        Intent intent = IntentHelper.getColorCallLauncherIntentWithEmojiSortModel(RuntimeEnvironment.getApplication(), 4,
                new EmojiSortModel());
        Robolectric.buildActivity(com.google.android.apps.nexuslauncher.ColorCallLauncherActivity.class, intent).setup();
        assertEquals(EmojiDetailActivity.class.getName(), lastStarted().getClassName());
    }
}
