package com.free.screen.caller.color.flash.phone.launch;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowStatFs;

/**
 * Host help (not app code) so the download libraries run for real under Robolectric: Robolectric answers bindService
 * with no binder (FileDownloader never gets its service) and StatFs reports no free space (okdownload's pre-allocation
 * fails with PRE_ALLOCATE_FAILED). This gives the device a disk with free space and binds the libraries' services.
 */
public final class DownloadHost {

    /** FileDownloader 1.7.7's services (okdownload 1.0.7 has none; it needs only its provider). */
    public static final String[] DOWNLOAD_SERVICES = {
            "com.liulishuo.filedownloader.services.FileDownloadService$SharedMainProcessService",
            "com.liulishuo.filedownloader.services.FileDownloadService$SeparateProcessService",
    };

    private DownloadHost() {
    }

    /** Call once per test before the first download (the start command does it at start). */
    public static void setUp(Application app) {
        // 4 GB free, 4 KB blocks, for every path.
        ShadowStatFs.registerStats("/", 2 * 1024 * 1024, 1024 * 1024, 1024 * 1024);
        for (String name : DOWNLOAD_SERVICES) {
            try {
                bind(app, Class.forName(name).asSubclass(Service.class));
            } catch (ClassNotFoundException e) {
                // library not on the class path
            }
        }
    }

    /** Makes bindService(new Intent(context, cls)) connect to a real, created instance of cls. */
    public static <T extends Service> T bind(Application app, Class<T> cls) {
        Intent intent = new Intent(app, cls);
        T service = Robolectric.buildService(cls, intent).create().get();
        IBinder binder = service.onBind(intent);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, new ComponentName(app, cls), binder);
        return service;
    }
}
