/*
 * A slow drifting effect with a 10000 ms lifetime that releases one particle per emission. It uses
 * half-speed values read locally, not the shared static speeds, with negative X and Y values that
 * move particles toward the top left and fade them out. useAlpha, useScale, duration and count are
 * not used.
 */
package com.free.screen.caller.color.flash.phone.livewallpaper.effect;

import android.content.res.Resources;
import android.view.SurfaceView;

import com.free.screen.caller.color.flash.phone.LauncherApplication;
import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.confetti.ConfettiManager;
import com.free.screen.caller.color.flash.phone.confetti.ConfettiSource;
import com.free.screen.caller.color.flash.phone.confetti.ConfettoGenerator;
import com.free.screen.caller.color.flash.phone.confetti.Utils;

public class WallpaperFloatEffect extends WallpaperEffect {



    @Override
    public void configEffect(SurfaceView confettiSurfaceView, ConfettiSource confettiSource, ConfettoGenerator confettoGenerator) {

        final Resources res = LauncherApplication.getContext().getResources();
        // These locals hide the inherited static fields, so halving them here leaves the speeds of
        // other effects unchanged; a 40 px slow dimension becomes 20, giving Y values of -20 and
        // -10.
        final int velocitySlow = res.getDimensionPixelOffset(R.dimen.default_velocity_slow) / 2;
        final int velocityNormal = res.getDimensionPixelOffset(R.dimen.default_velocity_normal) / 2;
        confettiManager = new ConfettiManager(confettoGenerator, confettiSource
                , confettiSurfaceView)
                .setTTL(10000);
        confettiManager
                .setVelocityX(-velocityNormal, -velocitySlow / 2)
                .setVelocityY(-velocitySlow, -velocitySlow / 2)
                .enableFadeOut(Utils.getDefaultAlphaInterpolator());
    }

    @Override
    public int getNumInitialCount() {
        return 1;
    }
}
