/*
 * Drives BatteryLockerReceiver with screen-off, battery-changed and user-present intents and
 * checks which activity it starts, read back from Robolectric's record of started activities.
 * State carries across calls on the same receiver instance. The last charging status decides
 * whether screen-off opens the locker and whether plugging in opens the charging screen. The
 * static sClickType picks the tool that opens on unlock.
 */
package com.free.screen.caller.color.flash.phone.ui.battery.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.BatteryManager;

import com.free.screen.caller.color.flash.phone.data.pref.DevicePrefHelper;
import com.free.screen.caller.color.flash.phone.data.pref.LauncherPrefHelper;
import com.free.screen.caller.color.flash.phone.ui.battery.ChargingActivity;
import com.free.screen.caller.color.flash.phone.ui.battery.LockerActivity;
import com.free.screen.caller.color.flash.phone.ui.boost.BoostActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BatteryLockerReceiverTest {

    private final Application mApp = RuntimeEnvironment.getApplication();
    private final BatteryLockerReceiver mReceiver = new BatteryLockerReceiver();

    /**
     * Takes and removes the next recorded start and returns its class name, or null when none is
     * left, so each call sees only starts not yet read.
     */
    private String next() {
        Intent i = shadowOf(mApp).getNextStartedActivity();
        return i == null ? null : i.getComponent().getClassName();
    }

    /**
     * Sends only the status extra, with no level or scale.
     */
    private void battery(int status) {
        mReceiver.onReceive(mApp, new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_STATUS, status));
    }

    @Test
    public void screenOffOpensLockerOnlyWhenNotCharging() {
        LauncherPrefHelper.setLockerOpen(true);
        mReceiver.onReceive(mApp, new Intent(Intent.ACTION_SCREEN_OFF));
        assertEquals(LockerActivity.class.getName(), next());

        battery(BatteryManager.BATTERY_STATUS_CHARGING);
        // Drains any activity that the charging status started, so the next check sees only what
        // screen-off starts.
        next();
        mReceiver.onReceive(mApp, new Intent(Intent.ACTION_SCREEN_OFF));
        assertNull(next());
    }

    @Test
    public void pluggingInOpensChargingScreenOncePerChargePeriod() {
        DevicePrefHelper.newInstallComplete();
        LauncherPrefHelper.setChargingOpen(true);
        // A discharging report comes first, so the following charging report is a change from not
        // charging to charging.
        battery(BatteryManager.BATTERY_STATUS_DISCHARGING);
        battery(BatteryManager.BATTERY_STATUS_CHARGING);
        assertEquals(ChargingActivity.class.getName(), next());
        // A second charging report in the same charge period must start nothing.
        battery(BatteryManager.BATTERY_STATUS_CHARGING);
        assertNull(next());
    }

    @Test
    public void unlockOpensToolTappedOnLocker() {
        BatteryLockerReceiver.sClickType = BatteryLockerReceiver.LOCKER_CLICK_TYPE_BOOST;
        mReceiver.onReceive(mApp, new Intent(Intent.ACTION_USER_PRESENT));
        assertEquals(BoostActivity.class.getName(), next());
        // The click type falls back to none once used, so a later unlock does not open Boost
        // again.
        assertEquals(BatteryLockerReceiver.LOCKER_CLICK_TYPE_NONE, BatteryLockerReceiver.sClickType);
    }
}
