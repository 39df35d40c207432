/*
 * Starts CleanService with the size-only extra and checks that it sums the apk and tmp files under
 * external storage into a total-size broadcast and then stops itself. IO work runs on the calling
 * thread, so the scan ends before the main looper is idled.
 */
package com.free.screen.caller.color.flash.phone.ui.clean.lib.clean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CleanServiceTest {

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    /**
     * Creates parent folders, then writes the given number of zero bytes.
     */
    private static void write(File f, int bytes) throws Exception {
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[bytes]);
        }
    }

    @Test
    public void sizeProbeBroadcastsApkAndTempTotalAndStops() throws Exception {
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        File sd = Environment.getExternalStorageDirectory();
        write(new File(sd, "Download/old.apk"), 2000);
        write(new File(sd, "logs/run.tmp"), 500);
        // The txt file must not be counted, so the total is 2000 + 500 = 2500.
        write(new File(sd, "notes.txt"), 700);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CleanService.class)
                .putExtra(CleanService.KEY_CLEAN_LIBRARY_GET_SIZE, true);
        // Runs create and then a start command with flags 0 and start id 1, the way the system
        // would deliver the intent.
        CleanService service = Robolectric.buildService(CleanService.class, intent).create().startCommand(0, 1).get();
        shadowOf(Looper.getMainLooper()).idle();

        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // Only the last broadcast sent is checked as the total.
        Intent total = sent.get(sent.size() - 1);
        assertEquals(CleanService.CLEAN_TOTAL_SIZE_ACTION, total.getAction());
        // -1 as the default makes a missing extra fail the check instead of passing as 0.
        assertEquals(2500L, total.getLongExtra(CleanService.KEY_CLEAN_LIBRARY_TOTAL_SIZE, -1));
        // The service is expected to stop itself once the size is reported.
        assertTrue(shadowOf(service).isStoppedBySelf());
    }
}
