/*
 * Wraps android.util.Log so that every call forwards only while the static sDebugMode flag is
 * true. The flag starts as true. setDebugMode changes it for all callers in the process at once.
 */
package com.free.screen.caller.color.flash.phone.notify.utis;

import android.util.Log;

public final class NLDebugLogger {

    /**
     * debug mode
     */
    private static boolean sDebugMode = true;

    public static boolean isDebugMode() {
        return sDebugMode;
    }

    public static void setDebugMode(boolean debugMode) {
        NLDebugLogger.sDebugMode = debugMode;
    }

    public static void d(String tag, String msg) {
        // Messages logged while the flag is off are dropped, not buffered.
        if (sDebugMode)
            Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        if (sDebugMode)
            Log.e(tag, msg);
    }

    public static void e(String tag, String msg, Exception ex) {
        if (sDebugMode)
            Log.e(tag, msg, ex);
    }

    public static void i(String tag, String msg) {
        if (sDebugMode)
            Log.i(tag, msg);
    }

    public static void v(String tag, String msg) {
        if (sDebugMode)
            Log.v(tag, msg);
    }

    public static void w(String tag, String msg) {
        if (sDebugMode)
            Log.w(tag, msg);
    }
}
