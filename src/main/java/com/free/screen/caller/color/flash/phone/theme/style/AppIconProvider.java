/*
 * Holds the title and package of an icon source. The one-argument constructor leaves the title
 * null.
 */
package com.free.screen.caller.color.flash.phone.theme.style;

/**
 * The icon pack in use, stored as JSON by DevicePrefMemoryHelper.
 */
public class AppIconProvider implements IAppIconProvider {

    /**
     * The fields are non-final so that the interface's setters can change them after construction.
     */
    private String title;
    private String packageName;

    public AppIconProvider(String packageName) {
        this.packageName = packageName;
    }

    public AppIconProvider(String title, String packageName) {
        this.title = title;
        this.packageName = packageName;
    }

    @Override
    public String getPackageName() {
        return packageName;
    }

    @Override
    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public void setTitle(String title) {
        this.title = title;
    }
}
