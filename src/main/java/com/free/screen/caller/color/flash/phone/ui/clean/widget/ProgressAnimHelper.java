/*
 * Drives a simulated progress value through float ValueAnimators and reports each animated frame
 * to an OnProgressUpdateCallback. startProgressAnim runs three chained stages, by default 0→70
 * over 10 s, 70→90 over 30 s, then 90→95 over 1 s, each started from the previous stage's
 * onAnimationEnd. The isRunning flag is shared by every path: start methods refuse to run while it
 * is set, and stop or setFinish clear it before ending the current animator so the chain does not
 * advance. setFinish replaces whatever stage is live with a final run up to mProgressThree.
 */
package com.free.screen.caller.color.flash.phone.ui.clean.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.animation.AccelerateDecelerateInterpolator;

public class ProgressAnimHelper {

    /**
     * Default stage durations in milliseconds, one for each of the three stages started by
     * startProgressAnim, startProgressTwo and startProgressThree.
     */
    private static final int DEFAULT_DURATION_ONE = 10000;
    private static final int DEFAULT_DURATION_TWO = 30000;
    private static final int DEFAULT_DURATION_THREE = 1000;

    private static final int DEFAULT_PROGRESS_ONE = 70;
    private static final int DEFAULT_PROGRESS_TWO = 90;
    private static final int DEFAULT_PROGRESS_THREE = 100;

    /**
     * Holds only the animator of the current stage; each stage or finish run replaces it, so stop
     * and setFinish act on whichever one is live.
     */
    private ValueAnimator mValueAnimator;
    private boolean isRunning;
    private OnProgressUpdateCallback mOnProgressUpdateCallback;

    /**
     * These are read when each stage's animator is built, so a setter called before that stage
     * begins still takes effect.
     */
    private long mDurationOne = DEFAULT_DURATION_ONE;
    private long mDurationTwo = DEFAULT_DURATION_TWO;
    private long mDurationThree = DEFAULT_DURATION_THREE;
    private int mProgressOne = DEFAULT_PROGRESS_ONE;
    private int mProgressTwo = DEFAULT_PROGRESS_TWO;
    private int mProgressThree = DEFAULT_PROGRESS_THREE;

    public ProgressAnimHelper(OnProgressUpdateCallback onProgressUpdateCallback) {
        this.mOnProgressUpdateCallback = onProgressUpdateCallback;
    }


    public void setDurationOne(long durationOne) {
        this.mDurationOne = durationOne;
    }


    public void setDurationTwo(long durationTwo) {
        this.mDurationTwo = durationTwo;
    }


    public void setDurationThree(long durationThree) {
        this.mDurationThree = durationThree;
    }


    public void setProgressOne(int progressOne) {
        this.mProgressOne = progressOne;
    }


    public void setProgressTwo(int progressTwo) {
        this.mProgressTwo = progressTwo;
    }


    public void setProgressThree(int progressThree) {
        this.mProgressThree = progressThree;
    }

    /**
     * 新增一段动画，无论之前的进度卡在哪，只动画到mProgressThree
     *
     * @param startProgress
     */
    public void startProgress(float startProgress, long duration) {
        // Returns while any run is active; no end listener is added here, so isRunning stays set
        // until stop or setFinish is called.
        if (isRunning)
            return;

        isRunning = true;
        mValueAnimator = ValueAnimator.ofFloat(startProgress, mProgressThree);
        mValueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        mValueAnimator.setDuration(duration);
        mValueAnimator.addUpdateListener(animation -> {
            if (mOnProgressUpdateCallback != null) {
                float v = (float) animation.getAnimatedValue();
                mOnProgressUpdateCallback.onProgressUpdate(v);
            }
        });
        mValueAnimator.start();
    }

    public void startProgressAnim() {
        if (isRunning) return;

        isRunning = true;

        mValueAnimator = ValueAnimator.ofFloat(0, mProgressOne);
        mValueAnimator.setDuration(mDurationOne);
        mValueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        mValueAnimator.addUpdateListener(animation -> {
            if (mOnProgressUpdateCallback != null) {
                float v = (float) animation.getAnimatedValue();
                mOnProgressUpdateCallback.onProgressUpdate(v);
            }
        });
        mValueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (!isRunning) return;

                startProgressTwo();
            }
        });
        mValueAnimator.start();
    }

    private void startProgressTwo() {
        mValueAnimator = ValueAnimator.ofFloat(mProgressOne, mProgressTwo);
        mValueAnimator.setDuration(mDurationTwo);
        mValueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        mValueAnimator.addUpdateListener(animation -> {
            if (mOnProgressUpdateCallback != null) {
                float v = (float) animation.getAnimatedValue();
                mOnProgressUpdateCallback.onProgressUpdate(v);
            }
        });
        mValueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (!isRunning) return;

                startProgressThree();
            }
        });
        mValueAnimator.start();
    }

    private void startProgressThree() {
        // Stops 5 short of mProgressThree (95 by default), leaving the last stretch to setFinish.
        mValueAnimator = ValueAnimator.ofFloat(mProgressTwo, mProgressThree - 5);
        mValueAnimator.setDuration(mDurationThree);
        mValueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        mValueAnimator.addUpdateListener(animation -> {
            if (mOnProgressUpdateCallback != null) {
                float v = (float) animation.getAnimatedValue();
                mOnProgressUpdateCallback.onProgressUpdate(v);
            }
        });
        mValueAnimator.start();
    }


    public void setFinish(float startProgress, long duration) {
        // Only a running helper can finish; after stop this does nothing.
        if(!isRunning) return;
        // Cleared before end() because end() fires onAnimationEnd at once; the chaining listeners
        // then see false and do not start the next stage.
        isRunning = false;
        // With a single value the animator's end value becomes startProgress, so the update
        // emitted by end() reports startProgress instead of jumping to the stage target, e.g.
        // stopped at 40 in the first stage it reports 40, not 70.
        mValueAnimator.setFloatValues(startProgress);
        mValueAnimator.end();
        mValueAnimator = ValueAnimator.ofFloat(startProgress, mProgressThree);
        mValueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        mValueAnimator.setDuration(duration);
        mValueAnimator.addUpdateListener(animation -> {
            if (mOnProgressUpdateCallback != null) {
                float v = (float) animation.getAnimatedValue();
                mOnProgressUpdateCallback.onProgressUpdate(v);
            }
        });
        mValueAnimator.start();
    }


    /**
     * end() jumps the live stage to its target and reports it, e.g. stopping during the first
     * stage emits 70; clearing isRunning first keeps the next stage from starting.
     */
    public void stop() {
        if (!isRunning || mValueAnimator == null)
            return;

        isRunning = false;
        mValueAnimator.end();
    }


    public interface OnProgressUpdateCallback {
        void onProgressUpdate(float progress);
    }

}
