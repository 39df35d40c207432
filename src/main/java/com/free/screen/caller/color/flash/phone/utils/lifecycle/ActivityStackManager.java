/*
 * Process-wide singleton that holds activity references in a copy-on-write list, so iteration
 * works on a snapshot and never fails while entries are added or removed.
 */
package com.free.screen.caller.color.flash.phone.utils.lifecycle;

import android.app.Activity;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The live activities of the app, kept up to date by AppLifecycleCallback.
 */
public class ActivityStackManager {

    private static final ActivityStackManager sInstance = new ActivityStackManager();
    private final List<Activity> mActivities = new CopyOnWriteArrayList<>();

    public static ActivityStackManager getInstance() {
        return sInstance;
    }

    void addActivity(Activity activity) {
        mActivities.add(activity);
    }

    void removeActivity(Activity activity) {
        mActivities.remove(activity);
    }

    /**
     * Matches the exact runtime class, not subclasses, and ignores finishing instances; if the
     * only match is finishing, the result is false.
     */
    public boolean isActivityRunning(Class<?> clazz) {
        for (Activity activity : mActivities) {
            if (activity.getClass() == clazz && !activity.isFinishing()) {
                return true;
            }
        }
        return false;
    }
}
