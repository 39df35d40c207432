/*
 * Wraps the platform LauncherApps service and the PackageManager in one process-wide instance, so
 * launcher code can list, resolve and start launchable activities through one object. Methods that
 * take a user and return LauncherActivityInfo go through LauncherApps. resolveLauncherActivities,
 * resolveActivityInfo and getApplicationInfo query the package manager of this process directly.
 * Starting an activity uses a plain context intent for the current user and LauncherApps for other
 * profiles.
 */
package com.hello.launcher.compat;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.LauncherApps;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Process;
import android.os.UserHandle;

import java.util.List;

/**
 * Access to the launchable activities of installed apps.
 */
public class LauncherAppsCompat {
    /**
     * Created on the first getInstance call and kept for the life of the process; sInstanceLock
     * guards the check and the creation.
     */
    private static LauncherAppsCompat sInstance;
    private static final Object sInstanceLock = new Object();

    private final Context mContext;
    private final PackageManager mPm;
    private final LauncherApps mLauncherApps;

    public static LauncherAppsCompat getInstance(Context context) {
        synchronized (sInstanceLock) {
            if (sInstance == null) {
                // Keeping the application context means the long-lived instance never holds on to
                // the caller's activity.
                sInstance = new LauncherAppsCompat(context.getApplicationContext());
            }
            return sInstance;
        }
    }

    private LauncherAppsCompat(Context context) {
        mContext = context;
        mPm = context.getPackageManager();
        // startActivityForProfile checks this for null and falls back to a context intent in that
        // case.
        mLauncherApps = (LauncherApps) context.getSystemService(Context.LAUNCHER_APPS_SERVICE);
    }

    /**
     * The launcher activities of the given package, or of all packages when it is null, as
     * LauncherApps reports them for the user.
     */
    public List<LauncherActivityInfo> getActivityList(String packageName, UserHandle user) {
        return mLauncherApps.getActivityList(packageName, user);
    }

    /**
     * The launcher activities of the given package, or of all packages when it is null, as the
     * package manager resolves them for this user.
     */
    public List<ResolveInfo> resolveLauncherActivities(String packageName) {
        // MAIN plus LAUNCHER matches the activities an app offers in a launcher; with no package
        // set, every installed app is queried.
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        if (packageName != null) {
            intent.setPackage(packageName);
        }
        return mPm.queryIntentActivities(intent, 0);
    }

    public LauncherActivityInfo resolveActivity(Intent intent, UserHandle user) {
        // A null user means the user this process runs as.
        return mLauncherApps.resolveActivity(intent, user == null ? Process.myUserHandle() : user);
    }

    public ResolveInfo resolveActivityInfo(Intent intent, UserHandle user) {
        return mPm.resolveActivity(intent, 0);
    }

    public ApplicationInfo getApplicationInfo(String packageName, int flags, UserHandle user) {
        try {
            ApplicationInfo info = mPm.getApplicationInfo(packageName, flags);
            // Three cases give null: the package is not installed for this user (FLAG_INSTALLED
            // clear), it is disabled, or the package manager does not know it. Callers cannot tell
            // these apart.
            return (info.flags & ApplicationInfo.FLAG_INSTALLED) == 0 || !info.enabled ? null : info;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public void startActivityForProfile(ComponentName component, UserHandle user, Rect sourceBounds, Bundle opts) {
        // The current user, or a missing LauncherApps service, takes the plain intent path.
        if (user == null || Process.myUserHandle().equals(user) || mLauncherApps == null) {
            // NEW_TASK is required because mContext is an application context, not an activity.
            // RESET_TASK_IF_NEEDED brings an app that is already running back to its usual entry
            // state.
            Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setComponent(component)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            // The source bounds let the started app animate out of the tapped icon.
            intent.setSourceBounds(sourceBounds);
            mContext.startActivity(intent, opts);
        } else {
            // Activities in other profiles can only be started through LauncherApps.
            mLauncherApps.startMainActivity(component, user, sourceBounds, opts);
        }
    }
}
