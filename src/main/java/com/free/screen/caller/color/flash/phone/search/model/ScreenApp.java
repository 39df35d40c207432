/*
 * A mutable holder for an app's display name, package name and icon drawable. It is filled in
 * through its setters, and each field stays null until it is set. Nothing here checks or copies
 * the values.
 */
package com.free.screen.caller.color.flash.phone.search.model;

import android.graphics.drawable.Drawable;

/**
 * An installed launcher app offered by the search sheet's app filter.
 */
public class ScreenApp {
    private String name;
    private String packageName;
    private Drawable icon;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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
}
