package com.free.screen.caller.color.flash.phone.evenbus.eventmodel;

/**
 * Posted when the all-apps list is shown or hidden.
 */
public class AllAppsStatusChange {
    private boolean show;

    public AllAppsStatusChange(boolean show) {
        this.show = show;
    }

    public boolean isShow() {
        return show;
    }
}
