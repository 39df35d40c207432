/*
 * Collects each package that has a running process or service, keeping one pid per package with
 * processes read before services, then turns every package still installed into a BoostItem with
 * its label, pid and memory size. The size is the process's PSS in bytes when it can be read,
 * otherwise an even share of the device's used memory; system apps are marked as ignored.
 * getAppIcon gives a package's icon, with the default activity icon as fallback.
 */
package com.free.screen.caller.color.flash.phone.ui.boost.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Debug;

import com.free.screen.caller.color.flash.phone.ui.boost.model.BoostItem;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the running processes and services of installed apps, one BoostItem per package.
 */
public class BoostAppUtils {

    public static List<BoostItem> getRunningServiceProcesses(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        PackageManager pm = context.getPackageManager();
        // Insertion order keeps packages in the order found, and the containsKey checks make the
        // first pid per package win.
        Map<String, Integer> pkgPids = new LinkedHashMap<>();
        if (am == null) {
            return new ArrayList<>();
        }
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                // A process without a package list is counted under its process name; names that
                // are no installed package are dropped later by the NameNotFoundException catch.
                String[] pkgs = process.pkgList != null ? process.pkgList : new String[]{process.processName};
                for (String pkg : pkgs) {
                    if (pkg != null && !pkgPids.containsKey(pkg)) {
                        pkgPids.put(pkg, process.pid);
                    }
                }
            }
        }
        List<ActivityManager.RunningServiceInfo> services = am.getRunningServices(Integer.MAX_VALUE);
        if (services != null) {
            for (ActivityManager.RunningServiceInfo service : services) {
                String pkg = service.service != null ? service.service.getPackageName() : service.process;
                if (pkg != null && !pkgPids.containsKey(pkg)) {
                    pkgPids.put(pkg, service.pid);
                }
            }
        }
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(memoryInfo);
        // Fallback size: used memory split evenly over all packages found, including ones skipped
        // below. Example: 4000 MB total and 1000 MB free over 30 packages gives 100 MB each.
        long averageSize = pkgPids.isEmpty() ? 0 : (memoryInfo.totalMem - memoryInfo.availMem) / pkgPids.size();
        List<BoostItem> items = new ArrayList<>();
        for (Map.Entry<String, Integer> entry : pkgPids.entrySet()) {
            ApplicationInfo appInfo;
            try {
                appInfo = pm.getApplicationInfo(entry.getKey(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                continue;
            }
            BoostItem item = new BoostItem();
            item.setPkgName(entry.getKey());
            item.setAppName(String.valueOf(appInfo.loadLabel(pm)));
            item.setPid(entry.getValue());
            long size = getProcessSize(am, entry.getValue());
            // withSize tells a measured size apart from the average.
            item.setWithSize(size > 0);
            item.setProcessSize(size > 0 ? size : averageSize);
            item.setType((appInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0 ? BoostItem.PROCESS_TYPE_IGNORE : BoostItem.PROCESS_TYPE_NORMAL);
            items.add(item);
        }
        return items;
    }

    public static Drawable getAppIcon(PackageManager pm, String pkgName) {
        try {
            return pm.getApplicationIcon(pkgName);
        } catch (Exception e) {
            return pm.getDefaultActivityIcon();
        }
    }

    private static long getProcessSize(ActivityManager am, int pid) {
        if (pid <= 0) {
            return 0;
        }
        try {
            Debug.MemoryInfo[] infos = am.getProcessMemoryInfo(new int[]{pid});
            if (infos != null && infos.length > 0 && infos[0] != null) {
                // getTotalPss is in kilobytes, hence the factor 1024 to get bytes; a pid of 0 or
                // less or a failed read yields 0, which the caller replaces with the average.
                return infos[0].getTotalPss() * 1024L;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }
}
