/*
 * Formats dates and times in the default locale and provides a per-second RxJava countdown. Each
 * formatter is created per call, so no SimpleDateFormat instance is shared across threads.
 * isSameDay delegates to TimerUtil.
 */
package com.free.screen.caller.color.flash.phone.utils;

import android.content.Context;
import android.text.format.DateFormat;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class DateUtil {

    public static boolean isSameDay(long first, long second) {
        return TimerUtil.isSameDay(first, second);
    }

    /**
     * Emits count, count - 1, ... 0, one value per second, on the main thread.
     */
    public static Observable<Integer> countDown(int count) {
        // interval emits 0, 1, 2 … starting immediately. take(count + 1) keeps count + 1 values,
        // and the map turns them into a countdown. For count 3 this gives 3, 2, 1, 0 over about
        // three seconds, and for count 0 a single 0.
        return Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(count + 1)
                .map(aLong -> count - aLong.intValue())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static String getDateYMD() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
    }

    public static String getTimeHM(long time, Context context) {
        // In 12-hour mode the pattern has no AM/PM marker, so 13:05 is shown as "01:05".
        String pattern = DateFormat.is24HourFormat(context) ? "HH:mm" : "hh:mm";
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }

    /**
     * Gives the abbreviated weekday, month and day, for example "Mon, Jan 5" in an English locale.
     */
    public static String getDateEMD(long time) {
        return new SimpleDateFormat("EEE, MMM d", Locale.getDefault()).format(new Date(time));
    }
}
