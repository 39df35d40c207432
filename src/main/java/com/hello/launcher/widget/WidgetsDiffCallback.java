/*
 * Tells DiffUtil how to compare two widget lists. Items count as the same entry when their labels
 * are equal, and their contents count as unchanged when the added-to-workspace flag matches. The
 * contents check also works out that flag again and stores it on the new item, so running a diff
 * updates the new list as well.
 */
package com.hello.launcher.widget;

import androidx.recyclerview.widget.DiffUtil;

import com.free.screen.caller.color.flash.phone.data.pref.LauncherPrefHelper;
import com.free.screen.caller.color.flash.phone.utils.ResourceUtils;
import com.hello.launcher.LauncherModel;
import com.hello.launcher.R;
import com.hello.launcher.model.WidgetItem;

import java.util.ArrayList;

/**
 * Diff callback for the adapter to find the diff in the widget/shortcuts list.
 */
public class WidgetsDiffCallback extends DiffUtil.Callback {

    private ArrayList<WidgetItem> currentEntries;
    private ArrayList<WidgetItem> newEntries;

    public WidgetsDiffCallback(ArrayList<WidgetItem> current, ArrayList<WidgetItem> updated) {
        currentEntries = current;
        newEntries = updated;
    }

    @Override
    public int getOldListSize() {
        return currentEntries.size();
    }

    @Override
    public int getNewListSize() {
        return newEntries.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        WidgetItem oldie = currentEntries.get(oldItemPosition);
        WidgetItem newbie = newEntries.get(newItemPosition);
        // Two different widgets that share a label are treated as one entry.
        boolean isSame = oldie.label.equals(newbie.label);
        return isSame;

    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        WidgetItem oldie = currentEntries.get(oldItemPosition);
        WidgetItem newbie = newEntries.get(newItemPosition);
        boolean isAdded;

        // The search widget's flag comes from a preference check, and every other item's flag from
        // whether the model finds it on the workspace.
        boolean isSearch = newbie.label.equals(ResourceUtils.resourceString(R.string.widget_search));

        if (isSearch) {
            isAdded = LauncherPrefHelper.checkShowLauncherSearch();
        } else {
            isAdded = LauncherModel.isAddItemOnWorkspace(newbie);
        }
        newbie.setAddItem(isAdded);

        return oldie.isAddItem() == newbie.isAddItem();
    }
}
