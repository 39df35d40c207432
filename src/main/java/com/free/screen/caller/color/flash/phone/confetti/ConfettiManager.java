/*
 * Keeps a list of Confetto objects built by the generator, each with randomized motion, and drives
 * them with an endlessly repeating ValueAnimator. Each frame advances all confetti to the current
 * time, drops the finished ones and draws the rest. The builder setters store settings in
 * per-millisecond units, and they affect only confetti added afterwards. animate and
 * startNewAnimation first terminate any earlier run, clearing the list and the animator. In
 * surface mode, a second manager set with setFloatConfettiManager and setHasFloat is updated and
 * drawn inside this manager's frames.
 */
package com.free.screen.caller.color.flash.phone.confetti;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.SystemClock;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;

import com.free.screen.caller.color.flash.phone.confetti.confetto.BitmapConfetto;
import com.free.screen.caller.color.flash.phone.confetti.confetto.Confetto;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

/**
 * Emits confetti from a source and animates them. Velocities are given in pixels per second and
 * accelerations in pixels per second squared, each with a random deviation (value +- deviation).
 * In view mode the confetti are drawn by a view added to the parent and removed when all have
 * ended. In surface mode the frame (background, own confetti, then the float manager's confetti)
 * is drawn on the SurfaceView's holder until terminate().
 */
public class ConfettiManager {

    /**
     * One generator for all deviations; the confetto generator also draws from it.
     */
    private final Random mRandom = new Random();
    private final ConfettoGenerator mConfettoGenerator;
    private ConfettiSource mConfettiSource;
    /**
     * Filled by addConfetti, pruned in update and emptied by terminate.
     */
    private final List<Confetto> mConfetti = new ArrayList<>();

    private ViewGroup mParentView;
    private ConfettiView mConfettiView;
    private SurfaceView mSurfaceView;

    /**
     * Handed unchanged to every confetto; it stays -1 unless setTTL is called.
     */
    private long mTtl = -1;
    /**
     * Pixels per millisecond, converted from the per-second values given to the setters.
     */
    private float mVelocityX, mVelocityDeviationX;
    private float mVelocityY, mVelocityDeviationY;
    private float mAccelerationX, mAccelerationDeviationX;
    private float mAccelerationY, mAccelerationDeviationY;
    /**
     * Boxed so that null means no target velocity; each confetto then receives null for that axis.
     */
    private Float mTargetVelocityX, mTargetVelocityXDeviation;
    private Float mTargetVelocityY, mTargetVelocityYDeviation;
    private Interpolator mFadeOutInterpolator;
    private Interpolator mScaleInterpolator;
    private Rect mBound;
    private int mNumInitialCount;
    /**
     * In view mode, the minimum time in milliseconds before an empty list ends the animation.
     */
    private long mEmissionDuration;

    private Bitmap mBackground;
    private Bitmap mBroken;
    private boolean mHasFloat;
    private ConfettiManager mFloatConfettiManager;
    /**
     * Reused as the background destination, so frames allocate no rectangle.
     */
    private final RectF mBgRect = new RectF();

    /**
     * Null while stopped; isRunning and terminate read it.
     */
    public ValueAnimator animator;

    /**
     * View mode: the confetti view is created here but is attached to parentView only when an
     * animation starts.
     */
    public ConfettiManager(Context context, ConfettoGenerator confettoGenerator, ConfettiSource confettiSource,
                           ViewGroup parentView) {
        mConfettoGenerator = confettoGenerator;
        mConfettiSource = confettiSource;
        mParentView = parentView;
        mConfettiView = new ConfettiView(context);
    }

    /**
     * Surface mode: no ConfettiView exists, and frames are drawn straight onto the surface.
     */
    public ConfettiManager(ConfettoGenerator confettoGenerator, ConfettiSource confettiSource, SurfaceView surfaceView) {
        mConfettoGenerator = confettoGenerator;
        mConfettiSource = confettiSource;
        mSurfaceView = surfaceView;
    }

    public ConfettiManager setTTL(long ttl) {
        mTtl = ttl;
        return this;
    }

    public ConfettiManager setVelocityX(float velocityX) {
        return setVelocityX(velocityX, 0);
    }

    public ConfettiManager setVelocityX(float velocityX, float deviation) {
        // Example: 300 px/s becomes 0.3 px/ms.
        mVelocityX = velocityX / 1000f;
        mVelocityDeviationX = deviation / 1000f;
        return this;
    }

    public ConfettiManager setVelocityY(float velocityY, float deviation) {
        mVelocityY = velocityY / 1000f;
        mVelocityDeviationY = deviation / 1000f;
        return this;
    }

    public ConfettiManager setAccelerationY(float accelerationY, float deviation) {
        // Divides by 1000 squared: 2000 px/s² becomes 0.002 px/ms².
        mAccelerationY = accelerationY / 1000000f;
        mAccelerationDeviationY = deviation / 1000000f;
        return this;
    }

    public ConfettiManager setTargetVelocityX(float targetVelocityX, float deviation) {
        mTargetVelocityX = targetVelocityX / 1000f;
        mTargetVelocityXDeviation = deviation / 1000f;
        return this;
    }

    public ConfettiManager setTargetVelocityY(float targetVelocityY, float deviation) {
        mTargetVelocityY = targetVelocityY / 1000f;
        mTargetVelocityYDeviation = deviation / 1000f;
        return this;
    }

    public ConfettiManager setBound(Rect bound) {
        mBound = bound;
        return this;
    }

    public ConfettiManager enableFadeOut(Interpolator fadeOutInterpolator) {
        mFadeOutInterpolator = fadeOutInterpolator;
        return this;
    }

    public ConfettiManager enableScale(Interpolator scaleInterpolator) {
        mScaleInterpolator = scaleInterpolator;
        return this;
    }

    public ConfettiManager setNumInitialCount(int numInitialCount) {
        mNumInitialCount = numInitialCount;
        return this;
    }

    public ConfettiManager setEmissionDuration(long emissionDuration) {
        mEmissionDuration = emissionDuration;
        return this;
    }

    public void setBackground(Bitmap background) {
        mBackground = background;
    }

    public void setBroken(Bitmap broken) {
        mBroken = broken;
    }

    public void setHasFloat(boolean hasFloat) {
        mHasFloat = hasFloat;
    }

    public void setFloatConfettiManager(ConfettiManager floatConfettiManager) {
        mFloatConfettiManager = floatConfettiManager;
    }

    /**
     * Starts a fresh emission: the initial confetti are added at the source and animated until all
     * of them have ended (view mode) or until terminate() (surface mode).
     */
    public ConfettiManager animate() {
        terminate();
        addConfetti(mNumInitialCount, mConfettiSource, false);
        startAnimator();
        return this;
    }

    /**
     * Surface mode: starts drawing frames, without new confetti.
     */
    public void startNewAnimation() {
        terminate();
        startAnimator();
    }

    /**
     * Adds count confetti at source to a running emission. With isScreenCenterX the horizontal
     * motion is mirrored for sources right of the centre, so pieces spread away from it. A host
     * animator that is given but not running means nothing is drawn, so nothing is added.
     */
    public void addNewConfetti(int count, long delay, ConfettiSource source, boolean isScreenCenterX,
                               ValueAnimator valueAnimator) {
        if (valueAnimator != null && !valueAnimator.isRunning()) return;
        // The source is kept as the current one, so a later animate() emits from it.
        mConfettiSource = source;
        addConfetti(count, source, isScreenCenterX);
    }

    /**
     * Bubble mode: the confetti under the point break (shown with the broken bitmap) and end.
     */
    public void showBroken(PointF point) {
        // Uses the same uptime clock as the frames, so the break time fits each confetto's motion
        // timeline.
        long now = SystemClock.uptimeMillis();
        for (Confetto confetto : mConfetti) {
            if (!confetto.isBroken() && confetto.contains(point.x, point.y)) {
                // Only bitmap confetti get the broken image; the others break without one.
                if (confetto instanceof BitmapConfetto) ((BitmapConfetto) confetto).setBroken(mBroken);
                confetto.breakAt(now);
            }
        }
    }

    public boolean isRunning() {
        return animator != null && animator.isRunning();
    }

    /**
     * Also the reset step at the start of each run. Cancelling first stops further frames before
     * the list is cleared, and the view is detached from whatever parent holds it.
     */
    public void terminate() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        mConfetti.clear();
        if (mConfettiView != null && mConfettiView.getParent() != null) {
            ((ViewGroup) mConfettiView.getParent()).removeView(mConfettiView);
        }
    }

    /**
     * Mirror example: with width 1080 and x0 700 past 540, a drawn vx of 0.2 becomes -0.2, and the
     * x acceleration and x target flip too; vertical values are never mirrored. A width of 0, with
     * no surface or parent, mirrors any source right of 0.
     */
    private void addConfetti(int count, ConfettiSource source, boolean isScreenCenterX) {
        boolean mirror = false;
        if (isScreenCenterX) {
            int width = mSurfaceView != null ? mSurfaceView.getWidth()
                    : (mParentView != null ? mParentView.getWidth() : 0);
            mirror = source.x0 > width / 2;
        }
        for (int i = 0; i < count; i++) {
            // Each confetto gets its own draw of every deviation.
            Confetto confetto = mConfettoGenerator.generateConfetto(mRandom);
            confetto.setInitialPosition(source.x0, source.y0);
            float vx = vary(mVelocityX, mVelocityDeviationX);
            float ax = vary(mAccelerationX, mAccelerationDeviationX);
            Float tx = mTargetVelocityX == null ? null : vary(mTargetVelocityX, mTargetVelocityXDeviation);
            if (mirror) {
                vx = -vx;
                ax = -ax;
                tx = tx == null ? null : -tx;
            }
            confetto.setVelocity(vx, vary(mVelocityY, mVelocityDeviationY));
            confetto.setAcceleration(ax, vary(mAccelerationY, mAccelerationDeviationY));
            confetto.setTargetVelocity(tx,
                    mTargetVelocityY == null ? null : vary(mTargetVelocityY, mTargetVelocityYDeviation));
            confetto.setTTL(mTtl);
            confetto.setFadeOut(mFadeOutInterpolator);
            confetto.setScaleInterpolator(mScaleInterpolator);
            confetto.setBound(mBound);
            mConfetti.add(confetto);
        }
    }

    private float vary(float value, float deviation) {
        // Uniform over [value - deviation, value + deviation), since nextFloat * 2 - 1 spans [-1,
        // 1). Example: 0.3 with deviation 0.1 gives 0.2 up to just under 0.4.
        return value + deviation * (mRandom.nextFloat() * 2f - 1f);
    }

    private void startAnimator() {
        // The view is attached only once; terminate detaches it again.
        if (mConfettiView != null && mConfettiView.getParent() == null && mParentView != null) {
            mParentView.addView(mConfettiView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        final long start = SystemClock.uptimeMillis();
        // The animated int is never read; the animator serves only as an endless per-frame tick,
        // with elapsed time measured from start.
        animator = ValueAnimator.ofInt(0);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.addUpdateListener(animation -> onFrame(start));
        animator.start();
    }

    /**
     * Surface mode never ends on its own, even with no confetti left. View mode stops once the
     * list is empty and the emission duration has passed; with 3000 ms, a burst that is done after
     * 1200 ms keeps ticking until 3000.
     */
    private void onFrame(long start) {
        long now = SystemClock.uptimeMillis();
        update(now);
        if (mSurfaceView != null) {
            if (mHasFloat && mFloatConfettiManager != null) mFloatConfettiManager.update(now);
            drawSurface();
        } else {
            mConfettiView.invalidate();
            if (mConfetti.isEmpty() && now - start >= mEmissionDuration) {
                terminate();
            }
        }
    }

    private void update(long now) {
        Iterator<Confetto> iterator = mConfetti.iterator();
        while (iterator.hasNext()) {
            // applyUpdate returns true for a finished confetto, and removing it through the
            // iterator keeps the loop valid.
            if (iterator.next().applyUpdate(now)) iterator.remove();
        }
    }

    private void drawConfetti(Canvas canvas) {
        for (Confetto confetto : mConfetti) {
            confetto.draw(canvas);
        }
    }

    /**
     * Skips the frame when no canvas can be locked, for example before the surface exists. Each
     * frame repaints the whole canvas, first black or the background bitmap stretched to the
     * canvas size, then this manager's confetti under the float manager's.
     */
    private void drawSurface() {
        SurfaceHolder holder = mSurfaceView.getHolder();
        if (holder == null) return;
        Canvas canvas = holder.lockCanvas();
        if (canvas == null) return;
        if (mBackground == null) {
            canvas.drawColor(Color.BLACK);
        } else {
            mBgRect.set(0, 0, canvas.getWidth(), canvas.getHeight());
            canvas.drawBitmap(mBackground, null, mBgRect, null);
        }
        drawConfetti(canvas);
        if (mHasFloat && mFloatConfettiManager != null) mFloatConfettiManager.drawConfetti(canvas);
        holder.unlockCanvasAndPost(canvas);
    }

    /**
     * Shares the manager's list, so invalidate in onFrame redraws the current confetti.
     */
    private class ConfettiView extends View {
        ConfettiView(Context context) {
            super(context);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            drawConfetti(canvas);
        }
    }
}
