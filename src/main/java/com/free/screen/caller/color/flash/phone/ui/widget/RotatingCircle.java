/*
 * A spinning ring sprite for the SpinKit spinner. onCreateAnimation rotates the sprite one full
 * turn linearly every mDuration ms, and drawShape strokes a circle whose sweep gradient makes it
 * fade around its length.
 */
package com.free.screen.caller.color.flash.phone.ui.widget;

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
     * The gradient is centered at the origin, which drawShape moves to the middle of the bounds;
     * the first two stops have zero alpha, so the ring fades in toward the last color.
     */
    private SweepGradient shader = new SweepGradient(0, 0,
            new int[]{0xffffff,0xffffff ,0xff00e0a5}, null);
    private float mRadiusPercent = 0.9f;
    private float mPaintPercent = 0.032f;
    private long mDuration = 1200;

    @Override
    public ValueAnimator onCreateAnimation() {
        float fractions[] = new float[]{0f, 1f};
        return new SpriteAnimatorBuilder(this).rotate(fractions, 0,360).
                duration(mDuration).interpolator(new LinearInterpolator()).build();
    }

    @Override
    public void drawShape(Canvas canvas, Paint paint) {
        if(getDrawBounds()!=null) {
            canvas.translate(getDrawBounds().width() / 2, getDrawBounds().height() / 2);
            // Uses half the smaller side so the ring stays circular: 100×80 bounds give radius 40,
            // an oval from −36 to 36 at 0.9, and a stroke of 80 × 0.032 = 2.56 px.
            int radius = Math.min(getDrawBounds().width(), getDrawBounds().height()) / 2;
            int innerRadius = -radius;
            RectF oval = new RectF(innerRadius * mRadiusPercent, innerRadius * mRadiusPercent, radius * mRadiusPercent, radius * mRadiusPercent);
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

    public void setDuration(long duration) {
        mDuration = duration;
    }
    public long getmDuration(){
        return  mDuration;
    }
}
