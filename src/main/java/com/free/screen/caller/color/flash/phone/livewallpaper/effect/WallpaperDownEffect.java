/*
 * A falling effect with a fixed lifetime of 4000 ms that releases one particle per addNewConfetti
 * call. Particles start with a negative, upward Y velocity, while the positive Y acceleration and
 * target Y velocity pull them back down, and the X velocity gives them sideways drift. It ignores
 * useAlpha, useScale, duration and count.
 */
package com.free.screen.caller.color.flash.phone.livewallpaper.effect;

import android.view.SurfaceView;

import com.free.screen.caller.color.flash.phone.confetti.ConfettiManager;
import com.free.screen.caller.color.flash.phone.confetti.ConfettiSource;
import com.free.screen.caller.color.flash.phone.confetti.ConfettoGenerator;
import com.free.screen.caller.color.flash.phone.confetti.Utils;

public class WallpaperDownEffect extends WallpaperEffect {



    @Override
    public void configEffect(SurfaceView confettiSurfaceView, ConfettiSource confettiSource, ConfettoGenerator confettoGenerator) {
        // All speeds come from the shared static dimensions loaded by the base constructor, so
        // they scale with screen density.
        confettiManager = new ConfettiManager(confettoGenerator, confettiSource
                , confettiSurfaceView)
                .setTTL(4000);
        //初始速度范围
        confettiManager

                .setVelocityX(-velocitySlow/3, velocitySlow/2)
                //加速度范围
                .setAccelerationY(velocityFast, velocitySlow)
                //目标速度范围
                .setTargetVelocityY(velocityNormal*1.2f, velocitySlow)
                .setTargetVelocityX(velocityNormal, velocitySlow)
                .setVelocityY(-velocityNormal * 0.7f, velocitySlow)
                .enableFadeOut(Utils.getDefaultAlphaInterpolator());
    }


    @Override
    public int getNumInitialCount() {
        return 1;
    }
}
