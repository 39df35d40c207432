/*
 * Wraps one boolean start, fixed at construction and exposed through isStart with no setter.
 */
package com.free.screen.caller.color.flash.phone.evenbus.eventmodel;

public class LiveWallPaperAnimEvent {

    private boolean start;

    public LiveWallPaperAnimEvent(boolean start) {
        this.start = start;
    }

    public boolean isStart() {
        return start;
    }
}
