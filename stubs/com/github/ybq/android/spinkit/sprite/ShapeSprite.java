// Stand-in for Android-SpinKit's ShapeSprite, written for this project: an Animatable Drawable that draws the subclass's shape, turned by the animator the subclass builds.
package com.github.ybq.android.spinkit.sprite;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

public abstract class ShapeSprite extends Drawable implements Animatable {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float rotate;
    private ValueAnimator animator;

    public ShapeSprite() {
        paint.setColor(Color.WHITE);
    }

    public abstract ValueAnimator onCreateAnimation();

    public abstract void drawShape(Canvas canvas, Paint paint);

    public Rect getDrawBounds() {
        return getBounds();
    }

    /** Degrees the shape is turned about the centre of its bounds; set by SpriteAnimatorBuilder. */
    public void setRotate(float rotate) {
        this.rotate = rotate;
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        int save = canvas.save();
        canvas.translate(b.left, b.top);
        // Only rotation about the centre of the bounds is applied, while the library's sprite also
        // applies scale, translation and 3D rotation before drawing the shape.
        canvas.rotate(rotate, b.width() / 2f, b.height() / 2f);
        drawShape(canvas, paint);
        canvas.restoreToCount(save);
    }

    @Override
    public void start() {
        if (animator == null) {
            animator = onCreateAnimation();
        }
        if (animator != null && !animator.isStarted()) {
            animator.start();
        }
    }

    @Override
    public void stop() {
        if (animator != null) {
            animator.end();
        }
    }

    @Override
    public boolean isRunning() {
        return animator != null && animator.isStarted();
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
