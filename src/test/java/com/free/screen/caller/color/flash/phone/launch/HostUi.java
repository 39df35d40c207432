package com.free.screen.caller.color.flash.phone.launch;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

/**
 * What the start command and the tests do on the host's screens: a finger's tap, fling, swipe and drag, and waiting for
 * the app's work.
 */
public final class HostUi {

    private HostUi() {
    }

    /** A finger tap at the view's centre, through its window (for views watched by touch listeners). */
    public static void tap(View v) {
        float[] c = centre(v);
        long t = SystemClock.uptimeMillis();
        View root = v.getRootView();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, c[0], c[1], 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, c[0], c[1], 0));
    }

    /** A finger fling across the view's middle, right to left (or left to right), through its window. */
    public static void fling(View v, boolean rightwards) {
        float[] c = centre(v);
        float d = v.getWidth() * 0.4f;
        stroke(v.getRootView(), c[0] + (rightwards ? -d : d), c[1], 0, () -> new float[]{c[0] + (rightwards ? d : -d), c[1]});
    }

    /** A finger's swipe over the view, from 80% to 20% of its height (up) or the reverse (up = false). */
    public static void swipe(View v, boolean up) {
        float[] c = centre(v);
        float d = v.getHeight() * 0.3f;
        stroke(v.getRootView(), c[0], c[1] + (up ? d : -d), 0, () -> new float[]{c[0], c[1] + (up ? -d : d)});
    }

    /** A finger's drag: held on from until its long press starts the drag, moved to where to() says then, lifted. */
    public static void drag(View from, Supplier<float[]> to) {
        float[] c = centre(from);
        stroke(from.getRootView(), c[0], c[1], 1000, to);
    }

    /** The view's centre in its window. */
    public static float[] centre(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        return new float[]{at[0] + v.getWidth() / 2f, at[1] + v.getHeight() / 2f};
    }

    /** Down at (x, y), held for holdMs, then moved in ten 16 ms steps to where to() says, and lifted there. */
    private static void stroke(View root, float x, float y, long holdMs, Supplier<float[]> to) {
        long t = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // The clock moves on in frames, so a delay that a delayed task posts (a press, then its long press) runs in time.
        for (long held = 0; held < holdMs; held += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
        float[] end = to.get();
        for (int i = 1; i <= 11; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            root.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), i <= 10 ? MotionEvent.ACTION_MOVE
                    : MotionEvent.ACTION_UP, x + (end[0] - x) * Math.min(i, 10) / 10, y + (end[1] - y) * Math.min(i, 10) / 10, 0));
        }
    }

    /** Runs the main looper in 100 ms steps (real time too, for the app's threads) until done, for at most seconds. */
    public static void waitUntil(BooleanSupplier done, int seconds) throws InterruptedException {
        for (int i = 0; i < seconds * 10 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }
}
