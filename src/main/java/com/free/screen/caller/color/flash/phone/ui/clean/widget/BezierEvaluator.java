package com.free.screen.caller.color.flash.phone.ui.clean.widget;

import android.animation.TypeEvaluator;
import android.graphics.Point;

/**
 * Moves a point along the quadratic Bezier curve from the start to the end value around one
 * control point.
 */
public class BezierEvaluator implements TypeEvaluator<Point> {
    private final Point mControlPoint;

    public BezierEvaluator(Point controlPoint) {
        mControlPoint = controlPoint;
    }

    @Override
    public Point evaluate(float t, Point startValue, Point endValue) {
        float u = 1 - t;
        int x = (int) (u * u * startValue.x + 2 * t * u * mControlPoint.x + t * t * endValue.x);
        int y = (int) (u * u * startValue.y + 2 * t * u * mControlPoint.y + t * t * endValue.y);
        return new Point(x, y);
    }
}
