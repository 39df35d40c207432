/*
 * Gson maps one page of wallpapers and the answer's count onto this class. The list keeps the
 * server's order.
 */
package com.free.screen.caller.color.flash.phone.data.model.diy;

import com.free.screen.caller.color.flash.phone.data.network.response.BaseResponse;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Paged wallpaper response. wallpaperModels is null when the "data" key is absent.
 */
public class WallpaperRecommendationModel extends BaseResponse {

    @SerializedName("data")
    private ArrayList<WallpaperModel> wallpaperModels;

    /**
     * Stays 0 when the answer has no "count" key, because Gson leaves the int at its default.
     */
    @SerializedName("count")
    private int count;

    public ArrayList<WallpaperModel> getWallpaperModels() {
        return wallpaperModels;
    }

    public int getCount() {
        return count;
    }

    @Override
    public String toString() {
        return "WallpaperRecommendationModel{" +
                "wallpaperModels=" + wallpaperModels +
                ", count=" + count +
                '}';
    }
}
