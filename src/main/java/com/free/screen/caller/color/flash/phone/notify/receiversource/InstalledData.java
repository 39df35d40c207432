/*
 * InstalledData is an immutable event that InstalledHelper sends: installed is true for
 * ACTION_PACKAGE_ADDED and false for a removal.
 */
package com.free.screen.caller.color.flash.phone.notify.receiversource;

/**
 * A package that was installed or removed.
 */
public class InstalledData {
    private final String packageName;
    private final boolean installed;

    public InstalledData(String packageName, boolean installed) {
        this.packageName = packageName;
        this.installed = installed;
    }

    public String getPackageName() {
        return packageName;
    }

    public boolean isInstalled() {
        return installed;
    }
}
