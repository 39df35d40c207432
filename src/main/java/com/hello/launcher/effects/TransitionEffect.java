package com.hello.launcher.effects;

import android.view.View;

import com.free.screen.caller.color.flash.phone.effect.EffectInfo;

/**
 * How pages move while the paged view scrolls. Subclasses transform each page; effects built
 * from an EffectInfo are drawn from that description instead.
 */
public class TransitionEffect {
    private final EffectInfo mEffectInfo;

    public TransitionEffect() {
        this(null);
    }

    public TransitionEffect(EffectInfo effectInfo) {
        mEffectInfo = effectInfo;
    }

    public EffectInfo getEffectInfo() {
        return mEffectInfo;
    }

    /**
     * Transforms one page.
     *
     * @param offset             -1..1, how far the page is from the centre; positive once it moved left
     * @param transitionProgress 0..1, how far the scroll between two pages has come
     * @param targetAlpha        the page scale to use, 1 on the desktop
     * @return whether the page was transformed
     */
    public boolean applyEffect(View v, float offset, float transitionProgress, boolean isSpringEffect,
                               boolean isFadeEffect, float targetAlpha) {
        return mEffectInfo != null && mEffectInfo.applyEffect(v, offset, targetAlpha);
    }
}
