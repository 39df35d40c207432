/*
 * Implements the statistics hooks on Firebase Analytics, and for most event forms on AppsFlyer as
 * well. A single lazily created instance reads the device UUID once in its constructor and adds it
 * as USER_DEVICE_ID to every bundle it logs. The page and lifecycle hooks do nothing, so only user
 * properties and events have an effect.
 */
package com.free.screen.caller.color.flash.phone.utils.statistics;

import android.content.Context;
import android.os.Bundle;

import com.free.screen.caller.color.flash.phone.LauncherApplication;
import com.free.screen.caller.color.flash.phone.utils.DeviceUtils;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Map;

/**
 * Wrapper to FireBase
 */
public class FirebaseUtils extends CommonStatistics {

    private String mDevice;
    private static FirebaseUtils mFirebaseUtils;

    private FirebaseUtils() {
        mDevice = DeviceUtils.getDeviceUUID(LauncherApplication.getContext());
    }

    /**
     * Double-checked creation: the first caller builds the instance, which needs the application
     * context to be available at that point.
     */
    public static FirebaseUtils getInstance() {
        if (mFirebaseUtils == null) {
            synchronized (FirebaseUtils.class) {
                if (mFirebaseUtils == null) {
                    mFirebaseUtils = new FirebaseUtils();
                }
            }
        }
        return mFirebaseUtils;
    }

    @Override
    public void onPageStart(String page) {
    }

    @Override
    public void onPageEnd(String page) {

    }

    @Override
    public void onResume(Context context) {
    }

    @Override
    public void onPause(Context context) {
    }

    @Override
    public void onUserEvent(String key) {
        FirebaseAnalytics.getInstance(LauncherApplication.getContext()).setUserProperty(key, key);
    }

    @Override
    public void onUserEvent(String key, String value) {
        FirebaseAnalytics.getInstance(LauncherApplication.getContext()).setUserProperty(key, value);
    }

    @Override
    public void onEvent(String key) {
        // The event carries its own name as a parameter, plus the device id.
        Bundle bundle = new Bundle();
        bundle.putString(key, key);
        bundle.putString("USER_DEVICE_ID", mDevice);            // 普通事件
        AppsFlyerTracker.onTrackEvent(LauncherApplication.getContext(), key);    // AppsFlyerTracker
        FirebaseAnalytics.getInstance(LauncherApplication.getContext()).logEvent(key, bundle);
    }

    @Override
    public void onEvent(String key, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        bundle.putString("USER_DEVICE_ID", mDevice);
        AppsFlyerTracker.onTrackEvent(LauncherApplication.getContext(), key, key, value);// AppsFlyerTracker
        FirebaseAnalytics.getInstance(LauncherApplication.getContext()).logEvent(key, bundle);
    }

    /**
     * Adds the device id into the caller's own bundle and does not call AppsFlyer.
     */
    @Override
    public void onEvent(String key, Bundle bundle) {
        bundle.putString("USER_DEVICE_ID", mDevice);
        FirebaseAnalytics.getInstance(LauncherApplication.getContext()).logEvent(key, bundle);
    }

    @Override
    public void onEvent(String key, Map<String, Object> map) {
        // A null value in map makes toString throw before either service is called, and the catch
        // then drops the whole event without notice.
        try {
            Bundle bundle = new Bundle();
            bundle.putString(key, key);
            bundle.putString("USER_DEVICE_ID", mDevice);
            for (String mapKey : map.keySet()) {
                // Firebase receives every value as text, so load_frequency 3 becomes "3". A map
                // entry named the same as key or USER_DEVICE_ID overwrites the earlier one.
                bundle.putString(mapKey, map.get(mapKey).toString());// 自定义参数 名称+值
            }
            // AppsFlyer gets the raw map, without the key entry or the device id.
            AppsFlyerTracker.onMultiTrackEvent(LauncherApplication.getContext(), key, map);// AppsFlyerTracker
            FirebaseAnalytics.getInstance(LauncherApplication.getContext()).logEvent(key, bundle);
        } catch (Exception e) {
            // ignore
        }
    }
}
