package com.free.screen.caller.color.flash.phone.weather.helper;

/**
 * Simple Adapter Interface that enables a RecyclerView to respond to swipe and drag events
 */
public interface ItemTouchHelperAdapter {
    /**
     * Called while an item is dragged from one position to another.
     */
    void onItemMove(int fromPosition, int toPosition);

    /**
     * Called when the item at this position has been swiped away.
     */
    void onItemDismiss(int position);
}
