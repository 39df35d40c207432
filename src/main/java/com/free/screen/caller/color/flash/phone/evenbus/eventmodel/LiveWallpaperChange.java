/*
 * Wraps one isLiveTheme boolean, set only by its constructor and read through its getter.
 */
package com.free.screen.caller.color.flash.phone.evenbus.eventmodel;

public class LiveWallpaperChange {

    private boolean isLiveTheme;

    public LiveWallpaperChange(boolean isLiveTheme) {
        this.isLiveTheme = isLiveTheme;
    }

    public boolean isLiveTheme() {
        return isLiveTheme;
    }
}
