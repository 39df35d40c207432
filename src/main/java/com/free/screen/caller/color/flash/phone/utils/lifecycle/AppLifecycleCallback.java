/*
 * Activity lifecycle callbacks in which only creation and destruction do anything: each raises or
 * lowers a static counter and adds or removes the activity in ActivityStackManager. Because the
 * counter is static, every instance shares it, so it counts correctly only when a single instance
 * is registered.
 */
package com.free.screen.caller.color.flash.phone.utils.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Counts the live activities (created, not yet destroyed) and feeds ActivityStackManager.
 */
public class AppLifecycleCallback implements Application.ActivityLifecycleCallbacks {

    private static int sAppCount;

    /**
     * Zero means no created activity is still undestroyed.
     */
    public static int getAppCount() {
        return sAppCount;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        sAppCount++;
        ActivityStackManager.getInstance().addActivity(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        sAppCount--;
        ActivityStackManager.getInstance().removeActivity(activity);
    }
}
