package com.hello.launcher.model;

import android.graphics.Bitmap;

import com.hello.launcher.ItemInfo;

/**
 * An app package standing for the group of its widgets and shortcuts in the widgets list.
 */
public class PackageItemInfo extends ItemInfo {
    public final String packageName;
    public Bitmap iconBitmap;
    public boolean usingLowResIcon;

    public PackageItemInfo(String packageName) {
        this.packageName = packageName;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof PackageItemInfo && ((PackageItemInfo) o).packageName.equals(packageName)
                && (user == null ? ((PackageItemInfo) o).user == null : user.equals(((PackageItemInfo) o).user));
    }

    @Override
    public int hashCode() {
        return packageName.hashCode();
    }
}
