package com.free.screen.caller.color.flash.phone.base.recyclerview.listener;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Reports the scroll direction while the list moves (dy > 0 is onScrollDown) and, once the list
 * settles, whether it rests at the top or the bottom.
 */
public abstract class OnRcvScrollListener extends RecyclerView.OnScrollListener {

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        if (dy > 0) {
            onScrollDown();
        } else if (dy < 0) {
            onScrollUp();
        }
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        if (newState != RecyclerView.SCROLL_STATE_IDLE) {
            return;
        }
        if (!recyclerView.canScrollVertically(-1)) {
            onTop();
        } else if (!recyclerView.canScrollVertically(1)) {
            onBottom();
        }
    }

    public void onTop() {
    }

    public void onBottom() {
    }

    public void onScrollUp() {
    }

    public void onScrollDown() {
    }
}
