/*
 * Holds the wallpaper sort entries parsed from the "data" array as WallpaperSortModel objects; it
 * has the same shape as the emoji sort response and differs only in element type, field name and
 * accessor names.
 */
package com.free.screen.caller.color.flash.phone.data.network.response;

import com.free.screen.caller.color.flash.phone.data.model.diy.WallpaperSortModel;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class WallpaperSortResponse extends BaseResponse {
    @SerializedName("data")
    private ArrayList<WallpaperSortModel> mWallpaperSorts;

    public ArrayList<WallpaperSortModel> getWallpaperSorts() {
        return mWallpaperSorts;
    }

    public void setWallpaperSorts(ArrayList<WallpaperSortModel> wallpaperSorts) {
        mWallpaperSorts = wallpaperSorts;
    }

    @Override
    public String toString() {
        return "WallpaperSortResponse{" +
                "mWallpaperSorts=" + mWallpaperSorts +
                '}';
    }

}
