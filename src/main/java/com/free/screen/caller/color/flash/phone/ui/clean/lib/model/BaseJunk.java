/*
 * Holds one junk entry for the clean lists: display name, package name and icon, plus the file
 * name, path and size of what it covers, with a checked flag for selection.
 */
package com.free.screen.caller.color.flash.phone.ui.clean.lib.model;

import android.graphics.drawable.Drawable;

/**
 * One junk entry: a file or folder with its size, or a running app for the memory group.
 */
public class BaseJunk {
    private String appName;
    private String packageName;
    private Drawable icon;
    private String junkFileName;
    private String junkFilePath;
    /**
     * Bytes: file.length() for single files, the summed folder size for app caches.
     */
    private long junkFileSize;
    /**
     * Starts true, so a new entry counts as selected until setChecked(false).
     */
    private boolean checked = true;

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public String getJunkFileName() {
        return junkFileName;
    }

    public void setJunkFileName(String junkFileName) {
        this.junkFileName = junkFileName;
    }

    public String getJunkFilePath() {
        return junkFilePath;
    }

    public void setJunkFilePath(String junkFilePath) {
        this.junkFilePath = junkFilePath;
    }

    public long getJunkFileSize() {
        return junkFileSize;
    }

    public void setJunkFileSize(long junkFileSize) {
        this.junkFileSize = junkFileSize;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
