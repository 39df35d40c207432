/*
 * Wraps PackageManager queries and launch intents. It checks whether packages, activities or a
 * speech recogniser exist, reads icons, labels and the app's signature, lists installed packages,
 * and starts apps or the calendar. Helpers without a Context parameter reach the PackageManager
 * through the application context held by LauncherApplication, via the private getPackageManager
 * at the end. A missing package or activity becomes false, null, an empty string, a default icon
 * or a log entry rather than an exception. makeMd5 stands apart as a plain hex-digest helper.
 */
package com.free.screen.caller.color.flash.phone.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.graphics.drawable.Drawable;
import android.provider.CalendarContract;
import android.speech.RecognizerIntent;
import android.text.TextUtils;

import com.free.screen.caller.color.flash.phone.LauncherApplication;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

public class AppUtils {

    /**
     * Fixed list of package names. Arrays.asList gives a fixed-size list, so element replacement
     * works but add or remove throws UnsupportedOperationException.
     */
    public static Collection<String> sPredictions = Arrays.asList(
            "com.google.android.dialer", "com.android.dialer", "com.android.contacts",
            "com.google.android.apps.messaging", "com.android.mms", "com.android.chrome",
            "com.google.android.GoogleCamera", "com.android.camera", "com.android.camera2");

    public static boolean isAppInstalled(String pkg) {
        // Null and empty names short-circuit to false before any PackageManager lookup.
        if (TextUtils.isEmpty(pkg)) return false;
        try {
            // Presence is judged only by whether getPackageInfo throws NameNotFoundException; the
            // returned info is ignored.
            getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static Drawable getApplicationIcon(Context context, String pkg) {
        try {
            return context.getPackageManager().getApplicationIcon(pkg);
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package still yields a drawable, the platform's generic activity icon, so
            // callers never get null from this path.
            return context.getPackageManager().getDefaultActivityIcon();
        }
    }

    /**
     * Returns the user-visible label of the package, or null when it is not installed.
     */
    public static String getApplicationName(String pkg) {
        try {
            PackageManager pm = getPackageManager();
            ApplicationInfo info = pm.getApplicationInfo(pkg, 0);
            return pm.getApplicationLabel(info).toString();
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static List<String> getInstalledAppPackages() {
        List<String> pkgs = new ArrayList<>();
        // Flag 0 requests no extra package details. Only packages visible to this app are
        // returned.
        for (PackageInfo info : getPackageManager().getInstalledPackages(0)) {
            pkgs.add(info.packageName);
        }
        return pkgs;
    }

    public static List<String> getInstalledNoSystemAppPackages() {
        List<String> pkgs = new ArrayList<>();
        for (PackageInfo info : getPackageManager().getInstalledPackages(0)) {
            // Packages flagged FLAG_SYSTEM are dropped, including updated system apps, which keep
            // that flag. Entries without applicationInfo are dropped too.
            if (info.applicationInfo != null && (info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                pkgs.add(info.packageName);
            }
        }
        return pkgs;
    }

    public static HashMap<String, PackageInfo> getPackageInfoMaps() {
        HashMap<String, PackageInfo> maps = new HashMap<>();
        for (PackageInfo info : getPackageManager().getInstalledPackages(0)) {
            // Keyed by package name, so lookups by name avoid rescanning the installed list.
            maps.put(info.packageName, info);
        }
        return maps;
    }

    public static boolean isActivityExisted(Context context, String pkg, String className) {
        Intent intent = new Intent();
        intent.setClassName(pkg, className);
        // An explicit component intent resolves only if that exact class is declared in that
        // package and visible to this app.
        return intent.resolveActivityInfo(context.getPackageManager(), 0) != null;
    }

    public static void startApp(String pkg) {
        Context context = LauncherApplication.getContext();
        // Packages without a launcher activity give a null intent, and the method then does
        // nothing.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(pkg);
        if (intent == null) return;
        // NEW_TASK is needed because the application context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            DebugLogger.e(e);
        }
    }

    public static void startCalendar() {
        Context context = LauncherApplication.getContext();
        Intent intent = new Intent(Intent.ACTION_VIEW, CalendarContract.CONTENT_URI.buildUpon()
                .appendPath("time").appendPath(String.valueOf(System.currentTimeMillis())).build());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            DebugLogger.e(e);
        }
    }

    /**
     * A new fixed-size list is built on every call.
     */
    public static List<String> getGalleryPkgs() {
        return Arrays.asList("com.google.android.apps.photos", "com.android.gallery3d",
                "com.sec.android.gallery3d", "com.miui.gallery", "com.coloros.gallery3d");
    }

    public static List<String> getSettingPkgs() {
        return Arrays.asList("com.android.settings");
    }

    /**
     * True when at least one activity can handle a speech-recognition request. Callers can use it
     * to decide whether to offer voice input.
     */
    public static boolean isIntentAvailable(Context context) {
        List<ResolveInfo> list = context.getPackageManager().queryIntentActivities(
                new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), 0);
        return list != null && !list.isEmpty();
    }

    public static String getSign(Context context) {
        try {
            // Reads this app's own signing data.
            Signature[] signatures = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
            if (signatures != null && signatures.length > 0) {
                // Only the first signature is used, in its character form; with no signatures or a
                // lookup failure the result is the empty string.
                return signatures[0].toCharsString();
            }
        } catch (PackageManager.NameNotFoundException e) {
            DebugLogger.e(e);
        }
        return "";
    }

    public static String makeMd5(String text) {
        try {
            // Hashes the UTF-8 bytes of text. A null text throws inside the try and ends up as the
            // empty string.
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff keeps negative bytes from sign-extending, so byte -1 prints as
                // "ff". Each of the 16 digest bytes becomes two lowercase hex digits, giving 32
                // characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    private static PackageManager getPackageManager() {
        return LauncherApplication.getContext().getPackageManager();
    }
}
