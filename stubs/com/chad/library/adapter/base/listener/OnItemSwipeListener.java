// Stand-in for the BaseRecyclerViewAdapterHelper 2.x library class OnItemSwipeListener, written for this project.
package com.chad.library.adapter.base.listener;

import android.graphics.Canvas;

import androidx.recyclerview.widget.RecyclerView;

/** Swipe callbacks from BaseItemDraggableAdapter. Positions are data positions (headers excluded). */
public interface OnItemSwipeListener {
    void onItemSwipeStart(RecyclerView.ViewHolder viewHolder, int pos);

    /** Called when the swiped view is released, whether or not it was swiped away. */
    void clearView(RecyclerView.ViewHolder viewHolder, int pos);

    /** Called just before the swiped item is removed from the data. */
    void onItemSwiped(RecyclerView.ViewHolder viewHolder, int pos);

    void onItemSwipeMoving(Canvas canvas, RecyclerView.ViewHolder viewHolder, float dX, float dY,
                           boolean isCurrentlyActive);
}
