/*
 * Shared fixtures for the launcher tests, plus tests of the plain home screen. Other test classes
 * import these helpers statically in a fixed order: resetStatics() first, then
 * StandInServer.startForApp(), then install() for each package, then startHome(), with idle()
 * after every event. install() and homeAnswers() only change Robolectric's package manager; the
 * running desktop learns of a change through a broadcast. The tests cover the first-run wizard,
 * binding installed apps and launching one from its icon, package add and remove, a home intent
 * returning to the default page, and centring of the page dots.
 */
package com.hello.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.free.screen.caller.color.flash.phone.LauncherApplication;
import com.free.screen.caller.color.flash.phone.theme.receiver.ThemeReceiverHelper;
import com.free.screen.caller.color.flash.phone.data.pref.DevicePref;
import com.free.screen.caller.color.flash.phone.data.pref.LauncherPref;

import com.free.screen.caller.color.flash.phone.data.pref.DevicePrefHelper;
import com.free.screen.caller.color.flash.phone.ui.splash.WizardFragment;
import com.google.android.apps.nexuslauncher.ColorCallLauncherActivity;
import com.hello.launcher.pageindicators.PageIndicatorDots;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class LauncherHomeTest {

    /**
     * The current test's application, set in setUp after resetStatics because each test gets a new
     * Application.
     */
    private Application mApp;

    @Before
    public void setUp() throws Exception {
        resetStatics();
        StandInServer.startForApp();
        mApp = RuntimeEnvironment.getApplication();
        install("com.example.mail", "Mail", "com.example.mail.MainActivity");
        // Two launchable apps, so the workspace has icons to find by label.
        install("com.example.maps", "Maps", "com.example.maps.MapsActivity");
    }

    /** The app keeps its launcher state and preferences in statics, which outlive one test's Application. */
    public static void resetStatics() throws Exception {
        // The application's start work on the pool makes the launcher state with its own application if it asks first:
        // let it end, or a late one from the previous test would leave its state to this one.
        for (int i = 0; i < 200 && Thread.getAllStackTraces().values().stream().anyMatch(stack -> java.util.Arrays.stream(stack)
                .anyMatch(f -> f.getClassName().startsWith(LauncherApplication.class.getName() + "$"))); i++) {
            // Sleeps 50 ms a time, at most 200 times (about ten seconds), while any thread has a
            // stack frame from a LauncherApplication inner class; after that the reset goes ahead
            // anyway.
            Thread.sleep(50);
        }
        // Nulling the INSTANCE singleton through reflection drops the LauncherAppState built for
        // the previous application.
        Field state = LauncherAppState.class.getDeclaredField("INSTANCE");
        state.setAccessible(true);
        state.set(null, null);
        // Both preference holders keep their SharedPreferences in a static mSharedPreferences
        // field; nulling it drops the one tied to the previous application.
        for (Class<?> c : new Class<?>[]{DevicePref.class, LauncherPref.class}) {
            Field prefs = c.getDeclaredField("mSharedPreferences");
            prefs.setAccessible(true);
            prefs.set(null, null);
        }
        // The theme receiver sits on the previous test's application.
        Field themes = ThemeReceiverHelper.class.getDeclaredField("sInstance");
        themes.setAccessible(true);
        themes.set(null, null);
    }

    /**
     * Registers an installed package with one activity that carries a MAIN/LAUNCHER filter. The
     * filter is what makes the activity match queries for launchable apps, and the label is set on
     * both the application and the activity so either lookup finds it. Only the package manager
     * changes; a running desktop needs an ACTION_PACKAGE_ADDED broadcast to notice.
     */
    public static void install(String pkg, String label, String activity) {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo pi = new PackageInfo();
        pi.packageName = pkg;
        pi.applicationInfo = new ApplicationInfo();
        pi.applicationInfo.packageName = pkg;
        pi.applicationInfo.nonLocalizedLabel = label;
        pi.applicationInfo.flags = ApplicationInfo.FLAG_INSTALLED;
        shadowOf(app.getPackageManager()).installPackage(pi);
        ComponentName cn = new ComponentName(pkg, activity);
        // addActivityIfNotPresent keeps an existing entry, so installing the same component twice
        // still leaves a single activity.
        ActivityInfo ai = shadowOf(app.getPackageManager()).addActivityIfNotPresent(cn);
        ai.nonLocalizedLabel = label;
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(cn, filter);
    }

    /** Makes the home intent resolve to the given activity, as when another home app (or none) is the default. */
    public static void homeAnswers(String pkg, String activity) {
        ResolveInfo home = new ResolveInfo();
        home.activityInfo = new ActivityInfo();
        home.activityInfo.packageName = pkg;
        home.activityInfo.name = activity;
        // The entry is keyed on a bare MAIN/HOME intent with no component, which is the intent
        // that resolving the default home uses.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), home);
    }

    /**
     * Drains the model's worker looper, then the main looper, three rounds over, because work on
     * one queue can post to the other. A chain of more hand-offs than that would still be pending
     * when this returns.
     */
    static void idle() {
        for (int i = 0; i < 3; i++) {
            shadowOf(LauncherModel.getWorkerLooper()).idle();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Builds ColorCallLauncherActivity with an explicit home intent, takes it through create,
     * start and resume with setup(), then idles so that the model has loaded and bound before the
     * caller looks at the workspace.
     */
    static Launcher startHome() {
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)
                .setClass(RuntimeEnvironment.getApplication(), ColorCallLauncherActivity.class);
        Launcher launcher = Robolectric.buildActivity(ColorCallLauncherActivity.class, home).setup().get();
        idle();
        return launcher;
    }

    /**
     * Depth-first search for the first BubbleTextView whose text matches the label exactly. It
     * returns null when nothing matches, which tests use to show that an app's icon is gone.
     */
    static View findByText(View v, String text) {
        if (v instanceof BubbleTextView && text.contentEquals(((BubbleTextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = findByText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * No newInstallComplete() here, so the desktop starts in its first-run state.
     */
    @Test
    public void freshInstallShowsTheWizardOverTheHomeScreen() {
        Launcher launcher = startHome();
        boolean wizard = false;
        // The wizard is looked up in the platform fragment manager, unlike the guides, which live
        // in the support one.
        for (android.app.Fragment f : launcher.getFragmentManager().getFragments()) {
            wizard |= f instanceof WizardFragment && ((WizardFragment) f).getDialog().isShowing();
        }
        assertTrue(wizard);
    }

    @Test
    public void bindsInstalledAppsAndAnIconClickStartsTheApp() {
        DevicePrefHelper.newInstallComplete();
        Launcher launcher = startHome();
        View mail = findByText(launcher.getWorkspace(), "Mail");
        assertNotNull(mail);
        assertNotNull(findByText(launcher.getWorkspace(), "Maps"));

        // Robolectric records the started intent instead of launching it, so its component can be
        // compared with the one install() registered.
        mail.performClick();
        Intent started = shadowOf(mApp).getNextStartedActivity();
        assertEquals(new ComponentName("com.example.mail", "com.example.mail.MainActivity"), started.getComponent());
    }

    @Test
    public void installedAppAppearsAndRemovedAppDisappears() {
        DevicePrefHelper.newInstallComplete();
        Launcher launcher = startHome();
        install("com.example.notes", "Notes", "com.example.notes.NotesActivity");
        // install() alone changes nothing on screen; the added broadcast is what makes the running
        // model add the icon.
        mApp.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.notes")));
        idle();
        assertNotNull(findByText(launcher.getWorkspace(), "Notes"));

        // The activity and the package are both removed before the broadcast, so the model no
        // longer finds Maps when it handles the removal.
        shadowOf(mApp.getPackageManager()).removeActivity(new ComponentName("com.example.maps", "com.example.maps.MapsActivity"));
        shadowOf(mApp.getPackageManager()).removePackage("com.example.maps");
        mApp.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.maps")));
        idle();
        assertNull(findByText(launcher.getWorkspace(), "Maps"));
        assertNotNull(findByText(launcher.getWorkspace(), "Mail"));
    }

    @Test
    public void homeOnAnotherPageReturnsToTheDefaultPage() {
        DevicePrefHelper.newInstallComplete();
        // More apps than one desktop page holds, so they spill onto a second page.
        for (int i = 0; i < 40; i++) {
            install("com.example.app" + i, "App " + i, "com.example.app" + i + ".MainActivity");
        }
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)
                .setClass(mApp, ColorCallLauncherActivity.class);
        ActivityController<ColorCallLauncherActivity> controller =
                Robolectric.buildActivity(ColorCallLauncherActivity.class, home).setup();
        idle();
        Workspace workspace = controller.get().getWorkspace();
        // The page right after the default one; the assertion below requires that it exists.
        int other = workspace.getDefaultPage() + 1;
        assertTrue(workspace.getPageCount() > other);
        workspace.setCurrentPage(other);
        assertEquals(other, workspace.getNextPage());

        // As Android delivers an intent to a resumed activity: paused around onNewIntent, window still focused.
        controller.windowFocusChanged(true);
        controller.pause().newIntent(new Intent(home)).resume();
        idle();
        // getNextPage reports the target of the page move, so the check passes without letting any
        // scroll animation run.
        assertEquals(workspace.getDefaultPage(), workspace.getNextPage());
    }

    @Test
    public void pageDotsAreCentredUnderTheWorkspace() {
        DevicePrefHelper.newInstallComplete();
        PageIndicatorDots dots = startHome().getWorkspace().getPageIndicator();
        List<Float> edges = new ArrayList<>();
        // A Canvas subclass that only records the left and right edge of each dot and draws
        // nothing.
        dots.draw(new Canvas() {
            @Override
            public void drawCircle(float cx, float cy, float radius, Paint paint) {
                edges.add(cx - radius);
                edges.add(cx + radius);
            }
        });
        assertTrue(dots.getWidth() > 0 && !edges.isEmpty());
        // Centred means the space left of the leftmost edge equals the space right of the
        // rightmost, within half a pixel. For example, width 300 with dots spanning 120 to 180
        // gives 300 - 180 = 120 on both sides.
        assertEquals(dots.getWidth() - Collections.max(edges), Collections.min(edges), 0.5f);
    }
}
