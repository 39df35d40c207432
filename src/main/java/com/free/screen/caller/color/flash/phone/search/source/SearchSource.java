package com.free.screen.caller.color.flash.phone.search.source;

import android.net.Uri;

/**
 * A search engine's result page addresses: the encoded query is appended to each base.
 */
public class SearchSource {
    private final String mSearchUrl;
    private final String mHotWordUrl;

    public SearchSource(String searchUrl, String hotWordUrl) {
        mSearchUrl = searchUrl;
        mHotWordUrl = hotWordUrl;
    }

    public String getSearchUrl(String query) {
        return mSearchUrl + Uri.encode(query);
    }

    public String getHotWordUrl(String query) {
        return mHotWordUrl + Uri.encode(query);
    }
}
