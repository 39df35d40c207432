/*
 * Extends ItemInfo with a launch intent, an icon bitmap and a status bit field that holds restore,
 * auto-install and install-session flags. It can be created empty as a shortcut, copied from
 * another ShortcutInfo, or built from an AppInfo as an application entry.
 */
package com.hello.launcher;

import android.content.Intent;
import android.graphics.Bitmap;

/**
 * An app shortcut placed on the desktop, in the hotseat or in a folder.
 */
public class ShortcutInfo extends ItemInfo {
    /**
     * Status bits, combined with OR in status and tested with hasStatusFlag.
     */
    public static final int DEFAULT = 0;
    public static final int FLAG_RESTORED_ICON = 1;
    public static final int FLAG_AUTOINSTALL_ICON = 2;
    public static final int FLAG_INSTALL_SESSION_ACTIVE = 8;

    public Intent intent;
    public Bitmap iconBitmap;
    public boolean usingLowResIcon;
    public int status;
    /** Where the icon of a shortcut made by a shortcut config activity comes from. */
    public Intent.ShortcutIconResource iconResource;
    private int mInstallProgress;

    public ShortcutInfo() {
        itemType = LauncherSettings.Favorites.ITEM_TYPE_SHORTCUT;
    }

    public ShortcutInfo(ShortcutInfo info) {
        super(info);
        title = info.title;
        // The intent is copied into a new Intent, so changing one object's intent leaves the
        // other's alone. The bitmap and iconResource are shared references.
        intent = info.intent == null ? null : new Intent(info.intent);
        iconBitmap = info.iconBitmap;
        usingLowResIcon = info.usingLowResIcon;
        status = info.status;
        iconResource = info.iconResource;
        mInstallProgress = info.mInstallProgress;
    }

    public ShortcutInfo(AppInfo info) {
        super(info);
        title = info.title;
        // status and install progress keep their default values here.
        intent = new Intent(info.intent);
        iconBitmap = info.iconBitmap;
        usingLowResIcon = info.usingLowResIcon;
        itemType = LauncherSettings.Favorites.ITEM_TYPE_APPLICATION;
    }

    @Override
    public Intent getIntent() {
        return intent;
    }

    public boolean hasStatusFlag(int flag) {
        // True if any bit of the mask is set, so a mask of several flags means any one of them.
        return (status & flag) != 0;
    }

    public final boolean isPromise() {
        // A promise icon is one that has either the restored flag or the auto-install flag.
        return hasStatusFlag(FLAG_RESTORED_ICON | FLAG_AUTOINSTALL_ICON);
    }

    public int getInstallProgress() {
        return mInstallProgress;
    }

    public void setInstallProgress(int progress) {
        mInstallProgress = progress;
        // Setting progress also marks an install session as active; this method only sets that
        // flag and never clears it.
        status |= FLAG_INSTALL_SESSION_ACTIVE;
    }
}
