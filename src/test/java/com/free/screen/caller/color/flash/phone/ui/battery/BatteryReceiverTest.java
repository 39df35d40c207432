/*
 * Tests that BatteryReceiver turns an ACTION_BATTERY_CHANGED intent into a BatteryStatsEvent,
 * keeps it in the static sEvent and posts it on the default EventBus. The test object subscribes
 * itself to catch the posted event. The battery helper builds the intent from the level, scale,
 * status and temperature extras.
 */
package com.free.screen.caller.color.flash.phone.ui.battery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.BatteryManager;

import com.free.screen.caller.color.flash.phone.ui.battery.event.BatteryStatsEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BatteryReceiverTest {

    /**
     * Set by onEvent only while this object is registered, so it stays null if nothing is posted.
     */
    private BatteryStatsEvent mReceived;

    @Subscribe
    public void onEvent(BatteryStatsEvent event) {
        mReceived = event;
    }

    private static Intent battery(int level, int scale, int status, int temp) {
        return new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level)
                .putExtra(BatteryManager.EXTRA_SCALE, scale)
                .putExtra(BatteryManager.EXTRA_STATUS, status)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, temp);
    }

    @Test
    public void postsPercentTemperatureAndChargingState() {
        // Registration has to come before onReceive, because the event is posted during that call.
        // Unregistering in finally keeps this instance off the shared default bus for later tests,
        // even if onReceive throws.
        EventBus.getDefault().register(this);
        try {
            new BatteryReceiver().onReceive(RuntimeEnvironment.getApplication(),
                    battery(45, 50, BatteryManager.BATTERY_STATUS_CHARGING, 315));
        } finally {
            EventBus.getDefault().unregister(this);
        }
        assertSame(BatteryReceiver.sEvent, mReceived);
        // A level of 45 on a scale of 50 gives 90 percent.
        assertEquals(90, mReceived.getLevel());
        // The temperature extra is in tenths of a degree, so 315 reads as 31.5.
        assertEquals(31.5f, mReceived.getTemperature(), 0.001f);
        assertTrue(mReceived.isCharging());
        assertFalse(mReceived.isLeft());
    }

    @Test
    public void clampsMissingLevelAndMarksDischarging() {
        // No subscriber is registered here, so the result is read from the static sEvent.
        new BatteryReceiver().onReceive(RuntimeEnvironment.getApplication(),
                battery(-1, 100, BatteryManager.BATTERY_STATUS_DISCHARGING, 0));
        // A level of -1 on a scale of 100 still yields 1 percent rather than a negative or zero
        // value.
        assertEquals(1, BatteryReceiver.sEvent.getLevel());
        assertFalse(BatteryReceiver.sEvent.isCharging());
        // In both tests isLeft comes out as the opposite of isCharging.
        assertTrue(BatteryReceiver.sEvent.isLeft());
    }
}
