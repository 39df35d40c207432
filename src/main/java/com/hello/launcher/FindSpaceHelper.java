package com.hello.launcher;

import android.content.Context;
import android.os.Bundle;
import android.util.LongSparseArray;
import android.util.Pair;

import com.hello.launcher.model.BgDataModel;
import com.hello.launcher.util.GridOccupancy;

import io.reactivex.annotations.NonNull;

import java.util.ArrayList;

/**
 * Finds a free cell block on the desktop for an item of spanX by spanY cells. A new screen is
 * created when no existing screen has room.
 */
public class FindSpaceHelper {
    /**
     * @return pair of (screenId, result[]), or null if no space was found:<br>
     * screenId: screen holding the found space; a newly generated screen is added to the workspace screens<br>
     * result[2]: cell position
     */
    @NonNull
    public static Pair<Long, int[]> findSpaceForItem(Context context, int spanX, int spanY, boolean scanAll) {
        LauncherAppState app = LauncherAppState.getInstance(context);
        BgDataModel dataModel = LauncherModel.sBgDataModel;

        // Get all the workspace screen, aka all the current pages
        ArrayList<Long> workspaceScreens = dataModel.workspaceScreens;

        // Desktop items are grouped by screen id while holding the data model's lock, so the item
        // map is not read while it changes.
        LongSparseArray<ArrayList<ItemInfo>> workspaceItemsMap = new LongSparseArray<>();
        synchronized (dataModel) {
            for (ItemInfo itemInfo : dataModel.itemsIdMap) {
                // Only items placed directly on the desktop
                if (itemInfo.container == -100L) {
                    ArrayList<ItemInfo> items = workspaceItemsMap.get(itemInfo.screenId);
                    if (items == null) {
                        items = new ArrayList<>();
                        workspaceItemsMap.put(itemInfo.screenId, items);
                    }
                    items.add(itemInfo);
                }
            }
        }
        long screenId = 0;
        int[] result = new int[2];
        boolean found = false;
        // First, search the starting screen for a place to fit the spanX/spanY item.
        int screenCount = workspaceScreens.size();

        // Index 0 is never searched. Without scanAll only the last screen is tried. An empty
        // screen list gives index 1, which fails the bound check, so no screen is searched.
        int startIndex = (workspaceScreens.isEmpty() || scanAll)? 1: screenCount - 1;
        if (startIndex < screenCount) {
            screenId = workspaceScreens.get(startIndex);
            found = findNextAvailableIconSpaceInScreen(app, workspaceItemsMap.get(screenId), result, spanX, spanY, scanAll);
        }

        // Screens from index 1 onward are tried in order, and the first fit wins.
        if (!found && scanAll) {
            for (int screen = 1; screen < screenCount; screen++) {
                screenId = workspaceScreens.get(screen);
                found = findNextAvailableIconSpaceInScreen(app, workspaceItemsMap.get(screenId), result, spanX, spanY, scanAll);
                if (found) {
                    break;
                }
            }
        }

        if (!found) {
            // The new screen id comes from the settings provider. It is appended and the order is
            // saved before searching. The new screen has no entry in the item map, so its grid is
            // searched empty.
            Bundle response = LauncherSettings.Settings.call(app.getContext().getContentResolver(), "generate_new_screen_id");
            screenId = response.getLong("value");
            workspaceScreens.add(screenId);
            LauncherModel.updateWorkspaceScreenOrder(context, workspaceScreens);
            // On the chance that we added a new screen we need to check the bounds for placing the item
            found = findNextAvailableIconSpaceInScreen(app, workspaceItemsMap.get(screenId), result, spanX, spanY, scanAll);
            if (!found) {
                // Reached when the span does not fit even an empty grid. The new screen stays in
                // the list.
                return null;
            }
        }
        return Pair.create(screenId, result);
    }

    /**
     * With scanAll, each item's own cells are marked. Otherwise every cell up to the last item in
     * reading order is marked, so only space after it is found.
     */
    private static boolean findNextAvailableIconSpaceInScreen(LauncherAppState app,
                                                              ArrayList<ItemInfo> occupiedPos,
                                                              int[] result,
                                                              int spanX,
                                                              int spanY,
                                                              boolean scanAll) {
        InvariantDeviceProfile inv = app.getInvariantDeviceProfile();
        GridOccupancy occupied = new GridOccupancy(inv.numColumns, inv.numRows);
        if (scanAll) {
            if (occupiedPos != null) {
                for (ItemInfo p : occupiedPos) {
                    // Mark occupied the present place of the current workspace screen.
                    occupied.markCells(p, true);
                }
            }
        } else {
            if (occupiedPos != null && occupiedPos.size() > 0) {
                // Find the item furthest along in reading order, then mark occupied every cell up to it.
                ItemInfo itemMaxRight = occupiedPos.get(0);
                // Reading-order index. With 4 columns, cell (1, 2) gives 2*4+1 = 9.
                int maxRight = itemMaxRight.cellY * inv.numColumns + itemMaxRight.cellX;
                for (ItemInfo item : occupiedPos) {
                    int right = item.cellY * inv.numColumns + item.cellX;
                    if (maxRight < right) {
                        maxRight = right;
                        itemMaxRight = item;
                    }
                }
                if (itemMaxRight.cellY == 0) {
                    occupied.markCells(0, 0, itemMaxRight.cellX + 1, 1, true);
                } else {
                    // With 4 columns and the last item at (1, 2), rows 0 and 1 are filled and
                    // cells 0 to 1 of row 2 are marked. Only the item's top-left cell counts, not
                    // its span.
                    occupied.markCells(0, 0, inv.numColumns, itemMaxRight.cellY, true);
                    occupied.markCells(0, itemMaxRight.cellY, itemMaxRight.cellX + 1, 1, true);
                }
            }
        }
        return occupied.findVacantCell(result, spanX, spanY);
    }

}
