/*
 * Collects device and window helpers. They convert units, read screen and system-bar sizes from
 * framework resources, show or hide the soft keyboard, and colour system bars. Others query
 * screen, lock, process, install state and a device identifier. The methods are independent: a few
 * take an explicit Context or Activity, while isScreenOn and isScreenLock use the application
 * context from LauncherApplication. Several methods are plain aliases of others here or in
 * ServiceUtils and TimerUtil.
 */
package com.free.screen.caller.color.flash.phone.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.free.screen.caller.color.flash.phone.LauncherApplication;

import java.util.List;
import java.util.UUID;

public class DeviceUtils {

    public static int dpToPx(float dp) {
        // Uses system display metrics rather than a context's, and truncates. 10dp at density 2.75
        // gives 27.5, returned as 27.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics());
    }

    public static int spToPx(float sp) {
        // Same as dpToPx but also applies the user's font scale.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, Resources.getSystem().getDisplayMetrics());
    }

    public static int getScreenWidth(Context context) {
        // Reflects the context's current configuration, so width and height swap with orientation.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getStatusHeight(Context context) {
        return getDimenByName(context, "status_bar_height");
    }

    public static int getStatusBarHeight(Context context) {
        return getStatusHeight(context);
    }

    public static int getNavigationBarHeight(Context context) {
        return getDimenByName(context, "navigation_bar_height");
    }

    private static int getDimenByName(Context context, String name) {
        Resources res = context.getResources();
        // Looks the dimension up by name in the framework ("android") package. A missing name
        // gives id 0, and the method then returns 0 instead of throwing.
        int id = res.getIdentifier(name, "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    public static boolean hasNavBar(Context context) {
        Resources res = context.getResources();
        // Prefers the framework's own config_showNavigationBar flag. Only when that resource is
        // absent does it infer a navigation bar from the lack of a hardware menu key.
        int id = res.getIdentifier("config_showNavigationBar", "bool", "android");
        if (id > 0) {
            return res.getBoolean(id);
        }
        return !ViewConfiguration.get(context).hasPermanentMenuKey();
    }

    public static boolean isPad(Context context) {
        // Masks the screen-size class out of screenLayout. Both large and xlarge screens count as
        // a pad.
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static boolean isRTL(Context context) {
        return context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    public static void showSoftKeyboard(Context context, EditText editText) {
        if (editText == null) return;
        // Focus is requested first so the input method has a target view to attach to.
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void hideSoftKeyboard(Context context, View view) {
        if (view == null) return;
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Any attached view of the window works, since only its window token is used. A
            // detached view has a null token.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Despite the name, this overload only reads and returns the window's current navigation bar
     * colour.
     */
    public static int setNavigationBarColor(Activity activity) {
        return activity.getWindow().getNavigationBarColor();
    }

    public static void setNavigationBarColor(Activity activity, int color) {
        activity.getWindow().setNavigationBarColor(color);
    }

    public static void setStatusBarColor(Activity activity, int color) {
        Window window = activity.getWindow();
        // The window only paints a custom status bar colour when it draws the system bar
        // backgrounds itself, so this flag is set before the colour.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }

    public static void setStatusColor(Activity activity, int color) {
        setStatusBarColor(activity, color);
    }

    public static boolean isScreenOn() {
        PowerManager pm = (PowerManager) LauncherApplication.getContext().getSystemService(Context.POWER_SERVICE);
        // Interactive means the screen is on and accepting input; a null service is treated as
        // off.
        return pm != null && pm.isInteractive();
    }

    public static boolean isScreenLock() {
        KeyguardManager km = (KeyguardManager) LauncherApplication.getContext().getSystemService(Context.KEYGUARD_SERVICE);
        // True while the keyguard is showing, whether or not it is secured.
        return km != null && km.isKeyguardLocked();
    }

    public static boolean isServiceRunning(Context context, Class<?> clzz) {
        return ServiceUtils.isServiceRunning(context, clzz);
    }

    /**
     * Same check as AppUtils.isAppInstalled but through the caller's context.
     */
    public static boolean isApkInstalled(Context context, String pkgName) {
        if (TextUtils.isEmpty(pkgName)) return false;
        try {
            context.getPackageManager().getPackageInfo(pkgName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static String getProcessName(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // From API 28 the platform reports the process name directly.
            return android.app.Application.getProcessName();
        }
        // Older releases scan the running processes for this pid. The result is null when the list
        // is unavailable or has no match.
        int pid = android.os.Process.myPid();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            List<ActivityManager.RunningAppProcessInfo> infos = am.getRunningAppProcesses();
            if (infos != null) {
                for (ActivityManager.RunningAppProcessInfo info : infos) {
                    if (info.pid == pid) return info.processName;
                }
            }
        }
        return null;
    }

    @SuppressLint("HardwareIds")
    public static String getDeviceUUID(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(androidId)) {
            // Without an Android ID, the build manufacturer, model and fingerprint are joined to
            // form the seed.
            androidId = Build.MANUFACTURER + Build.MODEL + Build.FINGERPRINT;
        }
        // nameUUIDFromBytes gives a deterministic name-based UUID, so the same seed always yields
        // the same string. The bytes use the platform default charset.
        return UUID.nameUUIDFromBytes(androidId.getBytes()).toString();
    }

    public static long getAppInstallTime(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // Epoch milliseconds of the first install of this package; 0 if the lookup fails.
            return info.firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
