/*
 * Draws a plain, still ring for the sprite framework: no animation is created, and each draw
 * strokes a full circle centred in the bounds.
 */
package com.free.screen.caller.color.flash.phone.ui.widget.battery;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.github.ybq.android.spinkit.sprite.ShapeSprite;

public class NormalCircle extends ShapeSprite {
    private float radiusPercent = 0.9f;
    private float paintPercent = 0.032f;

    @Override
    public ValueAnimator onCreateAnimation() {
        return null;
    }

    /**
     * The radius is half the shorter side, the ring sits at 90% of it and the stroke is 3.2% of
     * the diameter. Bounds of 200×100 give a radius of 50, an oval of ±45 and a 3.2 px stroke.
     */
    @Override
    public void drawShape(Canvas canvas, Paint paint) {
        if (getDrawBounds() != null) {
            canvas.translate(getDrawBounds().width() / 2, getDrawBounds().height() / 2);
            int radius = Math.min(getDrawBounds().width(), getDrawBounds().height()) / 2;
            RectF oval = new RectF(-radius * radiusPercent, -radius * radiusPercent,
                    radius * radiusPercent, radius * radiusPercent);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(radius * 2 * paintPercent);
            canvas.drawArc(oval, 0, 360, false, paint);
        }
    }
}
