/*
 * Paints a group header over an ExpandableListView without adding it as a child view. After the
 * rows are drawn, updateHeader maps the first visible row to a group and an optional child, and
 * asks the adapter through FloatController how to dock the header. It then lets the listener
 * rebind the header and lays the header out, and dispatchDraw paints it at the computed vertical
 * offset. mHeaderVisible, mHeaderTop and mHeaderGroup are rewritten each frame and read by
 * dispatchTouchEvent, so a tap is tested against the last drawn header. A header appears only
 * after setDockingHeader is called and the adapter implements FloatController.
 */
package com.free.screen.caller.color.flash.phone.ui.clean.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

/**
 * Expandable list whose current group row stays docked at the top while its children scroll by.
 * The adapter, as FloatController, tells per position whether the header is hidden (1), being
 * pushed up by the next group (2) or docked (3); the header is refreshed through the listener.
 */
public class FloatTitleExpandableListView extends ExpandableListView {
    /**
     * Any other state, such as 3, docks the header at offset 0.
     */
    private static final int STATE_HIDDEN = 1;
    private static final int STATE_PUSHED = 2;

    private View mHeader;
    private OnHeaderUpdateListener mHeaderUpdateListener;
    private FloatController mController;
    private boolean mHeaderVisible;
    private int mHeaderTop;
    private boolean mTouchOnHeader;
    private int mHeaderGroup;

    public FloatTitleExpandableListView(Context context) {
        super(context);
    }

    public FloatTitleExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FloatTitleExpandableListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setAdapter(ExpandableListAdapter adapter) {
        super.setAdapter(adapter);
        // Any other adapter, or null, leaves the controller null, so updateHeader returns early
        // and no header is drawn.
        mController = adapter instanceof FloatController ? (FloatController) adapter : null;
    }

    public void setDockingHeader(View header, OnHeaderUpdateListener listener) {
        mHeader = header;
        mHeaderUpdateListener = listener;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mHeader != null) {
            // Gives the header a size before its first draw. updateHeader measures again, at the
            // list's exact width, only if this left the width at 0 or a layout is pending.
            measureChild(mHeader, widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        updateHeader();
        if (mHeader != null && mHeaderVisible) {
            canvas.save();
            canvas.translate(0, mHeaderTop);
            mHeader.draw(canvas);
            canvas.restore();
        }
    }

    private void updateHeader() {
        // Reset first, so each early return leaves the header hidden and outside the touch test.
        mHeaderVisible = false;
        if (mHeader == null || mController == null || getChildCount() == 0) {
            return;
        }
        int first = getFirstVisiblePosition();
        long packed = getExpandableListPosition(first);
        int group = getPackedPositionGroup(packed);
        int child = getPackedPositionType(packed) == PACKED_POSITION_TYPE_CHILD ? getPackedPositionChild(packed) : -1;
        // Negative when the first visible row belongs to no group, such as a list header view.
        if (group < 0) {
            return;
        }
        int state = mController.getDockingState(group, child);
        if (state == STATE_HIDDEN) {
            return;
        }
        mHeaderGroup = group;
        if (mHeaderUpdateListener != null) {
            mHeaderUpdateListener.onUpdate(mHeader, group, getExpandableListAdapter().getGroupId(group));
        }
        if (mHeader.getMeasuredWidth() == 0 || mHeader.isLayoutRequested()) {
            mHeader.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        }
        mHeader.layout(0, 0, mHeader.getMeasuredWidth(), mHeader.getMeasuredHeight());
        mHeaderTop = 0;
        // Example: a header 60 px tall over a first row ending at y 40 gives mHeaderTop -20, so
        // the header slides up 20 px. Once that row's bottom is 60 or more, the header stays at 0.
        if (state == STATE_PUSHED) {
            View firstView = getChildAt(0);
            int bottom = firstView.getBottom();
            if (bottom < mHeader.getMeasuredHeight()) {
                mHeaderTop = bottom - mHeader.getMeasuredHeight();
            }
        }
        mHeaderVisible = true;
    }

    /**
     * The header is not attached, so a tap on it is turned into a click on its group here.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // The choice is made on ACTION_DOWN and kept for the whole gesture.
            mTouchOnHeader = mHeaderVisible && ev.getY() >= mHeaderTop
                    && ev.getY() <= mHeaderTop + mHeader.getMeasuredHeight();
        }
        if (!mTouchOnHeader) {
            return super.dispatchTouchEvent(ev);
        }
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            mTouchOnHeader = false;
            // performItemClick with the group's flat position acts like a tap on the group row
            // itself.
            int flatPos = getFlatListPosition(getPackedPositionForGroup(mHeaderGroup));
            performItemClick(mHeader, flatPos, getExpandableListAdapter().getGroupId(mHeaderGroup));
            invalidate();
        } else if (ev.getAction() == MotionEvent.ACTION_CANCEL) {
            mTouchOnHeader = false;
        }
        // Every event of a header gesture is consumed, moves included, so the list under the
        // header does not scroll or take the tap.
        return true;
    }

    public interface FloatController {
        int getDockingState(int groupPosition, int childPosition);
    }

    public interface OnHeaderUpdateListener {
        void onUpdate(View header, int groupPosition, long groupId);
    }
}
