/*
 * Configures a longer, arcing burst. Particles live 2500 ms and start with an upward vertical
 * velocity of 1.2 times the normal speed. Vertical acceleration and a target horizontal velocity
 * are built from the fast and slow speeds, and particles fade through Utils' default alpha
 * interpolator.
 */
package com.free.screen.caller.color.flash.phone.ui.finger.effect;

import android.content.Context;
import android.view.ViewGroup;

import com.free.screen.caller.color.flash.phone.confetti.ConfettiManager;
import com.free.screen.caller.color.flash.phone.confetti.ConfettiSource;
import com.free.screen.caller.color.flash.phone.confetti.ConfettoGenerator;
import com.free.screen.caller.color.flash.phone.confetti.Utils;

public class SpreadFingerEffect extends FingerEffect {
    public SpreadFingerEffect() {
    }

    @Override
    public void configEffect(ViewGroup container, ConfettiSource confettiSource, ConfettoGenerator confettoGenerator) {
        final Context context = container.getContext();

        confettiManager = new ConfettiManager(context, confettoGenerator, confettiSource, container)
                .setTTL(2500)
                .setVelocityX(0, velocitySlow / 2)
                .setAccelerationY(velocityFast, velocitySlow)
                .setTargetVelocityX(velocityFast, velocitySlow)
                .setVelocityY(-velocityNormal * 1.2f, velocitySlow)
                .enableFadeOut(Utils.getDefaultAlphaInterpolator());
    }

    @Override
    public int getNumInitialCount() {
        // Each shot emits three confetti instead of the base two.
        return 3;
    }
}
