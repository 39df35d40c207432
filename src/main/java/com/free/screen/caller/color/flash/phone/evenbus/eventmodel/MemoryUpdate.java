package com.free.screen.caller.color.flash.phone.evenbus.eventmodel;

/**
 * Posted when the boost widget's memory percent changes.
 */
public class MemoryUpdate {
    private int percent;

    public MemoryUpdate(int percent) {
        this.percent = percent;
    }

    public int getPercent() {
        return percent;
    }
}
