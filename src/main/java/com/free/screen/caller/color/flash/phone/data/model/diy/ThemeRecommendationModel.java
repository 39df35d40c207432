/*
 * Carries one page of theme results on top of the fields of BaseResponse: the data array as
 * ThemeModel objects, plus count and page_total. getThemeModels() returns null when the data key
 * was absent, so callers must check before using the list.
 */
package com.free.screen.caller.color.flash.phone.data.model.diy;

import com.free.screen.caller.color.flash.phone.data.network.response.BaseResponse;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ThemeRecommendationModel extends BaseResponse {

    @SerializedName("data")
    private ArrayList<ThemeModel> themeModels;

    @SerializedName("count")
    private int count;

    @SerializedName("page_total")
    private int page_total;


    public ArrayList<ThemeModel> getThemeModels() {
        return themeModels;
    }

    public int getCount() {
        return count;
    }

    public int getPage_total() {
        return page_total;
    }

    @Override
    public String toString() {
        return "ThemeRecommendationModel{" +
                "themeModels=" + themeModels +
                ", count=" + count +
                ", page_total=" + page_total +
                '}';
    }
}
