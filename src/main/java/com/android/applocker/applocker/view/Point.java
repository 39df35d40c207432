/*
 * Holds one point's coordinates and its drawing state, which is normal, pressed or error, and
 * computes the straight-line distance from this point to another.
 */
package com.android.applocker.applocker.view;

/**
 * 图案密码中的一个点
 */
public class Point {

    public static final int STATE_NORMAL = 0;
    public static final int STATE_PRESS = 1;
    public static final int STATE_ERROR = 2;

    public float x;
    public float y;
    public int state = STATE_NORMAL;

    public Point(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float distance(Point a) {
        return (float) Math.sqrt((x - a.x) * (x - a.x) + (y - a.y) * (y - a.y));
    }
}
