/*
 * Mirrors IgnoreLists: a static package list returned as the live object, an init flag, and the
 * settings package name. The list starts with no entries, and nothing here adds any.
 */
package com.free.screen.caller.color.flash.phone.ui.boost.constants;

import java.util.ArrayList;
import java.util.List;

public class NoKillLists {

    public static final String SETTING_PKG = "com.android.settings";

    public static boolean hasInit() {
        return hasInit;
    }
    public static void setInited() {
        hasInit = true;
    }
    public static List<String> getDefaultNoKillLists() {
        return sDefaultNoKillLists;
    }

    private static final List<String> sDefaultNoKillLists = new ArrayList<>();

    private static boolean hasInit;
}
