package com.google.android.apps.nexuslauncher;

import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;

import com.hello.launcher.AppInfo;
import com.hello.launcher.ItemInfo;
import com.hello.launcher.LauncherModel;
import com.hello.launcher.Utilities;
import com.hello.launcher.util.ComponentKey;
import com.hello.launcher.util.ComponentKeyMapper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Predicts the apps the user is likely to open next from how often each app was opened from the
 * launcher.
 */
public class CustomAppPredictor {
    private static final String PREF_PREFIX = "app_launch_count_";
    private static final int MAX_PREDICTIONS = 12;

    private final Context mContext;
    private final SharedPreferences mPrefs;
    private final Handler mUiHandler = new Handler(Looper.getMainLooper());

    public CustomAppPredictor(Context context) {
        mContext = context.getApplicationContext();
        mPrefs = Utilities.getPrefs(mContext);
    }

    /**
     * Counts one launch of the app behind the item.
     */
    public void onAppLaunch(ItemInfo info) {
        ComponentName cn = info.getTargetComponent();
        if (cn == null) return;
        String key = PREF_PREFIX + cn.flattenToString();
        mPrefs.edit().putInt(key, mPrefs.getInt(key, 0) + 1).apply();
    }

    /**
     * The most launched apps first; apps never launched are not predicted.
     */
    public List<ComponentKeyMapper<AppInfo>> getPredictions() {
        List<Map.Entry<String, ?>> entries = new ArrayList<>();
        for (Map.Entry<String, ?> entry : mPrefs.getAll().entrySet()) {
            if (entry.getKey().startsWith(PREF_PREFIX) && entry.getValue() instanceof Integer) {
                entries.add(entry);
            }
        }
        Collections.sort(entries, (a, b) -> Integer.compare((Integer) b.getValue(), (Integer) a.getValue()));
        List<ComponentKeyMapper<AppInfo>> list = new ArrayList<>();
        for (Map.Entry<String, ?> entry : entries) {
            ComponentName cn = ComponentName.unflattenFromString(entry.getKey().substring(PREF_PREFIX.length()));
            if (cn != null && !CustomAppFilter.isHiddenApp(mContext, new ComponentKey(cn, Process.myUserHandle()))) {
                list.add(new ComponentKeyMapper<>(new ComponentKey(cn, Process.myUserHandle())));
            }
            if (list.size() >= MAX_PREDICTIONS) break;
        }
        return list;
    }

    /**
     * Works out the predictions on the worker thread and hands them to the callback on the UI
     * thread.
     */
    public void getPredictions(PredictionsCallback callback) {
        new Handler(LauncherModel.getWorkerLooper()).post(() -> {
            List<ComponentKeyMapper<AppInfo>> predictions = getPredictions();
            mUiHandler.post(() -> callback.onPredictions(predictions));
        });
    }

    public interface PredictionsCallback {
        void onPredictions(List<ComponentKeyMapper<AppInfo>> predictions);
    }
}
