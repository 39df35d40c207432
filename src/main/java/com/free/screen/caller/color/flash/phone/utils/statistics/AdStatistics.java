/*
 * Builds ad-interstitial analytics events and sends them through CommonStatistics. Each public
 * method derives a placement-specific event name from where and attaches a fresh map of common
 * parameters from getUploadMap. It then sends that same map twice: once under the placement name
 * and once under a fixed aggregate name, so totals across all placements can be counted.
 */
package com.free.screen.caller.color.flash.phone.utils.statistics;

import androidx.annotation.NonNull;

import com.android.basic.subscription.SubscriptionData;
import com.free.screen.caller.color.flash.phone.data.pref.DevicePrefHelper;

import java.util.HashMap;
import java.util.Map;

public final class AdStatistics {

    /**
     * Placement names; passing COLORPHONE_DETAILPAGE as where gives the event
     * ad_inter_colorphone_detailpage_chance.
     */
    public static final String THEME_DETAILPAGE = "theme_detailpage";
    public static final String COLORPHONE_DETAILPAGE = "colorphone_detailpage";
    public static final String ONLINEGAME_PAGE = "onlinegame_page";
    public static final String THEMEWALLPAPER_PAGE = "themewallpaper_page";
    public static final String WALLPAPER_SUCCESSFUL = "wallpaper_successful";
    public static final String COLORPHONE_SUCCESSFUL = "colorphone_successful";

    public static final String FOLDER = "folder";
    public static final String BOOST = "boost";
    public static final String ALLAPP = "allapp";
    public static final String CPU = "cpu";
    public static final String BATTERY = "battery";
    public static final String CLEAN = "clean";
    public static final String LUCKY = "lucky";
    public static final String ONLINEGAME = "onlinegame";
    public static final String LUCKY_SWITCH = "lucky_switch";
    public static final String NOTIFICATION_CLEAN = "notificationclean";

    /**
     * Parameter keys placed in the upload map; on the Firebase path each of their values is turned
     * into a string.
     */
    private static final String LOAD_FREQUENCY = "load_frequency";
    private static final String SUBSCRIPTION = "subscription";
    private static final String USER = "user";
    private static final String VERSION_CODE = "version_code";

    /**
     * For where = boost and loadFrequency 3, sends ad_inter_boost_chance and then
     * ad_inter_all_chance, both carrying load_frequency 3 plus the common parameters.
     */
    public static void sendInterAdChanceEvent(String where, int loadFrequency) {
        String eventName = "ad_inter_" + where + "_chance";
        Map<String, Object> uploadMap = getUploadMap();
        uploadMap.put(LOAD_FREQUENCY, loadFrequency);
        CommonStatistics.sendEvent(eventName, uploadMap);
        final String allEvent = "ad_inter_all_chance";
        CommonStatistics.sendEvent(allEvent, uploadMap);
    }

    public static void sendInterAdChanceFailedEvent(String where, int loadFrequency) {
        String eventName = "ad_inter_" + where + "_chance_failed";
        Map<String, Object> uploadMap = getUploadMap();
        uploadMap.put(LOAD_FREQUENCY, loadFrequency);
        CommonStatistics.sendEvent(eventName, uploadMap);
        final String allEvent = "ad_inter_all_chance_failed";
        CommonStatistics.sendEvent(allEvent, uploadMap);
    }

    /**
     * Unlike the chance events, show events carry no load_frequency, only the common parameters.
     */
    public static void sendInterAdChanceShowEvent(String where) {
        String eventName = "ad_inter_" + where + "_show";
        Map<String, Object> uploadMap = getUploadMap();
        CommonStatistics.sendEvent(eventName, uploadMap);
        final String allEvent = "ad_inter_all_show";
        CommonStatistics.sendEvent(allEvent, uploadMap);
    }

    @NonNull
    private static Map<String, Object> getUploadMap() {
        Map<String, Object> uploadMap = new HashMap<>();
        uploadMap.put(SUBSCRIPTION, SubscriptionData.isSubscription()); // 是否 subscription
        uploadMap.put(USER, DevicePrefHelper.isNat());                  // 用户是自然还是非自然
        uploadMap.put(VERSION_CODE, 14);                                 // 版本号
        return uploadMap;
    }
}
