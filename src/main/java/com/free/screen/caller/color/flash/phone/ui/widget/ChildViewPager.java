/*
 * ViewPager meant to sit inside a scrolling parent: it always intercepts touches from its
 * children, hands mostly vertical gestures and left swipes on its last page to the parent, and
 * reports small-movement releases as page clicks. The down point recorded in dispatchTouchEvent
 * drives every later direction and tap decision.
 */
package com.free.screen.caller.color.flash.phone.ui.widget;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class ChildViewPager extends ViewPager
{
    private OnPageClickListener mOnPageClickListener;
    /**
     * Stays 0 until setPageCount is called, and then the last-page hand-off never triggers.
     */
    private int pageCount;
    public ChildViewPager(Context context) {
        super(context);
    }

    public ChildViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private float dX;
    private float dY;
    PointF downPoint = new PointF();
    PointF movePoint = new PointF();


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {


        // The down position is the origin for all later deltas in the gesture.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            dX = ev.getX();
            dY = ev.getY();

        }

        // On ACTION_DOWN both deltas are 0, so the down event always reaches the else branch and
        // ViewPager.
        if (Math.abs(ev.getY() - dY) > Math.abs(ev.getX() - dX)) {
            // A release within 100 px on both axes counts as a tap; moving 30 px across and 80 px
            // down still fires onClick.
            if (MotionEvent.ACTION_UP == ev.getAction() && Math.abs(ev.getX() - dX) < 100 && Math.abs(ev.getY() - dY) < 100) {
                if (null != mOnPageClickListener) {
                    mOnPageClickListener.onClick();
                }
            }
            //让父类来消耗这个事件
            getParent().requestDisallowInterceptTouchEvent(false);
            return false;

        } else {
            //只有ViewPager在向左滑的时候,才会不时右边的view


            int currentItem = getCurrentItem();

            boolean isLeft = ev.getX() - dX < 0 ? true : false;
            if (MotionEvent.ACTION_UP == ev.getAction() && Math.abs(ev.getX() - dX) < 100 && Math.abs(ev.getY() - dY) < 100) {
                if (null != mOnPageClickListener) {
                    mOnPageClickListener.onClick();
                }
            }
            // On the last page, finger movement to the left, which would request a next page, is
            // released to the parent instead.
            if (currentItem == pageCount - 1 && isLeft) {
                //让父类来消耗这个事件
                getParent().requestDisallowInterceptTouchEvent(false);

                return false;
            } else {
                return super.dispatchTouchEvent(ev);

            }

        }

    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Returning true keeps child views from handling touches directly; the pager handles the
        // whole gesture itself.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev)
    {

        movePoint.x = ev.getX();
        movePoint.y = ev.getY();
        if (ev.getAction() == MotionEvent.ACTION_DOWN)
        {
            downPoint.x = ev.getX();
            downPoint.y = ev.getY();
            // Blocks the parent from stealing the gesture while the pager drags.
            getParent().requestDisallowInterceptTouchEvent(true);
        }

        if (ev.getAction() == MotionEvent.ACTION_MOVE)
        {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return super.onTouchEvent(ev);
    }

    public void setOnPageClickListener(OnPageClickListener onPageClickListener)
    {
        mOnPageClickListener = onPageClickListener;
    }

    public void setPageCount(int pageCount)
    {
        this.pageCount = pageCount;
    }

    public interface OnPageClickListener
    {
        void onClick();
    }
}
