/*
 * Fluent wrapper around android.os.CountDownTimer. Setters store the duration, tick interval and
 * two callbacks and return this so they can be chained, then start builds a fresh timer from the
 * stored values. Only one timer runs per instance, because start cancels any previous one first.
 * Delegates are read on every tick, so changing them affects a running timer, while duration and
 * interval changes apply only at the next start.
 */
package com.free.screen.caller.color.flash.phone.utils;

import android.os.CountDownTimer;

public class CountDownTimerUtils {

    private long mMillisInFuture;
    /**
     * Defaults to one tick per second when setCountDownInterval is not called.
     */
    private long mCountDownInterval = 1000;
    private TickDelegate mTickDelegate;
    private FinishDelegate mFinishDelegate;
    private CountDownTimer mCountDownTimer;

    public CountDownTimerUtils setMillisInFuture(long millisInFuture) {
        mMillisInFuture = millisInFuture;
        return this;
    }

    public CountDownTimerUtils setCountDownInterval(long countDownInterval) {
        mCountDownInterval = countDownInterval;
        return this;
    }

    public CountDownTimerUtils setTickDelegate(TickDelegate tickDelegate) {
        mTickDelegate = tickDelegate;
        return this;
    }

    public CountDownTimerUtils setFinishDelegate(FinishDelegate finishDelegate) {
        mFinishDelegate = finishDelegate;
        return this;
    }

    public void start() {
        // Cancelling first means a second start restarts the countdown instead of leaving two
        // timers firing the same delegates.
        cancel();
        mCountDownTimer = new CountDownTimer(mMillisInFuture, mCountDownInterval) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Null delegates are allowed; the tick or finish is then simply ignored.
                if (mTickDelegate != null) mTickDelegate.onTick(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                if (mFinishDelegate != null) mFinishDelegate.onFinish();
            }
        };
        mCountDownTimer.start();
    }

    public void cancel() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            // Clearing the reference makes repeated cancel calls, and cancel before any start,
            // harmless no-ops.
            mCountDownTimer = null;
        }
    }

    public interface TickDelegate {
        void onTick(long millisUntilFinished);
    }

    public interface FinishDelegate {
        void onFinish();
    }
}
