/*
 * RecyclerView adapter for IconViewHolder rows that reports zero items, so a list using it
 * displays nothing.
 */
package com.free.screen.caller.color.flash.phone;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class IconAdapter extends RecyclerView.Adapter<IconViewHolder> {
    @NonNull
    @Override
    public IconViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull IconViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        return 0;
    }
}
