/*
 * Keeps a banner's swipes from being taken over by a pull-to-refresh layout around it. Once
 * setHandleConflict turns handling on with a non-null refresh layout, dispatchTouchEvent disables
 * that layout when a gesture goes down and enables it again on up, cancel or outside. Every event
 * is then passed on to the base banner.
 */
package com.hello.launcher.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.free.screen.caller.color.flash.phone.base.recyclerview.pullrefresh.RecyclerRefreshLayout;

/**
 * 解决banner滑动与刷新冲突
 */

public class LauncherBGABanner extends BGABanner {
    private boolean handleConflict;
    private RecyclerRefreshLayout mRecyclerRefreshLayout;

    public LauncherBGABanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LauncherBGABanner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setHandleConflict(boolean handleConflict, RecyclerRefreshLayout recyclerRefreshLayout) {
        this.handleConflict = handleConflict;
        this.mRecyclerRefreshLayout = recyclerRefreshLayout;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        // With handling off or no layout set, events reach the banner with no side effect on any
        // refresh layout.
        if (handleConflict && mRecyclerRefreshLayout != null) {
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    mRecyclerRefreshLayout.setEnabled(false);
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_OUTSIDE:
                    mRecyclerRefreshLayout.setEnabled(true);
                    break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
