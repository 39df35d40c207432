package com.free.screen.caller.color.flash.phone.ui.emoji.convenientbanner.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * One banner page: finds its views once, then shows each item it is given.
 */
public abstract class Holder<T> extends RecyclerView.ViewHolder {

    public Holder(View itemView) {
        super(itemView);
        initViews(itemView);
    }

    protected abstract void initViews(View itemView);

    public abstract void updateUI(T data);
}
