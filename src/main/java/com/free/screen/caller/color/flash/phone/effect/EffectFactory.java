package com.free.screen.caller.color.flash.phone.effect;

import android.view.View;

/**
 * The page transitions drawn item by item (types 2 to 5 of TransitionEffectFactory).
 */
public class EffectFactory {

    /**
     * Items lie on a cylinder that turns half a round per page; items on the back are hidden.
     */
    public static final EffectInfo sCylinder = new EffectInfo() {
        @Override
        protected void applyItem(View item, float offset, float u, float v, float width, float height) {
            double angle = Math.toRadians(u * 180 - offset * 180);
            float cos = (float) Math.cos(angle);
            item.setTranslationX((float) (width * 0.5f * Math.sin(angle)) - u * width);
            item.setTranslationY(0);
            item.setRotationY((float) Math.toDegrees(angle));
            item.setScaleX(1);
            item.setScaleY(1);
            item.setRotation(0);
            item.setRotationX(0);
            item.setAlpha(cos > 0 ? cos : 0);
        }
    };

    /**
     * Items lie on a sphere that turns half a round per page, smaller towards its rim.
     */
    public static final EffectInfo sSphere = new EffectInfo() {
        @Override
        protected void applyItem(View item, float offset, float u, float v, float width, float height) {
            double alpha = Math.toRadians(u * 180 - offset * 180);
            double beta = Math.toRadians(v * 180);
            float cos = (float) (Math.cos(alpha) * Math.cos(beta));
            float radius = Math.min(width, height) * 0.5f;
            item.setTranslationX((float) (radius * Math.sin(alpha) * Math.cos(beta)) - u * width);
            item.setTranslationY((float) (radius * Math.sin(beta)) - v * height);
            float scale = 0.4f + 0.6f * Math.max(cos, 0);
            item.setScaleX(scale);
            item.setScaleY(scale);
            item.setRotation(0);
            item.setRotationX(0);
            item.setRotationY((float) Math.toDegrees(alpha));
            item.setAlpha(Math.cos(alpha) > 0 ? 1 : 0);
        }
    };

    /**
     * Items whirl round the page centre, the outer ones faster, and shrink away.
     */
    public static final EffectInfo sSwirl = new EffectInfo() {
        @Override
        protected void applyItem(View item, float offset, float u, float v, float width, float height) {
            float p = Math.abs(offset);
            float dx = u * width;
            float dy = v * height;
            float distance = (float) Math.hypot(u, v) / 0.7f;
            double angle = Math.toRadians(-offset * 360 * (0.5f + distance));
            float shrink = 1 - p;
            float x = (float) (dx * Math.cos(angle) - dy * Math.sin(angle)) * shrink;
            float y = (float) (dx * Math.sin(angle) + dy * Math.cos(angle)) * shrink;
            item.setTranslationX(x - dx);
            item.setTranslationY(y - dy);
            item.setRotation((float) Math.toDegrees(angle));
            item.setRotationX(0);
            item.setRotationY(0);
            item.setScaleX(shrink);
            item.setScaleY(shrink);
            item.setAlpha(shrink);
        }
    };

    /**
     * Rows leave one after another, top row first, each sliding the way of the scroll.
     */
    public static final EffectInfo sSnake = new EffectInfo() {
        @Override
        protected void applyItem(View item, float offset, float u, float v, float width, float height) {
            float p = Math.abs(offset);
            float row = v + 0.5f;
            float progress = Math.max(0, Math.min(1, p * 2 - row));
            item.setTranslationX(-Math.signum(offset) * width * progress);
            item.setTranslationY(0);
            item.setRotation(0);
            item.setRotationX(0);
            item.setRotationY(0);
            item.setScaleX(1);
            item.setScaleY(1);
            item.setAlpha(1);
        }
    };
}
