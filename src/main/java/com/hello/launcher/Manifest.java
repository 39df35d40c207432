/*
 * Holds permission name strings as constants, so code can refer to them without repeating the
 * literal text.
 */
package com.hello.launcher;

public final class Manifest {
    public static final class permission {
        public static final String INSTALL_SHORTCUT = "com.android.launcher.permission.INSTALL_SHORTCUT";
        public static final String QSB = "com.free.screen.caller.color.flash.phone.permission.QSB";
        public static final String READ_SETTINGS = "com.free.screen.caller.color.flash.phone.permission.READ_SETTINGS";
        public static final String WRITE_SETTINGS = "com.free.screen.caller.color.flash.phone.permission.WRITE_SETTINGS";
    }
}
