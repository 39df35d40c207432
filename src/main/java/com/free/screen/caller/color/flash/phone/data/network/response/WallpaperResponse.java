/*
 * Carries the list of WallpaperModel items that Gson parses from "data"; the getter returns the
 * stored list itself, so changes a caller makes to it are seen by every later reader of this
 * response.
 */
package com.free.screen.caller.color.flash.phone.data.network.response;

import com.free.screen.caller.color.flash.phone.data.model.diy.WallpaperModel;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class WallpaperResponse extends BaseResponse {
    @SerializedName("data")
    private ArrayList<WallpaperModel> mWallpapers;

    public ArrayList<WallpaperModel> getWallpapers() {
        return mWallpapers;
    }

    public void setWallpapers(ArrayList<WallpaperModel> wallpapers) {
        mWallpapers = wallpapers;
    }

    @Override
    public String toString() {
        return "WallpaperResponse{" +
                "mWallpapers=" + mWallpapers +
                '}';
    }

}
