/*
 * Feeds a battery-changed intent to BatteryReceiver, opens BatteryActivity and checks that it
 * shows the level of that last broadcast. The test then checks that the optimize button starts
 * BatteryBoostActivity with the same battery event attached.
 */
package com.free.screen.caller.color.flash.phone.ui.battery;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.BatteryManager;
import android.widget.TextView;

import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.ui.battery.event.BatteryStatsEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class BatteryActivityTest {

    @Test
    public void showsLevelOfLastBroadcastAndOptimizeHandsItOn() {
        // The receiver is called directly, so the activity's reading comes from this event rather
        // than from a system broadcast.
        new BatteryReceiver().onReceive(RuntimeEnvironment.getApplication(),
                new Intent(Intent.ACTION_BATTERY_CHANGED)
                        .putExtra(BatteryManager.EXTRA_LEVEL, 45)
                        .putExtra(BatteryManager.EXTRA_SCALE, 100)
                        .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_DISCHARGING));
        BatteryActivity activity = Robolectric.buildActivity(BatteryActivity.class).setup().get();
        // Advances the main looper clock by five seconds so delayed UI updates have run before the
        // text is read.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);

        assertEquals("45%", ((TextView) activity.findViewById(R.id.battery_percent_tv)).getText().toString());
        // Only the fixed time-left label is checked here.
        assertEquals(activity.getString(R.string.main_power_status_left_time),
                ((TextView) activity.findViewById(R.id.battery_time_left)).getText().toString());

        activity.findViewById(R.id.battery_optimize_btn).performClick();
        ShadowLooper.idleMainLooper();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(BatteryBoostActivity.class.getName(), next.getComponent().getClassName());
        // The event passed on keeps the level of 45.
        assertEquals(45, ((BatteryStatsEvent) next.getParcelableExtra("KEY_BATTERY_EVENT")).getLevel());
    }
}
