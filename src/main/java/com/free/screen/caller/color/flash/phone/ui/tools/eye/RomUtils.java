/*
 * Compares Build.MANUFACTURER case-insensitively, so isMiui is true for any Xiaomi-made device.
 */
package com.free.screen.caller.color.flash.phone.ui.tools.eye;

import android.os.Build;

/**
 * Device maker checks.
 */
public class RomUtils {

    public static boolean isVivo() {
        return "vivo".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isMiui() {
        return "xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
