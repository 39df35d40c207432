/*
 * Mutable blur settings: radius 25, sampling 5, a transparent tint, async on and animate off.
 * Output width and height start at 0.
 */
package com.free.screen.caller.color.flash.phone.utils.blur;

import android.graphics.Color;

public class BlurConfig {

    public final static int DEFAULT_RADIUS = 25;

    public final static int DEFAULT_SAMPLING = 5;

    /**
     * BlurUtil.of divides width and height by sampling; left at 0, they make it return null.
     */
    public int width;

    public int height;

    public int radius = DEFAULT_RADIUS;

    public int sampling = DEFAULT_SAMPLING;

    public int color = Color.TRANSPARENT;

    public boolean async = true;

    public boolean animate = false;

}
