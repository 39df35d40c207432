/*
 * Checks BoostActivity in two flows. In the first, a scan lists the placed running apps and the
 * memory to free, and the boost button swaps the list for the boosting view. In the second, the
 * activity is opened from the widget after a recent boost: a result card shows, and back presses
 * step through the function cards and then finish the activity. Rx schedulers are swapped so IO
 * work runs inline, and in one test computation timers run on the main looper's clock. tearDown
 * undoes these swaps, the choreographer pause and the stored clean time.
 */
package com.free.screen.caller.color.flash.phone.ui.boost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.data.pref.DevicePrefHelper;
import com.free.screen.caller.color.flash.phone.ui.clean.lib.utils.BoostUtils;
import com.free.screen.caller.color.flash.phone.ui.clean.lib.utils.StorageUtils;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class BoostActivityTest {

    @Before
    public void setUp() {
        // Trampoline runs IO work at once on the calling thread, so the scan completes during
        // setup and the looper idle.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
    }

    @After
    public void tearDown() {
        // Sets the stored clean time back to 0 so a value written during one test does not reach
        // the next.
        DevicePrefHelper.putCleanLastTime(0);
        ShadowChoreographer.setPaused(false);
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    /** Places two running apps of 300 MB used memory each and returns their package names. */
    static String[] placeRunningApps() {
        Context c = RuntimeEnvironment.getApplication();
        String[] pkgs = {"com.example.game", "com.example.chat"};
        ActivityManager.RunningAppProcessInfo[] procs = new ActivityManager.RunningAppProcessInfo[2];
        for (int i = 0; i < 2; i++) {
            PackageInfo pi = new PackageInfo();
            pi.packageName = pkgs[i];
            pi.applicationInfo = new ApplicationInfo();
            pi.applicationInfo.packageName = pkgs[i];
            pi.applicationInfo.name = pkgs[i];
            // Each app is installed as a package, and its process is given the same name as its
            // package, so the running process and the installed app share a name.
            shadowOf(c.getPackageManager()).installPackage(pi);
            procs[i] = new ActivityManager.RunningAppProcessInfo(pkgs[i], 0, new String[]{pkgs[i]});
        }
        ActivityManager am = (ActivityManager) c.getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setProcesses(Arrays.asList(procs));
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        // A total of 2000 MB with 1400 MB available leaves 600 MB in use, matching the 600.0 the
        // scan test expects from two apps of 300 MB each.
        mi.totalMem = 2000L * 1024 * 1024;
        mi.availMem = 1400L * 1024 * 1024;
        shadowOf(am).setMemoryInfo(mi);
        return pkgs;
    }

    @Test
    public void scanListsRunningAppsAndBoostStartsWithCheckedSize() {
        placeRunningApps();
        BoostActivity activity = Robolectric.buildActivity(BoostActivity.class).setup().get();
        // Idles the main looper so the scan results posted back reach the views before they are
        // read.
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = activity.findViewById(R.id.boost_recycler);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("2 running apps", ((TextView) activity.findViewById(R.id.boost_all_running_apps_txt)).getText().toString());
        // Two apps at 300 MB each give the 600.0 shown, in MB.
        assertEquals("600.0", ((TextView) activity.findViewById(R.id.boost_size)).getText().toString());
        assertTrue(BoostUtils.isNeedBoost());

        // A click is expected to put the boosting view over the now invisible list and to fill the
        // result size with the checked 600 MB, formatted by StorageUtils.
        activity.findViewById(R.id.boost_btn).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.boosting_view).getVisibility());
        assertEquals(View.INVISIBLE, list.getVisibility());
        assertEquals(StorageUtils.convertStorage(600L * 1024 * 1024), ((TextView) activity.findViewById(R.id.boost_result_size_txt)).getText().toString());
    }

    /** Moves the clock on frame by frame, so the result card's animations run. */
    private static void frames(long millis) {
        // Each step is 16 ms, about one frame at 60 fps, so 2000 ms takes 125 steps.
        for (long t = 0; t < millis; t += 16) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
        }
    }

    @Test
    public void recentBoostFromTheWidgetShowsTheResultOnceAndBackCloses() {
        // Records a boost time of now, so the widget path sees a recent boost. The test expects
        // this to show the result card directly.
        BoostUtils.setLastBoostTime();
        // The rocket and star animations repeat forever, so a frame waits for the clock to reach it.
        ShadowChoreographer.setPaused(true);
        // The 5 s fallback timer runs on the main looper's clock.
        RxJavaPlugins.setComputationSchedulerHandler(s -> AndroidSchedulers.from(Looper.getMainLooper()));
        // The widget flag goes in the launch intent, so the activity reads it during setup.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BoostActivity.class)
                .putExtra(BoostActivity.KEY_FROM_WIDGET, true);
        BoostActivity activity = Robolectric.buildActivity(BoostActivity.class, intent).setup().get();
        // 2000 ms of frames is enough for the result card's animations to bring it into view.
        frames(2000);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.common_result).getVisibility());

        // Back swaps in the function cards; the 5 s fallback must not show the result again over them.
        activity.onBackPressed();
        // 10 s of frames runs past the 5 s fallback timer, so the check below shows the timer did
        // not bring the result back over the function cards.
        frames(10000);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.function_result).getVisibility());
        // The second back press, made while the function cards show, finishes the activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
