package com.free.screen.caller.color.flash.phone.ui.boost.utils;

import android.app.ActivityManager;
import android.content.Context;

import com.free.screen.caller.color.flash.phone.LauncherApplication;

/**
 * Real memory figures from ActivityManager and the process kills of the boost screens.
 */
public class BoostDataUtils {

    public static void killBackgroudProcess(String pkgName, ActivityManager am) {
        if (pkgName == null || am == null) {
            return;
        }
        try {
            am.killBackgroundProcesses(pkgName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Used memory in percent of the device total, 0 when the total is unknown.
     */
    public static int getMemoryPercent(Context context) {
        ActivityManager.MemoryInfo info = getMemoryInfo(context);
        if (info == null || info.totalMem <= 0) {
            return 0;
        }
        return (int) ((info.totalMem - info.availMem) * 100 / info.totalMem);
    }

    /**
     * The lowered percent shown after a boost.
     */
    public static int generateMemory() {
        return BoostMemoryUtils.generateRandomMemoryPercent(LauncherApplication.getContext());
    }

    /**
     * Bytes that a drop of deltaPercent stands for on this device.
     */
    public static long getCleanUserMemory(Context context, int deltaPercent) {
        ActivityManager.MemoryInfo info = getMemoryInfo(context);
        if (info == null || deltaPercent <= 0) {
            return 0;
        }
        return info.totalMem * deltaPercent / 100;
    }

    static ActivityManager.MemoryInfo getMemoryInfo(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return null;
        }
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        return info;
    }
}
