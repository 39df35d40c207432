/*
 * Derives the grid, folder, hotseat and icon sizes from the display size in dp, lets a saved
 * desktop layout override the grid, and computes a default wallpaper size. It lazily creates one
 * DeviceProfile and keeps it, so display or setting changes need a new instance.
 */
package com.hello.launcher;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.WindowManager;

/**
 * Grid and icon sizes that do not depend on orientation.
 */
public class InvariantDeviceProfile {
    public int numRows;
    public int numColumns;
    public int numFolderRows;
    public int numFolderColumns;
    public int numHotseatIcons;
    public float iconSize;
    public float iconTextSize;
    public int iconBitmapSize;
    public int fillResIconDpi;
    public Point defaultWallpaperSize;

    private DeviceProfile mProfile;

    public InvariantDeviceProfile(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        float widthDp = dm.widthPixels / dm.density;
        float heightDp = dm.heightPixels / dm.density;
        float smallSide = Math.min(widthDp, heightDp);
        float largeSide = Math.max(widthDp, heightDp);
        // Columns by the short side in dp: 600 or more gives 6, 400 to 599 gives 5, less gives 4;
        // e.g. 1080px at density 2.625 is about 411dp, so 5.
        numColumns = smallSide >= 600 ? 6 : (smallSide >= 400 ? 5 : 4);
        numRows = largeSide >= 800 ? 6 : 5;
        // The desktop layout setting ("columns x rows") starts from the default grid.
        if (com.free.screen.caller.color.flash.phone.data.pref.LauncherPrefHelper.getTypeDeskTopLayoutType().isEmpty()) {
            com.free.screen.caller.color.flash.phone.data.pref.LauncherPrefHelper.putDeskTopLayoutType(numColumns + " x " + numRows);
        } else {
            // Saved columns and rows replace the size-based defaults.
            numColumns = com.free.screen.caller.color.flash.phone.data.pref.LauncherPrefHelper.getDesktopColumns();
            numRows = com.free.screen.caller.color.flash.phone.data.pref.LauncherPrefHelper.getDesktopRows();
        }
        // Folders get one column and one row fewer than the desktop, e.g. 4x5 for a 5x6 desktop.
        numFolderColumns = numColumns - 1;
        numFolderRows = numRows - 1;
        numHotseatIcons = numColumns;
        iconSize = smallSide >= 600 ? 64 : 54;
        iconTextSize = 12;
        iconBitmapSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, iconSize, dm);
        fillResIconDpi = dm.densityDpi;

        Point real = new Point(dm.widthPixels, dm.heightPixels);
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            wm.getDefaultDisplay().getRealSize(real);
        }
        int maxDim = Math.max(real.x, real.y);
        int minDim = Math.min(real.x, real.y);
        // Width is the long side times the larger of 1.5 and twice the short-to-long ratio; e.g.
        // 1080x2340: twice the ratio is about 0.92, so 2340*1.5 = 3510 by 2340.
        defaultWallpaperSize = new Point((int) (maxDim * Math.max(1.5f, (float) minDim / maxDim * 2f)), maxDim);
    }

    public DeviceProfile getDeviceProfile(Context context) {
        if (mProfile == null) {
            mProfile = new DeviceProfile(context, this);
        }
        return mProfile;
    }
}
