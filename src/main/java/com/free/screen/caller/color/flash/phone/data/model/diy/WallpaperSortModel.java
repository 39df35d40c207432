/*
 * One wallpaper category read by Gson, holding its id, its title and its wallpaper type.
 */
package com.free.screen.caller.color.flash.phone.data.model.diy;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Wallpaper category. type uses WallpaperModel's wallpaper types; a 3D or video category holds
 * moving wallpapers.
 */
public class WallpaperSortModel implements Serializable {
    @SerializedName("wp_cat_id")
    private int id;

    @SerializedName("title")
    private String title;

    @SerializedName("type")
    private int type;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Any other type counts as still wallpapers, including 0 when the "type" key is missing.
     */
    public boolean isLiveOr3D() {
        return type == WallpaperModel.WALLPAPER_TYPE_3D || type == WallpaperModel.WALLPAPER_TYPE_VIDEO;
    }

    @Override
    public String toString() {
        return "WallpaperSortModel{" +
                "id=" + id +
                ", title='" + title + '\'' +
                ", type=" + type +
                '}';
    }
}
