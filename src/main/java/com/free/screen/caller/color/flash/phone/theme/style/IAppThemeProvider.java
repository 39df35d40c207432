package com.free.screen.caller.color.flash.phone.theme.style;

/**
 * A theme: icons plus wallpaper and the other themed launcher drawables.
 */
public interface IAppThemeProvider extends IAppIconProvider {
}
