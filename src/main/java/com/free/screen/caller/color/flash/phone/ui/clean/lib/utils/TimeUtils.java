/*
 * Formats the current moment with the device locale and its 12 or 24 hour setting.
 */
package com.free.screen.caller.color.flash.phone.ui.clean.lib.utils;

import android.content.Context;
import android.text.format.DateFormat;
import android.text.format.DateUtils;

/**
 * Current time and date texts in the user's formats.
 */
public class TimeUtils {

    public static String getCurrentTime(Context context) {
        return DateFormat.getTimeFormat(context).format(System.currentTimeMillis());
    }

    public static String getCurrentDate(Context context) {
        // Month and day only, without the year and without a time part.
        return DateUtils.formatDateTime(context, System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_NO_YEAR);
    }
}
