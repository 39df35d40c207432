/*
 * Maps an int type code to a new effect instance, creating a fresh object on every call so
 * instances never share their manager or settings.
 */
package com.free.screen.caller.color.flash.phone.livewallpaper.effect;

public class WallpaperEffectFactory {
    public static final int TYPE_DOWN = 0;
    public static final int TYPE_UP = 1;
    public static final int TYPE_FLOAT = 2;
    public static final int TYPE_BUBBLE = 3;

    public static WallpaperEffect getWallpaperEffect(int type) {
        switch (type) {
            case TYPE_DOWN: {
                return new WallpaperDownEffect();
            }

            case TYPE_UP: {
                return new WallpaperUpEffect();
            }

            case TYPE_FLOAT: {
                return new WallpaperFloatEffect();
            }

            case TYPE_BUBBLE: {
                return new WallpaperBubbleEffect();
            }

            // Any unknown code, such as -1 or 7, yields the same falling effect as TYPE_DOWN.
            default: {
                return new WallpaperDownEffect();
            }
        }
    }
}
