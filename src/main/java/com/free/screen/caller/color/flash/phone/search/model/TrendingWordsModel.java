/*
 * Pairs a trending search word with a URL. TrendingWordsAdapter displays only the word, and
 * toString prints both fields.
 */
package com.free.screen.caller.color.flash.phone.search.model;

public class TrendingWordsModel {
    private String url;
    private String trendingWors;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTrendingWors() {
        return trendingWors;
    }

    public void setTrendingWors(String trendingWors) {
        this.trendingWors = trendingWors;
    }

    @Override
    public String toString() {
        return "TrendingWordsModel{" +
                "trendingWors='" + trendingWors + '\'' +
                ", url='" + url + '\'' +
                '}';
    }
}
