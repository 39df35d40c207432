/*
 * Puts a view's alpha, scale, translation, rotation and pivot back to neutral values so it can be
 * animated again from a known state.
 */
package com.free.screen.caller.color.flash.phone.ui.clean.adapter.recycleanim.internal;

import android.view.View;

import androidx.core.view.ViewCompat;

public final class ViewHelper {

    public static void clear(View v) {
        ViewCompat.setAlpha(v, 1);
        ViewCompat.setScaleY(v, 1);
        ViewCompat.setScaleX(v, 1);
        ViewCompat.setTranslationY(v, 0);
        ViewCompat.setTranslationX(v, 0);
        ViewCompat.setRotation(v, 0);
        ViewCompat.setRotationY(v, 0);
        ViewCompat.setRotationX(v, 0);
        // The pivot goes to the centre of the measured size, using integer division, so a measured
        // height of 101 gives a pivot of 50.
        ViewCompat.setPivotY(v, v.getMeasuredHeight() / 2);
        ViewCompat.setPivotX(v, v.getMeasuredWidth() / 2);
        // Clears the interpolator and start delay left on the view's animator by an earlier
        // animation.
        ViewCompat.animate(v).setInterpolator(null).setStartDelay(0);
    }
}
