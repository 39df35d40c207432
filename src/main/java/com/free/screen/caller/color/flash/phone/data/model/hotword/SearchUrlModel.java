/*
 * Serializable Gson holder for three URL strings read from "search_url", "hot_word_url" and
 * "ask_url". It only stores them; each field is null when its key is absent, and the plain setters
 * and getters expose them.
 */
package com.free.screen.caller.color.flash.phone.data.model.hotword;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SearchUrlModel implements Serializable {
    @SerializedName("search_url")
    private String searchUrl;
    @SerializedName("hot_word_url")
    private String hotWordUrl;
    @SerializedName("ask_url")
    private String askUrl;

    public String getSearchUrl() {
        return searchUrl;
    }

    public void setSearchUrl(String searchUrl) {
        this.searchUrl = searchUrl;
    }

    public String getHotWordUrl() {
        return hotWordUrl;
    }

    public void setHotWordUrl(String hotWordUrl) {
        this.hotWordUrl = hotWordUrl;
    }

    public String getAskUrl() {
        return askUrl;
    }

    public void setAskUrl(String askUrl) {
        this.askUrl = askUrl;
    }
}
