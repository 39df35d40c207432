package com.free.screen.caller.color.flash.phone.search;

import android.net.Uri;

public class SuggestionsConstants {

    public static final String URL_SUGGESTIONS_SEARCH = "http://suggestqueries.google.com/complete/search?output=toolbar";

    /**
     * The language is appended as given and the query percent-encoded. For example, "en" and
     * "cat & dog" yield ...output=toolbar&hl=en&q=cat%20%26%20dog.
     */
    public static String getUrlSuggestionsSearch(String language, String query) {
        StringBuilder sb = new StringBuilder();
        sb.append(URL_SUGGESTIONS_SEARCH);
        sb.append("&hl=");
        sb.append(language);
        sb.append("&q=");
        sb.append(Uri.encode(query));
        return sb.toString();
    }

}
