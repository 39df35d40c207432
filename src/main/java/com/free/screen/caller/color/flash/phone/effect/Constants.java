/*
 * Logging switches, log tags and a render-quality preference shared by the effect code.
 */
package com.free.screen.caller.color.flash.phone.effect;

public class Constants {
    /**
     * The only mutable value here: a static flag that starts true and is shared by every reader.
     */
    public static boolean sLauncherInTouching = true;
    public static final boolean LOGD_ENABLED = true;
    public static final boolean LOGW_ENABLED = true;
    public static final boolean LOGE_ENABLED = true;
    public static final boolean RENDER_PERFORMANCE_MODE_PREFER_QUALITY = true;
    public static final String TAG = "sxl";
    public static final String TOUCH_TAG = "touch";
    public static final String RATIO_TAG = "ratio";
}
