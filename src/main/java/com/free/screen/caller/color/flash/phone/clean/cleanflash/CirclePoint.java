package com.free.screen.caller.color.flash.phone.clean.cleanflash;

/**
 * A position on a circle, in degrees.
 */
public class CirclePoint {
    public float angle;

    public CirclePoint(float angle) {
        this.angle = angle;
    }
}
