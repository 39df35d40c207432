/*
 * Filters boost item lists: the rows to show, and the distinct package names behind a list.
 */
package com.free.screen.caller.color.flash.phone.ui.clean.lib.utils;

import com.free.screen.caller.color.flash.phone.ui.boost.model.BoostItem;

import java.util.ArrayList;
import java.util.List;

public class DataUtils {

    /**
     * The items shown to the user: ignored and title rows are dropped.
     */
    public static List<BoostItem> getShowingBoostsWithoutIgnore(List<BoostItem> items) {
        List<BoostItem> result = new ArrayList<>();
        if (items == null) {
            return result;
        }
        for (BoostItem item : items) {
            // Only the type is checked here; every other item passes, whatever its package name.
            if (item.getType() == BoostItem.PROCESS_TYPE_IGNORE || item.getType() == BoostItem.PROCESS_TYPE_TITLE) {
                continue;
            }
            result.add(item);
        }
        return result;
    }

    public static List<String> getBoostPkgsForItems(List<BoostItem> items) {
        List<String> pkgs = new ArrayList<>();
        if (items == null) {
            return pkgs;
        }
        for (BoostItem item : items) {
            // Null names are skipped, and contains keeps the first occurrence in list order while
            // dropping repeats, e.g. packages a, b, a give a, b.
            if (item.getPkgName() != null && !pkgs.contains(item.getPkgName())) {
                pkgs.add(item.getPkgName());
            }
        }
        return pkgs;
    }
}
