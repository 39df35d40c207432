/*
 * Sets up two things for the start command. run adds fake running processes and started services
 * for given packages to the ActivityManager shadow, plus a memory report. place creates empty
 * files of given sizes on external storage or inside an app's data folder.
 */
package com.free.screen.caller.color.flash.phone.launch;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;

/** What a device holds besides its apps, for the start command: the placed apps running, and placed files. */
final class DeviceHost {

    private DeviceHost() {
    }

    /** Like apps opened on a device: each runs a process (pid 2000, 2001, ...) and a started service, 4 GB total memory. */
    static void run(Context app, List<String> pkgs) {
        ActivityManager am = app.getSystemService(ActivityManager.class);
        // Copied from the current list, so processes already reported, such as the app's own, stay
        // in the result.
        List<ActivityManager.RunningAppProcessInfo> processes = new ArrayList<>(am.getRunningAppProcesses());
        List<ActivityManager.RunningServiceInfo> services = new ArrayList<>();
        for (String pkg : pkgs) {
            // services grows by one per package, so pids run 2000, 2001, … in list order.
            ActivityManager.RunningAppProcessInfo p = new ActivityManager.RunningAppProcessInfo(pkg, 2000 + services.size(), new String[]{pkg});
            p.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_SERVICE;
            processes.add(p);
            ActivityManager.RunningServiceInfo s = new ActivityManager.RunningServiceInfo();
            s.service = new ComponentName(pkg, pkg + ".SyncService");
            s.pid = p.pid;
            s.process = pkg;
            s.started = true;
            services.add(s);
        }
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // 4L << 30 is 4 GiB; the shifts avoid int overflow.
        memory.totalMem = 4L << 30;
        // Each placed package plus one more uses 300 MiB, for example two packages leave 4096 −
        // 900 = 3196 MiB available.
        memory.availMem = memory.totalMem - (300L << 20) * (pkgs.size() + 1);
        memory.threshold = 256L << 20;
        shadowOf(am).setProcesses(processes);
        shadowOf(am).setServices(services);
        shadowOf(am).setMemoryInfo(memory);
    }

    /** launch.files: PATH=SIZE,... (PATH under external storage, or PKG:PATH under that app's data folder). */
    static List<File> place(Context app, String files) throws Exception {
        List<File> placed = new ArrayList<>();
        // Entries are comma-separated, e.g. "Download/a.bin=1024" makes a 1024-byte file under
        // external storage.
        for (String entry : files.split(",")) {
            String[] p = entry.trim().split("=", 2);
            // Entries without = are skipped silently.
            if (p.length < 2) {
                continue;
            }
            String[] in = p[0].split(":", 2);
            // The part before the first colon names a package, and its data folder is the base; an
            // unknown package throws NameNotFoundException out of place.
            File f = in.length > 1 ? new File(app.getPackageManager().getApplicationInfo(in[0], 0).dataDir, in[1])
                    : new File(Environment.getExternalStorageDirectory(), p[0]);
            // Missing parent folders are created so the file can be opened.
            f.getParentFile().mkdirs();
            try (RandomAccessFile out = new RandomAccessFile(f, "rw")) {
                // Sets the file's length to SIZE bytes without writing content; a SIZE that is not
                // a number throws NumberFormatException.
                out.setLength(Long.parseLong(p[1].trim()));
            }
            placed.add(f);
        }
        return placed;
    }
}
