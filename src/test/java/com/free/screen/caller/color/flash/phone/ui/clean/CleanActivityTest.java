/*
 * Runs CleanActivity against real files under external storage. It checks that the scan and
 * automatic clean delete an apk file and a tmp file while a txt file stays. It also checks that
 * the three states of IndeterminateCheckBox draw three different colors. IO work runs on the
 * calling thread, while computation timers wait on a TestScheduler that the test advances in step
 * with the main looper. CleanService is bound through Robolectric, so the activity reaches a real
 * service instance.
 */
package com.free.screen.caller.color.flash.phone.ui.clean;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ComponentName;
import android.graphics.drawable.GradientDrawable;
import android.os.Environment;
import android.view.LayoutInflater;

import androidx.core.widget.CompoundButtonCompat;

import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.ui.clean.widget.IndeterminateCheckBox;

import com.free.screen.caller.color.flash.phone.ui.clean.lib.clean.CleanService;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class CleanActivityTest {

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    /**
     * Writes a zero-filled file of the given size at a path relative to external storage, creating
     * parent folders first.
     */
    private static File write(String path, int bytes) throws Exception {
        File f = new File(Environment.getExternalStorageDirectory(), path);
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[bytes]);
        }
        return f;
    }

    @Test
    public void scanFindsJunkAndAutoCleanDeletesItButKeepsTextFiles() throws Exception {
        // Computation timers fire only as far as this scheduler is advanced, so the loop below
        // controls how far they get.
        TestScheduler time = new TestScheduler();
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        // Choreographer frames come every 16 ms, so animations advance as the main looper clock
        // moves.
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        RxJavaPlugins.setComputationSchedulerHandler(s -> time);
        // Both storage permissions are granted so the activity can scan and delete without asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Robolectric does not hand out a real binder for bindService on its own, so the binder of
        // a CleanService built here is registered for that component.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), CleanService.class),
                Robolectric.buildService(CleanService.class).create().get().onBind(null));
        // Junk totals 2000 + 500 = 2500 bytes, while the 700-byte text file must survive.
        File apk = write("Download/old.apk", 2000);
        File tmp = write("logs/run.tmp", 500);
        File txt = write("notes.txt", 700);

        Robolectric.buildActivity(CleanActivity.class).setup();
        // 300 rounds of 100 ms move both the Rx clock and the main looper 30 s forward, giving the
        // scan, the auto clean and their animations time to finish.
        for (int i = 0; i < 300; i++) {
            time.advanceTimeBy(100, TimeUnit.MILLISECONDS);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }

        assertFalse(apk.exists());
        assertFalse(tmp.exists());
        assertTrue(txt.exists());
    }

    @Test
    public void aPartlyCheckedGroupsMarkLooksApartFromCheckedAndUnchecked() {
        IndeterminateCheckBox box = LayoutInflater.from(RuntimeEnvironment.getApplication())
                .inflate(R.layout.clean_first_item, null).findViewById(R.id.clean_first_item_checkbox);
        // null sets the partly checked state, true checked and false unchecked.
        box.setState(null);
        int partly = color(box);
        box.setState(true);
        int checked = color(box);
        box.setState(false);

        assertNotEquals(partly, checked);
        assertNotEquals(partly, color(box));
        assertNotEquals(checked, color(box));
    }

    /**
     * Reads the fill color of the button drawable's current state. The cast requires each state's
     * drawable to be a GradientDrawable.
     */
    private static int color(IndeterminateCheckBox box) {
        return ((GradientDrawable) CompoundButtonCompat.getButtonDrawable(box).getCurrent()).getColor().getDefaultColor();
    }
}
