/*
 * Vertical linear layout manager whose smooth scrolls run at an adjustable speed.
 * smoothScrollToPosition builds a new scroller for each call, and that scroller reads mSpeed when
 * it measures its speed, so calling setSpeedSlow before a scroll slows it.
 */
package com.smart.game.tiger;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 可调平滑滚动速度的LinearLayoutManager(竖直)
 */
public class ScrollSpeedLinearLayoutManger extends LinearLayoutManager {

    /**
     * Milliseconds per dp of smooth scrolling.
     */
    private float mSpeed = 0.3f;

    public ScrollSpeedLinearLayoutManger(Context context) {
        super(context, VERTICAL, false);
    }

    public void setSpeedSlow() {
        // Raises the cost from 0.3 to 1 ms per dp, so the same distance takes a little over three
        // times as long; nothing in this class sets it back.
        mSpeed = 1f;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // Dividing by density turns milliseconds per dp into milliseconds per pixel. At
                // density 3 and mSpeed 0.3, each pixel costs 0.1 ms.
                return mSpeed / displayMetrics.density;
            }
        };
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }
}
