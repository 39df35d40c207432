/*
 * These Robolectric tests drive the launcher's hide-apps panel end to end. Each test installs two
 * launchable apps into the shadow package manager and starts the home activity. It then opens the
 * panel through the long-press menu and acts on it with clicks and synthetic finger strokes. The
 * idle helper pumps both the launcher worker looper and the main looper, so posted work lands
 * before any assertion. Before views are looked up, the root is measured and laid out at a fixed
 * 720x1280, because RecyclerView children exist only after layout. Results are checked through
 * CustomAppFilter, the panel's own lists, the next started activity and the stored pattern.
 */
package com.free.screen.caller.color.flash.phone.ui.hideapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;


import com.android.applocker.data.applocksource.utils.LockPatternUtil;
import com.android.basic.subscription.SubscriptionData;
import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.data.pref.DevicePrefHelper;
import com.free.screen.caller.color.flash.phone.data.pref.LauncherPrefHelper;
import com.free.screen.caller.color.flash.phone.launch.LaunchScreen;
import com.free.screen.caller.color.flash.phone.ui.subscription.SubscriptionActivity;
import com.google.android.apps.nexuslauncher.CustomAppFilter;
import com.google.android.apps.nexuslauncher.ColorCallLauncherActivity;
import com.hello.launcher.Launcher;
import com.hello.launcher.LauncherModel;
import com.hello.launcher.util.ComponentKey;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class HideAppsViewTest {

    /**
     * Tests only ever pick MAIL; MAPS stays unpicked, which shows that hiding touches just the
     * chosen component.
     */
    private static final ComponentName MAIL = new ComponentName("com.example.mail", "com.example.mail.MainActivity");
    private static final ComponentName MAPS = new ComponentName("com.example.maps", "com.example.maps.MapsActivity");
    private Application mApp;

    @Before
    public void setUp() {
        // The server and the preferences are prepared here, before any test builds the launcher
        // activity in startHome.
        StandInServer.startForApp();
        mApp = RuntimeEnvironment.getApplication();
        // Both apps are registered before the launcher starts, so its first app load already lists
        // them.
        install(MAIL, "Mail");
        install(MAPS, "Maps");
        DevicePrefHelper.newInstallComplete();
        // The flag is stored as false before the panel is ever opened, so the panel reads it
        // already set.
        LauncherPrefHelper.saveBoolean("PREF_KEY_GUIDE_HIDE_APPS_SHOW", false);
    }

    /**
     * Registers the package with its label, adds the activity and gives it a MAIN/LAUNCHER filter
     * so launcher queries for launchable activities match it. It then hands the activity to
     * LaunchScreen.
     */
    private void install(ComponentName cn, String label) {
        PackageInfo pi = new PackageInfo();
        pi.packageName = cn.getPackageName();
        pi.applicationInfo = new ApplicationInfo();
        pi.applicationInfo.packageName = cn.getPackageName();
        pi.applicationInfo.nonLocalizedLabel = label;
        pi.applicationInfo.flags = ApplicationInfo.FLAG_INSTALLED;
        shadowOf(mApp.getPackageManager()).installPackage(pi);
        ActivityInfo ai = shadowOf(mApp.getPackageManager()).addActivityIfNotPresent(cn);
        ai.nonLocalizedLabel = label;
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        try {
            shadowOf(mApp.getPackageManager()).addIntentFilterForActivity(cn, filter);
        } catch (Exception e) {
            // The checked exception from addIntentFilterForActivity is rethrown unchecked, so
            // callers need no throws clause.
            throw new RuntimeException(e);
        }
        LaunchScreen.addLauncherActivity(mApp, ai);
    }

    private static void idle(long ms) {
        // Three rounds cover work that hops from worker to main and back. Each round drains the
        // worker looper and then advances the main clock by ms, so idle(500) moves the main clock
        // 1500 ms in total.
        for (int i = 0; i < 3; i++) {
            shadowOf(LauncherModel.getWorkerLooper()).idle();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        }
    }

    /** Home screen, long press on the dock opens the launcher menu, then its hide-apps item. */
    private HideAppsView openPanel(Launcher launcher) {
        launcher.findViewById(R.id.layout).performLongClick();
        // Lets the menu show before its hide-apps item is clicked.
        idle(500);
        launcher.findViewById(R.id.ll_launcher_menu_hide_apps).performClick();
        HideAppsView panel = launcher.findViewById(R.id.hide_apps_layout);
        idle(500);
        View root = panel.getRootView();
        // The root is laid out after the panel opens so the panel and its children have real sizes
        // for later lookups and clicks.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        return panel;
    }

    /** One finger stroke over cells (row * 3 + column) of the hidden-apps pattern view. */
    private static void draw(View v, int... cells) {
        // The touch coordinates below come from getWidth and getHeight, which stay zero until the
        // view is laid out.
        View root = v.getRootView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        v.draw(new Canvas(Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888)));
        // r is half the height of the normal cell drawable. Cell centres are placed r in from each
        // edge and at the middle. For a 720-wide view with r = 60, xs is 60, 360, 660, and cell 5
        // maps to column 5 % 3 = 2 and row 5 / 3 = 1.
        float r = BitmapFactory.decodeResource(v.getResources(), R.drawable.pic_linepasscode_normal).getHeight() / 2;
        float[] xs = {r, v.getWidth() / 2f, v.getWidth() - r};
        float[] ys = {r, v.getHeight() / 2f, v.getHeight() - r};
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < cells.length; i++) {
            // The first cell gets ACTION_DOWN and every later cell ACTION_MOVE, all stamped with
            // the same time t, so the cells form one stroke.
            v.dispatchTouchEvent(MotionEvent.obtain(t, t, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE,
                    xs[cells[i] % 3], ys[cells[i] / 3], 0));
        }
        int last = cells[cells.length - 1];
        // ACTION_UP at the last cell ends the stroke, and the idle afterwards lets the view's
        // result handling run.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, xs[last % 3], ys[last / 3], 0));
        idle(500);
    }

    private static Launcher startHome() {
        // The explicit HOME intent targets ColorCallLauncherActivity. setup() runs create, start
        // and resume, and idle(0) drains the queues without moving the clock.
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)
                .setClass(RuntimeEnvironment.getApplication(), ColorCallLauncherActivity.class);
        Launcher launcher = Robolectric.buildActivity(ColorCallLauncherActivity.class, home).setup().get();
        idle(0);
        return launcher;
    }

    /** The add grid's cell for a label, once the app scan (io thread) has filled the grid. */
    public static View addCell(HideAppsView panel, String label) throws InterruptedException {
        // Polls up to 50 times at 100 ms, about 5 seconds, with real sleeps, because a scan on
        // another thread is not advanced by looper idling.
        for (int i = 0; i < 50 && panel.mAllApps.isEmpty(); i++) {
            Thread.sleep(100);
            idle(0);
        }
        View root = panel.getRootView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        // Only laid-out children are searched, so the result comes from the rows the 1280-high
        // layout created; if no row matches the label, null is returned.
        RecyclerView grid = panel.findViewById(R.id.hide_apps_hide_recycler);
        for (int i = 0; i < grid.getChildCount(); i++) {
            TextView icon = grid.getChildAt(i).findViewById(R.id.hide_apps_icon);
            if (label.contentEquals(icon.getText())) {
                // Returns the item container rather than the label, since that is the view the
                // tests click to pick an app.
                return grid.getChildAt(i).findViewById(R.id.hide_apps_item_container);
            }
        }
        return null;
    }

    @Test
    public void pickedAppIsHiddenAndShownInThePanel() throws Exception {
        // Picking Mail should reveal the add view. The hide click runs only after the subscription
        // flag is set to paid.
        HideAppsView panel = openPanel(startHome());
        addCell(panel, "Mail").performClick();
        assertEquals(View.VISIBLE, panel.findViewById(R.id.hide_apps_add_view).getVisibility());
        // Paid (set after the launcher's start, where billing reports the stand-in's unpaid state).
        SubscriptionData.setSubscription(true);
        panel.findViewById(R.id.hide_apps_hide_btn).performClick();
        // idle(3000) moves the main clock 9 seconds over three rounds, leaving time for the hide
        // work to finish.
        idle(3000);

        assertTrue(CustomAppFilter.isHiddenByUser(mApp, new ComponentKey(MAIL, Process.myUserHandle())));
        assertFalse(CustomAppFilter.isHiddenByUser(mApp, new ComponentKey(MAPS, Process.myUserHandle())));
        // The panel's hidden list now starts with Mail, and its content view is shown.
        assertEquals("Mail", panel.mHideApps.get(0).title.toString());
        assertEquals(View.VISIBLE, panel.findViewById(R.id.hide_apps_content).getVisibility());
    }

    @Test
    public void unpaidHideOpensTheSubscriptionAndHidesNothing() throws Exception {
        HideAppsView panel = openPanel(startHome());
        addCell(panel, "Mail").performClick();
        // Earlier starts are dropped, so the next started activity can only come from the hide
        // click.
        shadowOf(mApp).clearNextStartedActivities();
        panel.findViewById(R.id.hide_apps_hide_btn).performClick();

        // With no paid subscription set, the click leaves Mail visible to the launcher and opens
        // SubscriptionActivity instead.
        assertFalse(CustomAppFilter.isHiddenByUser(mApp, new ComponentKey(MAIL, Process.myUserHandle())));
        assertEquals(SubscriptionActivity.class.getName(), shadowOf(mApp).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void patternSetTwiceLocksThePanel_wrongPatternIsRefused_rightOneOpensIt() throws Exception {
        Launcher launcher = startHome();
        HideAppsView panel = openPanel(launcher);
        // Opening the lock settings and flipping the switch brings up the pattern view for setting
        // a new pattern.
        panel.findViewById(R.id.hide_apps_lock).performClick();
        panel.findViewById(R.id.lock_switch_container).performClick();
        View pattern = panel.findViewById(R.id.pattern_view);
        assertEquals(View.VISIBLE, panel.findViewById(R.id.pass_word_view).getVisibility());
        // The same stroke is drawn twice, to enter the pattern and then confirm it; only after
        // both is a pattern stored under "hidden.key".
        draw(pattern, 0, 1, 2, 5);
        draw(pattern, 0, 1, 2, 5);
        assertTrue(LauncherPrefHelper.hiddenAppsHasPwd());
        assertTrue(LockPatternUtil.checkPattern(mApp, Arrays.asList(0, 1, 2, 5), "hidden.key"));

        // A fresh launcher must open the panel behind the pattern view, because the stored pattern
        // persists across activities.
        Launcher again = startHome();
        HideAppsView locked = openPanel(again);
        View passwordView = locked.findViewById(R.id.pass_word_view);
        assertEquals(View.VISIBLE, passwordView.getVisibility());
        // The bottom-row stroke 6, 7, 8 differs from the stored one, so the wrong-pattern tip
        // shows and the pattern view stays up.
        draw(locked.findViewById(R.id.pattern_view), 6, 7, 8);
        assertEquals(mApp.getString(R.string.hidden_unlock_wrong),
                ((TextView) locked.findViewById(R.id.tips_txt_view)).getText().toString());
        assertEquals(View.VISIBLE, passwordView.getVisibility());
        // Drawing the stored stroke again hides the pattern view and opens the panel.
        draw(locked.findViewById(R.id.pattern_view), 0, 1, 2, 5);
        assertEquals(View.GONE, passwordView.getVisibility());
    }
}
