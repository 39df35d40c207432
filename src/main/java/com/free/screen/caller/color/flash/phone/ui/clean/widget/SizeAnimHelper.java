/*
 * Animates a float value toward a size target and passes every frame to a SizeAnimCallback,
 * keeping the latest frame in mCurrent. start must run first, because update and setFinish use the
 * animator it creates. Each of those two ends the current animator at mCurrent and continues
 * toward a new target, over 10 s for update and 300 ms for setFinish. isRunning guards start and
 * stop and is cleared when the finish animation ends.
 */
package com.free.screen.caller.color.flash.phone.ui.clean.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

public class SizeAnimHelper {

    /**
     * 200 * 1024 * 1024 = 209,715,200 is computed in int and still fits before widening to long;
     * 500 * 1024 * 1024 = 524,288,000 fits as well.
     */
    public static final long SIZE_VALUE_200 = 200 * 1024 * 1024;
    public static final long SIZE_VALUE_500 = 500 * 1024 * 1024;

    private static final long DEFAULT_VALUE = 100 * 1024 * 1024L;

    private static final long DEFAULT_DURATION = 10000L;

    private ValueAnimator mAnim;
    private SizeAnimCallback mSizeAnimCallback;
    private float mCurrent;
    private boolean isRunning;

    public SizeAnimHelper(SizeAnimCallback sizeAnimCallback) {
        this.mSizeAnimCallback = sizeAnimCallback;
    }

    public void start() {
        if (isRunning) return;
        isRunning = true;

        mAnim = ValueAnimator.ofFloat(0, DEFAULT_VALUE);
        mAnim.setDuration(DEFAULT_DURATION);

        mAnim.addUpdateListener(animation -> {
            if (mSizeAnimCallback != null) {
                float v = (float) animation.getAnimatedValue();
                // mCurrent is only updated while a callback is set, so after stop it no longer
                // follows the animator.
                mCurrent = v;
                mSizeAnimCallback.onUpdate(v);
            }
        });
        mAnim.start();
    }

    public void update(long value) {
        // Collapsing the old animator to mCurrent makes end() report the value already shown, so
        // the new run starts without a visible jump.
        mAnim.setFloatValues(mCurrent);
        mAnim.end();

        mAnim = ValueAnimator.ofFloat(mCurrent, value);
        mAnim.setDuration(DEFAULT_DURATION);
        mAnim.addUpdateListener(animation -> {
            if (mSizeAnimCallback != null) {
                float v = (float) animation.getAnimatedValue();
                mCurrent = v;
                mSizeAnimCallback.onUpdate(v);
            }
        });
        mAnim.start();
    }

    public void setFinish(long value) {
        mAnim.setFloatValues(mCurrent);
        mAnim.end();

        mAnim = ValueAnimator.ofFloat(mCurrent, value);
        mAnim.setDuration(300);
        mAnim.addUpdateListener(animation -> {
            if (mSizeAnimCallback != null) {
                float v = (float) animation.getAnimatedValue();
                mCurrent = v;
                mSizeAnimCallback.onUpdate(v);

            }
        });
        mAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                isRunning = false;
            }
        });
        mAnim.start();
    }

    public void stop() {
        if (!isRunning) return;

        // Nulled first so the final update emitted by end() is not delivered.
        mSizeAnimCallback = null;
        isRunning = false;
        mAnim.end();
    }

    public interface SizeAnimCallback {
        void onUpdate(float v);
    }

}
