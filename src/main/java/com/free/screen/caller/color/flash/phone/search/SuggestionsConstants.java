package com.free.screen.caller.color.flash.phone.search;

public class SuggestionsConstants {

    public static final String URL_SUGGESTIONS_SEARCH = "http://suggestqueries.google.com/complete/search?output=toolbar";

    /**
     * Both values are appended exactly as given. For example, "en" and "cat" yield
     * ...output=toolbar&hl=en&q=cat.
     */
    public static String getUrlSuggestionsSearch(String language, String query) {
        StringBuilder sb = new StringBuilder();
        sb.append(URL_SUGGESTIONS_SEARCH);
        sb.append("&hl=");
        sb.append(language);
        sb.append("&q=");
        sb.append(query);
        return sb.toString();
    }

}
