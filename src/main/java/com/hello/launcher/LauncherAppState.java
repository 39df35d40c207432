/*
 * Holds one lazily created instance per process with the application context, grid profile, icon
 * cache, widget preview loader and model. They are built in that order because the preview loader
 * takes the icon cache and the model takes both this object and the cache. Construction also
 * registers two receivers on the application context: package broadcasts go straight to the model,
 * and locale changes clear the icon cache and force a model reload. Callers reach each piece
 * through getters, and setLauncher hands a launcher to the model and returns it.
 */
package com.hello.launcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * The launcher's process-wide state: grid profile, icon cache and model.
 */
public class LauncherAppState {
    /**
     * Volatile, so a thread that sees a non-null value also sees the fully built fields under the
     * double-checked locking below.
     */
    private static volatile LauncherAppState INSTANCE;

    private final Context mContext;
    private final LauncherModel mModel;
    private final IconCache mIconCache;
    private final WidgetPreviewLoader mWidgetCache;
    /**
     * Not final because updateInvariantDeviceProfile replaces it; anyone holding the old reference
     * keeps the old grid.
     */
    private InvariantDeviceProfile mInvariantDeviceProfile;

    public static LauncherAppState getInstance(final Context context) {
        if (INSTANCE == null) {
            // The app's start work on the pool may ask for it while the main thread does.
            synchronized (LauncherAppState.class) {
                // Checked again inside the lock so two threads that both passed the first check
                // still create only one instance.
                if (INSTANCE == null) {
                    // The application context is kept rather than the caller's, so the
                    // process-wide object never holds on to an activity.
                    INSTANCE = new LauncherAppState(context.getApplicationContext());
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Returns null if getInstance has not yet run in this process.
     */
    public static LauncherAppState getInstanceNoCreate() {
        return INSTANCE;
    }

    public static InvariantDeviceProfile getIDP(Context context) {
        return getInstance(context).getInvariantDeviceProfile();
    }

    private LauncherAppState(Context context) {
        mContext = context;
        mInvariantDeviceProfile = new InvariantDeviceProfile(mContext);
        mIconCache = new IconCache(mContext);
        mWidgetCache = new WidgetPreviewLoader(mContext, mIconCache);
        mModel = new LauncherModel(this, mIconCache);

        // Installs, updates and removals make the model reload.
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        filter.addAction(Intent.ACTION_PACKAGE_CHANGED);
        filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
        // Package broadcasts carry a package: URI, and a filter with these actions but no data
        // scheme would match none of them.
        filter.addDataScheme("package");
        mContext.registerReceiver(mModel, filter);
        IntentFilter localeFilter = new IntentFilter(Intent.ACTION_LOCALE_CHANGED);
        mContext.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Cleared before the reload, so the reload cannot reuse icon entries cached under
                // the previous locale.
                mIconCache.clear();
                mModel.forceReload();
            }
        }, localeFilter);
    }

    public Context getContext() {
        return mContext;
    }

    LauncherModel setLauncher(Launcher launcher) {
        mModel.initialize(launcher);
        return mModel;
    }

    public LauncherModel getModel() {
        return mModel;
    }

    public IconCache getIconCache() {
        return mIconCache;
    }

    public WidgetPreviewLoader getWidgetCache() {
        return mWidgetCache;
    }

    public InvariantDeviceProfile getInvariantDeviceProfile() {
        return mInvariantDeviceProfile;
    }

    /**
     * Rebuilds the grid profile, e.g. after the grid size setting changed; the launcher then
     * recreates itself.
     */
    public void updateInvariantDeviceProfile(boolean reload) {
        mInvariantDeviceProfile = new InvariantDeviceProfile(mContext);
        // With reload false only the profile object is swapped and the model keeps its loaded
        // data.
        if (reload) {
            mModel.forceReload();
        }
    }
}
