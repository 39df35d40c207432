/*
 * Builds the trending-words endpoint URL. A stored Ask URL, when present and non-empty, replaces
 * the default base, and the stored search user id is always appended as the user_id query
 * parameter.
 */
package com.free.screen.caller.color.flash.phone.search;

import android.text.TextUtils;

import com.free.screen.caller.color.flash.phone.data.pref.DevicePrefHelper;
import com.free.screen.caller.color.flash.phone.data.pref.LauncherPrefHelper;

public class TrendsConstants {

    public static final String URL_TRENDS_SEARCH = "http://trends.mobitech-search.xyz/v1/trends/YOUR_PARTNER_ID";

    public static String getUrlTrendsSearch() {
        String url = URL_TRENDS_SEARCH;
        if (DevicePrefHelper.getSearchUrl() != null) {
            if (!TextUtils.isEmpty(DevicePrefHelper.getSearchUrl().getAskUrl())) {
                url = DevicePrefHelper.getSearchUrl().getAskUrl();
            }
        }
        // Example: with no stored Ask URL and user id "abc", the result is the default base
        // followed by "?user_id=abc".
        url = url + "?user_id=" + LauncherPrefHelper.getPrefSearchUserId();

        return url;
    }

}
