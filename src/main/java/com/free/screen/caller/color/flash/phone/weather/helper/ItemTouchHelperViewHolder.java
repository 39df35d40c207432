package com.free.screen.caller.color.flash.phone.weather.helper;

import android.content.Context;

/**
 * Simple ViewHolder Interface enabling views to respond to swipe-dismiss and drag events.
 */
public interface ItemTouchHelperViewHolder {
    /**
     * Called when the {@link ItemTouchHelper} first registers an item as being moved or swiped.
     * Implementations should update the item view to indicate it's active state.
     */
    void onItemSelected(Context context);

    /**
     * Called when the {@link ItemTouchHelper} has completed the move or swipe, and the active item
     * state should be cleared.
     */
    void onItemClear(Context context);
}
