/*
 * Turns each battery broadcast into one shared BatteryStatsEvent and posts it on the default
 * EventBus. onReceive reads the raw extras, clamps a percentage and derives charging flags. It
 * then writes them into the static sEvent and posts that same object, so EventBus subscribers and
 * direct readers such as ChargingActivity.initData see the latest values.
 */
package com.free.screen.caller.color.flash.phone.ui.battery;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import com.free.screen.caller.color.flash.phone.ui.battery.event.BatteryStatsEvent;

import org.greenrobot.eventbus.EventBus;

public class BatteryReceiver extends BroadcastReceiver {

    /**
     * One instance is reused for every broadcast, so each post changes and resends the same object
     * rather than creating a new event.
     */
    public  static BatteryStatsEvent sEvent = new BatteryStatsEvent();

    @Override
    public void onReceive(Context context, Intent intent) {
        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);

        intent.getIntExtra(BatteryManager.EXTRA_HEALTH, -1);
        int voltage = intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0);
        int temp = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);
        int plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
        String batteryType = intent.getStringExtra(BatteryManager.EXTRA_TECHNOLOGY);

        // For example, level 45 with scale 100 gives 45, while missing extras give -1, which the
        // clamp below turns into 1, so the stored level always stays within 1 to 100.
        int percent = level >= 0 && scale > 0 ? level * 100 / scale : -1;
        if (percent <= 0) {
            percent = 1;
        } else if (percent >= 100) {
            percent = 100;
        }

        boolean charging = status == BatteryManager.BATTERY_STATUS_CHARGING
                || status == BatteryManager.BATTERY_STATUS_FULL;

        // The temperature extra is in tenths of a degree Celsius, so 315 becomes 31.5. Left is
        // true unless the device is charging below 100: charging at 80 gives false, while charging
        // at 100 or discharging gives true.
        sEvent.setLevel(percent)
                .setTemperature(temp * 0.1F)
                .setVoltage(voltage)
                .setStatus(status)
                .setPlugged(plugged)
                .setScale(scale)
                .setCharging(charging)
                .setLeft(!(charging && percent != 100))
                .setBatteryType(batteryType);
        EventBus.getDefault().post(sEvent);
    }

}
