package com.free.screen.caller.color.flash.phone.search.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One entry of the trends JSON array, e.g. {"keyword":"weather"}.
 */
public class NewTrendsWordModel implements Serializable {
    @SerializedName("keyword")
    private String keyword;

    public String getKeyword() {
        return keyword;
    }
}
