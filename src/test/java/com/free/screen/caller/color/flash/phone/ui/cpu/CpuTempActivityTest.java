/*
 * Checks CpuTempActivity's cooling flow. After a battery reading goes through BatteryReceiver, a
 * first open shows a cooling drop of at least one degree and stores when it happened. A second
 * open within half an hour skips cooling and shows the plain result title. Each open builds the
 * activity and runs the main looper for ten seconds so its timed steps finish.
 */
package com.free.screen.caller.color.flash.phone.ui.cpu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.BatteryManager;
import android.view.View;
import android.widget.TextView;

import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.data.pref.LauncherPrefHelper;
import com.free.screen.caller.color.flash.phone.ui.battery.BatteryReceiver;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class CpuTempActivityTest {

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    private static CpuTempActivity open() {
        CpuTempActivity activity = Robolectric.buildActivity(CpuTempActivity.class).setup().get();
        // Ten seconds on the main looper lets delayed steps such as the cooling animation and
        // result display complete.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        return activity;
    }

    @Test
    public void coolsFromBatteryTemperatureThenSkipsForHalfAnHour() {
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        // A temperature of 400 tenths is 40.0 degrees, and 50 on a scale of 100 is 50 percent. The
        // status extra is left out.
        new BatteryReceiver().onReceive(RuntimeEnvironment.getApplication(),
                new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 50)
                        .putExtra(BatteryManager.EXTRA_SCALE, 100).putExtra(BatteryManager.EXTRA_TEMPERATURE, 400));

        CpuTempActivity first = open();
        // Reads the stored drop, with 0 when the key is absent, so a value of at least 1 shows the
        // first open stored one.
        int drop = LauncherPrefHelper.getInt("PREF_KEY_CPU_COOL_DOWN_TEMP", 0);
        assertTrue(drop >= 1);
        // The stored battery temperature time must fall within the last minute, that is, it was
        // written by this open.
        assertTrue(System.currentTimeMillis() - LauncherPrefHelper.getLastBatteryTempTime() < 60_000);
        // With a drop of 3, for example, the title must be 3 followed only by non-digit
        // characters.
        assertTrue(((TextView) first.findViewById(R.id.tv_clear_result_top_title)).getText().toString().matches(drop + "\\D+"));

        // A second open in the same test is well inside half an hour of the first, so cooling is
        // expected to be skipped.
        CpuTempActivity second = open();
        assertEquals(View.GONE, second.findViewById(R.id.battery_temp_cooling_root_view).getVisibility());
        assertEquals(second.getString(R.string.common_result_title),
                ((TextView) second.findViewById(R.id.tv_clear_result_top_title)).getText().toString());
    }
}
