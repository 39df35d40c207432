/*
 * Connects ItemTouchHelper to an ItemTouchHelperAdapter: only horizontal swipes are offered, and a
 * finished swipe passes the row's adapter position to onItemDismiss, which has to remove the row
 * from the data and the list.
 */
package com.free.screen.caller.color.flash.phone.notificationclean.helper;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.free.screen.caller.color.flash.phone.weather.helper.ItemTouchHelperAdapter;

/**
 * Swiping a notification row left or right removes it; rows cannot be dragged.
 */
public class NotifyItemTouchHelperCallback extends ItemTouchHelper.Callback {
    private final ItemTouchHelperAdapter mAdapter;
    private final Context mContext;

    public NotifyItemTouchHelperCallback(ItemTouchHelperAdapter adapter, Context context) {
        mAdapter = adapter;
        mContext = context;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        // Drag flags are 0, so no row can be reordered. START and END follow layout direction, so
        // both swipe directions work in RTL as well.
        return makeMovementFlags(0, ItemTouchHelper.START | ItemTouchHelper.END);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        // getAdapterPosition can be NO_POSITION (-1) if the adapter changed during the swipe; that
        // value is passed on unchanged.
        mAdapter.onItemDismiss(viewHolder.getAdapterPosition());
    }
}
