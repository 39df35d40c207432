/*
 * Reacts to screen-off, screen-on, user-present and battery-changed broadcasts to show the locker
 * or charging screens and to relay unlock and screen-off events on the bus. The static sClickType
 * is written by LockerHolder while the device is locked and is consumed here by startClick on
 * unlock. The instance fields isUnLock, isCharging and isFirstAutoLaunch carry state from one
 * broadcast to the next, so their effect depends on the same receiver object getting the whole
 * sequence.
 */
package com.free.screen.caller.color.flash.phone.ui.battery.receiver;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import com.free.screen.caller.color.flash.phone.LauncherApplication;
import com.free.screen.caller.color.flash.phone.ads21.AdTriggerHelper;
import com.free.screen.caller.color.flash.phone.base.utils.IntentHelper;
import com.free.screen.caller.color.flash.phone.data.pref.DevicePrefHelper;
import com.free.screen.caller.color.flash.phone.data.pref.LauncherPrefHelper;
import com.free.screen.caller.color.flash.phone.evenbus.BusUtils;
import com.free.screen.caller.color.flash.phone.evenbus.eventmodel.ChargingScreenOn;
import com.free.screen.caller.color.flash.phone.evenbus.eventmodel.ScreenOffEvent;
import com.free.screen.caller.color.flash.phone.evenbus.eventmodel.UnlockEvent;
import com.free.screen.caller.color.flash.phone.ui.battery.BatteryActivity;
import com.free.screen.caller.color.flash.phone.ui.battery.ChargingActivity;
import com.free.screen.caller.color.flash.phone.ui.battery.LockerActivity;
import com.free.screen.caller.color.flash.phone.ui.boost.BoostActivity;
import com.free.screen.caller.color.flash.phone.ui.clean.CleanActivity;
import com.free.screen.caller.color.flash.phone.utils.DebugLogger;
import com.free.screen.caller.color.flash.phone.utils.lifecycle.ActivityStackManager;

public class BatteryLockerReceiver extends BroadcastReceiver {
    public static final String TAG = "BatteryLockerReceiver";

    public static final String BATTERY_UNLOCK_ACTION = "android.intent.action.BATTERY_UNLOCK_ACTION";

    public static final int LOCKER_CLICK_TYPE_NONE = -1;
    public static final int LOCKER_CLICK_TYPE_CLEAN = 0x1001;
    public static final int LOCKER_CLICK_TYPE_BOOST = 0x1002;
    public static final int LOCKER_CLICK_TYPE_BATTERY = 0x1003;

    /**
     * Pending locker tap: set by LockerHolder, cleared on screen off and after each replay on
     * unlock.
     */
    public static int sClickType = LOCKER_CLICK_TYPE_NONE;
    /**
     * False until the first USER_PRESENT, true after it, and reset on SCREEN_OFF; it limits
     * UnlockEvent to one per unlock.
     */
    private boolean isUnLock;

    @SuppressLint("UnsafeProtectedBroadcastReceiver")
    @Override
    public void onReceive(Context context, Intent intent) {
        // The comparisons call equals on the constants, so a null action falls through this block
        // and is rejected below.
        if (Intent.ACTION_USER_PRESENT.equals(intent.getAction())) {
            // No UnlockEvent is posted while LockerActivity or ChargingActivity is running, or for
            // a repeated USER_PRESENT before the next screen off.
            if (!isUnLock && !ActivityStackManager.getInstance().isActivityRunning(LockerActivity.class) && !ActivityStackManager.getInstance().isActivityRunning(ChargingActivity.class)) {
                BusUtils.post(new UnlockEvent());
            }
            isUnLock = true;
        } else if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
            BusUtils.post(new ScreenOffEvent());
            isUnLock = false;
        } else if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
            AdTriggerHelper.get().resetScreenOpenTime();
        }
        // While DevicePrefHelper reports a new install, this clears the flag before the switch on
        // every broadcast, so the BATTERY_CHANGED case below never auto-launches ChargingActivity.
        if (DevicePrefHelper.isNewInstall()) {
            isFirstAutoLaunch = false;
        }

        String action = intent.getAction();
        if (action == null) {
            return;
        }
        final Intent lockerIntent = new Intent(context, LockerActivity.class);
        // 系统广播前台activity 必须加没加这句 跳不起来
        lockerIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        final Intent chargingIntent = new Intent(context, ChargingActivity.class);
        chargingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Any screen off discards a tap recorded during an earlier lock, so that tap cannot be
        // replayed on a later unlock.
        if (action.equals(Intent.ACTION_SCREEN_OFF)) {
            sClickType = LOCKER_CLICK_TYPE_NONE;
        }
        final boolean isBatteryOpen = LauncherPrefHelper.isChargingOpen();
        switch (action) {
            case Intent.ACTION_SCREEN_OFF:
                // The locker starts only when it is enabled, neither screen is already up, and the
                // last battery update said not charging; isCharging stays false until a
                // BATTERY_CHANGED arrives.
                boolean isLockerOpen = LauncherPrefHelper.isLockerOpen();
                if (isLockerOpen && !ActivityStackManager.getInstance()
                        .isActivityRunning(LockerActivity.class) && !ActivityStackManager.getInstance()
                        .isActivityRunning(ChargingActivity.class)) {
                    if (!isCharging) {
                        IntentHelper.startActivityBackground(context, lockerIntent);
                    }
                }
                break;
            case Intent.ACTION_SCREEN_ON:
                DebugLogger.d(TAG, "ACTION_SCREEN_ON  isCharging " + isCharging + "  isBatteryOpen " + isBatteryOpen);
                // If ChargingActivity is already running, it is told the screen turned on through
                // ChargingScreenOn instead of being started again.
                if (isCharging && isBatteryOpen) {
                    if (!ActivityStackManager.getInstance()
                            .isActivityRunning(ChargingActivity.class)) {
                        chargingIntent.putExtra("KEY_CHARGING_SCREEN_ON", true);
                        IntentHelper.startActivityBackground(context, chargingIntent);
                    } else {
                        BusUtils.post(new ChargingScreenOn());
                    }
                }
                break;
            case Intent.ACTION_USER_PRESENT:
                // Replays the locked tap, then clears it so the same tap launches at most once.
                startClick();
                sClickType = LOCKER_CLICK_TYPE_NONE;
                break;
            case Intent.ACTION_BATTERY_CHANGED:
                // A missing status reads as 0, which counts as not charging; FULL counts as
                // charging, so a full, plugged-in device keeps that state.
                int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, 0);
                isCharging = (status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL);

                DebugLogger.d(TAG, "ACTION_BATTERY_CHANGED " + " isFirstAutoLaunch " + isFirstAutoLaunch + " isCharging " + isCharging + "  isBatteryOpen " + isBatteryOpen);

                // Launches once per charging session: for example, a discharging update sets the
                // flag true, the next charging update launches and clears it, and later charging
                // updates do nothing until discharging is seen again.
                if (isFirstAutoLaunch && (isCharging) && isBatteryOpen && !ActivityStackManager.getInstance().isActivityRunning(ChargingActivity.class)) {
                    IntentHelper.startActivityBackground(context, chargingIntent);
                    isFirstAutoLaunch = false;
                }

                if (!isCharging) {
                    isFirstAutoLaunch = true;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Uses the application context because no context is passed in; each case starts the screen
     * LockerHolder would have opened directly.
     */
    private void startClick() {
        switch (sClickType) {
            case LOCKER_CLICK_TYPE_NONE:
                break;
            case LOCKER_CLICK_TYPE_CLEAN:
                Intent clean = new Intent(LauncherApplication.getContext(), CleanActivity.class);
                clean.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                IntentHelper.startActivityBackground(LauncherApplication.getContext(), clean);
                break;
            case LOCKER_CLICK_TYPE_BOOST:
                Intent boost = new Intent(LauncherApplication.getContext(), BoostActivity.class);
                boost.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                IntentHelper.startActivityBackground(LauncherApplication.getContext(), boost);
                break;
            case LOCKER_CLICK_TYPE_BATTERY:
                Intent battery = new Intent(LauncherApplication.getContext(), BatteryActivity.class);
                battery.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                IntentHelper.startActivityBackground(LauncherApplication.getContext(), battery);
                break;
            default:
                break;
        }
    }

    /**
     * Starts true so the first charging update after this object is created can launch
     * ChargingActivity.
     */
    private boolean isFirstAutoLaunch = true;
    private boolean isCharging;

}
