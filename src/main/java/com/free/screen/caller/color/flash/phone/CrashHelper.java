package com.free.screen.caller.color.flash.phone;

import android.content.Context;

import com.free.screen.caller.color.flash.phone.utils.DebugLogger;

/**
 * Logs every uncaught exception of the process, then hands it to the previous handler.
 */
public class CrashHelper {

    public static void init(Context context) {
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> {
            DebugLogger.e("CrashHelper", thread.getName() + " crashed: " + android.util.Log.getStackTraceString(throwable));
            if (previous != null) {
                previous.uncaughtException(thread, throwable);
            }
        });
    }
}
