/*
 * Configures an 800 ms burst that rises from the touch point, with horizontal velocity arguments
 * of 0 and the normal speed, negated vertical speeds, and a linear fade.
 */
package com.free.screen.caller.color.flash.phone.ui.finger.effect;

import android.content.Context;
import android.content.res.Resources;
import android.view.ViewGroup;

import com.free.screen.caller.color.flash.phone.LauncherApplication;
import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.confetti.ConfettiManager;
import com.free.screen.caller.color.flash.phone.confetti.ConfettiSource;
import com.free.screen.caller.color.flash.phone.confetti.ConfettoGenerator;

public class UpFingerEffect extends FingerEffect {
    public UpFingerEffect() {
    }

    @Override
    public void configEffect(ViewGroup container, ConfettiSource confettiSource, ConfettoGenerator confettoGenerator) {
        final Context context = container.getContext();
        // The locals hide the inherited static fields and hold the same dimension values.
        Resources resources = LauncherApplication.getContext().getResources();
        int velocitySlow = resources.getDimensionPixelOffset(R.dimen.default_velocity_slow);
        int velocityNormal = resources.getDimensionPixelOffset(R.dimen.default_velocity_normal);
        confettiManager = new ConfettiManager(context, confettoGenerator, confettiSource, container)
                .setTTL(800)
                .setVelocityX(0, velocityNormal)
                .setVelocityY(-velocityNormal, -velocitySlow)
                .enableFadeOut(input -> 1f - input);
    }

}
