/*
 * Holds battery-locker and charging settings decoded by Gson, exposing the 0/1 switches as
 * booleans, plus static checks for loading ads. Like the main ad config, the static checks read
 * the current settings through DevicePrefMemoryHelper.getBatteryLockerConfig() rather than this
 * instance. They combine an install-age threshold in minutes with a percentage roll, and roll only
 * after that threshold has passed.
 */
package com.free.screen.caller.color.flash.phone.data.model.ads;

import com.free.screen.caller.color.flash.phone.data.DevicePrefMemoryHelper;
import com.free.screen.caller.color.flash.phone.data.pref.DevicePrefHelper;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BatteryLockerModel implements Serializable {
    /**
     * The JSON key home_set_launcher is stored in homeFrequency even though the names differ.
     */
    @SerializedName("home_set_launcher")
    private int homeFrequency;
    @SerializedName("charging_xpad_frequency")
    private int chargingXpadFrequency;
    @SerializedName("battery_locker_switch")
    private int batteryLockerSwitch;
    @SerializedName("battery_locker_ad_effective_time")
    private int batteryLockerAdEffectiveTime;
    @SerializedName("battery_locker_ad_frequency")
    private int batteryLockerAdFrequency;
    @SerializedName("charging_switch")
    private int chargingSwitch;
    @SerializedName("charging_ad_frequency")
    private int chargingAdFrequency;

    public int getHomeFrequency() {
        return homeFrequency;
    }

    public void setHomeFrequency(int homeFrequency) {
        this.homeFrequency = homeFrequency;
    }

    public int getChargingXpadFrequency() {
        return chargingXpadFrequency;
    }

    /**
     * Only the value 1 counts as on; 0, a missing key or any other number reads as off, and
     * isChargingServerOpen follows the same rule for chargingSwitch.
     */
    public boolean isBatteryLockerOpen() {
        return batteryLockerSwitch == 1;
    }

    public boolean isChargingServerOpen() {
        return chargingSwitch == 1;
    }

    public void setBatteryLockerSwitch(int batteryLockerSwitch) {
        this.batteryLockerSwitch = batteryLockerSwitch;
    }

    public int getBatteryLockerAdEffectiveTime() {
        return batteryLockerAdEffectiveTime;
    }

    public void setBatteryLockerAdEffectiveTime(int batteryLockerAdEffectiveTime) {
        this.batteryLockerAdEffectiveTime = batteryLockerAdEffectiveTime;
    }

    public int getBatteryLockerAdFrequency() {
        return batteryLockerAdFrequency;
    }

    public void setBatteryLockerAdFrequency(int batteryLockerAdFrequency) {
        this.batteryLockerAdFrequency = batteryLockerAdFrequency;
    }

    public int getChargingAdFrequency() {
        return chargingAdFrequency;
    }

    @Override
    public String toString() {
        return "BatteryLockerModel{" +
                "batteryLockerSwitch=" + batteryLockerSwitch +
                ", batteryLockerAdEffectiveTime=" + batteryLockerAdEffectiveTime +
                ", batteryLockerAdFrequency=" + batteryLockerAdFrequency +
                ", chargingSwitch=" + chargingSwitch +
                ", chargingAdFrequency=" + chargingAdFrequency +
                ", chargingXpadFrequency=" + chargingXpadFrequency +
                '}';
    }

    /**
     * Same shape as AdsConfigModel.isLoadAd but gated by batteryLockerAdEffectiveTime; && skips
     * the random draw while the gate is closed.
     */
    public static boolean isLoadAd(int per) {
        return isEffectiveAd() && isLoadAdRandom(per);
    }

    /**
     * Casting Math.random() * 100 gives 0..99, so per 50 passes on 0..49, about half the calls.
     */
    private static boolean isLoadAdRandom(int per) {
        return (int) (Math.random() * 100) < per;
    }

    /**
     * Passes when the whole minutes since first install exceed the threshold, or when the
     * threshold is 0. Example: threshold 10, installed 10 min 59 s ago, gives 10 > 10, false.
     */
    private static boolean isEffectiveAd() {
        int effectiveTime = DevicePrefMemoryHelper.getBatteryLockerConfig().getBatteryLockerAdEffectiveTime();
        int timeNow = (int) ((System.currentTimeMillis() - DevicePrefHelper.getFirstInstallAppTime()) / (1000 * 60));
        return timeNow > effectiveTime || effectiveTime == 0;
    }
}
