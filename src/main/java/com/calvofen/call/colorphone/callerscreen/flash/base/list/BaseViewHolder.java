/*
 * RecyclerView holder that caches findViewById results by id, so repeated binds reuse the first
 * lookup.
 */
package com.calvofen.call.colorphone.callerscreen.flash.base.list;

import android.util.SparseArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> mViews = new SparseArray<>();

    public BaseViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    /**
     * On a hit the cached view is returned. A miss, including an id absent from itemView whose
     * stored null reads as a miss, searches the item tree again.
     */
    public View getView(int id) {
        View view = mViews.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            mViews.put(id, view);
        }
        return view;
    }
}
