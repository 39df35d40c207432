// Stand-in for the BaseRecyclerViewAdapterHelper 2.x library class OnItemClickListener, written for this project.
package com.chad.library.adapter.base.listener;

import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * Touch listener added with RecyclerView.addOnItemTouchListener. It watches taps on data rows of a
 * BaseQuickAdapter: a tap on a child view registered with BaseViewHolder.addOnClickListener goes
 * to onItemChildClick, any other tap to onSimpleItemClick, and a long press to onItemLongClick.
 * Positions are data positions (headers excluded). It never consumes the touch events.
 */
public abstract class OnItemClickListener implements RecyclerView.OnItemTouchListener {

    private RecyclerView mRecyclerView;
    private GestureDetector mGestureDetector;

    public abstract void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position);

    public void onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
    }

    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        if (mRecyclerView != rv || mGestureDetector == null) {
            mRecyclerView = rv;
            mGestureDetector = new GestureDetector(rv.getContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent event) {
                    dispatch(event, false);
                    return false;
                }

                @Override
                public void onLongPress(MotionEvent event) {
                    dispatch(event, true);
                }
            });
        }
        mGestureDetector.onTouchEvent(e);
        return false;
    }

    @Override
    public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    private void dispatch(MotionEvent e, boolean longPress) {
        RecyclerView rv = mRecyclerView;
        View child = rv.findChildViewUnder(e.getX(), e.getY());
        if (child == null || !(rv.getAdapter() instanceof BaseQuickAdapter)) {
            return;
        }
        RecyclerView.ViewHolder holder = rv.getChildViewHolder(child);
        BaseQuickAdapter adapter = (BaseQuickAdapter) rv.getAdapter();
        int position = holder.getAdapterPosition() - adapter.getHeaderLayoutCount();
        if (!(holder instanceof BaseViewHolder) || position < 0 || position >= adapter.getData().size()) {
            return; // header, footer, empty or load-more row
        }
        if (longPress) {
            onItemLongClick(adapter, child, position);
            return;
        }
        for (Integer id : ((BaseViewHolder) holder).getChildClickViewIds()) {
            View target = child.findViewById(id);
            if (target != null && target.isShown() && target.isEnabled() && contains(rv, target, e)) {
                onItemChildClick(adapter, target, position);
                return;
            }
        }
        onSimpleItemClick(adapter, child, position);
    }

    /** Whether the touch (in RecyclerView coordinates) falls inside the given descendant view. */
    private static boolean contains(RecyclerView rv, View view, MotionEvent e) {
        Rect bounds = new Rect();
        view.getDrawingRect(bounds);
        rv.offsetDescendantRectToMyCoords(view, bounds);
        return bounds.contains((int) e.getX(), (int) e.getY());
    }
}
