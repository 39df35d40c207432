/*
 * Static helpers turn a level and a charger type into time estimates, and a BatteryStatsEvent into
 * value-and-unit pairs. Remaining-time estimates share getMinutes, which scales the fixed capacity
 * by the level and divides by a sum of default draws from one shared BatteryInfo. Charging time
 * divides the missing charge by a fixed current per charger. formartTimeString renders every
 * estimate as hours and minutes through the application context. Temperature prefers the hottest
 * plausible CPU thermal-zone reading and converts it to Fahrenheit when the stored unit is 1.
 */
package com.free.screen.caller.color.flash.phone.ui.battery.utils;

import android.content.Context;
import android.os.BatteryManager;

import com.free.screen.caller.color.flash.phone.LauncherApplication;
import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.data.pref.LauncherPrefHelper;
import com.free.screen.caller.color.flash.phone.ui.battery.constants.BatteryInfo;
import com.free.screen.caller.color.flash.phone.ui.battery.constants.BatteryInfoConstants;
import com.free.screen.caller.color.flash.phone.ui.battery.event.BatteryStatsEvent;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.Locale;

/**
 * Battery figures for the battery pages. Times are estimated from the level, a typical capacity
 * and the default power draws of BatteryInfo (mA); the CPU temperature comes from the thermal
 * zones, or from the battery when none is readable.
 */
public class BatteryUtils {
    /**
     * Assumed capacity behind every estimate here; the device's real capacity is never read.
     */
    private static final int BATTERY_CAPACITY = 3000;
    /**
     * Charging currents per charger type. USB's value is also used for any other plugged value,
     * including 0.
     */
    private static final int CHARGE_CURRENT_AC = 1500;
    private static final int CHARGE_CURRENT_USB = 500;
    private static final int CHARGE_CURRENT_WIRELESS = 750;
    private static final int SAVE_MINUTES_PER_APP = 2;
    private static final long BOOST_INTERVAL = 30 * 60 * 1000;
    private static final String THERMAL_PATH = "/sys/class/thermal";

    private static final BatteryInfo sBatteryInfo = new BatteryInfo();

    public static boolean isNeedBoost() {
        // True only once more than thirty minutes have passed since the stored last boost time.
        return System.currentTimeMillis() - LauncherPrefHelper.getLastBoostTime() > BOOST_INTERVAL;
    }

    public static int getBatteryPercent(int level, int scale) {
        // A non-positive scale returns the raw level instead of dividing by it. Otherwise integer
        // math applies, so level 45 of scale 50 gives 90.
        if (scale <= 0) {
            return level;
        }
        return level * 100 / scale;
    }

    /**
     * Minutes of normal use left at this level.
     */
    public static int getBatteryLeftTime(int level) {
        // Sums the screen, awake-CPU and Wi-Fi draws. For example, at level 50 with a 300 total
        // this gives 3000*50/100/300*60 = 300 minutes.
        return getMinutes(level, draw("screen.on") + draw("cpu.awake") + draw("wifi.on"));
    }

    /**
     * Minutes until the battery is full on this charger.
     */
    public static int getBatteryFullTime(Context context, int plugged, int level) {
        int current;
        if (plugged == BatteryManager.BATTERY_PLUGGED_AC) {
            current = CHARGE_CURRENT_AC;
        } else if (plugged == BatteryManager.BATTERY_PLUGGED_WIRELESS) {
            current = CHARGE_CURRENT_WIRELESS;
        } else {
            current = CHARGE_CURRENT_USB;
        }
        // Levels of 100 or more count as full and give 0 minutes.
        int left = Math.max(0, 100 - level);
        // Rounded up. For example, level 50 on USB is 1500 missing, divided by 500 gives 3 hours,
        // which is 180 minutes.
        return (int) Math.ceil(BATTERY_CAPACITY * left / 100f / current * 60);
    }

    public static String getBatteryFullTimeStr(Context context, int plugged, int level) {
        return formartTimeString(getBatteryFullTime(context, plugged, level));
    }

    public static String getBatteryFullTimeStrLokcer(Context context, int needTime, int percent) {
        // needTime is shown as given; at 100 percent or more the fully-charged text replaces it.
        if (percent >= 100) {
            return context.getString(R.string.battery_full_charged);
        }
        return context.getString(R.string.battery_charging_left) + " " + formartTimeString(needTime);
    }

    public static String getBatteryLeftTimeString(int level) {
        return formartTimeString(getBatteryLeftTime(level));
    }

    /**
     * "5h 20m" with the units of common_hour and common_minute.
     */
    public static String formartTimeString(int minutes) {
        Context context = LauncherApplication.getContext();
        // Whole hours, then the minutes left over. For example, 320 becomes 5 and 20, each
        // followed by its unit string.
        return (minutes / 60) + context.getString(R.string.common_hour) + " "
                + (minutes % 60) + context.getString(R.string.common_minute);
    }

    /**
     * Time left for a use: 0 call, 1 music, 2 video, 3 internet.
     */
    public static String getBatteryScenesLeftTime(BatteryStatsEvent event, int scene) {
        // Each scene sums a different set of default draws. Any scene other than call, music and
        // video gets the internet mix.
        double current;
        switch (scene) {
            case BatteryInfoConstants.CALL_TIME:
                current = draw("cpu.awake") + draw("dsp.audio") + draw("wifi.active");
                break;
            case BatteryInfoConstants.MUSIC:
                current = draw("cpu.idle") + draw("dsp.audio");
                break;
            case BatteryInfoConstants.VIDEO:
                current = draw("cpu.awake") + draw("screen.on") + draw("dsp.video");
                break;
            default:
                current = draw("cpu.awake") + draw("screen.on") + draw("wifi.active");
                break;
        }
        return formartTimeString(getMinutes(event.getLevel(), current));
    }

    public static String getBatteryLeftTimeHour(int level) {
        return getBatteryLeftTimeHour(level, 0);
    }

    public static String getBatteryLeftTimeHour(int level, int extraMinutes) {
        // Extra minutes are added before splitting. For example, 50 left plus 20 extra gives hour
        // 1 here and minute 10 in the minute variant.
        return String.valueOf((getBatteryLeftTime(level) + extraMinutes) / 60);
    }

    public static String getBatteryLeftTimeMinute(int level) {
        return getBatteryLeftTimeMinute(level, 0);
    }

    public static String getBatteryLeftTimeMinute(int level, int extraMinutes) {
        return String.valueOf((getBatteryLeftTime(level) + extraMinutes) % 60);
    }

    /**
     * Minutes of use won by closing this many apps.
     */
    public static int getSaveTime(int apps) {
        return apps * SAVE_MINUTES_PER_APP;
    }

    /**
     * Types not listed below fall through to the scene estimate, using the type as the scene
     * number and an empty unit.
     */
    public static BatteryParameter getBatteryInfo(BatteryStatsEvent event, int type) {
        switch (type) {
            case BatteryInfoConstants.TEMPERATURE:
                float celsius = getCpuTemperature(event);
                if (LauncherPrefHelper.getTemperatureUnit() == 1) {
                    // Fahrenheit is C*9/5+32, so 40.0 gives 104.0.
                    return new BatteryParameter(format(celsius * 9 / 5 + 32), BatteryInfoConstants.TEMPERATURE_UNIT_F);
                }
                return new BatteryParameter(format(celsius), BatteryInfoConstants.TEMPERATURE_UNIT_C);
            case BatteryInfoConstants.VOLTAGE:
                return new BatteryParameter(format((float) (event.getVoltage() / 1000)), BatteryInfoConstants.VOLTAGE_UNIT);
            case BatteryInfoConstants.CAPACITY:
                // Remaining charge is the level's share of the fixed capacity, so level 45 gives
                // 1350.
                return new BatteryParameter(String.valueOf(BATTERY_CAPACITY * event.getLevel() / 100), BatteryInfoConstants.CAPACITY_UNIT);
            case BatteryInfoConstants.TOTAL_CAPACITY:
                return new BatteryParameter(String.valueOf(BATTERY_CAPACITY), BatteryInfoConstants.CAPACITY_UNIT);
            case BatteryInfoConstants.TECHNOLOGY:
                return new BatteryParameter(event.getBatteryType(), "");
            default:
                return new BatteryParameter(getBatteryScenesLeftTime(event, type), "");
        }
    }

    /**
     * Highest plausible reading of the CPU thermal zones in Celsius; the battery temperature when
     * no zone can be read.
     */
    private static float getCpuTemperature(BatteryStatsEvent event) {
        float best = -1;
        // listFiles gives null when the thermal folder cannot be listed, which leads straight to
        // the battery fallback.
        File[] zones = new File(THERMAL_PATH).listFiles();
        if (zones != null) {
            for (File zone : zones) {
                if (!zone.getName().startsWith("thermal_zone")) {
                    continue;
                }
                String type = readLine(new File(zone, "type"));
                // Only zones whose type text contains cpu, in any letter case, are read.
                if (type == null || !type.toLowerCase(Locale.ENGLISH).contains("cpu")) {
                    continue;
                }
                String value = readLine(new File(zone, "temp"));
                try {
                    // A null or non-numeric reading throws here, and that zone is skipped.
                    float temp = Float.parseFloat(value);
                    // Values above 1000 are taken as thousandths, so 45000 becomes 45.0. Readings
                    // outside 0 to 150 after that are dropped.
                    if (temp > 1000) {
                        temp /= 1000;
                    }
                    if (temp > 0 && temp < 150 && temp > best) {
                        best = temp;
                    }
                } catch (Exception ignored) {
                }
            }
        }
        // best starts at -1, so any accepted zone replaces it. If no zone is accepted, the event's
        // battery temperature is returned as is.
        return best > 0 ? best : event.getTemperature();
    }

    private static String readLine(File file) {
        try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
            // Only the first line is read. Any failure, including a missing file, yields null.
            return reader.readLine();
        } catch (Exception e) {
            return null;
        }
    }

    private static int getMinutes(int level, double current) {
        // Float division keeps fractions until the final cast, which truncates toward zero.
        return (int) (BATTERY_CAPACITY * level / 100f / current * 60);
    }

    private static double draw(String key) {
        Double value = sBatteryInfo.getDefaultValue(key);
        // A key missing from the table counts as a draw of 0.
        return value != null ? value : 0;
    }

    private static String format(float value) {
        // One decimal place. Locale.ENGLISH keeps the decimal separator a dot whatever the device
        // locale.
        return String.format(Locale.ENGLISH, "%.1f", value);
    }

    /**
     * Pairs a display value with its unit; toString joins the two with no space between them.
     */
    public static class BatteryParameter {
        private final String value;
        private final String unit;

        public BatteryParameter(String value, String unit) {
            this.value = value;
            this.unit = unit;
        }

        public String getValue() {
            return value;
        }

        public String getUnit() {
            return unit;
        }

        @Override
        public String toString() {
            return value + unit;
        }
    }
}
