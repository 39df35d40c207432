package com.free.screen.caller.color.flash.phone.theme.style;

/**
 * Anything whose files under files/<package> provide icons: an icon pack or a theme.
 */
public interface IAppIconProvider {

    String getPackageName();

    void setPackageName(String packageName);

    String getTitle();

    void setTitle(String title);
}
