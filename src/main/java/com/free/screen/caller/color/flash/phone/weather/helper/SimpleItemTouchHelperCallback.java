/*
 * Bridges ItemTouchHelper gestures to an ItemTouchHelperAdapter. Drags become onItemMove with two
 * adapter positions, and swipes become onItemDismiss. Selection changes reach view holders that
 * implement ItemTouchHelperViewHolder, so they can change their look while held and restore it
 * when released.
 */
package com.free.screen.caller.color.flash.phone.weather.helper;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.free.screen.caller.color.flash.phone.weather.adapter.ItemAdapter;

/**
 * Vertical drags reorder the rows and horizontal swipes remove them. Drags are started by the
 * adapter through the host's OnStartDragListener, so long-press dragging is off.
 */
public class SimpleItemTouchHelperCallback extends ItemTouchHelper.Callback {

    private final ItemTouchHelperAdapter mAdapter;

    public SimpleItemTouchHelperCallback(ItemTouchHelperAdapter adapter, ItemAdapter.OnStartDragListener dragListener) {
        mAdapter = adapter;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return true;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        // The last city cannot be swiped away: the weather screen needs at least one.
        int swipeFlags = recyclerView.getAdapter() != null && recyclerView.getAdapter().getItemCount() > 1
                ? ItemTouchHelper.START | ItemTouchHelper.END : 0;
        // With three cities a row can be swiped either way (START | END); with one city the swipe
        // flags are 0 and the row can only be dragged.
        return makeMovementFlags(dragFlags, swipeFlags);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        // Refuses moves between different view types; returning false tells ItemTouchHelper that
        // nothing moved, and the adapter is left untouched.
        if (source.getItemViewType() != target.getItemViewType()) {
            return false;
        }
        // The adapter must move its data before true is returned, since ItemTouchHelper treats
        // true as a completed move.
        mAdapter.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        mAdapter.onItemDismiss(viewHolder.getAdapterPosition());
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // Runs when a drag or swipe starts; the return to idle is handled by clearView.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE && viewHolder instanceof ItemTouchHelperViewHolder) {
            ((ItemTouchHelperViewHolder) viewHolder).onItemSelected(viewHolder.itemView.getContext());
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        if (viewHolder instanceof ItemTouchHelperViewHolder) {
            ((ItemTouchHelperViewHolder) viewHolder).onItemClear(viewHolder.itemView.getContext());
        }
    }
}
