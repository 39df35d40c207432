package com.free.screen.caller.color.flash.phone.ui.guide.utils;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;

import com.free.screen.caller.color.flash.phone.utils.DebugLogger;

import java.lang.reflect.Method;

public class GuideUtil {


    public static int getStatusHeight(Context context) {
        int statusHeight = 0;
        try {
            // Reads the hidden internal dimen id through reflection. Any failure, such as a
            // missing class or field, is swallowed, so 0 means the height is unknown.
            Class localClass = Class.forName("com.android.internal.R$dimen");
            Object localObject = localClass.newInstance();
            int i = Integer.parseInt(localClass.getField("status_bar_height").get(localObject).toString());
            statusHeight = context.getResources().getDimensionPixelSize(i);
        } catch (Exception e) {
        }

        return statusHeight;
    }

    /**
     * @return Android 4.0
     */
    public static boolean isICS() {
        // Only API 15 matches. Earlier 4.0 releases at API 14 do not.
        return Build.VERSION.SDK_INT == 15;
    }

    /**
     * @return Android 4.4
     */
    public static boolean isKitKat() {
        return Build.VERSION.SDK_INT == 19;
    }

    public static boolean isBelowKitKat() {
        // Includes API 19, so isKitKat and isBelowKitKat are both true on 4.4.
        return Build.VERSION.SDK_INT <= 19;
    }

    public static boolean isBelowLP() {
        return Build.VERSION.SDK_INT < 21;
    }

    /**
     * @return >= Android 5.0
     */
    public static boolean isAfterKitKat() {
        return Build.VERSION.SDK_INT >= 21;
    }


    public static boolean isSamsung() {
        // Only these two spellings match, unlike the case-insensitive vivo check.
        return "samsung".equals(Build.MANUFACTURER) || "Samsung".equals(Build.MANUFACTURER);
    }

    public static boolean isMeizu() {
        return "Meizu".equals(Build.MANUFACTURER);
    }

    public static boolean isHtc() {
        return "htc".equals(Build.MANUFACTURER) || "HTC".equals(Build.MANUFACTURER);
    }

    public static boolean isHuaWei(){
        return "HUAWEI".equals(Build.MANUFACTURER);
    }

    public static boolean isHuaWeiHonorH60L01(){
        return Build.MANUFACTURER.equals("HUAWEI") && Build.MODEL.equals("H60-L01");
    }

    public static boolean isHuaWeiY330U11(){
        return Build.MANUFACTURER.equals("HUAWEI") && Build.MODEL.equals("Y330-U11");
    }

    public static boolean isXiaomi() {
        return "Xiaomi".equals(Build.MANUFACTURER);
    }

    public static boolean isBubuGao(){
        // Matches "BBK" exactly and "vivo" in any letter case.
        return "BBK".equals(Build.MANUFACTURER) || "vivo".equals(Build.MANUFACTURER) || "vivo".equals(Build.MANUFACTURER.toLowerCase());
    }


    public static boolean isSumsangG730V(){
        return Build.MANUFACTURER.equals("samsung") && Build.MODEL.equals("SM-G730V");
    }

    public static boolean isDeepCustomMachine() {
        return isMeizu() || isHuaWeiHonorH60L01() || isHuaWeiY330U11();
    }

    /**
     * For these devices, startDefaultAppSettings opens the system home settings screen instead of
     * starting home.
     */
    public static boolean isCannotShowGuide() {
        return isBubuGao() || isHuaWeiKK();
    }

    public static boolean isHuaWeiKK(){
        return isHuaWei() && isKitKat();
    }

    public static boolean isLightCustomMachine(){
        return isHuaWei() || isHtc();
    }

    /**
     * Reads the last chosen home activity from the hidden IPackageManager via reflection.
     */
    @SuppressLint("WrongConstant")
    public static String getRunningLauncher(Context context) {
        try {
            Intent localIntent1 = new Intent("android.intent.action.MAIN");
            localIntent1.addCategory("android.intent.category.HOME");
            localIntent1.setComponent(null);
            // -8388609 is ~0x00800000, so the AND clears only that one bit and keeps the others. A
            // fresh Intent has flags 0, so the result is 0.
            localIntent1.setFlags(-8388609 & localIntent1.getFlags());
            Class clazzAppGlobals = Class.forName("android.app.AppGlobals");
            Method localMethod1 = clazzAppGlobals.getMethod("getPackageManager");
            Object localObject1 = localMethod1.invoke(clazzAppGlobals);
            Class clazzIPackageManager = Class.forName("android.content.pm.IPackageManager");
            // This hidden method is looked up by name and by its exact (Intent, String, int)
            // signature. If it is missing or the signature differs, getMethod throws and the
            // method returns null.
            Method localMethod2 = clazzIPackageManager.getMethod("getLastChosenActivity", Intent.class, String.class, Integer.TYPE);
            String str = localIntent1.resolveTypeIfNeeded(context.getContentResolver());
            ResolveInfo localResolveInfo1 = (ResolveInfo) localMethod2.invoke(localObject1, localIntent1, str, Integer.valueOf(0x10000));

            // If the hidden call returns null, the NullPointerException is caught and the method
            // returns null.
            return localResolveInfo1.activityInfo.packageName;
        } catch (Exception localException1) {
            DebugLogger.i("localException", localException1.toString() + "");
        }

        return null;
    }

    public static boolean getIsColorCallLauncher(String packageName) {
        // Requires an exact match, so null gives false.
        if ("com.free.screen.caller.color.flash.phone".equals(packageName)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 是否设置默认启动器
     */
    public static boolean isHoroscopeDefaultLauncher(Context context) {
        PackageManager packageManager = context.getPackageManager();
        Intent localIntent1 = new Intent("android.intent.action.MAIN");
        localIntent1.addCategory("android.intent.category.HOME");
        // Uses the same 0x10000 flags as the reflective calls. If there is no match or
        // activityInfo is null, the result is false.
        ResolveInfo resolveInfo = packageManager.resolveActivity(localIntent1, 0x10000);
        String packageName = null;
        if (resolveInfo != null && resolveInfo.activityInfo != null) {
            packageName = resolveInfo.activityInfo.packageName;
            return "com.free.screen.caller.color.flash.phone".equals(packageName);
        }
        return false;
    }

    @SuppressLint("WrongConstant")
    public static void setLastChosenActivity(Context context) {
        try {
            Intent localIntent1 = new Intent("android.intent.action.MAIN");
            localIntent1.addCategory("android.intent.category.HOME");
            localIntent1.setComponent(null);
            localIntent1.setFlags(-8388609 & localIntent1.getFlags());
            Class clazzAppGlobals = Class.forName("android.app.AppGlobals");
            Method localMethod1 = clazzAppGlobals.getMethod("getPackageManager");
            Object localObject1 = localMethod1.invoke(clazzAppGlobals, new Object[0]);
            Class clazzIPackageManager = Class.forName("android.content.pm.IPackageManager");
            Method localMethod2 = clazzIPackageManager.getMethod("setLastChosenActivity", Intent.class, String.class, Integer.TYPE, IntentFilter.class, Integer.TYPE, ComponentName.class);
            String str = localIntent1.resolveTypeIfNeeded(context.getContentResolver());
            // The call passes a null filter, 0 and a null component. Every failure is swallowed,
            // so the caller cannot tell whether the reset took effect.
            localMethod2.invoke(localObject1, localIntent1, str, 0x10000, null, 0, null);
        } catch (Exception localException1) {

        }
    }

    @SuppressLint("WrongConstant")
    public static ResolveInfo getLastChosenActivity(Context context) {
        try {
            Intent localIntent1 = new Intent("android.intent.action.MAIN");
            localIntent1.addCategory("android.intent.category.HOME");
            localIntent1.setComponent(null);
            localIntent1.setFlags(-8388609 & localIntent1.getFlags());
            Class clazzAppGlobals = Class.forName("android.app.AppGlobals");
            Method localMethod1 = clazzAppGlobals.getMethod("getPackageManager");
            Object localObject1 = localMethod1.invoke(clazzAppGlobals, (Object[]) null);
            Class clazzIPackageManager = Class.forName("android.content.pm.IPackageManager");
            Method localMethod2 = clazzIPackageManager.getMethod("getLastChosenActivity", Intent.class, String.class, Integer.TYPE);
            String str = localIntent1.resolveTypeIfNeeded(context.getContentResolver());
            // Returns null on any reflection failure. It can also return null when no choice is
            // recorded.
            ResolveInfo localResolveInfo1 = (ResolveInfo) localMethod2.invoke(localObject1, localIntent1, str, 0x10000);
            return localResolveInfo1;
        } catch (Exception localException1) {
        }
        return null;
    }

    public static boolean isChosenCurrentLauncher(Context context) {
        try {
            ResolveInfo resolveInfo = getLastChosenActivity(context);
            // The package is compared against context.getPackageName(), not a fixed string. A null
            // activityInfo throws, is caught, and yields false.
            if (resolveInfo != null && context.getPackageName().equals(resolveInfo.activityInfo.packageName)) {
                return true;
            }
        } catch (Exception exception) {
        }
        return false;
    }

}
