package com.hello.launcher.widget;

import com.hello.launcher.model.PackageItemInfo;
import com.hello.launcher.model.WidgetItem;

import java.util.ArrayList;

/**
 * One row of the widgets list: a package and its widgets and shortcuts.
 */
public class WidgetListRowEntry {
    public final PackageItemInfo pkgItem;
    public final ArrayList<WidgetItem> widgets;
    /** The package title in the form used for sorting. */
    public String titleSectionName;

    public WidgetListRowEntry(PackageItemInfo pkgItem, ArrayList<WidgetItem> items) {
        this.pkgItem = pkgItem;
        this.widgets = items;
    }
}
