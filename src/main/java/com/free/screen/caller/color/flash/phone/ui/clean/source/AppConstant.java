/*
 * Holds the time windows and preference key names shared by the clean data code; CleanDataImpl
 * compares the intervals with stored timestamps and reads and writes these keys in its preference
 * store.
 */
package com.free.screen.caller.color.flash.phone.ui.clean.source;

public class AppConstant {
    /**
     * 3 * 60 * 5 * 1000 is 900,000 ms, which is fifteen minutes.
     */
    public static final long CLEAN_NOTIFY_INTERVAL = 3 * 60 * 5 *1000;

    public static final long CLEAN_INTERVAL = 5 * 60 * 1000;

    public static final long END_PAGE_GUIDE_CLEAN_INTERVAL = 5 * 60 * 1000;

    public static final String KEY_LAST_JUNK_TIEM = "KEY_LAST_JUNK_TIEM";
    public static final String KEY_LAST_JUNK_SIZE = "KEY_LAST_JUNK_SIZE";
    public static final String KEY_LAST_REQUEST_JUNK_NOTIFY_TIME = "KEY_LAST_REQUEST_JUNK_NOTIFY_TIME";
    public static final String KEY_LAST_CLEAN_NOTIFY_TIME = "KEY_LAST_CLEAN_NOTIFY_TIME";

    public static final String CLEAN_JUNK_TOTAL = "CLEAN_JUNK_TOTAL";
    public static final String CLEAN_JUNK_RECENT = "CLEAN_JUNK_RECENT";

    public static final String KEY_LAST_MEMORY_SIZE = "KEY_LAST_MEMORY_SIZE";
}
