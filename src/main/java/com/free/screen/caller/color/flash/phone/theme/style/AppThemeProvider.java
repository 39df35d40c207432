package com.free.screen.caller.color.flash.phone.theme.style;

/**
 * The theme in use, stored as JSON by DevicePrefMemoryHelper. An empty package name is the
 * default theme.
 */
public class AppThemeProvider implements IAppThemeProvider {

    private String title;
    private String packageName;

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
