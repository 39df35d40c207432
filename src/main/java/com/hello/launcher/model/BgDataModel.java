/*
 * Holds the loaded desktop in shared collections that model code mutates under the object's
 * monitor. addItem files an item by id, and also as a folder when it is one, then either as a
 * widget or, when its container is negative, as a desktop or hotseat item. removeItem removes from
 * each of these, and updateItem keeps workspaceItems in step after a container change. The
 * collections are public fields, so readers must lock the model themselves to see a consistent
 * state.
 */
package com.hello.launcher.model;

import com.hello.launcher.FolderInfo;
import com.hello.launcher.ItemInfo;
import com.hello.launcher.LauncherAppWidgetInfo;
import com.hello.launcher.util.LongArrayMap;

import java.util.ArrayList;

/**
 * The loaded desktop: screens, every item by id, the desktop and hotseat items, folders and
 * widgets. Readers synchronize on the model.
 */
public class BgDataModel {
    public final LongArrayMap<ItemInfo> itemsIdMap = new LongArrayMap<>();
    public final ArrayList<ItemInfo> workspaceItems = new ArrayList<>();
    public final ArrayList<LauncherAppWidgetInfo> appWidgets = new ArrayList<>();
    public final LongArrayMap<FolderInfo> folders = new LongArrayMap<>();
    public final ArrayList<Long> workspaceScreens = new ArrayList<>();

    public synchronized void clear() {
        workspaceItems.clear();
        appWidgets.clear();
        folders.clear();
        itemsIdMap.clear();
        workspaceScreens.clear();
    }

    public synchronized void addItem(ItemInfo item) {
        itemsIdMap.put(item.id, item);
        if (item instanceof FolderInfo) {
            folders.put(item.id, (FolderInfo) item);
        }
        if (item instanceof LauncherAppWidgetInfo) {
            appWidgets.add((LauncherAppWidgetInfo) item);
        } else if (item.container < 0) {
            workspaceItems.add(item);
        }
    }

    public synchronized void removeItem(ItemInfo item) {
        itemsIdMap.remove(item.id);
        // Removal is tried on every collection regardless of type; collections that lack the item
        // are left unchanged.
        folders.remove(item.id);
        workspaceItems.remove(item);
        if (item instanceof LauncherAppWidgetInfo) {
            appWidgets.remove(item);
        }
    }

    /**
     * Moves an item between the desktop/hotseat list and a folder when its container changed.
     */
    public synchronized void updateItem(ItemInfo item) {
        itemsIdMap.put(item.id, item);
        // Widgets are only ever kept in appWidgets and are never moved into workspaceItems.
        if (!(item instanceof LauncherAppWidgetInfo)) {
            if (item.container < 0) {
                // The contains check keeps an item already on the desktop from being listed twice;
                // it is a linear scan.
                if (!workspaceItems.contains(item)) workspaceItems.add(item);
            } else {
                workspaceItems.remove(item);
            }
        }
    }
}
