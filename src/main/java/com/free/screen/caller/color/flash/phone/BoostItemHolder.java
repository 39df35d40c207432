/*
 * Keeps one process-wide list of boost candidates. updateBoostItem scans running apps through
 * BaseBoostListHelper with the default ignore lists. On success it replaces the list's contents
 * with the items DataUtils keeps for display.
 */
package com.free.screen.caller.color.flash.phone;

import com.free.screen.caller.color.flash.phone.ui.boost.constants.IgnoreLists;
import com.free.screen.caller.color.flash.phone.ui.boost.model.BoostItem;
import com.free.screen.caller.color.flash.phone.ui.clean.lib.utils.BaseBoostListHelper;
import com.free.screen.caller.color.flash.phone.ui.clean.lib.utils.DataUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The last scanned list of running apps that a boost would close, refreshed by updateBoostItem.
 */
public class BoostItemHolder {
    private static final BoostItemHolder sInstance = new BoostItemHolder();
    private final ArrayList<BoostItem> mBoostItems = new ArrayList<>();

    public static BoostItemHolder get() {
        return sInstance;
    }

    public ArrayList<BoostItem> getBoostItems() {
        // Returns the holder's own list, not a copy, so callers see later refreshes and any change
        // they make alters it.
        return mBoostItems;
    }

    public void updateBoostItem() {
        BaseBoostListHelper.create(LauncherApplication.getContext()).getBoostListsQuick(new BaseBoostListHelper.BoostListsQuickCallback() {
            @Override
            public void onBoostListsSuccess(List<BoostItem> list) {
                // The list is cleared only on success; a cancelled scan leaves the previous
                // contents in place.
                mBoostItems.clear();
                mBoostItems.addAll(DataUtils.getShowingBoostsWithoutIgnore(list));
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onSizeUpdate(long size) {
            }
        }, IgnoreLists.getDefaultIgnoreLists(), false);
    }
}
