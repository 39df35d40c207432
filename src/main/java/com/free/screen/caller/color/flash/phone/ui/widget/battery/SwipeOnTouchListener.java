/*
 * Snaps a horizontal scroll view to one of two positions when the finger lifts, so a swipe either
 * reveals the action view fully or closes it.
 */
package com.free.screen.caller.color.flash.phone.ui.widget.battery;

import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;

public class SwipeOnTouchListener implements View.OnTouchListener {
    private HorizontalScrollView mHorizontalScrollView = null;
    private View mActionView = null;

    public SwipeOnTouchListener(HorizontalScrollView parent, View view) {
        mHorizontalScrollView = parent;
        mActionView = view;
    }

    /**
     * Past half the action width the view scrolls to show it, otherwise it goes back to 0; with a
     * 200 px action view, scrollX 99 closes and 100 opens. Returning true on ACTION_UP consumes
     * the release, while other events return false and scroll normally. An exception leaves the
     * event unconsumed.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean ret = false;
        if (event.getAction() == MotionEvent.ACTION_UP) {
            try {
                int scrollX = mHorizontalScrollView.getScrollX();
                int actionW = mActionView.getWidth();
                if (scrollX < (actionW / 2)) {
                    mHorizontalScrollView.smoothScrollTo(0, 0);
                } else {
                    mHorizontalScrollView.smoothScrollTo(actionW, 0);
                }
                ret = true;
            } catch (Exception e) {
                ret = false;
            }
        }
        return ret;
    }
}
