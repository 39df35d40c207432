/*
 * Holds a fixed table of named default values, keyed by the strings built in init, which callers
 * look up one name at a time through getDefaultValue. Each instance builds its own map in the
 * constructor.
 */
package com.free.screen.caller.color.flash.phone.ui.battery.constants;

import java.util.HashMap;

public class BatteryInfo {

    private static final double DEFAULT_POWER_WIFI_ACTIVE = 87.39;
    private static final double DEFAULT_POWER_AUDIO = 41.380001068115234;
    private static final double DEFAULT_POWER_VIDEO = 203;
    private static final double DEFAULT_POWER_CPU_IDLE = 4.619999885559082;
    private static final double DEFAULT_POWER_SCREEN_FULL = 258.67999267578125;
    private static final double DEFAULT_POWER_SCREEN_ON = 80.26;
    private static final double DEFAULT_POWER_CPU_AWAKE = 34.58;
    private static final double DEFAULT_POWER_WIFI_ON = 1.88;

    /**
     * Filled once by init from the constructor and not changed afterwards by the code here.
     */
    private HashMap<String, Double> mDefaultValues = new HashMap<>();

    public BatteryInfo() {
        init();
    }

    private void init() {
        mDefaultValues.put("wifi.active", DEFAULT_POWER_WIFI_ACTIVE);
        mDefaultValues.put("dsp.audio", DEFAULT_POWER_AUDIO);
        mDefaultValues.put("dsp.video", DEFAULT_POWER_VIDEO);
        mDefaultValues.put("cpu.idle", DEFAULT_POWER_CPU_IDLE);
        mDefaultValues.put("screen.full", DEFAULT_POWER_SCREEN_FULL);
        mDefaultValues.put("screen.on", DEFAULT_POWER_SCREEN_ON);
        mDefaultValues.put("cpu.awake", DEFAULT_POWER_CPU_AWAKE);
        mDefaultValues.put("wifi.on", DEFAULT_POWER_WIFI_ON);
    }

    /**
     * Returns the stored value for the given key, or null for any name init did not add, so a
     * caller that unboxes the result must handle a missing key.
     */
    public Double getDefaultValue(String flag) {
        return mDefaultValues.get(flag);
    }

}
