/*
 * Builds the SearchSource for the engine index stored in device preferences. Each engine gets both
 * a result base address and a hot-word base address.
 */
package com.free.screen.caller.color.flash.phone.search.source;

import android.content.Context;
import android.text.TextUtils;

import com.free.screen.caller.color.flash.phone.data.model.hotword.SearchUrlModel;
import com.free.screen.caller.color.flash.phone.data.pref.DevicePrefHelper;

/**
 * Engine 0 is Ask (its addresses may come from the "search" config), 1 Google, 2 Yahoo, as
 * chosen in DesktopSearchSettingsActivity.
 */
public class SearchHelper {
    private static final String URL_ASK = "https://www.ask.com/web?q=";
    private static final String URL_GOOGLE = "https://www.google.com/search?q=";
    private static final String URL_YAHOO = "https://search.yahoo.com/search?p=";

    public static SearchSource getSearchSource(Context context) {
        switch (DevicePrefHelper.getSearchEngine()) {
            case 0:
                SearchUrlModel model = DevicePrefHelper.getSearchUrl();
                // For engine 0, a missing model or an empty address falls back to the Ask base. An
                // empty hot-word address then falls back to whichever search address was chosen on
                // this line.
                String searchUrl = model == null || TextUtils.isEmpty(model.getSearchUrl()) ? URL_ASK : model.getSearchUrl();
                String hotWordUrl = model == null || TextUtils.isEmpty(model.getHotWordUrl()) ? searchUrl : model.getHotWordUrl();
                return new SearchSource(searchUrl, hotWordUrl);
            case 2:
                return new SearchSource(URL_YAHOO, URL_YAHOO);
            // Any stored value other than 0 and 2, including 1, gets Google for both addresses.
            default:
                return new SearchSource(URL_GOOGLE, URL_GOOGLE);
        }
    }
}
