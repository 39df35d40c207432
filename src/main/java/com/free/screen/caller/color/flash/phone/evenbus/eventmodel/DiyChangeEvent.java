/*
 * Immutable pair of an int type and a show flag, both fixed at construction with no setters.
 */
package com.free.screen.caller.color.flash.phone.evenbus.eventmodel;

public class DiyChangeEvent {
    private int type;
    private boolean show;

    public DiyChangeEvent(int type, boolean show) {
        this.type = type;
        this.show = show;
    }

    public int getType() {
        return type;
    }

    public boolean isShow() {
        return show;
    }
}
