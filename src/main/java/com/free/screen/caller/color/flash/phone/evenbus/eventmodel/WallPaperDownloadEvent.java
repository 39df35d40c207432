/*
 * Pairs a completion flag with a url string, both public and mutable. The url is not null-checked.
 */
package com.free.screen.caller.color.flash.phone.evenbus.eventmodel;

public class WallPaperDownloadEvent {

    public boolean isCompleted;

    public String url;

    public WallPaperDownloadEvent(boolean isCompleted, String url) {
        this.isCompleted = isCompleted;
        this.url = url;
    }

}
