/*
 * Forwards events to the AppsFlyer SDK singleton and writes one debug log line for each event
 * sent.
 */
package com.free.screen.caller.color.flash.phone.utils.statistics;

import android.content.Context;

import com.appsflyer.AppsFlyerLib;
import com.free.screen.caller.color.flash.phone.utils.DebugLogger;

import java.util.HashMap;
import java.util.Map;

public class AppsFlyerTracker {

    /**
     * Sends key as the event name and also as a parameter whose value is the key itself.
     */
    public static void onTrackEvent(Context context, String key) {
        Map<String, Object> eventValue = new HashMap<>();
        eventValue.put(key, key);
        AppsFlyerLib.getInstance().trackEvent(context, key, eventValue);
        DebugLogger.i("AppsFlyerTracker key ", key);
    }

    /**
     * The logged text names subKey, not the event key.
     */
    public static void onTrackEvent(Context context, String key, String subKey, String value) {
        Map<String, Object> eventValue = new HashMap<>();
        eventValue.put(subKey, value);
        AppsFlyerLib.getInstance().trackEvent(context, key, eventValue);
        DebugLogger.i("AppsFlyerTracker key ", subKey);
    }

    /**
     * Passes the caller's map to AppsFlyer as it is, with no conversion of its values.
     */
    public static void onMultiTrackEvent(Context context, String key, Map<String, Object> eventValue) {
        AppsFlyerLib.getInstance().trackEvent(context, key, eventValue);
        DebugLogger.i("AppsFlyerTracker Map ", eventValue);
    }

}
