/*
 * Pops the clean result image in from nothing to full size with an overshoot, over 800 ms.
 */
package com.free.screen.caller.color.flash.phone.ui.clean.widget;

import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.OvershootInterpolator;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Result image of the junk clean: pops in, then reports the end to the listener.
 */
public class CleanAnimView extends AppCompatImageView {

    public CleanAnimView(Context context) {
        super(context);
    }

    public CleanAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void show(AnimatorListenerAdapter listener) {
        // Made visible first, and the animators start at scale and alpha 0, so the image never
        // appears at full size before growing.
        setVisibility(VISIBLE);
        AnimatorSet set = new AnimatorSet();
        // The three animators share the set's interpolator and duration, so they finish together
        // and the listener sees one end for the whole set.
        set.playTogether(ObjectAnimator.ofFloat(this, "scaleX", 0f, 1f),
                ObjectAnimator.ofFloat(this, "scaleY", 0f, 1f),
                ObjectAnimator.ofFloat(this, "alpha", 0f, 1f));
        set.setInterpolator(new OvershootInterpolator());
        set.setDuration(800);
        // The listener is optional. Each call builds and starts a new set.
        if (listener != null) {
            set.addListener(listener);
        }
        set.start();
    }
}
