package com.free.screen.caller.color.flash.phone.data.model.diy;

/**
 * A package change reported to the observers of the package receiver.
 */
public class PackageModel {
    public static final int STATE_ADDED = 1;
    public static final int STATE_REMOVED = 2;

    private String packageName;
    private int state;

    public PackageModel(String packageName, int state) {
        this.packageName = packageName;
        this.state = state;
    }

    public String getPackageName() {
        return packageName;
    }

    public int getState() {
        return state;
    }
}
