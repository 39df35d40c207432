/*
 * Draws the same centred ring geometry as NormalCircle, but with a sweep-gradient stroke, and
 * spins it a full turn at constant speed. The percent and duration fields, adjustable through the
 * setters, feed drawShape and onCreateAnimation.
 */
package com.free.screen.caller.color.flash.phone.ui.widget.battery;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.view.animation.LinearInterpolator;

import com.github.ybq.android.spinkit.animation.SpriteAnimatorBuilder;
import com.github.ybq.android.spinkit.sprite.ShapeSprite;

public class RotatingCircle extends ShapeSprite {
    /**
     * The gradient is centred at the origin, so it only lines up with the ring after drawShape
     * translates the canvas to the centre of the bounds. With null positions the three colours sit
     * at 0, 0.5 and 1 of the sweep: transparent for the first half, then fading up to opaque,
     * which gives the ring a tail.
     */
    private SweepGradient shader = new SweepGradient(0, 0, new int[]{0x00ffffff, 0x00ffffff, 0xff00ffb2}, null);
    private float mRadiusPercent = 0.9f;
    private float mPaintPercent = 0.032f;
    private long mDuration = 1200;

    /**
     * Rotates from 0 to 360 degrees over mDuration with a linear interpolator, so the speed is
     * even. mDuration is read here, so setDuration only affects animations built afterwards.
     */
    @Override
    public ValueAnimator onCreateAnimation() {
        float fractions[] = new float[]{0f, 1f};
        return new SpriteAnimatorBuilder(this)
                .rotate(fractions, 0, 360)
                .duration(mDuration)
                .interpolator(new LinearInterpolator())
                .build();
    }

    /**
     * Both percent fields are read on every draw, so their setters take effect on the next draw.
     */
    @Override
    public void drawShape(Canvas canvas, Paint paint) {
        if (getDrawBounds() != null) {
            canvas.translate(getDrawBounds().width() / 2, getDrawBounds().height() / 2);
            int radius = Math.min(getDrawBounds().width(), getDrawBounds().height()) / 2;
            RectF oval = new RectF(-radius * mRadiusPercent, -radius * mRadiusPercent,
                    radius * mRadiusPercent, radius * mRadiusPercent);
            paint.setStyle(Paint.Style.STROKE);

            paint.setStrokeWidth(radius * 2 * mPaintPercent);
            paint.setShader(shader);
            canvas.drawArc(oval, 0, 360, false, paint);
        }
    }

    public float getmPaintPercent() {
        return mPaintPercent;
    }

    public void setmPaintPercent(float mPaintPercent) {
        this.mPaintPercent = mPaintPercent;
    }

    public float getmRadiusPercent() {
        return mRadiusPercent;
    }

    public void setmRadiusPercent(float mRadiusPercent) {
        this.mRadiusPercent = mRadiusPercent;
    }

    public void setDuration(long mDuration) {
        this.mDuration = mDuration;
    }

    public long getmDuration() {
        return mDuration;
    }
}
