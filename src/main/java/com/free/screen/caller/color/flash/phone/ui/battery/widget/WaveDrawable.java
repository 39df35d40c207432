/*
 * Clips a wrapped image to a water shape: the level (0..10000) sets how high the fill reaches, and
 * the top edge is a sine wave that a looping 1.5 s animator shifts by one wavelength per cycle.
 * The constructor loads the image and starts that animator at once; setIndeterminate adds a second
 * animator that sweeps the fill from empty to full and back every 5 s, and stop cancels both.
 * Every frame and setter calls invalidateSelf, so draw rebuilds the clip path from the current
 * phase and progress.
 */
package com.free.screen.caller.color.flash.phone.ui.battery.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.animation.LinearInterpolator;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

/**
 * Shows an image filled from the bottom up to its level (0..10000), the top edge drawn as a sine
 * wave that moves sideways while running. Indeterminate mode also sweeps the level up and down.
 */
public class WaveDrawable extends Drawable {
    /**
     * The null checks below make every method draw nothing or return a neutral value when this is
     * null.
     */
    private final Drawable mDrawable;
    /**
     * Reused by every draw and reset first, so no path is allocated per frame.
     */
    private final Path mPath = new Path();
    private final ValueAnimator mAnimator;
    private ValueAnimator mLevelAnimator;
    /**
     * Peak height of the wave in pixels; draw caps it at a tenth of the bounds' height.
     */
    private int mAmplitude = 20;
    private int mWaveLength = 383;
    /**
     * Shift of the wave as a fraction of one wavelength, 0..1.
     */
    private float mPhase;
    /**
     * Fill fraction 0..1, written by onLevelChange and, while indeterminate, by the level
     * animator; whichever ran last wins.
     */
    private float mProgress;

    public WaveDrawable(Context context, @DrawableRes int resId) {
        mDrawable = ContextCompat.getDrawable(context, resId);
        mAnimator = ValueAnimator.ofFloat(0f, 1f);
        mAnimator.setDuration(1500);
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.addUpdateListener(animation -> {
            mPhase = (float) animation.getAnimatedValue();
            invalidateSelf();
        });
        mAnimator.start();
    }

    public void setWaveAmplitude(int amplitude) {
        mAmplitude = amplitude;
        invalidateSelf();
    }

    public void setWaveLength(int waveLength) {
        // Clamped to at least 1 because draw divides by it.
        mWaveLength = Math.max(1, waveLength);
        invalidateSelf();
    }

    public void setIndeterminate(boolean indeterminate) {
        // Cancels any earlier sweep so two animators never write mProgress at once; passing false
        // just stops the sweep and keeps the last value.
        if (mLevelAnimator != null) {
            mLevelAnimator.cancel();
            mLevelAnimator = null;
        }
        if (indeterminate) {
            mLevelAnimator = ValueAnimator.ofFloat(0f, 1f, 0f);
            mLevelAnimator.setDuration(5000);
            mLevelAnimator.setRepeatCount(ValueAnimator.INFINITE);
            mLevelAnimator.addUpdateListener(animation -> {
                mProgress = (float) animation.getAnimatedValue();
                invalidateSelf();
            });
            mLevelAnimator.start();
        }
    }

    public void stop() {
        mAnimator.cancel();
        if (mLevelAnimator != null) {
            mLevelAnimator.cancel();
        }
    }

    @Override
    protected boolean onLevelChange(int level) {
        // Example: level 2500 gives 0.25, a quarter full.
        mProgress = level / 10000f;
        invalidateSelf();
        return true;
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        if (mDrawable != null) {
            mDrawable.setBounds(bounds);
        }
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        if (mDrawable == null) {
            return;
        }
        Rect bounds = getBounds();
        // Example: bounds 200 px tall at progress 0.25 put the water line at 200 - 50 = 150.
        float waterTop = bounds.bottom - bounds.height() * mProgress;
        // The edge is flat when empty or full; otherwise, for bounds 200 px tall, the amplitude is
        // min(20, 20) = 20 px.
        float amplitude = mProgress <= 0f || mProgress >= 1f ? 0 : Math.min(mAmplitude, bounds.height() / 10f);
        mPath.reset();
        mPath.moveTo(bounds.left, bounds.bottom);
        // Samples the wave every 2 px; the path starts at bottom-left and closes at bottom-right,
        // so the clip covers everything under the wave.
        for (int x = bounds.left; x <= bounds.right; x += 2) {
            // Phase is added in units of wavelength: at phase 0.5 the curve is shifted half a
            // cycle.
            double angle = 2 * Math.PI * ((x - bounds.left) / (double) mWaveLength + mPhase);
            mPath.lineTo(x, (float) (waterTop + amplitude * Math.sin(angle)));
        }
        mPath.lineTo(bounds.right, bounds.bottom);
        mPath.close();
        canvas.save();
        canvas.clipPath(mPath);
        mDrawable.draw(canvas);
        canvas.restore();
    }

    @Override
    public int getIntrinsicWidth() {
        return mDrawable != null ? mDrawable.getIntrinsicWidth() : -1;
    }

    @Override
    public int getIntrinsicHeight() {
        return mDrawable != null ? mDrawable.getIntrinsicHeight() : -1;
    }

    @Override
    public void setAlpha(int alpha) {
        if (mDrawable != null) {
            mDrawable.setAlpha(alpha);
        }
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        if (mDrawable != null) {
            mDrawable.setColorFilter(colorFilter);
        }
    }

    @Override
    public int getOpacity() {
        // Translucent, because the area above the water stays transparent.
        return PixelFormat.TRANSLUCENT;
    }
}
