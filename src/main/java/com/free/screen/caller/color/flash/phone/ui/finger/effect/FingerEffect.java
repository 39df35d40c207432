/*
 * Base for finger-touch confetti effects. The constructor loads size, speed and radius dimensions
 * once into static fields that every subclass shares. A subclass's configEffect builds the
 * ConfettiManager, and oneShot then fires it. oneShot does nothing until configEffect has set the
 * manager, so callers must configure before they fire.
 */
package com.free.screen.caller.color.flash.phone.ui.finger.effect;

import android.content.res.Resources;
import android.view.ViewGroup;

import com.free.screen.caller.color.flash.phone.LauncherApplication;
import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.confetti.ConfettiManager;
import com.free.screen.caller.color.flash.phone.confetti.ConfettiSource;
import com.free.screen.caller.color.flash.phone.confetti.ConfettoGenerator;

public abstract class FingerEffect {

    /**
     * These are static and shared by all effect instances, and ensureStaticResources fills them on
     * the first construction.
     */
    protected static int confettiSize;
    protected static int explosionRadius;

    protected static int velocitySlow;
    protected static int velocityNormal;
    protected static int velocityFast;

    protected ConfettiManager confettiManager;

    public FingerEffect() {
        ensureStaticResources();
    }

    private static void ensureStaticResources() {
        // A confettiSize of zero marks the fields as not yet loaded, so if that dimension resolved
        // to 0 the resources would be read again on every construction.
        if (confettiSize == 0) {
            Resources resources = LauncherApplication.getContext().getResources();
            confettiSize = resources.getDimensionPixelSize(R.dimen.default_confetti_size);

            velocitySlow = resources.getDimensionPixelOffset(R.dimen.default_velocity_slow);
            velocityNormal = resources.getDimensionPixelOffset(R.dimen.default_velocity_normal);
            velocityFast = resources.getDimensionPixelOffset(R.dimen.default_velocity_fast);

            explosionRadius = resources.getDimensionPixelOffset(R.dimen.default_explosion_radius);
        }
    }

    /**
     * set init params
     *
     * @param container view，effect playing container
     * @param source init params
     * @param confettoGenerator confetto drawable 和 bitmap
     */
    public abstract void configEffect(ViewGroup container, ConfettiSource source, ConfettoGenerator confettoGenerator);

    /**
     * This is the default burst size, and SpreadFingerEffect overrides it with 3.
     */
    public int getNumInitialCount() {
        return 2;
    }

    public void oneShot(int numConfetti) {
        if (confettiManager != null) {
            // The count and a zero emission duration are set on the same manager before each
            // animate, so repeated shots reuse one configured manager.
            confettiManager.setNumInitialCount(numConfetti).setEmissionDuration(0).animate();
        }
    }

}
