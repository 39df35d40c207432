/*
 * Interpolates the angle linearly into a new CirclePoint per frame; for example, from 0 to 90 at
 * fraction 0.5 it gives 45.
 */
package com.free.screen.caller.color.flash.phone.clean.cleanflash;

import android.animation.TypeEvaluator;

/**
 * Interpolates the angle between two circle points.
 */
public class CircleEvaluator implements TypeEvaluator<CirclePoint> {

    @Override
    public CirclePoint evaluate(float fraction, CirclePoint startValue, CirclePoint endValue) {
        return new CirclePoint(startValue.angle + fraction * (endValue.angle - startValue.angle));
    }
}
