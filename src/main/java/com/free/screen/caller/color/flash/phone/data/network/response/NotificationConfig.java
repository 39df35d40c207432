/*
 * Describes notification settings sent by the server, filled by Gson from the annotated JSON keys
 * and read through getters. The lucky-related switches arrive as strings, the clean and battery
 * switches and the clean thresholds as ints, and the battery locker settings as a nested object.
 * Missing string or object keys leave null, and missing int keys leave 0.
 */
package com.free.screen.caller.color.flash.phone.data.network.response;

import com.free.screen.caller.color.flash.phone.data.model.ads.BatteryLockerConfig;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Implementing Serializable lets instances go through Java serialization; that only succeeds if
 * the BatteryLockerConfig held in battery is Serializable too, or null.
 */
public class NotificationConfig implements Serializable {

    /**
     * Kept as a String, so callers compare or parse the text themselves rather than receiving a
     * boolean.
     */
    @SerializedName("show_lucky_notify")
    private String showLuckyNotify;

    @SerializedName("show_lucky_new_quantity_notify")
    private String showLuckyNewQuantityNotify;

    @SerializedName("show_lucky_none_notify")
    private String showLuckyNoneNotify;

    @SerializedName("battery")
    private BatteryLockerConfig battery;

    /**
     * The poke-a-mole values are strings like the other lucky fields, carried through unchanged by
     * their getters and setters.
     */
    @SerializedName("lucky_poke_a_mole_new_quantity")
    private String luckyPokeAMoleNewQuantity;

    @SerializedName("lucky_poke_a_mole_award")
    private String luckyPokeAMoleAward;


    /**
     * Raw int from "clean_notify_time"; this class applies no range check or conversion, so a
     * value of 0 cannot be told apart from a missing key.
     */
    @SerializedName("clean_notify_time")
    private int cleanNotifyTime;

    @SerializedName("clean_notify_size")
    private int cleanNotifySize;

    @SerializedName("show_clean_notify")
    private int showCleanNotify;

    @SerializedName("show_battery_notify")
    private int showBatteryNotify;

    public int getCleanNotifySize() {
        return cleanNotifySize;
    }

    public void setCleanNotifySize(int cleanNotifySize) {
        this.cleanNotifySize = cleanNotifySize;
    }

    public int getShowCleanNotify() {
        return showCleanNotify;
    }

    public void setShowCleanNotify(int showCleanNotify) {
        this.showCleanNotify = showCleanNotify;
    }

    public int getShowBatteryNotify() {
        return showBatteryNotify;
    }

    public void setShowBatteryNotify(int showBatteryNotify) {
        this.showBatteryNotify = showBatteryNotify;
    }

    public String getShowLuckyNotify() {
        return showLuckyNotify;
    }

    public void setShowLuckyNotify(String showLuckyNotify) {
        this.showLuckyNotify = showLuckyNotify;
    }

    public String getShowLuckyNewQuantityNotify() {
        return showLuckyNewQuantityNotify;
    }

    public void setShowLuckyNewQuantityNotify(String showLuckyNewQuantityNotify) {
        this.showLuckyNewQuantityNotify = showLuckyNewQuantityNotify;
    }

    public String getShowLuckyNoneNotify() {
        return showLuckyNoneNotify;
    }

    public void setShowLuckyNoneNotify(String showLuckyNoneNotify) {
        this.showLuckyNoneNotify = showLuckyNoneNotify;
    }

    public BatteryLockerConfig getBattery() {
        return battery;
    }

    public void setBattery(BatteryLockerConfig battery) {
        this.battery = battery;
    }

    public int getCleanNotifyTime() {
        return cleanNotifyTime;
    }

    public void setCleanNotifyTime(int cleanNotifyTime) {
        this.cleanNotifyTime = cleanNotifyTime;
    }

    public String getLuckyPokeAMoleAward() {
        return luckyPokeAMoleAward;
    }

    public void setLuckyPokeAMoleAward(String luckyPokeAMoleAward) {
        this.luckyPokeAMoleAward = luckyPokeAMoleAward;
    }

    public String getLuckyPokeAMoleNewQuantity() {
        return luckyPokeAMoleNewQuantity;
    }

    public void setLuckyPokeAMoleNewQuantity(String luckyPokeAMoleNewQuantity) {
        this.luckyPokeAMoleNewQuantity = luckyPokeAMoleNewQuantity;
    }

}
