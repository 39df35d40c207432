/*
 * Offers two static shortcuts: one forces the launcher's shared model to reload, the other hands a
 * throwable to DebugLogger.e.
 */
package com.free.screen.caller.color.flash.phone.utils;

import android.content.Context;

import com.hello.launcher.LauncherAppState;

public class LeanUtils {

    public static void reload(Context context) {
        LauncherAppState.getInstance(context).getModel().forceReload();
    }

    public static void reportNonFatal(Throwable throwable) {
        DebugLogger.e(throwable);
    }
}
