/*
 * Time lengths in milliseconds built up from one second, plus a clean interval of 10 × 1000 =
 * 10000.
 */
package com.free.screen.caller.color.flash.phone.ui.boost.config;

public class BoostConfig {

    public static final long TIME_SECOND = 1000;
    public static final long TIME_MINUTE = TIME_SECOND * 60;
    public static final long TIME_HOUR = TIME_MINUTE * 60;
    public static final long TIME_DAY = TIME_HOUR * 24;
    public static final long CLEAN_INTERVAL    = 10 * TIME_SECOND;
}
