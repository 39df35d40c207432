/*
 * Declares the hooks a RecyclerView holder implements for its own add and remove animations: a
 * setup call for each kind taking the holder, and an animate call for each kind that also takes a
 * ViewPropertyAnimatorListener.
 */
package com.free.screen.caller.color.flash.phone.ui.clean.adapter.recycleanim.holder;

import androidx.core.view.ViewPropertyAnimatorListener;
import androidx.recyclerview.widget.RecyclerView;

public interface AnimateViewHolder {

    void preAnimateAddImpl(RecyclerView.ViewHolder holder);

    void preAnimateRemoveImpl(RecyclerView.ViewHolder holder);

    void animateAddImpl(RecyclerView.ViewHolder holder, ViewPropertyAnimatorListener listener);

    void animateRemoveImpl(RecyclerView.ViewHolder holder, ViewPropertyAnimatorListener listener);
}
