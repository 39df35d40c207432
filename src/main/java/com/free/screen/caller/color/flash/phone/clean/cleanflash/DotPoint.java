package com.free.screen.caller.color.flash.phone.clean.cleanflash;

/**
 * A point on the edge of the widget cell from which a dot flies into the hole.
 */
public class DotPoint {
    private float x;
    private float y;

    public DotPoint(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
