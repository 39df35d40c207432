/*
 * Replaces the default remove animation with a shrink to zero scale and a fade over the remove
 * duration. Other changes keep DefaultItemAnimator's behaviour.
 */
package com.free.screen.caller.color.flash.phone.ui.battery.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Removed app icons shrink and fade away.
 */
public class BoostItemAnimator extends DefaultItemAnimator {

    @Override
    public boolean animateRemove(final RecyclerView.ViewHolder holder) {
        final View view = holder.itemView;
        dispatchRemoveStarting(holder);
        view.animate().scaleX(0f).scaleY(0f).alpha(0f).setDuration(getRemoveDuration())
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // The listener is cleared and scale and alpha are reset before finishing.
                        // The view gets reused, and would otherwise return invisible or still hold
                        // this listener.
                        view.animate().setListener(null);
                        view.setScaleX(1f);
                        view.setScaleY(1f);
                        view.setAlpha(1f);
                        dispatchRemoveFinished(holder);
                    }
                }).start();
        // False tells RecyclerView there is nothing left for runPendingAnimations, because the
        // animation has already started.
        return false;
    }
}
