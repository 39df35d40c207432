/*
 * Turns the orientation-independent grid and icon sizes into pixel sizes for the current display,
 * all computed once in the constructor. Icon and label sizes are scaled by the user's size
 * settings, and cell widths come from the screen width and column count. The hotseat, folder,
 * drawer, page indicator and search bar sizes follow from those values. The insets rectangle is
 * the one part that changes afterwards, replaced by updateInsets and handed out by getInsets.
 */
package com.hello.launcher;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.free.screen.caller.color.flash.phone.data.pref.LauncherPrefHelper;
import com.free.screen.caller.color.flash.phone.ui.settings.utils.AppearanceUtils;

/**
 * Pixel sizes of the launcher's parts for the current display.
 */
public class DeviceProfile {
    public final InvariantDeviceProfile inv;
    public final int widthPx;
    public final int heightPx;
    public final boolean isLandscape;

    public int iconSizePx;
    public float iconScale = 1f;
    public int iconTextSizePx;
    public int iconDrawablePaddingPx;
    public int cellWidthPx;
    public int cellHeightPx;

    public int hotseatBarHeightPx;
    public int hotseatCellHeightPx;

    public int allAppsIconSizePx;
    public int allAppsIconTextSizePx;
    public int allAppsNumCols;
    public int allAppsCellWidthPx;
    public int allAppsCellHeightPx;

    public int folderCellWidthPx;
    public int folderCellHeightPx;
    public int folderIconSizePx;

    public int pageIndicatorHeightPx;
    public int searchBarHeightPx;

    private final Rect mInsets = new Rect();

    public DeviceProfile(Context context, InvariantDeviceProfile inv) {
        this.inv = inv;
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        widthPx = dm.widthPixels;
        heightPx = dm.heightPixels;
        isLandscape = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;

        // The icon and label size settings scale around their default setting.
        float defaultScale = AppearanceUtils.getIconScale(100);
        // Each setting is divided by the value the default setting maps to, so the default gives a
        // scale of 1 and larger settings grow icons and labels in proportion.
        iconScale = LauncherPrefHelper.getIconSize(false) / defaultScale;
        float labelScale = LauncherPrefHelper.getIconLabelSize(false) / defaultScale;
        iconSizePx = (int) (inv.iconBitmapSize * iconScale);
        iconTextSizePx = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, inv.iconTextSize, dm) * labelScale);
        iconDrawablePaddingPx = dpToPx(6, dm);
        cellWidthPx = widthPx / inv.numColumns;
        // Room for the icon, the gap, two label lines and 8dp; e.g. at density 3 with a 54dp icon
        // and 12sp text at default settings: 162 + 18 + 2*36 + 24 = 276px.
        cellHeightPx = iconSizePx + iconDrawablePaddingPx + iconTextSizePx * 2 + dpToPx(8, dm);

        hotseatCellHeightPx = iconSizePx + dpToPx(8, dm);
        hotseatBarHeightPx = hotseatCellHeightPx + dpToPx(16, dm);
        pageIndicatorHeightPx = dpToPx(16, dm);
        searchBarHeightPx = dpToPx(56, dm);

        allAppsIconSizePx = iconSizePx;
        allAppsIconTextSizePx = iconTextSizePx;
        allAppsNumCols = inv.numColumns;
        allAppsCellWidthPx = widthPx / allAppsNumCols;
        allAppsCellHeightPx = cellHeightPx;

        folderIconSizePx = iconSizePx;
        // Folder cells are at most the icon plus 32dp wide and never wider than a desktop cell.
        folderCellWidthPx = Math.min(cellWidthPx, iconSizePx + dpToPx(32, dm));
        folderCellHeightPx = cellHeightPx;
    }

    private static int dpToPx(float dp, DisplayMetrics dm) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, dm);
    }

    /**
     * This launcher always lays the hotseat out as a bar at the bottom.
     */
    public boolean isVerticalBarLayout() {
        return false;
    }

    public Rect getInsets() {
        return mInsets;
    }

    /**
     * Copies the values into the profile's own Rect, so later changes to the caller's Rect do not
     * reach it.
     */
    public void updateInsets(Rect insets) {
        mInsets.set(insets);
    }
}
