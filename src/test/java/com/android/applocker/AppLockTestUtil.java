/*
 * Helpers shared by the app-locker Robolectric tests: they make Rx work and queued main-looper
 * tasks finish before the test's next line, place fake launchable apps in the shadow package
 * manager, and turn cell or digit lists into touch events at computed cell centres, so tests drive
 * the real lock views as a user would.
 */
package com.android.applocker;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.android.applocker.applocker.view.NumberLockView;
import com.android.applocker.applocker.view.PatternLockView;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

/** Input helpers: touches on the real lock views, apps placed on the device, synchronous Rx. */
public final class AppLockTestUtil {

    private AppLockTestUtil() {
    }

    public static ExternalResource trampolineSchedulers() {
        return new ExternalResource() {
            @Override
            protected void before() {
                // With both the io and main-thread schedulers replaced by trampoline, subscribeOn
                // and observeOn run on the calling thread, so results are ready when the call
                // returns.
                RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
                RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
            }

            @Override
            protected void after() {
                RxJavaPlugins.reset();
                RxAndroidPlugins.reset();
            }
        };
    }

    public static void idle() {
        // Runs the tasks already queued on the paused main looper, such as posted UI updates.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Places a launchable app on the device. */
    public static void install(String pkg) {
        ShadowPackageManager spm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        ComponentName c = new ComponentName(pkg, pkg + ".Main");
        // The activity is named pkg + ".Main"; the MAIN/LAUNCHER filter added below makes it show
        // up as a launchable app.
        spm.addActivityIfNotPresent(c);
        IntentFilter f = new IntentFilter(Intent.ACTION_MAIN);
        f.addCategory(Intent.CATEGORY_LAUNCHER);
        try {
            spm.addIntentFilterForActivity(c, f);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** Draws cells (row * 3 + column, rows 0-2) on the pattern view with one finger stroke. */
    public static void drawPattern(PatternLockView v, int... cells) {
        int w = v.getWidth(), h = v.getHeight();
        // The view is drawn once onto an off-screen bitmap, so it has been through a draw pass
        // before the touches arrive.
        v.draw(new Canvas(Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)));
        // r is half the height of the normal cell image, so outer cells are centred r pixels in
        // from each edge and the middle cell sits at the centre.
        float r = BitmapFactory.decodeResource(v.getResources(), R.drawable.pic_linepasscode_normal).getHeight() / 2;
        float[] xs = {r, w / 2f, w - r};
        float[] ys = {r, h / 2f, h - r};
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < cells.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            // Cell 5 maps to column 5 % 3 = 2 and row 5 / 3 = 1, that is (w - r, h / 2); all
            // events share time t.
            v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, xs[cells[i] % 3], ys[cells[i] / 3], 0));
        }
        // The stroke ends with ACTION_UP on the last cell, so cells must hold at least one entry.
        int last = cells[cells.length - 1];
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, xs[last % 3], ys[last / 3], 0));
    }

    /** Taps digits on the number pad (keys 1-9 in three rows, 0 in the middle of the fourth). */
    public static void tapPin(NumberLockView v, int... digits) {
        float cw = v.getWidth() / 3f, ch = v.getHeight() / 4f;
        long t = SystemClock.uptimeMillis();
        for (int d : digits) {
            // Digits 1-9 take indices 0-8 and 0 takes index 10, the middle of the fourth row:
            // digit 0 gives x = 1.5 * cw, y = 3.5 * ch.
            int index = d == 0 ? 10 : d - 1;
            float x = (index % 3 + 0.5f) * cw, y = (index / 3 + 0.5f) * ch;
            v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
            v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
        }
    }

    public static void click(View v) {
        v.performClick();
        idle();
    }
}
