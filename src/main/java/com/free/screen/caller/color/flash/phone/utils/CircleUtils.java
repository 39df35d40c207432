package com.free.screen.caller.color.flash.phone.utils;

import android.graphics.Point;

public class CircleUtils {

    public static boolean isInCircle(float x, float y, int cx, int cy, int r) {
        float dx = x - cx;
        float dy = y - cy;
        return dx * dx + dy * dy <= (float) r * r;
    }

    /**
     * The point on the circle at angle degrees, measured clockwise on screen from the positive x axis.
     */
    public static Point getPoint(int angle, int cx, int cy, int r) {
        double radians = Math.toRadians(angle);
        return new Point((int) (cx + r * Math.cos(radians)), (int) (cy + r * Math.sin(radians)));
    }
}
