/*
 * Holds wallpaper effect settings mapped from JSON by Gson, each field under the key named in its
 * @SerializedName. It is Serializable so Java serialization can carry it. It has no behaviour.
 */
package com.free.screen.caller.color.flash.phone.livewallpaper.effect;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class WallpaperEffectConfig implements Serializable {
    //漂浮类型
    @SerializedName("float_type")
    public int floatType;
    //重力类型
    @SerializedName("gesture_type")
    public int gestureType;
    //使用alpha
    @SerializedName("use_alpha")
    public boolean useAlpha;
    //随机大小
    @SerializedName("random_size")
    public boolean randomSize;
    //重力感应效果比例
    @SerializedName("gesture_scale")
    public int gestureScale;
    //缩小效果比例
    @SerializedName("float_scale")
    public int floatScale;
    //气泡放大效果比例
    @SerializedName("bubble_scale")
    public int bubbleScale;

}
