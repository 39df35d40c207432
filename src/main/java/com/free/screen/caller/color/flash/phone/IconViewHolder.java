/*
 * Plain RecyclerView holder for one item view, with no fields or binding of its own.
 */
package com.free.screen.caller.color.flash.phone;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class IconViewHolder extends RecyclerView.ViewHolder {
    public IconViewHolder(View view) {
        super(view);
    }
}
