package com.free.screen.caller.color.flash.phone.launch;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** What the start command and the tests do on the host's screens: a finger tap, and waiting for the app's work. */
public final class HostUi {

    private HostUi() {
    }

    /** A finger tap at the view's centre, through its window (for views watched by touch listeners). */
    public static void tap(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float x = at[0] + v.getWidth() / 2f;
        float y = at[1] + v.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        View root = v.getRootView();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** A finger fling across the view's middle, right to left (or left to right), through its window. */
    public static void swipe(View v, boolean rightwards) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float y = at[1] + v.getHeight() / 2f;
        float from = rightwards ? 0.1f : 0.9f;
        long t = SystemClock.uptimeMillis();
        View root = v.getRootView();
        float x = at[0];
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x + v.getWidth() * from, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x + v.getWidth() * 0.5f, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, x + v.getWidth() * (1 - from), y, 0));
    }

    /** Runs the main looper in 100 ms steps (real time too, for the app's threads) until done, for at most seconds. */
    public static void waitUntil(BooleanSupplier done, int seconds) throws InterruptedException {
        for (int i = 0; i < seconds * 10 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }
}
