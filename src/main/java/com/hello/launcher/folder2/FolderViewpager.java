/*
 * Folder pager that takes over a move once its horizontal travel exceeds its vertical travel by
 * more than 50 px. It never intercepts while any FolderView child is dragging an item, so the drag
 * stays with that grid.
 */
package com.hello.launcher.folder2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.basic.widget.viewpager.RtlViewPager;

public class FolderViewpager extends RtlViewPager {

    private float mDownX;
    private float mDownY;

    public FolderViewpager(@NonNull Context context) {
        this(context, null);
    }

    public FolderViewpager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (!isChildDraging()) {
                    // Moving 80 px across and 20 px down gives 60, which is over 50, so the pager
                    // intercepts.
                    if (Math.abs(ev.getX() - mDownX) - Math.abs(ev.getY() - mDownY) > 50f) {
                        return true;
                    }
                } else {
                    return false;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * Checks direct children only.
     */
    private boolean isChildDraging() {
        for (int i = 0; i < getChildCount(); i++) {
            final View v = getChildAt(i);
            if (v instanceof FolderView) {
                if (((FolderView) v).isDraging()) {
                    return true;
                }
            }
        }
        return false;
    }
}
