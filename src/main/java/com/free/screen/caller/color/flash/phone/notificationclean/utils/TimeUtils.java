/*
 * Classifies millisecond timestamps by calendar day relative to now. timeCode formats a time as a
 * yyyy-MM-dd string and passes it to isToday and isYesterday. Those methods parse it back with a
 * per-thread format and compare the year and day of year against the current clock. isSameDay
 * compares two times directly by year, month and day of month, using the default time zone.
 */
package com.free.screen.caller.color.flash.phone.notificationclean.utils;

import android.annotation.SuppressLint;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

    /**
     * Result codes of timeCode: 0 means today, 1 means yesterday, and 2 means any other day,
     * including future days and a parse failure.
     */
    private static final int TODAY = 0;
    private static final int YESTERDAY = 1;
    private static final int NOTHING = 2;
    /**
     * One SimpleDateFormat per thread, because a single instance must not be used by several
     * threads at once.
     */
    private static ThreadLocal<SimpleDateFormat> DateLocal = new ThreadLocal<>();

    /**
     * @param firstMsec
     * @param secondsMsec
     * @return true if both times fall on the same day; false if either is 0
     */
    @SuppressLint("WrongConstant")
    public static boolean isSameDay(long firstMsec, long secondsMsec) {
        // Zero counts as no time, so any pair that contains a zero never matches, even two zeros.
        if (0 == firstMsec || 0 == secondsMsec) {
            return false;
        } else {
            Calendar fistCal = Calendar.getInstance();
            fistCal.setTime(new Date(firstMsec));

            Calendar secondCal = Calendar.getInstance();
            secondCal.setTime(new Date(secondsMsec));

            if (fistCal.get(Calendar.YEAR) == secondCal.get(Calendar.YEAR)
                    && fistCal.get(Calendar.MONTH) == secondCal.get(Calendar.MONTH)
                    && fistCal.get(Calendar.DATE) == secondCal.get(Calendar.DATE)) {
                return true;
            } else {
                return false;
            }
        }
    }

    public static int timeCode(long time) {
        try {
            SimpleDateFormat dfs = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            // Formatting and then parsing drops the time of day, leaving midnight of that date for
            // the checks.
            String s = dfs.format(time);
            if (TimeUtils.isToday(s)) {
                return TODAY; // Today
            } else {
                if (isYesterday(dfs.format(time))) {
                    return YESTERDAY; // Yesterday
                } else {
                    return NOTHING;
                }
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return NOTHING;
    }

    @SuppressLint("WrongConstant")
    private static boolean isToday(String date) throws ParseException {
        Calendar ca = Calendar.getInstance();
        ca.setTime(new Date(System.currentTimeMillis()));

        Calendar ca2 = Calendar.getInstance();
        ca2.setTime(TimeUtils.getDateFormat().parse(date));

        int year = ca2.get(Calendar.YEAR);
        int year1 = ca.get(Calendar.YEAR);
        if (year != year1) {
            return false;
        }

        // Only reached when the years match, so equal day-of-year numbers such as 45 and 45 give 0
        // and mean today.
        int offsetDay = ca2.get(Calendar.DAY_OF_YEAR) - ca.get(Calendar.DAY_OF_YEAR);

        if (offsetDay == 0) {
            return true;
        } else {
            return false;
        }

    }

    @SuppressLint("WrongConstant")
    private static boolean isYesterday(String date) throws ParseException {
        Calendar ca = Calendar.getInstance();
        ca.setTime(new Date(System.currentTimeMillis()));
        // step back one day so that Dec 31 counts as yesterday on Jan 1
        ca.add(Calendar.DAY_OF_YEAR, -1);

        Calendar ca2 = Calendar.getInstance();
        ca2.setTime(TimeUtils.getDateFormat().parse(date));

        int year = ca2.get(Calendar.YEAR);
        int year1 = ca.get(Calendar.YEAR);
        if (year != year1) {
            return false;
        }

        // Because ca was already moved back a day, an offset of 0 means the parsed date is exactly
        // one day before today; a date of today gives +1 and is rejected.
        int offsetDay = ca2.get(Calendar.DAY_OF_YEAR) - ca.get(Calendar.DAY_OF_YEAR);

        if (offsetDay == 0) {
            return true;
        } else {
            return false;
        }

    }

    public static SimpleDateFormat getDateFormat() {
        // Created lazily on the first call in each thread and reused after that.
        if (null == DateLocal.get()) {
            DateLocal.set(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA));
        }
        return DateLocal.get();
    }
}
