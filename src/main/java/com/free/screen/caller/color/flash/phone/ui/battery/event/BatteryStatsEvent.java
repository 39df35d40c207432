/*
 * Carries one snapshot of battery readings between components as an Android Parcelable: level,
 * temperature, voltage, status, plug state, scale, charging flags and battery type. Setters return
 * the same object, so a snapshot can be filled in one chained expression. writeToParcel and the
 * Parcel constructor must keep the same field order for the snapshot to survive transport.
 */
package com.free.screen.caller.color.flash.phone.ui.battery.event;

import android.os.Parcel;
import android.os.Parcelable;

public class BatteryStatsEvent implements Parcelable {
    public static final String DEFAULT_NONE = "——";
    public static final int DEFAULT_NONE_LEVEL = -1;

    /**
     * Starts at DEFAULT_NONE_LEVEL (-1), meaning no reading yet; getLevel hides this as 100 while
     * getRealLevel exposes it.
     */
    private int level = -1;
    private float temperature = 25F;//默认25度
    private double voltage = 4.3;//默认正常值4.3v
    private int status = 1;
    private int plugged;
    private int scale;
    private boolean isCharging = true;//判断初始化时是否在充电中
    private boolean isLeft;
    private String batteryType = DEFAULT_NONE;//电池类型

    /**
     * Reads the fields in exactly the order writeToParcel writes them; reordering either side
     * would assign values to the wrong fields. Booleans come back from single bytes, where any
     * nonzero value means true.
     */
    protected BatteryStatsEvent(Parcel in) {
        level = in.readInt();
        temperature = in.readFloat();
        voltage = in.readDouble();
        status = in.readInt();
        plugged = in.readInt();
        scale = in.readInt();
        isCharging = in.readByte() != 0;
        isLeft = in.readByte() != 0;
        batteryType = in.readString();
    }

    public BatteryStatsEvent() {
    }

    public static final Creator<BatteryStatsEvent> CREATOR =
            new Creator<BatteryStatsEvent>() {
                @Override
                public BatteryStatsEvent createFromParcel(Parcel in) {
                    return new BatteryStatsEvent(in);
                }

                @Override
                public BatteryStatsEvent[] newArray(int size) {
                    return new BatteryStatsEvent[size];
                }
            };

    /**
     * Returns the raw level, including -1 when none has been set, so a caller can tell a missing
     * reading apart from a full battery.
     */
    public int getRealLevel() {
        return level;
    }

    /**
     * Substitutes 100 only for the -1 sentinel: an unset level reports 100, while 0 or 57 pass
     * through unchanged.
     */
    public int getLevel() {
        return level == DEFAULT_NONE_LEVEL ? 100 : level;
    }

    public BatteryStatsEvent setLevel(int level) {
        this.level = level;
        return this;
    }

    public float getTemperature() {
        return temperature;
    }

    public BatteryStatsEvent setTemperature(float temperature) {
        this.temperature = temperature;
        return this;
    }

    public double getVoltage() {
        return voltage;
    }

    public BatteryStatsEvent setVoltage(double voltage) {
        this.voltage = voltage;
        return this;
    }

    public int getStatus() {
        return status;
    }

    public BatteryStatsEvent setStatus(int status) {
        this.status = status;
        return this;
    }

    public int getPlugged() {
        return plugged;
    }

    public BatteryStatsEvent setPlugged(int plugged) {
        this.plugged = plugged;
        return this;
    }

    public int getScale() {
        return scale;
    }

    public BatteryStatsEvent setScale(int scale) {
        this.scale = scale;
        return this;
    }

    public boolean isCharging() {
        return isCharging;
    }

    public BatteryStatsEvent setCharging(boolean charging) {
        isCharging = charging;
        return this;
    }

    public boolean isLeft() {
        return isLeft;
    }

    public BatteryStatsEvent setLeft(boolean left) {
        isLeft = left;
        return this;
    }

    public BatteryStatsEvent setBatteryType(String batteryType) {
        this.batteryType = batteryType;
        return this;
    }

    public String getBatteryType() {
        return batteryType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(level);
        dest.writeFloat(temperature);
        dest.writeDouble(voltage);
        dest.writeInt(status);
        dest.writeInt(plugged);
        dest.writeInt(scale);
        // Each boolean is written as one byte, 1 or 0, matching the byte reads in the Parcel
        // constructor.
        dest.writeByte((byte) (isCharging ? 1 : 0));
        dest.writeByte((byte) (isLeft ? 1 : 0));
        // Parcel.writeString accepts null, so a batteryType set to null round-trips as null.
        dest.writeString(batteryType);
    }

}
