/*
 * Computes one particle's state in closed form from the time elapsed since its first update rather
 * than stepping it frame by frame. applyUpdate records the start time on its first call, then
 * derives position, alpha and scale for that moment and decides whether the particle has ended.
 * draw paints the last computed state through the subclass's drawInternal, using the shared paint
 * whose alpha it sets first. breakAt freezes the particle where it is and ends it 300 ms later.
 */
package com.free.screen.caller.color.flash.phone.confetti.confetto;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.animation.Interpolator;

/**
 * One particle. Velocities are in pixels per millisecond, accelerations in pixels per ms squared.
 * When a target velocity is set, the acceleration stops once it is reached.
 */
public abstract class Confetto {
    /**
     * Milliseconds a broken particle stays drawn before applyUpdate reports it ended.
     */
    private static final long BROKEN_TTL = 300;

    protected final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    private float mInitialX, mInitialY;
    private float mVelocityX, mVelocityY;
    private float mAccelerationX, mAccelerationY;
    private Float mTargetVelocityX, mTargetVelocityY;
    /**
     * With -1 the particle has no time limit and ends only by leaving mBound. With 0 it ends on
     * its first update.
     */
    private long mTtl = -1;
    private Interpolator mFadeOut, mScale;
    private Rect mBound;

    /**
     * Stays -1 until the first applyUpdate. draw skips the particle until then.
     */
    private long mStartTime = -1;
    private long mBrokenTime = -1;
    private float mX, mY, mAlpha = 1f, mScaleValue = 1f;
    private boolean mTerminated;

    public abstract int getWidth();

    public abstract int getHeight();

    protected abstract void drawInternal(Canvas canvas, float x, float y, float scale, boolean broken);

    public void setInitialPosition(float x, float y) {
        mInitialX = x;
        mInitialY = y;
        mX = x;
        mY = y;
    }

    public void setVelocity(float x, float y) {
        mVelocityX = x;
        mVelocityY = y;
    }

    public void setAcceleration(float x, float y) {
        mAccelerationX = x;
        mAccelerationY = y;
    }

    public void setTargetVelocity(Float x, Float y) {
        mTargetVelocityX = x;
        mTargetVelocityY = y;
    }

    public void setTTL(long ttl) {
        mTtl = ttl;
    }

    public void setFadeOut(Interpolator fadeOut) {
        mFadeOut = fadeOut;
    }

    public void setScaleInterpolator(Interpolator scale) {
        mScale = scale;
    }

    public void setBound(Rect bound) {
        mBound = bound;
    }

    public boolean isTerminated() {
        return mTerminated;
    }

    public boolean isBroken() {
        return mBrokenTime >= 0;
    }

    public boolean contains(float x, float y) {
        float w = getWidth() * mScaleValue / 2f, h = getHeight() * mScaleValue / 2f;
        return !mTerminated && x >= mX - w && x <= mX + w && y >= mY - h && y <= mY + h;
    }

    /**
     * Only the first call counts, so repeated hits do not extend the 300 ms.
     */
    public void breakAt(long now) {
        if (mBrokenTime < 0) mBrokenTime = now;
    }

    /**
     * Moves the particle to where it is at time now (ms). Returns true once it has ended.
     */
    public boolean applyUpdate(long now) {
        if (mStartTime < 0) mStartTime = now;
        // A broken particle is not moved again and keeps its last alpha and scale until it ends.
        if (mBrokenTime >= 0) {
            mTerminated = now - mBrokenTime > BROKEN_TTL;
            return mTerminated;
        }
        long t = now - mStartTime;
        mX = mInitialX + distance(mVelocityX, mAccelerationX, mTargetVelocityX, t);
        mY = mInitialY + distance(mVelocityY, mAccelerationY, mTargetVelocityY, t);
        // Progress through the lifetime, clamped to 1. Example: ttl 2000 at t 500 gives 0.25.
        // Without a positive ttl the interpolators always see 0.
        float percent = mTtl > 0 ? Math.min(1f, (float) t / mTtl) : 0f;
        mAlpha = mFadeOut != null ? Math.max(0f, Math.min(1f, mFadeOut.getInterpolation(percent))) : 1f;
        mScaleValue = mScale != null ? Math.max(0f, mScale.getInterpolation(percent)) : 1f;
        // Positions are truncated to ints. Rect.contains excludes the right and bottom edges and
        // holds nothing when empty.
        boolean outside = mBound != null && !mBound.contains((int) mX, (int) mY);
        mTerminated = (mTtl >= 0 && t >= mTtl) || outside;
        return mTerminated;
    }

    /**
     * Distance along one axis after t ms. reach is the time at which the target velocity is
     * reached. After that point the particle keeps moving at the target speed. Example: v 0, a
     * 0.001 and target 0.5 give reach 500; at t 1000 the result is 125 + 0.5 × 500 = 375.
     */
    private static float distance(float v, float a, Float target, long t) {
        if (a != 0 && target != null) {
            float reach = (target - v) / a;
            // A negative reach means the acceleration points away from the target, so the plain
            // formula applies and there is no cap.
            if (reach >= 0 && t > reach) {
                return v * reach + 0.5f * a * reach * reach + target * (t - reach);
            }
        }
        return v * t + 0.5f * a * t * t;
    }

    public void draw(Canvas canvas) {
        // Alpha maps 0..1 to 0..255 with truncation, so 0.999 becomes 254.
        if (mTerminated || mStartTime < 0) return;
        mPaint.setAlpha((int) (255 * mAlpha));
        drawInternal(canvas, mX, mY, mScaleValue, mBrokenTime >= 0);
    }
}
