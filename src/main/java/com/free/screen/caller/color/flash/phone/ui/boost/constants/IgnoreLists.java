/*
 * Holds a fixed default list of package names, filled once when the class loads. It also holds a
 * static flag that callers set through setInited and read through hasInit. The flag and the list
 * are independent, and nothing in this class changes the list after loading.
 */
package com.free.screen.caller.color.flash.phone.ui.boost.constants;

import java.util.ArrayList;
import java.util.List;

public class IgnoreLists {

    private static final List<String> sDefaultIgnoreLists = new ArrayList<>();
    static {
        sDefaultIgnoreLists.add("com.android.phone");
        sDefaultIgnoreLists.add("com.android.server.telecom");
        sDefaultIgnoreLists.add("com.android.incallui");
        sDefaultIgnoreLists.add("com.sec.phone");
        sDefaultIgnoreLists.add("com.android.bluetooth");
        sDefaultIgnoreLists.add("com.android.systemui");
        sDefaultIgnoreLists.add("com.android.nfc");
        sDefaultIgnoreLists.add("com.android.mms");
        sDefaultIgnoreLists.add("com.sec.android.providers.security");
        sDefaultIgnoreLists.add("com.android.providers.telephony");
        sDefaultIgnoreLists.add("com.free.screen.caller.color.flash.phone");
        sDefaultIgnoreLists.add("com.funny.emoji.themes");
    }

    private static boolean sHasInit;

    public static List<String> getDefaultIgnoreLists(){
        // The live list itself is returned, so a change made by one caller is seen by every later
        // caller.
        return sDefaultIgnoreLists;
    }

    public static boolean hasInit() {
        return sHasInit;
    }

    public static void setInited() {
        sHasInit = true;
    }
}
