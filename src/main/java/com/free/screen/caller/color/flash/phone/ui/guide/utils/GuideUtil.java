/*
 * Detects device traits (platform version, manufacturer, exact model) and reads or changes which
 * home activity the system treats as chosen. The version and manufacturer checks are plain
 * comparisons on Build fields, and they are combined into group predicates that LauncherUtils uses
 * to pick a settings route. The home-activity methods all build the same MAIN/HOME intent and
 * reach the hidden package manager returned by AppGlobals through reflection, calling
 * getLastChosenActivity or setLastChosenActivity with MATCH_DEFAULT_ONLY;
 * isHoroscopeDefaultLauncher uses the public PackageManager instead. Every reflective method
 * swallows its failures and falls back to null, 0, false or doing nothing.
 */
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


    /**
     * Reads the status bar height through the internal resource class. The static field's value is
     * a resource id, and getDimensionPixelSize turns it into pixels for this context's density.
     * Any failure (class, field or resource missing) leaves the result at 0, so callers must treat
     * 0 as unknown.
     */
    public static int getStatusHeight(Context context) {
        int statusHeight = 0;
        try {
            Class dimenClass = Class.forName("com.android.internal.R$dimen");
            Object dimen = dimenClass.newInstance();
            int i = Integer.parseInt(dimenClass.getField("status_bar_height").get(dimen).toString());
            statusHeight = context.getResources().getDimensionPixelSize(i);
        } catch (Exception e) {
        }

        return statusHeight;
    }

    /**
     * @return Android 4.0
     */
    public static boolean isICS() {
        // Matches exactly one API level (ICE_CREAM_SANDWICH_MR1), not a range.
        return Build.VERSION.SDK_INT == Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1;
    }

    /**
     * @return Android 4.4
     */
    public static boolean isKitKat() {
        return Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT;
    }

    public static boolean isBelowKitKat() {
        // Inclusive: true for KitKat itself and every earlier level, so it overlaps isKitKat.
        return Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT;
    }

    public static boolean isBelowLP() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP;
    }

    /**
     * @return >= Android 5.0
     */
    public static boolean isAfterKitKat() {
        // The threshold here is Lollipop, so this is the exact complement of isBelowLP.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }


    public static boolean isSamsung() {
        // Only the exact spellings listed match; any other capitalisation of the manufacturer
        // returns false.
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
        // Requires both the manufacturer and the exact model string to match.
        return Build.MANUFACTURER.equals("HUAWEI") && Build.MODEL.equals("H60-L01");
    }

    public static boolean isHuaWeiY330U11(){
        return Build.MANUFACTURER.equals("HUAWEI") && Build.MODEL.equals("Y330-U11");
    }

    public static boolean isXiaomi() {
        return "Xiaomi".equals(Build.MANUFACTURER);
    }

    public static boolean isBubuGao(){
        // The lower-cased comparison accepts the second name in any capitalisation.
        return "BBK".equals(Build.MANUFACTURER) || "vivo".equals(Build.MANUFACTURER) || "vivo".equals(Build.MANUFACTURER.toLowerCase());
    }


    public static boolean isSumsangG730V(){
        return Build.MANUFACTURER.equals("samsung") && Build.MODEL.equals("SM-G730V");
    }

    public static boolean isDeepCustomMachine() {
        // Group check: true for one whole manufacturer or for either of two specific models.
        return isMeizu() || isHuaWeiHonorH60L01() || isHuaWeiY330U11();
    }

    public static boolean isCannotShowGuide() {
        // Devices matching this are sent by LauncherUtils to the system home-settings screen, and
        // they also make isRomGuide true.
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
            Intent homeIntent = new Intent("android.intent.action.MAIN");
            homeIntent.addCategory("android.intent.category.HOME");
            homeIntent.setComponent(null);
            // The AND clears only the EXCLUDE_FROM_RECENTS bit and keeps the others. A
            // fresh Intent has flags 0, so the result is 0.
            homeIntent.setFlags(~Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS & homeIntent.getFlags());
            // AppGlobals.getPackageManager is static, so the object passed to invoke is ignored.
            // The result is the hidden IPackageManager interface, which offers the
            // last-chosen-activity calls that the public PackageManager lacks.
            Class clazzAppGlobals = Class.forName("android.app.AppGlobals");
            Method getPackageManagerMethod = clazzAppGlobals.getMethod("getPackageManager");
            Object packageManager = getPackageManagerMethod.invoke(clazzAppGlobals);
            Class clazzIPackageManager = Class.forName("android.content.pm.IPackageManager");
            Method getLastChosenActivityMethod = clazzIPackageManager.getMethod("getLastChosenActivity", Intent.class, String.class, Integer.TYPE);
            // A home intent carries no data, so this normally yields a null type.
            String resolvedType = homeIntent.resolveTypeIfNeeded(context.getContentResolver());
            ResolveInfo resolveInfo = (ResolveInfo) getLastChosenActivityMethod.invoke(packageManager, homeIntent, resolvedType, PackageManager.MATCH_DEFAULT_ONLY);

            // If no home was ever chosen the call yields null and this dereference throws; the
            // catch turns that into a logged null return.
            return resolveInfo.activityInfo.packageName;
        } catch (Exception e) {
            DebugLogger.i("localException", e.toString());
        }

        return null;
    }

    public static boolean getIsColorCallLauncher(String packageName) {
        // True only for an exact match of the package literal; null returns false.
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
        Intent homeIntent = new Intent("android.intent.action.MAIN");
        homeIntent.addCategory("android.intent.category.HOME");
        // Uses the same MATCH_DEFAULT_ONLY flag as the reflective calls. If there is no match or
        // activityInfo is null, the result is false.
        ResolveInfo resolveInfo = packageManager.resolveActivity(homeIntent, PackageManager.MATCH_DEFAULT_ONLY);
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
            Intent homeIntent = new Intent("android.intent.action.MAIN");
            homeIntent.addCategory("android.intent.category.HOME");
            homeIntent.setComponent(null);
            homeIntent.setFlags(~Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS & homeIntent.getFlags());
            Class clazzAppGlobals = Class.forName("android.app.AppGlobals");
            Method getPackageManagerMethod = clazzAppGlobals.getMethod("getPackageManager");
            Object packageManager = getPackageManagerMethod.invoke(clazzAppGlobals);
            Class clazzIPackageManager = Class.forName("android.content.pm.IPackageManager");
            Method setLastChosenActivityMethod = clazzIPackageManager.getMethod("setLastChosenActivity", Intent.class, String.class, Integer.TYPE, IntentFilter.class, Integer.TYPE, ComponentName.class);
            String resolvedType = homeIntent.resolveTypeIfNeeded(context.getContentResolver());
            // Sends the same intent, type and flags as the read path, plus a null IntentFilter,
            // match value 0 and a null ComponentName. Any exception is dropped without logging.
            setLastChosenActivityMethod.invoke(packageManager, homeIntent, resolvedType, PackageManager.MATCH_DEFAULT_ONLY, null, 0, null);
        } catch (Exception e) {

        }
    }

    @SuppressLint("WrongConstant")
    public static ResolveInfo getLastChosenActivity(Context context) {
        try {
            Intent homeIntent = new Intent("android.intent.action.MAIN");
            homeIntent.addCategory("android.intent.category.HOME");
            homeIntent.setComponent(null);
            homeIntent.setFlags(~Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS & homeIntent.getFlags());
            Class clazzAppGlobals = Class.forName("android.app.AppGlobals");
            Method getPackageManagerMethod = clazzAppGlobals.getMethod("getPackageManager");
            Object packageManager = getPackageManagerMethod.invoke(clazzAppGlobals);
            Class clazzIPackageManager = Class.forName("android.content.pm.IPackageManager");
            Method getLastChosenActivityMethod = clazzIPackageManager.getMethod("getLastChosenActivity", Intent.class, String.class, Integer.TYPE);
            String resolvedType = homeIntent.resolveTypeIfNeeded(context.getContentResolver());
            // Returns the system's answer as it is, which may itself be null; reflection failures
            // also give null, with no log.
            return (ResolveInfo) getLastChosenActivityMethod.invoke(packageManager, homeIntent, resolvedType, PackageManager.MATCH_DEFAULT_ONLY);
        } catch (Exception e) {
        }
        return null;
    }

    public static boolean isChosenCurrentLauncher(Context context) {
        try {
            ResolveInfo resolveInfo = getLastChosenActivity(context);
            // Compares against the running context's package rather than a literal. A null
            // activityInfo throws inside the try and yields false.
            if (resolveInfo != null && context.getPackageName().equals(resolveInfo.activityInfo.packageName)) {
                return true;
            }
        } catch (Exception exception) {
        }
        return false;
    }

}
