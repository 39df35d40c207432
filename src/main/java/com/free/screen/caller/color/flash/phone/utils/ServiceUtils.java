/*
 * Reports whether a service of the given class, belonging to this app's fixed package name,
 * appears in the system's running-service list. It returns false when the ActivityManager or the
 * list is unavailable.
 */
package com.free.screen.caller.color.flash.phone.utils;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningServiceInfo;
import android.content.Context;
import android.os.Process;

import java.util.List;

public class ServiceUtils {
    private static final String TAG = "ServiceUtils";

    public static boolean isServiceRunning(Context context, Class<?> clzz) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        // Integer.MAX_VALUE asks for every entry; on newer Android versions this call lists only
        // the caller's own services.
        List<RunningServiceInfo> list = manager.getRunningServices(Integer.MAX_VALUE);
        if (list == null || list.isEmpty()) {
            return false;
        } else {
            Process.myPid();
            RunningServiceInfo info = null;
            boolean isRunning = false;
            for (int i = 0; i < list.size(); i++) {
                info = list.get(i);
                // Both the class name and the package must match, so a same-named class in another
                // package is not counted.
                if (info.service.getClassName().equals(clzz.getName()) && "com.free.screen.caller.color.flash.phone".equals(info.service.getPackageName())) {
                    isRunning = true;
                    break;
                }
            }
            return isRunning;
        }
    }
}
