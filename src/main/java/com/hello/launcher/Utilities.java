/*
 * Static helpers shared across the launcher, none of which keep state. They cover API-level flags,
 * two private preference files opened through the application context, layout-direction checks,
 * clamping, and text wrapped with a spoken alternative. They also map a point between a view and
 * its ancestors, answer a create-shortcut request, and run package-manager lookups that turn a
 * missing package into an empty string or false.
 */
package com.hello.launcher;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TtsSpan;
import android.view.View;
import android.view.ViewGroup;

import com.free.screen.caller.color.flash.phone.LauncherApplication;

/**
 * Various utilities shared amongst the Launcher's classes.
 */
public final class Utilities {
    /**
     * Computed once when the class loads, from the running platform's API level, so callers can
     * gate calls to APIs that exist only on newer releases.
     */
    public static final boolean ATLEAST_OREO = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    public static final boolean ATLEAST_NOUGAT = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    public static final boolean ATLEAST_MARSHMALLOW = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;

    /**
     * Names of the two private preference files; getPrefs and getDevicePrefs open them through the
     * application context, so whatever Activity or Service context is passed, the same named store
     * is returned.
     */
    public static final String SHARED_PREFERENCES_KEY = "com.hello.launcher.prefs";
    public static final String DEVICE_PREFERENCES_KEY = "com.hello.launcher.device.prefs";

    public static SharedPreferences getPrefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(SHARED_PREFERENCES_KEY, Context.MODE_PRIVATE);
    }

    public static SharedPreferences getDevicePrefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(DEVICE_PREFERENCES_KEY, Context.MODE_PRIVATE);
    }

    public static boolean isRtl(Resources res) {
        return res.getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    /**
     * Caps at upperBound first, then raises to lowerBound, so when the bounds are inverted the
     * lower one wins: boundToRange(5, 3, 1) gives max(3, min(5, 1)) = 3.
     */
    public static int boundToRange(int value, int lowerBound, int upperBound) {
        return Math.max(lowerBound, Math.min(value, upperBound));
    }

    public static float boundToRange(float value, float lowerBound, float upperBound) {
        return Math.max(lowerBound, Math.min(value, upperBound));
    }

    /**
     * The visible text is kept, and a TtsSpan over the whole range makes speech services read
     * ttsMsg instead; the inclusive flags let the span also cover text later inserted at either
     * end.
     */
    public static CharSequence wrapForTts(CharSequence msg, String ttsMsg) {
        SpannableString spanned = new SpannableString(msg);
        spanned.setSpan(new TtsSpan.TextBuilder(ttsMsg).build(),
                0, spanned.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        return spanned;
    }

    /**
     * Maps a point from the coordinates of ancestor into those of the descendant view.
     */
    public static void mapCoordInSelfToDescendant(View descendant, View root, int[] coord) {
        // Walks from the descendant up to root, subtracting each view's offset in its parent (left
        // minus scroll plus translation); scale is not applied. Example: a child at left 100 with
        // translationX 10 turns x 150 into 40. Root's own offset is not subtracted, and the walk
        // ends at a null parent if root is not an ancestor.
        float x = coord[0];
        float y = coord[1];
        View v = descendant;
        while (v != root && v != null) {
            x -= v.getLeft() - v.getScrollX() + v.getTranslationX();
            y -= v.getTop() - v.getScrollY() + v.getTranslationY();
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
        coord[0] = Math.round(x);
        coord[1] = Math.round(y);
    }

    /**
     * Maps the point of descendant into the coordinates of ancestor, and returns the scale.
     */
    public static float getDescendantCoordRelativeToAncestor(View descendant, View ancestor, int[] coord) {
        // Walks upward, multiplying by each view's scale and then adding its offset in its parent,
        // while multiplying the scales together. E.g. x 10 in a view scaled 0.5 at left 40 becomes
        // 10 * 0.5 + 40 = 45, and 0.5 is returned.
        float x = coord[0];
        float y = coord[1];
        float scale = 1.0f;
        View v = descendant;
        while (v != ancestor && v != null) {
            x = x * v.getScaleX() + v.getLeft() - v.getScrollX() + v.getTranslationX();
            y = y * v.getScaleY() + v.getTop() - v.getScrollY() + v.getTranslationY();
            scale *= v.getScaleX();
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
        coord[0] = Math.round(x);
        coord[1] = Math.round(y);
        return scale;
    }

    /**
     * Answers an ACTION_CREATE_SHORTCUT request with a shortcut to the calling activity.
     *
     * @return true if the activity was started to create a shortcut; it then has answered and
     * finished.
     */
    public static boolean createShortCut(Activity activity, int titleRes, int iconRes, String iconName) {
        Intent request = activity.getIntent();
        // Only an Intent whose action is ACTION_CREATE_SHORTCUT is answered; any other launch
        // returns false and leaves the activity running.
        if (request == null || !Intent.ACTION_CREATE_SHORTCUT.equals(request.getAction())) {
            return false;
        }
        // The shortcut relaunches this same activity class. NEW_TASK lets it start from outside an
        // activity, and CLEAR_TOP drops any activities above an existing instance.
        Intent launch = new Intent(activity, activity.getClass())
                .setAction(Intent.ACTION_MAIN)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Intent data = new Intent();
        data.putExtra(Intent.EXTRA_SHORTCUT_INTENT, launch);
        data.putExtra(Intent.EXTRA_SHORTCUT_NAME, activity.getString(titleRes));
        data.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource.fromContext(activity, iconRes));
        data.putExtra("icon_name", iconName);
        // The result must be set before finish() so that the requester receives RESULT_OK with
        // this data.
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
        return true;
    }

    /**
     * Returns the label the package manager shows for the package, or an empty string when no
     * package by that name is installed.
     */
    public static String getAppName(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        try {
            ApplicationInfo info = pm.getApplicationInfo(packageName, 0);
            return String.valueOf(pm.getApplicationLabel(info));
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * Uses the application-wide context, so it needs no Context argument; NameNotFoundException is
     * the only signal that the package is absent.
     */
    public static boolean isAppInstalled(String packageName) {
        try {
            LauncherApplication.getContext().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * FLAG_SYSTEM marks apps in the system image; an unknown package counts as not a system app.
     */
    public static boolean isSystemApp(Context context, String packageName) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(packageName, 0);
            return (info.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * A view must be detached before it can be added to another parent, because addView throws for
     * a view that still has one; a view without a ViewGroup parent is left as it is.
     */
    public static void removeFromParent(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
