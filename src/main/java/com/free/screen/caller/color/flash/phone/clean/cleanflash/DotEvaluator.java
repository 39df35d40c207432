/*
 * Interpolates linearly between two DotPoint positions so a ValueAnimator moves a dot along a
 * straight line; each call returns a new point.
 */
package com.free.screen.caller.color.flash.phone.clean.cleanflash;

import android.animation.TypeEvaluator;

public class DotEvaluator implements TypeEvaluator {

    @Override
    public Object evaluate(float fraction, Object startValue, Object endValue) {
        DotPoint startPoint = (DotPoint) startValue;
        DotPoint endPoint = (DotPoint) endValue;
        // Example: at fraction 0.25, from (0,0) to (40,80), this gives (10,20).
        float x = startPoint.getX() + fraction * (endPoint.getX() - startPoint.getX());
        float y = startPoint.getY() + fraction * (endPoint.getY() - startPoint.getY());
        return new DotPoint(x, y);
    }
}
