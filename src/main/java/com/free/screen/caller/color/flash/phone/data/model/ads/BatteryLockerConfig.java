/*
 * Groups two BatteryLockerModel settings that Gson decodes from the JSON keys organic and
 * non-organic; either stays null when its key is missing, and the getters return the stored
 * objects unchanged.
 */
package com.free.screen.caller.color.flash.phone.data.model.ads;

import com.google.gson.annotations.SerializedName;

public class BatteryLockerConfig {
    @SerializedName("organic")
    private BatteryLockerModel organicConfig;
    @SerializedName("non-organic")
    private BatteryLockerModel nonOrganicConfig;

    public BatteryLockerModel getOrganicConfig() {
        return organicConfig;
    }

    public void setOrganicConfig(BatteryLockerModel organicConfig) {
        this.organicConfig = organicConfig;
    }

    public BatteryLockerModel getNonOrganicConfig() {
        return nonOrganicConfig;
    }

    public void setNonOrganicConfig(BatteryLockerModel nonOrganicConfig) {
        this.nonOrganicConfig = nonOrganicConfig;
    }
}
