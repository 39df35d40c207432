/*
 * Replaces only the removal animation of DefaultItemAnimator: the removed row slides left by the
 * width of its root view and is then reported as finished.
 */
package com.free.screen.caller.color.flash.phone.ui.clean.adapter.recycleanim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import com.free.screen.caller.color.flash.phone.ui.clean.adapter.recycleanim.internal.ViewHelper;

/**
 * Removed rows slide out to the left; other changes use the default animations.
 */
public class SlideInLeftAnimator extends DefaultItemAnimator {

    @Override
    public boolean animateRemove(final RecyclerView.ViewHolder holder) {
        final View view = holder.itemView;
        dispatchRemoveStarting(holder);
        view.animate().translationX(-view.getRootView().getWidth()).setDuration(getRemoveDuration())
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // The listener is dropped before the view is reused, so a later animation
                        // on it does not run this end handler.
                        view.animate().setListener(null);
                        ViewHelper.clear(view);
                        dispatchRemoveFinished(holder);
                    }
                }).start();
        // Returning false asks for no later runPendingAnimations pass, since the slide has already
        // started here.
        return false;
    }
}
