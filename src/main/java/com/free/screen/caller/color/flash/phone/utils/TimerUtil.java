/*
 * Provides a singleton repeating timer driven by an Android Handler, plus a check of whether two
 * timestamps fall on the same calendar day. pollCount arms a Runnable that re-posts itself every
 * TIME_UNIT milliseconds and calls the registered TimerCallback once every mPeriod ticks, passing
 * a running counter. setCallback must come before pollCount; cancel and removeListener stop the
 * loop.
 */
package com.free.screen.caller.color.flash.phone.utils;

import android.os.Handler;

import java.util.Calendar;

public class TimerUtil {

    public static final long TIME_SECOND = 1000;

    /**
     * The derived durations in milliseconds are: minute 60000, half hour 1800000, hour 3600000,
     * day 86400000.
     */
    public static final long TIME_MINUTE = TimerUtil.TIME_SECOND * 60;

    public static final long TIME_HALF_AN_HOUR = TimerUtil.TIME_MINUTE * 30;

    public static final long TIME_HOUR = TimerUtil.TIME_MINUTE * 60;

    public static final long TIME_DAY = TimerUtil.TIME_HOUR * 24;

    private TimerCallback mCall;

    private Handler mCounter;

    private Runnable mRun;

    private long TIME_UNIT = 1500;

    private int mCount;

    private static TimerUtil mInstance;

    private int mPeriod;

    private int num;

    private TimerUtil() {
        // The runnable re-posts itself before checking the count, so the loop runs until its
        // callbacks are removed. With a period of 2, the tick at 1.5 s leaves the count at 1; at 3
        // s the count reaches 0, is reset to 2 and onTimer(0) fires; at 6 s onTimer(1) fires.
        mRun = new Runnable() {
            @Override
            public void run() {
                mCount--;
                mCounter.postDelayed(mRun, TIME_UNIT);
                if (mCount == 0) {
                    mCount = mPeriod;
                    mCall.onTimer(num++);
                }

            }
        };
        // Handler() binds to the Looper of the thread that first calls getInstance, so that thread
        // must have a Looper, and the ticks run on it.
        mCounter = new Handler();
    }

    public static TimerUtil getInstance() {
        synchronized (TimerUtil.class) {
            if (mInstance == null) {
                mInstance = new TimerUtil();
            }
            return mInstance;
        }
    }

    public TimerUtil setCallback(TimerCallback cb) {
        mCall = cb;
        return this;
    }


    /**
     * 启动定时器
     */
    public void pollCount(int period) {
        // period should be at least 1: only a decrement to exactly zero fires the callback. The
        // counter passed to onTimer restarts at 0.
        mPeriod = period;
        mCount = 0;
        num = 0;
        if (mCounter != null) {
            mCount = period;
            mCounter.postDelayed(mRun, TIME_UNIT);
        }
    }

    /**
     * 这里用来优雅的注销定时器的
     */
    public void cancel() {
        // Unlike removeListener, this notifies the callback through onCancel before dropping it.
        if (mRun != null) {
            mCounter.removeCallbacks(mRun);
        }
        if (mCall != null) {
            mCall.onCancel();
            mCall = null;
        }

    }

    public void removeListener() {
        if (mRun != null) {
            mCounter.removeCallbacks(mRun);
        }
        mCall = null;
    }

    public interface TimerCallback {

        void onTimer(int num);

        void onCancel();
    }


    /**
     * 判断两个时间是否是同一天
     */
    public static boolean isSameDay(long tagdart, long compare) {
        // Compares the year and the day of the year in the default time zone, so two instants a
        // minute apart on either side of local midnight count as different days.
        Calendar dart = Calendar.getInstance();
        dart.setTimeInMillis(tagdart);
        int tagyear = dart.get(Calendar.YEAR);
        int tagday = dart.get(Calendar.DAY_OF_YEAR);
        Calendar sblar = Calendar.getInstance();
        sblar.setTimeInMillis(compare);
        int compareYear = sblar.get(Calendar.YEAR);
        int compareDay = sblar.get(Calendar.DAY_OF_YEAR);
        if (tagyear == compareYear && tagday == compareDay) {
            return true;
        } else {
            return false;
        }
    }

}
