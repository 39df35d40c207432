/*
 * Routes touches in a fixed order. A touch-down outside the top floating view closes that view. A
 * running drag then gets every event through DragController. Otherwise the top floating view, if
 * it is a TouchController, may claim the gesture, and it keeps getting events until it lets go.
 * The layer also turns view positions into its own coordinates for drag code. It keeps the last
 * window insets so that every Insettable child, including ones added later, gets them.
 */
package com.hello.launcher.dragndrop;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.hello.launcher.AbstractFloatingView;
import com.hello.launcher.Insettable;
import com.hello.launcher.Launcher;
import com.hello.launcher.Utilities;
import com.hello.launcher.util.TouchController;

/**
 * The layer over the whole launcher that holds the desktop, floating views and the dragged
 * item, and routes touches to the drag controller while a drag runs.
 */
public class DragLayer extends FrameLayout implements Insettable {
    private Launcher mLauncher;
    private DragController mDragController;
    private TouchController mActiveController;
    private final Rect mInsets = new Rect();
    private final Rect mHitRect = new Rect();

    public DragLayer(Context context) {
        this(context, null);
    }

    public DragLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With splitting off, all pointers of a gesture go to one child, so a second finger cannot
        // start its own touch elsewhere during a drag.
        setMotionEventSplittingEnabled(false);
    }

    public void setup(Launcher launcher, DragController dragController) {
        mLauncher = launcher;
        mDragController = dragController;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Consuming this down means the tap that closes a floating view does nothing else.
        if (ev.getAction() == MotionEvent.ACTION_DOWN && handleTouchDown(ev)) {
            return true;
        }
        if (mDragController != null && mDragController.onInterceptTouchEvent(ev)) {
            // While a drag runs, no floating view should keep receiving the gesture.
            mActiveController = null;
            return true;
        }
        return findActiveController(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The check order in onTouchEvent matches onInterceptTouchEvent: drag first, then the
        // claimed controller, then a fresh search.
        if (mDragController != null && mDragController.isDragging()) {
            return mDragController.onTouchEvent(ev);
        }
        if (mActiveController != null) {
            return mActiveController.onControllerTouchEvent(ev);
        }
        return findActiveController(ev);
    }

    /**
     * A touch outside the open floating view, such as a bottom sheet, closes it.
     */
    private boolean handleTouchDown(MotionEvent ev) {
        // Before setup there is no launcher, so no floating view is looked up.
        AbstractFloatingView topView = mLauncher == null ? null
                : AbstractFloatingView.getTopOpenView(mLauncher, AbstractFloatingView.TYPE_ALL);
        if (topView != null) {
            // The hit rect takes the view's scale into account, so a scaled sheet is tested
            // against its drawn size.
            getDescendantRectRelativeToSelf(topView, mHitRect);
            if (!mHitRect.contains((int) ev.getX(), (int) ev.getY())) {
                topView.close(true);
                return true;
            }
        }
        return false;
    }

    /**
     * The open floating view that handles touches itself, such as the search sheet, gets them
     * first.
     */
    private boolean findActiveController(MotionEvent ev) {
        // Reset on every search, so a view that no longer claims touches stops getting them.
        mActiveController = null;
        AbstractFloatingView topView = mLauncher == null ? null
                : AbstractFloatingView.getTopOpenView(mLauncher, AbstractFloatingView.TYPE_ALL);
        if (topView instanceof TouchController
                && ((TouchController) topView).onControllerInterceptTouchEvent(ev)) {
            mActiveController = (TouchController) topView;
            return true;
        }
        return false;
    }

    /**
     * Gives the top left of the view in this layer's coordinates, and returns its scale.
     */
    public float getLocationInDragLayer(View child, int[] loc) {
        // The lookup starts from the child's own origin, which makes the result its top left
        // corner.
        loc[0] = 0;
        loc[1] = 0;
        return getDescendantCoordRelativeToSelf(child, loc);
    }

    public float getDescendantCoordRelativeToSelf(View descendant, int[] coord) {
        return Utilities.getDescendantCoordRelativeToAncestor(descendant, this, coord);
    }

    public float getDescendantRectRelativeToSelf(View descendant, Rect r) {
        int[] coord = new int[2];
        float scale = getDescendantCoordRelativeToSelf(descendant, coord);
        // The size is scaled as well: a view measured at 200x100 with scale 0.5 and position (40,
        // 60) gives the rect (40, 60, 140, 110).
        r.set(coord[0], coord[1], (int) (coord[0] + scale * descendant.getMeasuredWidth()),
                (int) (coord[1] + scale * descendant.getMeasuredHeight()));
        return scale;
    }

    @Override
    public void setInsets(Rect insets) {
        // Stored so that onViewAdded can pass the same insets to children added later.
        mInsets.set(insets);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof Insettable) {
                ((Insettable) child).setInsets(insets);
            }
        }
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (child instanceof Insettable) {
            ((Insettable) child).setInsets(mInsets);
        }
    }
}
