/*
 * Keeps a process-wide list of package names, filled once in the static initializer. It also keeps
 * a flag that callers set through setInited and read through hasInit to record one-time setup.
 */
package com.free.screen.caller.color.flash.phone.ui.battery.constants;

import java.util.ArrayList;
import java.util.List;

public class IgnoreLists {

    private static final List<String> sDefaultIgnoreLists = new ArrayList<>();
    private static boolean sHasInit = false;

    static {
        // The list includes this app's own package alongside the telephony, Bluetooth, NFC and
        // messaging system packages.
        sDefaultIgnoreLists.add("com.android.phone");
        sDefaultIgnoreLists.add("com.android.server.telecom");
        //拨号界面
        sDefaultIgnoreLists.add("com.android.incallui");
        sDefaultIgnoreLists.add("com.sec.phone");
        //蓝牙
        sDefaultIgnoreLists.add("com.android.bluetooth");
        sDefaultIgnoreLists.add("com.android.systemui");
        sDefaultIgnoreLists.add("com.android.nfc");
        sDefaultIgnoreLists.add("com.android.mms");
        sDefaultIgnoreLists.add("com.sec.android.providers.security");
        sDefaultIgnoreLists.add("com.android.providers.telephony");
        sDefaultIgnoreLists.add("com.free.screen.caller.color.flash.phone");
    }

    /**
     * Returns the static list itself rather than a copy, so any change one caller makes is seen by
     * every other caller.
     */
    public static List<String> getDefaultIgnoreLists() {
        return sDefaultIgnoreLists;
    }

    public static boolean hasInit() {
        return sHasInit;
    }

    public static void setInited() {
        sHasInit = true;
    }

}
