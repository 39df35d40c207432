/*
 * Thin front for android.util.Log gated by the public static DEBUG flag. Once the flag is set to
 * false, every method logs nothing.
 */
package com.free.screen.caller.color.flash.phone.utils;

import android.util.Log;

public class DebugLogger {

    private static final String TAG = "DebugLogger";
    public static boolean DEBUG = true;

    public static void d(String tag, Object msg) {
        if (DEBUG) Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, Object msg) {
        if (DEBUG) Log.i(tag, String.valueOf(msg));
    }

    /**
     * Uses the fixed tag "DebugLogger".
     */
    public static void e(Object msg) {
        e(TAG, msg);
    }

    public static void e(String tag, Object msg) {
        if (!DEBUG) return;
        // Throwables go through the three-argument Log.e, so their stack trace is logged, with an
        // empty message.
        if (msg instanceof Throwable) {
            Log.e(tag, "", (Throwable) msg);
        } else {
            Log.e(tag, String.valueOf(msg));
        }
    }
}
