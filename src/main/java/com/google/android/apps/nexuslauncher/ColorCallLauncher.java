/*
 * Keeps the activity and exposes its app predictions through one Callbacks object, made in the
 * constructor.
 */
package com.google.android.apps.nexuslauncher;

import com.hello.launcher.AppInfo;
import com.hello.launcher.util.ComponentKeyMapper;

import java.util.List;

/**
 * The helper ColorCallLauncherActivity builds in its constructor; its callbacks give the predicted
 * apps.
 */
public class ColorCallLauncher {
    private final ColorCallLauncherActivity mLauncher;
    public final Callbacks mCallbacks;

    public ColorCallLauncher(ColorCallLauncherActivity activity) {
        mLauncher = activity;
        mCallbacks = new Callbacks();
    }

    public class Callbacks {
        public List<ComponentKeyMapper<AppInfo>> getPredictedApps() {
            // Reads the predictions from the activity's user event dispatcher on every call, so
            // nothing is cached here.
            return mLauncher.getUserEventDispatcher().getPredictions();
        }
    }
}
