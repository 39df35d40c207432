package com.hello.launcher;

import android.appwidget.AppWidgetHostView;
import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * Hosts a widget on the desktop. A long press anywhere on it, children included, is turned into
 * the view's long click, so the launcher can pick the widget up. isCustomWidget marks the
 * launcher's own widgets, views of this app that get no remote views.
 */
public class LauncherAppWidgetHostView extends AppWidgetHostView {
    private final float mTouchSlop;
    private float mDownX, mDownY;
    private boolean mHasPerformedLongPress;

    private final Runnable mCheckLongPress = () -> {
        if (getParent() != null && hasWindowFocus() && !mHasPerformedLongPress) {
            mHasPerformedLongPress = performLongClick();
        }
    };

    public LauncherAppWidgetHostView(Context context, boolean isCustomWidget) {
        super(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mHasPerformedLongPress && ev.getActionMasked() != MotionEvent.ACTION_DOWN) {
            return true;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mHasPerformedLongPress = false;
                mDownX = ev.getX();
                mDownY = ev.getY();
                postDelayed(mCheckLongPress, ViewConfiguration.getLongPressTimeout());
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(ev.getX() - mDownX) > mTouchSlop || Math.abs(ev.getY() - mDownY) > mTouchSlop) {
                    removeCallbacks(mCheckLongPress);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                removeCallbacks(mCheckLongPress);
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_UP || ev.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            removeCallbacks(mCheckLongPress);
            mHasPerformedLongPress = false;
        }
        return mHasPerformedLongPress || super.onTouchEvent(ev);
    }
}
