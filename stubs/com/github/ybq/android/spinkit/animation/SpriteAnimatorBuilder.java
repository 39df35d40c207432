// Stand-in for Android-SpinKit's SpriteAnimatorBuilder, written for this project: builds an endless ValueAnimator that turns a sprite through rotation keyframes.
package com.github.ybq.android.spinkit.animation;

import android.animation.ValueAnimator;
import android.view.animation.Interpolator;

import com.github.ybq.android.spinkit.sprite.ShapeSprite;

/**
 * Only rotation is animated here, while the library's builder also offers keyframes for scale,
 * alpha and translation.
 */
public class SpriteAnimatorBuilder {
    private final ShapeSprite sprite;
    private float[] fractions = {0f, 1f};
    private int[] rotations = {0, 0};
    private long duration = 2000;
    private Interpolator interpolator;

    public SpriteAnimatorBuilder(ShapeSprite sprite) {
        this.sprite = sprite;
    }

    /** fractions[i] (0..1 of one cycle) is where the sprite reaches rotate[i] degrees. */
    public SpriteAnimatorBuilder rotate(float[] fractions, int... rotate) {
        if (fractions.length != rotate.length) {
            throw new IllegalArgumentException("fractions and values differ in length");
        }
        this.fractions = fractions;
        this.rotations = rotate;
        return this;
    }

    public SpriteAnimatorBuilder duration(long duration) {
        this.duration = duration;
        return this;
    }

    public SpriteAnimatorBuilder interpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
        return this;
    }

    public ValueAnimator build() {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(duration);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        if (interpolator != null) {
            animator.setInterpolator(interpolator);
        }
        animator.addUpdateListener(a -> {
            float f = (float) a.getAnimatedValue();
            float value = rotations[rotations.length - 1];
            for (int i = 1; i < fractions.length; i++) {
                if (f <= fractions[i]) {
                    float span = fractions[i] - fractions[i - 1];
                    float t = span <= 0 ? 1f : (f - fractions[i - 1]) / span;
                    value = rotations[i - 1] + (rotations[i] - rotations[i - 1]) * t;
                    break;
                }
            }
            sprite.setRotate(value);
        });
        return animator;
    }
}
