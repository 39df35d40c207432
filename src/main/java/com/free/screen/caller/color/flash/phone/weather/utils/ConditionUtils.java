/*
 * Turns an integer weather condition code into four display values: a localized description, a
 * background drawable, an icon drawable and the file name of an SVGA animation. It also turns a
 * Chinese weekday name into a localized weekday string. Each public method is an independent
 * static switch over the same private code constants, so there is no shared mutable state and no
 * required call order. Every declared code constant appears as a case in each of the four code
 * switches, so a default branch only handles values not declared here.
 */
package com.free.screen.caller.color.flash.phone.weather.utils;

import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.utils.ResourceUtils;

public class ConditionUtils {
    /**
     * Condition code constants used as case labels. Java rejects two labels with the same value in
     * one switch, so a new code must use a value not already declared. CLEAR is handled explicitly
     * in each switch, yet in getConditionText and getConditionBgResource it gives the same result
     * as the default branch.
     */
    private static final int CLEAR = 0;

    /**
     * PARTLY_CLOUDY codes share the code1 description and rain background with the CLOUD_,
     * SUNNY_LIGHT_RAIN_ and SUNNY_RAIN_SNOW_ codes. They get their own icon, and in
     * getConditionSvga they get the cloudy animation together with the HAIL codes.
     */
    private static final int PARTLY_CLOUDY = 100;
    private static final int PARTLY_CLOUDY_1 = 200;

    /**
     * CLOUD_ codes share every mapping with the SUNNY_RAIN_SNOW_ codes: the code1 description, the
     * rain background, weather_icon_sunny_rain_snow_3 and weather_rain.svga.
     */
    private static final int CLOUD_1 = 111;
    private static final int CLOUD_2 = 121;
    private static final int CLOUD_3 = 131;
    private static final int CLOUD_4 = 211;
    private static final int CLOUD_5 = 221;
    private static final int CLOUD_6 = 231;

    /**
     * SUNNY_LIGHT_RAIN_ codes split into two icon groups. 110 and 210 take
     * weather_icon_sunny_light_rain_1, while 120, 130, 220 and 230 take
     * weather_icon_sunny_light_rain_2. Every other method treats all six alike.
     */
    private static final int SUNNY_LIGHT_RAIN_1 = 110;
    private static final int SUNNY_LIGHT_RAIN_2 = 120;
    private static final int SUNNY_LIGHT_RAIN_2_1 = 130;
    private static final int SUNNY_LIGHT_RAIN_1_1 = 210;
    private static final int SUNNY_LIGHT_RAIN_2_2 = 220;
    private static final int SUNNY_LIGHT_RAIN_2_3 = 230;

    private static final int SUNNY_RAIN_SNOW_3 = 112;
    private static final int SUNNY_RAIN_SNOW_3_1 = 122;
    private static final int SUNNY_RAIN_SNOW_3_2 = 132;
    private static final int SUNNY_RAIN_SNOW_3_3 = 212;
    private static final int SUNNY_RAIN_SNOW_3_4 = 222;
    private static final int SUNNY_RAIN_SNOW_3_5 = 232;


    /**
     * THUNDERSTORM_1 to THUNDERSTORM_6 and THUNDERSTORM (408) sit in the same group in every
     * method: the code3 description, the rain background, weather_icon_cloudy and
     * weather_rain.svga.
     */
    private static final int THUNDERSTORM_1 = 140;
    private static final int THUNDERSTORM_2 = 141;
    private static final int THUNDERSTORM_3 = 142;
    private static final int THUNDERSTORM_4 = 240;
    private static final int THUNDERSTORM_5 = 241;
    private static final int THUNDERSTORM_6 = 242;

    /**
     * The eleven HAIL codes form one group in each method: the code5 description,
     * bg_weather_cloudy, weather_icon_hail and weather_cloudy.svga.
     */
    private static final int HAIL = 600;
    private static final int HAIL_1 = 607;
    private static final int HAIL_2 = 700;
    private static final int HAIL_3 = 705;
    private static final int HAIL_4 = 706;
    private static final int HAIL_5 = 707;
    private static final int HAIL_6 = 800;
    private static final int HAIL_7 = 900;
    private static final int HAIL_8 = 905;
    private static final int HAIL_9 = 906;
    private static final int HAIL_10 = 907;

    /**
     * CLOUDY, CLOUDY_1 and CLOUDY_2 share the code2 description with the RAIN_, SNOW_ and
     * RAIN_SNOW_ codes. Their background, icon and animation, however, come from the THUNDERSTORM
     * group: rain background, cloudy icon and weather_rain.svga. The RAIN_ and SNOW_ codes get the
     * thunderstorm background and animation, with icons varying by subgroup.
     */
    private static final int THUNDERSTORM = 408;
    private static final int CLOUDY = 400;
    private static final int RAIN_1 = 410;
    private static final int RAIN_1_1 = 310;
    private static final int RAIN_1_2 = 414;
    private static final int RAIN_2 = 430;
    private static final int RAIN_2_1 = 320;
    private static final int RAIN_2_2 = 330;
    private static final int RAIN_2_3 = 420;
    private static final int RAIN_2_4 = 424;
    private static final int RAIN_3 = 440;
    private static final int RAIN_3_1 = 340;
    private static final int RAIN_3_2 = 341;
    private static final int RAIN_3_3 = 441;
    private static final int SNOW_1 = 412;
    private static final int SNOW_1_1 = 312;
    private static final int SNOW_2 = 432;
    private static final int SNOW_2_1 = 322;
    private static final int SNOW_2_2 = 332;
    private static final int SNOW_2_3 = 422;
    private static final int SNOW_3 = 442;
    private static final int SNOW_3_1 = 342;
    private static final int SNOW_3_2 = 423;
    private static final int SNOW_3_3 = 443;

    /**
     * RAIN_SNOW_ codes all take weather_icon_rain_1. Otherwise they follow the RAIN_ and SNOW_
     * codes: the code2 description, the thunderstorm background and weather_thunderstorm.svga.
     */
    private static final int RAIN_SNOW = 411;
    private static final int RAIN_SNOW_1 = 311;
    private static final int RAIN_SNOW_2 = 321;
    private static final int RAIN_SNOW_3 = 331;
    private static final int RAIN_SNOW_4 = 421;
    private static final int RAIN_SNOW_5 = 431;
    private static final int CLOUDY_1 = 300;
    private static final int CLOUDY_2 = 500;

    /**
     * TORNADO codes map to the code6 description, bg_weather_mist, weather_icon_tornado and
     * weather_mist.svga. That last value is also what getConditionSvga returns for an undeclared
     * code.
     */
    private static final int TORNADO = 606;
    private static final int TORNADO_1 = 605;

    /**
     * getConditionWeek compares its input with these keys through String.equals, so the input must
     * match one of them character for character; surrounding spaces or another script fall
     * through.
     */
    private static final String SATURDAY = "星期六";//星期六
    private static final String FRIDAY = "星期五";//星期五
    private static final String THURSDAY = "星期四";//星期四
    private static final String WEDNESDAY = "星期三";//星期三
    private static final String TUESDAY = "星期二";//星期二
    private static final String MONDAY = "星期一";//星期一
    private static final String SUNDAY = "星期日";//星期日

    /**
     * Picks one of six description strings for a code. For example, 130 (SUNNY_LIGHT_RAIN_2_1)
     * lands in the second group and returns weather_condition_code1_desc, while 440 (RAIN_3)
     * returns weather_condition_code2_desc.
     */
    public static String getConditionText(int code) {
        String temp = "";
        switch (code) {
            case RAIN_1_2:
            case RAIN_1:
            case RAIN_2_3:
            case RAIN_2:
            case RAIN_1_1:
            case RAIN_2_1:
            case RAIN_2_2:
            case RAIN_2_4:
            case RAIN_SNOW:
            case RAIN_SNOW_1:
            case RAIN_SNOW_2:
            case RAIN_SNOW_3:
            case RAIN_SNOW_4:
            case RAIN_SNOW_5:
            case SNOW_1_1:
            case SNOW_2_3:
            case SNOW_2:
            case SNOW_1:
            case SNOW_2_1:
            case SNOW_2_2:
            case SNOW_3_2:
            case SNOW_3_3:
            case SNOW_3:
            case SNOW_3_1:
            case RAIN_3:
            case RAIN_3_1:
            case RAIN_3_2:
            case RAIN_3_3:
            case CLOUDY:
            case CLOUDY_1:
            case CLOUDY_2:
                temp = ResourceUtils.resourceString(R.string.weather_condition_code2_desc);
                break;
            case PARTLY_CLOUDY:
            case PARTLY_CLOUDY_1:
            case SUNNY_LIGHT_RAIN_1_1:
            case SUNNY_LIGHT_RAIN_1:
            case SUNNY_LIGHT_RAIN_2:
            case SUNNY_LIGHT_RAIN_2_1:
            case SUNNY_LIGHT_RAIN_2_3:
            case SUNNY_LIGHT_RAIN_2_2:
            case SUNNY_RAIN_SNOW_3:
            case SUNNY_RAIN_SNOW_3_1:
            case SUNNY_RAIN_SNOW_3_2:
            case SUNNY_RAIN_SNOW_3_3:
            case SUNNY_RAIN_SNOW_3_4:
            case SUNNY_RAIN_SNOW_3_5:
            case CLOUD_1:
            case CLOUD_2:
            case CLOUD_3:
            case CLOUD_4:
            case CLOUD_5:
            case CLOUD_6:
                temp = ResourceUtils.resourceString(R.string.weather_condition_code1_desc);
                break;
            case THUNDERSTORM_1:
            case THUNDERSTORM_2:
            case THUNDERSTORM_3:
            case THUNDERSTORM_4:
            case THUNDERSTORM_5:
            case THUNDERSTORM_6:
            case THUNDERSTORM:
                temp = ResourceUtils.resourceString(R.string.weather_condition_code3_desc);
                break;
            case CLEAR:
                temp = ResourceUtils.resourceString(R.string.weather_condition_code0_desc);
                break;
            case TORNADO:
            case TORNADO_1:
                temp = ResourceUtils.resourceString(R.string.weather_condition_code6_desc);
                break;
            case HAIL:
            case HAIL_1:
            case HAIL_2:
            case HAIL_3:
            case HAIL_4:
            case HAIL_5:
            case HAIL_6:
            case HAIL_7:
            case HAIL_8:
            case HAIL_9:
            case HAIL_10:
                temp = ResourceUtils.resourceString(R.string.weather_condition_code5_desc);
                break;
            default:
                // Undeclared codes, such as 999 or a negative value, get the same text as CLEAR,
                // so a caller cannot tell them apart from CLEAR by this string alone.
                temp = ResourceUtils.resourceString(R.string.weather_condition_code0_desc);
        }
        return temp;
    }

    /**
     * A null argument throws NullPointerException, because switching on a String dereferences it.
     * A match returns the localized name; for example, the MONDAY constant's value gives
     * weather_week_monday.
     */
    public static String getConditionWeek(String week) {
        switch (week) {
            case SATURDAY://星期六
                return ResourceUtils.resourceString(R.string.weather_week_saturday);
            case FRIDAY://星期五
                return ResourceUtils.resourceString(R.string.weather_week_friday);
            case THURSDAY://星期四
                return ResourceUtils.resourceString(R.string.weather_week_thursday);
            case WEDNESDAY://星期三
                return ResourceUtils.resourceString(R.string.weather_week_wednesday);
            case TUESDAY://星期二
                return ResourceUtils.resourceString(R.string.weather_week_tuesday);
            case MONDAY://星期一
                return ResourceUtils.resourceString(R.string.weather_week_monday);
            case SUNDAY://星期日
                return ResourceUtils.resourceString(R.string.weather_week_sunday);
        }
        // Reached for any unmatched input. It returns the four-character string "null", not a null
        // reference, so a caller's null check will not catch it.
        return "null";
    }

    /**
     * Chooses among five background drawables; many case groups end in the same one. For example,
     * 408 (THUNDERSTORM) gives bg_weather_rain, 410 (RAIN_1) gives bg_weather_thunderstorm, 600
     * (HAIL) gives bg_weather_cloudy and 606 (TORNADO) gives bg_weather_mist.
     */
    public static int getConditionBgResource(int code) {
        // Every branch, including default, overwrites this 0, so the method never returns 0.
        int temp = 0;
        switch (code) {
            case CLEAR:
                temp = R.drawable.bg_weather_clear;
                break;
            // The three groups from here up to SUNNY_RAIN_SNOW_3 all assign bg_weather_rain, like
            // the larger group after them. Splitting them changes nothing in the result, but it
            // lets one group be given its own drawable without touching the others.
            case SUNNY_LIGHT_RAIN_1_1:
            case PARTLY_CLOUDY:
            case PARTLY_CLOUDY_1:
                temp = R.drawable.bg_weather_rain;
                break;
            case SUNNY_LIGHT_RAIN_1:
                temp = R.drawable.bg_weather_rain;
                break;
            case SUNNY_LIGHT_RAIN_2:
            case SUNNY_LIGHT_RAIN_2_1:
            case SUNNY_LIGHT_RAIN_2_3:
            case SUNNY_LIGHT_RAIN_2_2:
                temp = R.drawable.bg_weather_rain;
                break;
            case SUNNY_RAIN_SNOW_3:
            case SUNNY_RAIN_SNOW_3_1:
            case SUNNY_RAIN_SNOW_3_2:
            case SUNNY_RAIN_SNOW_3_3:
            case SUNNY_RAIN_SNOW_3_4:
            case SUNNY_RAIN_SNOW_3_5:
            case CLOUD_1:
            case CLOUD_2:
            case CLOUD_3:
            case CLOUD_4:
            case CLOUD_5:
            case CLOUD_6:
            case THUNDERSTORM_1:
            case THUNDERSTORM_2:
            case THUNDERSTORM_3:
            case THUNDERSTORM_4:
            case THUNDERSTORM_5:
            case THUNDERSTORM_6:
            case CLOUDY:
            case CLOUDY_1:
            case CLOUDY_2:
            case THUNDERSTORM:
                temp = R.drawable.bg_weather_rain;
                break;
            // Each group from here through SNOW_3_2 assigns bg_weather_thunderstorm, so every
            // RAIN_, SNOW_ and RAIN_SNOW_ code shares one background. To change one subgroup, move
            // its labels out; each label may appear in only one group.
            case RAIN_1_2:
            case RAIN_1:

            case SNOW_1:
            case RAIN_2:
                temp = R.drawable.bg_weather_thunderstorm;
                break;
            case RAIN_SNOW:
            case RAIN_SNOW_1:
            case RAIN_SNOW_2:
            case RAIN_SNOW_3:
            case RAIN_SNOW_4:
            case RAIN_SNOW_5:
                temp = R.drawable.bg_weather_thunderstorm;
                break;
            case RAIN_1_1:
            case RAIN_2_1:
            case RAIN_2_2:
            case RAIN_2_3:
            case SNOW_2_3:
            case SNOW_1_1:
            case RAIN_2_4:
            case RAIN_3_2:
            case RAIN_3_1:
                temp = R.drawable.bg_weather_thunderstorm;
                break;
            case SNOW_2_1:
            case SNOW_2_2:
                temp = R.drawable.bg_weather_thunderstorm;
                break;
            case RAIN_3_3:
            case RAIN_3:
            case SNOW_3:
                temp = R.drawable.bg_weather_thunderstorm;
                break;
            case SNOW_2:
            case SNOW_3_1:
            case SNOW_3_3:
            case SNOW_3_2:
                temp = R.drawable.bg_weather_thunderstorm;
                break;
            case HAIL:
            case HAIL_1:
            case HAIL_2:
            case HAIL_3:
            case HAIL_4:
            case HAIL_5:
            case HAIL_6:
            case HAIL_7:
            case HAIL_8:
            case HAIL_9:
            case HAIL_10:
                // Hail codes use the cloudy background, not a hail-specific one.
                temp = R.drawable.bg_weather_cloudy;
                break;
            case TORNADO:
            case TORNADO_1:
                temp = R.drawable.bg_weather_mist;
                break;
            default:
                // Undeclared codes get the clear background, the same as CLEAR.
                temp = R.drawable.bg_weather_clear;
        }
        return temp;
    }

    /**
     * Returns an icon drawable. The drawable names do not line up with the constant names: 410
     * (RAIN_1) gives weather_icon_thunderstorm, 412 (SNOW_1) gives weather_icon_rain_snow, 430
     * (RAIN_2) gives weather_icon_snow_1 and 432 (SNOW_2) gives weather_icon_rain_2. Read the case
     * groups, not the names, when changing an icon.
     */
    public static int getConditionResource(int code) {
        // Always overwritten, since the switch has a default, so 0 is never returned.
        int temp = 0;
        switch (code) {
            case CLEAR:
                temp = R.drawable.weather_icon_clear;
                break;
            case PARTLY_CLOUDY:
            case PARTLY_CLOUDY_1:
                temp = R.drawable.weather_icon_partly_cloudy;
                break;
            case SUNNY_LIGHT_RAIN_1:
            case SUNNY_LIGHT_RAIN_1_1:
                temp = R.drawable.weather_icon_sunny_light_rain_1;
                break;
            case SUNNY_LIGHT_RAIN_2:
            case SUNNY_LIGHT_RAIN_2_1:
            case SUNNY_LIGHT_RAIN_2_3:
            case SUNNY_LIGHT_RAIN_2_2:
                temp = R.drawable.weather_icon_sunny_light_rain_2;
                break;
            case SUNNY_RAIN_SNOW_3:
            case SUNNY_RAIN_SNOW_3_1:
            case SUNNY_RAIN_SNOW_3_2:
            case SUNNY_RAIN_SNOW_3_3:
            case SUNNY_RAIN_SNOW_3_4:
            case SUNNY_RAIN_SNOW_3_5:
            case CLOUD_1:
            case CLOUD_2:
            case CLOUD_3:
            case CLOUD_4:
            case CLOUD_5:
            case CLOUD_6:
                temp = R.drawable.weather_icon_sunny_rain_snow_3;
                break;
            case THUNDERSTORM_1:
            case THUNDERSTORM_2:
            case THUNDERSTORM_3:
            case THUNDERSTORM_4:
            case THUNDERSTORM_5:
            case THUNDERSTORM_6:
            case CLOUDY:
            case CLOUDY_1:
            case CLOUDY_2:
            case THUNDERSTORM:
                // CLOUDY and THUNDERSTORM codes share one icon here, just as they share the rain
                // background and rain animation in the other methods.
                temp = R.drawable.weather_icon_cloudy;
                break;
            case RAIN_1:
            case RAIN_1_2:
            case RAIN_1_1:
                temp = R.drawable.weather_icon_thunderstorm;
                break;

            case SNOW_1_1:
            case SNOW_1:
                temp = R.drawable.weather_icon_rain_snow;
                break;
            case RAIN_SNOW:
            case RAIN_SNOW_1:
            case RAIN_SNOW_2:
            case RAIN_SNOW_3:
            case RAIN_SNOW_4:
            case RAIN_SNOW_5:
                temp = R.drawable.weather_icon_rain_1;
                break;
            case RAIN_2:
            case RAIN_2_1:
            case RAIN_2_2:
            case RAIN_2_3:
            case RAIN_2_4:
                temp = R.drawable.weather_icon_snow_1;
                break;
            case RAIN_3:
            case RAIN_3_1:
            case RAIN_3_2:
            case RAIN_3_3:
                temp = R.drawable.weather_icon_rain_3;
                break;
            case SNOW_2:
            case SNOW_2_1:
            case SNOW_2_2:
            case SNOW_2_3:
                temp = R.drawable.weather_icon_rain_2;
                break;
            case SNOW_3:
            case SNOW_3_1:
            case SNOW_3_2:
            case SNOW_3_3:
                temp = R.drawable.weather_icon_snow_3;
                break;
            case TORNADO:
            case TORNADO_1:
                temp = R.drawable.weather_icon_tornado;
                break;
            case HAIL:
            case HAIL_1:
            case HAIL_2:
            case HAIL_3:
            case HAIL_4:
            case HAIL_5:
            case HAIL_6:
            case HAIL_7:
            case HAIL_8:
            case HAIL_9:
            case HAIL_10:
                temp = R.drawable.weather_icon_hail;
                break;
            default:
                // The other three code methods' defaults match the result of CLEAR or TORNADO, but
                // the icon default here is a separate drawable. An undeclared code is therefore
                // visibly different from CLEAR only through its icon and its animation.
                temp = R.drawable.ic_weather_clock_no;
        }
        return temp;
    }

    /**
     * Returns an animation file name as a String, not a drawable constant, chosen from five names.
     * For example, 100 (PARTLY_CLOUDY) gives weather_cloudy.svga, even though its background is
     * bg_weather_rain.
     */
    public static String getConditionSvga(int code) {
        String temp = "";
        switch (code) {
            case CLEAR:
                temp = "weather_clear.svga";
                break;
            case SUNNY_LIGHT_RAIN_1:
            case SUNNY_LIGHT_RAIN_1_1:
            case SUNNY_LIGHT_RAIN_2:
            case SUNNY_LIGHT_RAIN_2_1:
            case SUNNY_LIGHT_RAIN_2_3:
            case SUNNY_LIGHT_RAIN_2_2:
            case THUNDERSTORM_1:
            case THUNDERSTORM_2:
            case THUNDERSTORM_3:
            case THUNDERSTORM_4:
            case THUNDERSTORM_5:
            case THUNDERSTORM_6:
            case SUNNY_RAIN_SNOW_3:
            case SUNNY_RAIN_SNOW_3_1:
            case SUNNY_RAIN_SNOW_3_2:
            case SUNNY_RAIN_SNOW_3_3:
            case SUNNY_RAIN_SNOW_3_4:
            case SUNNY_RAIN_SNOW_3_5:
            case CLOUD_1:
            case CLOUD_2:
            case CLOUD_3:
            case CLOUD_4:
            case CLOUD_5:
            case CLOUD_6:
            case CLOUDY:
            case CLOUDY_1:
            case CLOUDY_2:
            case THUNDERSTORM:
                // This group covers the SUNNY_LIGHT_RAIN_, THUNDERSTORM_, SUNNY_RAIN_SNOW_,
                // CLOUD_, CLOUDY and THUNDERSTORM codes. It mirrors the bg_weather_rain groups of
                // getConditionBgResource, except that PARTLY_CLOUDY is moved to the cloudy
                // animation.
                temp = "weather_rain.svga";
                break;
            case RAIN_SNOW:
            case RAIN_SNOW_1:
            case RAIN_SNOW_2:
            case RAIN_SNOW_3:
            case RAIN_3:
            case RAIN_3_1:
            case RAIN_3_2:
            case RAIN_3_3:
            case RAIN_SNOW_4:
            case RAIN_SNOW_5:
            case RAIN_1_2:
            case RAIN_1:
            case RAIN_1_1:
            case RAIN_2_3:
            case RAIN_2:
            case RAIN_2_1:
            case RAIN_2_2:
            case RAIN_2_4:
            case SNOW_1_1:
            case SNOW_1:
            case SNOW_2:
            case SNOW_2_1:
            case SNOW_2_2:
            case SNOW_3:
            case SNOW_3_1:
            case SNOW_2_3:
            case SNOW_3_2:
            case SNOW_3_3:
                // Every RAIN_, SNOW_ and RAIN_SNOW_ code plays the thunderstorm animation,
                // matching their shared background.
                temp = "weather_thunderstorm.svga";
                break;
            case TORNADO:
            case TORNADO_1:
                temp = "weather_mist.svga";
                break;
            case PARTLY_CLOUDY:
            case PARTLY_CLOUDY_1:
            case HAIL:
            case HAIL_1:
            case HAIL_2:
            case HAIL_3:
            case HAIL_4:
            case HAIL_5:
            case HAIL_6:
            case HAIL_7:
            case HAIL_8:
            case HAIL_9:
            case HAIL_10:
                temp = "weather_cloudy.svga";
                break;

            default:
                // Undeclared codes get the same mist animation as TORNADO.
                temp = "weather_mist.svga";
        }
        return temp;
    }

}
