/*
 * Holds the install status codes and an immutable record of one install's component, status and
 * progress.
 */
package com.hello.launcher.compat;

import android.content.ComponentName;

/**
 * Install sessions of apps being installed.
 */
public class PackageInstallerCompat {
    /**
     * Values for PackageInstallInfo.state.
     */
    public static final int STATUS_INSTALLED = 0;
    public static final int STATUS_INSTALLING = 1;
    public static final int STATUS_FAILED = 2;

    public static final class PackageInstallInfo {
        public final ComponentName componentName;
        public final String packageName;
        public final int state;
        public final int progress;

        public PackageInstallInfo(ComponentName componentName, int state, int progress) {
            this.componentName = componentName;
            // The package name is derived from the component, so componentName must not be null.
            this.packageName = componentName.getPackageName();
            this.state = state;
            this.progress = progress;
        }
    }
}
