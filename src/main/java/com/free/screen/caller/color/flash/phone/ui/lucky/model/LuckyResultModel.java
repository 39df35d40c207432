/*
 * Holds the theme and the wallpaper parsed from the "theme" and "wallpaper" keys of the
 * lucky-result data. Because it is Serializable, it can be passed as a Bundle or Intent extra.
 */
package com.free.screen.caller.color.flash.phone.ui.lucky.model;

import com.free.screen.caller.color.flash.phone.data.model.diy.ThemeModel;
import com.free.screen.caller.color.flash.phone.data.model.diy.WallpaperModel;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LuckyResultModel implements Serializable {
    /**
     * Either field stays null if its key is absent, so readers need to check both.
     */
    @SerializedName("theme")
    private ThemeModel themeModel;

    @SerializedName("wallpaper")
    private WallpaperModel wallpaperModel;

    public ThemeModel getThemeModel() {
        return themeModel;
    }

    public void setThemeModel(ThemeModel themeModel) {
        this.themeModel = themeModel;
    }

    public WallpaperModel getWallpaperModel() {
        return wallpaperModel;
    }

    public void setWallpaperModel(WallpaperModel wallpaperModel) {
        this.wallpaperModel = wallpaperModel;
    }

    @Override
    public String toString() {
        return "LuckyResultModel{" +
                "themeModel=" + themeModel +
                ", wallpaperModel=" + wallpaperModel +
                '}';
    }

}
