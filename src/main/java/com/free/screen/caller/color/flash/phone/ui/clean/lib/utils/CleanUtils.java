/*
 * Totals the sizes of the junk entries the user has checked.
 */
package com.free.screen.caller.color.flash.phone.ui.clean.lib.utils;

import com.free.screen.caller.color.flash.phone.ui.clean.lib.model.BaseJunk;

import java.util.List;

public class CleanUtils {

    /**
     * Sum of the checked junk sizes; a null list gives 0.
     */
    public static long getJunkSize(List<BaseJunk> junks) {
        long size = 0;
        if (junks == null) {
            return size;
        }
        for (BaseJunk junk : junks) {
            // Null and unchecked entries add nothing, e.g. checked 10 and 30 with an unchecked 50
            // gives 40.
            if (junk != null && junk.isChecked()) {
                size += junk.getJunkFileSize();
            }
        }
        return size;
    }
}
