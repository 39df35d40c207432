/*
 * Checks small shortcut activities against what they open. The all-apps and effect shortcuts act
 * on a running ColorCallLauncherActivity, and the app-info and data-usage shortcuts start system
 * settings screens. The face-fun shortcut clears a grade flag and finishes. idle() pumps the
 * launcher worker looper and the main looper together.
 */
package com.free.screen.caller.color.flash.phone.ui.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.free.screen.caller.color.flash.phone.data.pref.DevicePrefHelper;
import com.free.screen.caller.color.flash.phone.effect.EffectBottomSheet;
import com.google.android.apps.nexuslauncher.ColorCallLauncherActivity;
import com.hello.launcher.Launcher;
import com.hello.launcher.LauncherModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ShortcutActivitiesTest {

    private final Application mApp = RuntimeEnvironment.getApplication();

    private static void idle() {
        // Three rounds are run because work on the worker looper can post back to the main looper
        // and the other way round, and a single pass of each could leave that handoff unfinished.
        for (int i = 0; i < 3; i++) {
            shadowOf(LauncherModel.getWorkerLooper()).idle();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void allAppsAndEffectShortcutsOpenTheirPanelsOnTheLauncher() {
        server.StandInServer.startForApp();
        // Marking the install complete keeps the launcher off the new-install path that shows the
        // wizard.
        DevicePrefHelper.newInstallComplete();
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME).setClass(mApp, ColorCallLauncherActivity.class);
        Launcher launcher = Robolectric.buildActivity(ColorCallLauncherActivity.class, home).setup().get();
        idle();
        assertFalse(launcher.isAllAppsVisible());
        // The all-apps shortcut finishes at once and its effect shows on the launcher built above,
        // so that launcher must exist before the shortcut runs.
        assertTrue(Robolectric.buildActivity(AllAppsActivity.class).setup().get().isFinishing());
        assertTrue(launcher.isAllAppsVisible());
        Robolectric.buildActivity(EffectActivity.class).setup();
        idle();
        boolean shown = false;
        // The effect panel is found by scanning the drag layer's direct children for an
        // EffectBottomSheet.
        for (int i = 0; i < launcher.getDragLayer().getChildCount(); i++) {
            shown |= launcher.getDragLayer().getChildAt(i) instanceof EffectBottomSheet;
        }
        assertTrue(shown);
    }

    @Test
    public void appInfoAndDataUsageShortcutsOpenTheSystemScreens() {
        Activity info = Robolectric.buildActivity(AppInfoActivity.class).setup().get();
        assertTrue(info.isFinishing());
        // For app info only the action is checked, while data usage is checked by its explicit
        // settings component class.
        assertEquals("android.settings.APPLICATION_SETTINGS", shadowOf(info).getNextStartedActivity().getAction());
        Activity usage = Robolectric.buildActivity(DataUsageActivity.class).setup().get();
        assertEquals("com.android.settings.Settings$DataUsageSummaryActivity",
                shadowOf(usage).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void faceFunLaunchClearsTheGradePromptAndCloses() {
        Activity facefun = Robolectric.buildActivity(FacefunShortcutActivity.class).setup().get();
        assertTrue(facefun.isFinishing());
        assertFalse(DevicePrefHelper.isGradeFaceMaker());
    }
}
