package com.free.screen.caller.color.flash.phone.evenbus.eventmodel;

/**
 * An online wallpaper picked for the DIY theme editor.
 */
public class DiyWallpaperEvent {
    private boolean start;
    private String url;

    public DiyWallpaperEvent(boolean start, String url) {
        this.start = start;
        this.url = url;
    }

    public boolean isStart() {
        return start;
    }

    public String getUrl() {
        return url;
    }
}
