package com.hello.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.hello.launcher.dragndrop.DragLayer;

/**
 * A view floating over the desktop in the drag layer, such as a folder, a bottom sheet or the
 * search sheet; it can be closed from outside.
 */
public abstract class AbstractFloatingView extends LinearLayout {
    public static final int TYPE_FOLDER = 1;
    public static final int TYPE_WIDGETS_BOTTOM_SHEET = 1 << 2;
    public static final int TYPE_SEARCH = 1 << 4;
    public static final int TYPE_ALL = 0xffff;

    /** A finger effect sheet is open: the finger view ignores touches meanwhile. */
    public static boolean isBootomFingerShow = false;
    /** The hidden apps subscription page was opened from the hidden apps sheet. */
    public static boolean isHideAppsSubscription = false;

    protected boolean mIsOpen;

    public AbstractFloatingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AbstractFloatingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public final void close(boolean animate) {
        handleClose(animate);
        mIsOpen = false;
    }

    protected abstract void handleClose(boolean animate);

    public final boolean isOpen() {
        return mIsOpen;
    }

    /**
     * Called once the widget list is ready, before the view shows.
     */
    protected void onWidgetsBound() {
    }

    public abstract int getLogContainerType();

    protected abstract boolean isOfType(int type);

    /**
     * The topmost open floating view of the given types, or null.
     */
    public static AbstractFloatingView getTopOpenView(Launcher launcher, int type) {
        DragLayer dragLayer = launcher.getDragLayer();
        for (int i = dragLayer.getChildCount() - 1; i >= 0; i--) {
            View child = dragLayer.getChildAt(i);
            if (child instanceof AbstractFloatingView) {
                AbstractFloatingView view = (AbstractFloatingView) child;
                if (view.isOfType(type) && view.isOpen()) {
                    return view;
                }
            }
        }
        return null;
    }

    /**
     * Closes every open floating view.
     *
     * @return whether one was open
     */
    public static boolean closeAllOpenViews(Launcher launcher, boolean animate) {
        boolean closed = false;
        DragLayer dragLayer = launcher.getDragLayer();
        for (int i = dragLayer.getChildCount() - 1; i >= 0; i--) {
            View child = dragLayer.getChildAt(i);
            if (child instanceof AbstractFloatingView && ((AbstractFloatingView) child).isOpen()) {
                ((AbstractFloatingView) child).close(animate);
                closed = true;
            }
        }
        return closed;
    }
}
