/*
 * A bubble effect in which particles rise with no horizontal speed. Their lifetime comes from
 * duration, and the useAlpha and useScale flags choose how the particles fade and scale. Each
 * emission releases count particles, so setCount, setDuration and the flag setters must be called
 * before configEffect.
 */
package com.free.screen.caller.color.flash.phone.livewallpaper.effect;

import android.view.SurfaceView;

import com.free.screen.caller.color.flash.phone.confetti.ConfettiManager;
import com.free.screen.caller.color.flash.phone.confetti.ConfettiSource;
import com.free.screen.caller.color.flash.phone.confetti.ConfettoGenerator;
import com.free.screen.caller.color.flash.phone.confetti.LargeThenSmall;
import com.free.screen.caller.color.flash.phone.confetti.Utils;

public class WallpaperBubbleEffect extends WallpaperEffect {



    @Override
    public void configEffect(SurfaceView confettiSurfaceView, ConfettiSource confettiSource, ConfettoGenerator confettoGenerator) {

        // setTTL reads duration here, so a setDuration call made after configEffect has no effect
        // on this manager.
        confettiManager = new ConfettiManager(confettoGenerator, confettiSource
                , confettiSurfaceView)
                .setTTL(duration);
        //初始速度范围
        confettiManager
                .setVelocityX(0)
                .setVelocityY(-velocityNormal * 0.8f, velocitySlow/4)
                .enableFadeOut(useAlpha ? f -> 0.5f : Utils.getDefaultAlphaInterpolator())
                .enableScale(useScale ? new LargeThenSmall() : f -> 1.0f);
    }


    @Override
    public int getNumInitialCount() {
        // This is 0 if setCount was never called.
        return count;
    }
}
