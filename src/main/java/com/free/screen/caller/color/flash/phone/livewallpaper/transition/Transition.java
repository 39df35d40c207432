/*
 * Animates a model matrix over a fixed number of seconds. The first draw call stamps the start
 * time from the uptime clock. Each draw turns the elapsed time into an interpolated fraction,
 * hands it to the subclass's applyProgress, and clears the running flag once that fraction reaches
 * 1. reset clears the start time so that the next draw begins the animation again.
 */
package com.free.screen.caller.color.flash.phone.livewallpaper.transition;

import android.os.SystemClock;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

public abstract class Transition {

    private boolean mRunning = true;

    private long mStartTime = -1l;

    private float mDuration;

    private Interpolator mInterpolator;

    public Transition() {
        this(1.0f);
    }

    public Transition(float duration) {
        init(duration);
    }

    private void init(float duration) {
        mInterpolator = new LinearInterpolator();
        mDuration = duration;
    }

    public boolean isRunning() {
        return mRunning;
    }

    public void reset() {
        mStartTime = -1l;
        mRunning = true;
    }

    public void draw(float[] modelMatrix) {
        if (mStartTime == -1) {
            mStartTime = SystemClock.uptimeMillis();
        }

        float detla = getDetla();

        applyProgress(modelMatrix, detla);

        mRunning = (detla < 1);
    }

    /**
     * @return the duration of transition in second
     */
    private float getDuration() {
        return mDuration;
    }

    private float getDetla() {
        // Elapsed milliseconds become seconds and are clamped to the duration before dividing. For
        // example, with a duration of 2 and 3000 ms elapsed, progress is min(3, 2) / 2 = 1.
        float progress = Math.min(
                (SystemClock.uptimeMillis() - mStartTime) / 1000.0f,
                getDuration()) / getDuration();
        return mInterpolator.getInterpolation(progress);
    }

    /**
     * @param modelMatrix modelMatrix to transition
     * @param detla       transition progress, [0, 1]
     */
    protected abstract void applyProgress(float[] modelMatrix, float detla);

    public void setInterpolator(Interpolator i) {
        mInterpolator = i;
    }
}
