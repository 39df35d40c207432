/*
 * Configures an 800 ms burst that spreads in all directions around the touch point, with
 * horizontal and vertical velocity arguments of 0 and the fast speed, a linear fade, and a square
 * bound reaching twice the explosion radius from the source point.
 */
package com.free.screen.caller.color.flash.phone.ui.finger.effect;

import android.content.Context;
import android.graphics.Rect;
import android.view.ViewGroup;

import com.free.screen.caller.color.flash.phone.confetti.ConfettiManager;
import com.free.screen.caller.color.flash.phone.confetti.ConfettiSource;
import com.free.screen.caller.color.flash.phone.confetti.ConfettoGenerator;

public class SoroundFingerEffect extends FingerEffect {
    public SoroundFingerEffect() {
    }

    @Override
    public void configEffect(ViewGroup container, ConfettiSource confettiSource, ConfettoGenerator confettoGenerator) {
        final Context context = container.getContext();
        confettiManager = new ConfettiManager(context, confettoGenerator, confettiSource, container)
                .setTTL(800)
                .setBound((new Rect(confettiSource.x0 - explosionRadius * 2, confettiSource.y0 - explosionRadius * 2,
                        confettiSource.x0 + explosionRadius * 2, confettiSource.y0 + explosionRadius * 2)))
                .setVelocityX(0, velocityFast)
                .setVelocityY(0, velocityFast)
                .enableFadeOut(input -> 1f - input);
    }

}
