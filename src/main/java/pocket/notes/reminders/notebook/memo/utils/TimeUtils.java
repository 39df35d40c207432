/*
 * Formats millisecond timestamps with a given pattern in the device's default locale and time
 * zone.
 */
package pocket.notes.reminders.notebook.memo.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {
    public static final String DATE_FORMAT_ONE = "yyyy-MM-dd HH:mm";
    public static final String DATE_FORMAT_TWO = "MM/dd HH:mm";

    public static String getTime(long time, String format) {
        // A new formatter per call means no SimpleDateFormat instance is shared between threads.
        return new SimpleDateFormat(format, Locale.getDefault()).format(new Date(time));
    }
}
