/*
 * Nested RecyclerView that decides, on every touch event, whether its parent may intercept the
 * gesture. While a drag is mostly horizontal and the list can still scroll further right, the
 * parent is blocked; once the list reaches its horizontal end, the parent may intercept again.
 */
package com.free.screen.caller.color.flash.phone.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.free.screen.caller.color.flash.phone.base.recyclerview.NestedRecyclerView;

public class AppsRecyclerView extends NestedRecyclerView {

    /**
     * Touch position at the last ACTION_DOWN, used as the origin for measuring the drag direction.
     */
    private float dX, dY;

    public AppsRecyclerView(Context context) {
        super(context);
    }

    public AppsRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AppsRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if(event.getAction() == MotionEvent.ACTION_DOWN) {
            dX = event.getX();
            dY = event.getY();
        }
        // A drag counts as horizontal when the X distance from the down point is larger than the Y
        // distance. Moving 30 px sideways and 10 px down counts; a pure tap with 0 and 0 does not.
        if (Math.abs(event.getX() - dX) > Math.abs(event.getY() - dY)) {
            if (!isScrolledToEnd(this))
                getParent().requestDisallowInterceptTouchEvent(true);
        }
        // This check runs whatever the drag direction, so reaching the end always hands
        // interception back to the parent.
        if (isScrolledToEnd(this))
            getParent().requestDisallowInterceptTouchEvent(false);
        return super.dispatchTouchEvent(event);
    }

    protected boolean isScrolledToEnd(RecyclerView recyclerView) {
        // The list is at its end when the visible extent plus the scroll offset reaches the total
        // range. For example, range 1000 with extent 400 and offset 600 gives 1000 >= 1000, which
        // is true. Content narrower than the view also counts as at the end.
        return (recyclerView.computeHorizontalScrollExtent() + recyclerView.computeHorizontalScrollOffset() >= recyclerView.computeHorizontalScrollRange());
    }
}
