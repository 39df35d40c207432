/*
 * Configures a confetti burst that falls from the touch point: particles live 800 ms, take
 * horizontal velocity arguments of 0 and the normal speed, take vertical arguments that are both
 * positive (downward in screen coordinates) from the normal and slow speeds, and fade linearly.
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

public class DownFingerEffect extends FingerEffect {
    public DownFingerEffect() {
    }

    @Override
    public void configEffect(ViewGroup container, ConfettiSource confettiSource, ConfettoGenerator confettoGenerator) {
        final Context context = container.getContext();
        // These locals read the same dimensions as the inherited static fields and hide them
        // inside this method.
        Resources resources = LauncherApplication.getContext().getResources();
        int velocitySlow = resources.getDimensionPixelOffset(R.dimen.default_velocity_slow);
        int velocityNormal = resources.getDimensionPixelOffset(R.dimen.default_velocity_normal);
        confettiManager = new ConfettiManager(context, confettoGenerator, confettiSource, container)
                .setTTL(800)
                .setVelocityX(0, velocityNormal)
                .setVelocityY(velocityNormal, velocitySlow)
                .enableFadeOut(input -> 1f - input);
    }

}
