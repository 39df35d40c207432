/*
 * The base class for the wallpaper particle effects. A subclass's configEffect builds
 * confettiManager from a surface, a source and a generator. addNewConfetti and oneShot then emit
 * through that manager, and they do nothing until configEffect has run. Speed and size dimensions
 * are read once into static fields and shared by all effects. The setters store values that
 * subclasses may read inside configEffect, so callers must set them first.
 */
package com.free.screen.caller.color.flash.phone.livewallpaper.effect;

import android.animation.ValueAnimator;
import android.content.res.Resources;
import android.view.SurfaceView;

import com.free.screen.caller.color.flash.phone.LauncherApplication;
import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.confetti.ConfettiManager;
import com.free.screen.caller.color.flash.phone.confetti.ConfettiSource;
import com.free.screen.caller.color.flash.phone.confetti.ConfettoGenerator;

public abstract class WallpaperEffect {

    /**
     * These are static and filled on the first construction of any effect; a confettiSize of 0
     * means they have not been loaded yet.
     */
    protected static int confettiSize;
    protected static int velocitySlow;
    protected static int velocityNormal;
    protected static int velocityFast;
    protected static int explosionRadius;

    protected boolean useAlpha;
    protected boolean useScale;
    protected long duration;
    protected int count;
    public ConfettiManager confettiManager;

    public WallpaperEffect () {
        ensureStaticResources();
    }

    private static void ensureStaticResources() {
        // If default_confetti_size resolved to 0 pixels, every construction would read all the
        // dimensions again.
        if (confettiSize != 0) return;

        final Resources res = LauncherApplication.getContext().getResources();
        confettiSize = res.getDimensionPixelSize(R.dimen.default_confetti_size);
        // getDimensionPixelOffset truncates to an int, while getDimensionPixelSize above rounds
        // and keeps a nonzero size at 1 pixel or more.
        velocitySlow = res.getDimensionPixelOffset(R.dimen.default_velocity_slow);
        velocityNormal = res.getDimensionPixelOffset(R.dimen.default_velocity_normal);
        velocityFast = res.getDimensionPixelOffset(R.dimen.default_velocity_fast);
        explosionRadius = res.getDimensionPixelOffset(R.dimen.default_explosion_radius);
    }

    public abstract void configEffect(SurfaceView confettiSurfaceView, ConfettiSource confettiSource, ConfettoGenerator confettoGenerator) ;

    public void addNewConfetti(ConfettiSource confettiSource, boolean isScreenCenterX, ValueAnimator valueAnimator) {
        if (confettiManager != null) {
            // The count comes from getNumInitialCount, which subclasses override; the base value
            // is 3.
            confettiManager.addNewConfetti(getNumInitialCount(), 0, confettiSource, isScreenCenterX, valueAnimator);
        }
    }

    public int getNumInitialCount() {
        return  3;
    }


    public void setUseAlpha(boolean useAlpha) {
        this.useAlpha = useAlpha;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setUseScale(boolean useScale) {
        this.useScale = useScale;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void oneShot(int num) {
        if (confettiManager != null) {
            // Reconfigures the existing manager with num as its initial count and a zero emission
            // duration, then starts it.
            confettiManager.setNumInitialCount(num).setEmissionDuration(0).animate();
        }
    }
}
