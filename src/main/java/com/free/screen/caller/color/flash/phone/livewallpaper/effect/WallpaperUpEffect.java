/*
 * A rising effect with an 8000 ms lifetime that releases one particle per emission. Its X and Y
 * base values are negative, so particles move up and to the left. useAlpha chooses the show-style
 * alpha interpolator over the default fade, so it must be set before configEffect.
 */
package com.free.screen.caller.color.flash.phone.livewallpaper.effect;

import android.view.SurfaceView;

import com.free.screen.caller.color.flash.phone.confetti.ConfettiManager;
import com.free.screen.caller.color.flash.phone.confetti.ConfettiSource;
import com.free.screen.caller.color.flash.phone.confetti.ConfettoGenerator;
import com.free.screen.caller.color.flash.phone.confetti.Utils;

public class WallpaperUpEffect extends WallpaperEffect {

    @Override
    public void configEffect(SurfaceView confettiSurfaceView, ConfettiSource confettiSource, ConfettoGenerator confettoGenerator) {

        // The speeds come from the static dimensions shared through the base class.
        confettiManager = new ConfettiManager(confettoGenerator, confettiSource
                , confettiSurfaceView)
                .setTTL(8000);




        //初始速度范围
        confettiManager
                .setVelocityX(-velocityNormal*0.6f, velocitySlow/4)
                .setVelocityY(-velocityNormal * 0.8f, velocitySlow/4)
                .enableFadeOut(useAlpha ? Utils.getAlphaShowInterpolator() : Utils.getDefaultAlphaInterpolator());
    }

    @Override
    public int getNumInitialCount() {
        return 1;
    }
}
