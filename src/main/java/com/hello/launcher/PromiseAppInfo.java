/*
 * Represents an app that is still being installed. The launch intent is built from the component
 * reported by the installer, and the shortcut it produces carries the install progress and extra
 * status flags.
 */
package com.hello.launcher;

import android.content.Intent;

import androidx.annotation.NonNull;

import com.hello.launcher.compat.PackageInstallerCompat;
import com.hello.launcher.util.PackageManagerHelper;

/**
 * AppInfo for shortcut that is not downloaded and installed yet.
 */
public class PromiseAppInfo extends AppInfo {
    /**
     * Install progress copied into each shortcut made from this info.
     */
    public int level = 0;

    public PromiseAppInfo(@NonNull final PackageInstallerCompat.PackageInstallInfo packageInstallInfo) {
        componentName = packageInstallInfo.componentName;
        // Opens the component as a launcher entry in a new task, and resets the task when it is
        // brought forward.
        intent = new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER)
                .setComponent(componentName)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
    }

    @Override
    public ShortcutInfo makeShortcut() {
        final ShortcutInfo shortcutInfo = new ShortcutInfo(this);
        shortcutInfo.setInstallProgress(level);
        // Bit values 2 and 8 are OR-ed in, so any status bits the shortcut already has are kept.
        shortcutInfo.status |= 2;
        shortcutInfo.status |= 8;
        return shortcutInfo;
    }

    public Intent getMarketIntent() {
        // Needs a non-null componentName, since it reads the package name from it.
        return PackageManagerHelper.getMarketIntent(componentName.getPackageName());
    }
}
