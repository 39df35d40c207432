/*
 * Static entry point for analytics: every static send method delegates to the FirebaseUtils
 * singleton returned by getFirebaseStatistics, and the abstract methods define the hooks that
 * singleton implements. initModuleStatistics gives that same instance to the app-locker and
 * color-phone modules, so events those modules route after this call take the same path.
 */
package com.free.screen.caller.color.flash.phone.utils.statistics;

import android.content.Context;
import android.os.Bundle;

import com.android.applocker.util.AppLockerStatistics;
import com.android.basic.IRouterStatistics;
import com.calvofen.call.colorphone.callerscreen.flash.utils.ColorPhoneStatistics;

import java.util.Map;

/**
 * All statistics requests are routed through this class.
 */
public abstract class CommonStatistics implements IRouterStatistics {

    public static void initModuleStatistics() {
        AppLockerStatistics.setRouterStatistics(getFirebaseStatistics());
        ColorPhoneStatistics.setRouterStatistics(getFirebaseStatistics());
    }

    /**
     * User events become Firebase user properties rather than logged events; the one-argument form
     * uses key as both the property name and its value.
     */
    public static void sendUserEvent(String key) {
        getFirebaseStatistics().onUserEvent(key);
    }

    public static void sendUserEvent(String key, String value) {
        getFirebaseStatistics().onUserEvent(key, value);
    }

    public static void sendEvent(String eventId) {
        getFirebaseStatistics().onEvent(eventId);
    }

    public static void sendEvent(String eventId, String value) {
        getFirebaseStatistics().onEvent(eventId, value);
    }

    /**
     * This overload reaches Firebase only; the String and Map overloads also reach AppsFlyer.
     */
    public static void sendEvent(String eventId, Bundle bundle) {
        getFirebaseStatistics().onEvent(eventId, bundle);
    }

    public static void sendEvent(String key, Map<String, Object> map) {
        getFirebaseStatistics().onEvent(key, map);
    }

    /**
     * Always returns the lazily created FirebaseUtils singleton.
     */
    public static CommonStatistics getFirebaseStatistics() {
        return FirebaseUtils.getInstance();
    }

    public abstract void onPageStart(String page);

    public abstract void onPageEnd(String page);

    public abstract void onResume(Context context);

    public abstract void onPause(Context context);

    public abstract void onUserEvent(String key);

    public abstract void onUserEvent(String key, String value);

    @Override
    public abstract void onEvent(String key);

    public abstract void onEvent(String key, String value);

    public abstract void onEvent(String key, Bundle bundle);

    public abstract void onEvent(String key, Map<String, Object> map);
}
