/*
 * Runs one drag at a time, and mDragObject is non-null exactly while it runs. startDrag puts a
 * DragView in the drag layer, aligned to the last touch-down point. After that, DragLayer passes
 * touches to onInterceptTouchEvent and onTouchEvent. Each move updates the view and sends exit,
 * enter and over calls to the DropTarget under the finger. Release calls drop, or opens the edit
 * sheet if the finger barely moved. cancelDrag or endDrag then clears the state and tells the
 * listeners.
 */
package com.hello.launcher.dragndrop;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.hello.launcher.DragSource;
import com.hello.launcher.DropTarget;
import com.hello.launcher.ItemInfo;
import com.hello.launcher.Launcher;

import java.util.ArrayList;

/**
 * Moves a dragged item with the finger and hands it to the drop target under it.
 */
public class DragController {
    private final Launcher mLauncher;
    /**
     * Searched from the end, so when hit rects overlap, the target added last wins.
     */
    private final ArrayList<DropTarget> mDropTargets = new ArrayList<>();
    private final ArrayList<DragListener> mListeners = new ArrayList<>();
    /**
     * A scratch rect reused by findDropTarget so that no rect is allocated on each move.
     */
    private final Rect mRectTemp = new Rect();
    private final int[] mTmpPoint = new int[2];

    private DropTarget.DragObject mDragObject;
    private DragOptions mOptions;
    private DropTarget mLastDropTarget;
    /**
     * The last touch-down point in drag-layer coordinates. startDrag uses it to place the view,
     * and editIfNotMoved uses it to measure movement.
     */
    private int mMotionDownX;
    private int mMotionDownY;

    /**
     * Told when a drag starts and ends.
     */
    public interface DragListener {
        void onDragStart(DropTarget.DragObject dragObject, DragOptions options);

        void onDragEnd();
    }

    public DragController(Launcher launcher) {
        mLauncher = launcher;
    }

    /**
     * Starts a drag of the item shown by the bitmap; dragLayerX/Y is where the bitmap's top left
     * corner sits in the drag layer.
     */
    public DragView startDrag(Bitmap b, int dragLayerX, int dragLayerY, DragSource source,
                              ItemInfo dragInfo, DragOptions options) {
        mOptions = options;
        // A drag that did not start from a touch on the drag layer gives its start point in screen
        // coordinates. Subtracting the layer's screen position converts it: a start at (500, 900)
        // with the layer at (0, 63) gives (500, 837).
        if (options.systemDndStartPoint != null) {
            int[] loc = new int[2];
            mLauncher.getDragLayer().getLocationOnScreen(loc);
            mMotionDownX = options.systemDndStartPoint.x - loc[0];
            mMotionDownY = options.systemDndStartPoint.y - loc[1];
        }
        // The registration point is the touch point's offset inside the bitmap. A touch at (300,
        // 400) over a bitmap whose corner is at (260, 350) gives (40, 50), so the bitmap keeps the
        // same spot under the finger as it moves.
        final int registrationX = mMotionDownX - dragLayerX;
        final int registrationY = mMotionDownY - dragLayerY;

        mLastDropTarget = null;
        mDragObject = new DropTarget.DragObject();
        mDragObject.dragComplete = false;
        mDragObject.xOffset = registrationX;
        mDragObject.yOffset = registrationY;
        mDragObject.dragSource = source;
        mDragObject.dragInfo = dragInfo;
        // Both fields start as the same item.
        mDragObject.originalDragInfo = dragInfo;

        final DragView dragView = mDragObject.dragView = new DragView(mLauncher, b, registrationX, registrationY);
        mLauncher.getDragLayer().addView(dragView);
        dragView.move(mMotionDownX, mMotionDownY);

        // Iterating over a copy lets a listener add or remove listeners from inside its callback.
        for (DragListener listener : new ArrayList<>(mListeners)) {
            listener.onDragStart(mDragObject, mOptions);
        }
        // Gives the target under the start point its enter and over calls straight away.
        handleMoveEvent(mMotionDownX, mMotionDownY);
        return dragView;
    }

    public boolean isDragging() {
        return mDragObject != null;
    }

    public void cancelDrag() {
        if (isDragging()) {
            // The hovered target is told to leave first, so it can clear its hover feedback.
            if (mLastDropTarget != null) {
                mLastDropTarget.onDragExit(mDragObject);
            }
            mDragObject.deferDragViewCleanupPostAnimation = false;
            mDragObject.cancelled = true;
            mDragObject.dragComplete = true;
            // The source learns that nothing was dropped: the target is null and success is false.
            mDragObject.dragSource.onDropCompleted(null, mDragObject, false, false);
        }
        // Safe to call when no drag runs, because endDrag checks isDragging itself.
        endDrag();
    }

    private void endDrag() {
        if (isDragging()) {
            View dragView = mDragObject.dragView;
            if (dragView != null && dragView.getParent() != null) {
                mLauncher.getDragLayer().removeView(dragView);
            }
            // Cleared before the listeners run, so isDragging already returns false inside
            // onDragEnd.
            mDragObject = null;
            mOptions = null;
            for (DragListener listener : new ArrayList<>(mListeners)) {
                listener.onDragEnd();
            }
        }
    }

    public boolean onInterceptTouchEvent(MotionEvent ev) {
        final int x = (int) ev.getX();
        final int y = (int) ev.getY();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Recorded before any drag starts, so that a drag begun from this press can align
                // its view with this point.
                mMotionDownX = x;
                mMotionDownY = y;
                break;
            case MotionEvent.ACTION_UP:
                // If editIfNotMoved handled the release, it has already cancelled the drag, and
                // the endDrag below does nothing.
                if (isDragging() && !editIfNotMoved(x, y)) {
                    drop(x, y);
                }
                endDrag();
                break;
            case MotionEvent.ACTION_CANCEL:
                cancelDrag();
                break;
        }
        // Returning true only during a drag makes the drag layer take the rest of the gesture.
        return isDragging();
    }

    public boolean onTouchEvent(MotionEvent ev) {
        if (!isDragging()) {
            return false;
        }
        final int x = (int) ev.getX();
        final int y = (int) ev.getY();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mMotionDownX = x;
                mMotionDownY = y;
                handleMoveEvent(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                handleMoveEvent(x, y);
                break;
            case MotionEvent.ACTION_UP:
                // A release close to the down point already cancelled the drag and opened the edit
                // sheet, so it must not drop.
                if (editIfNotMoved(x, y)) {
                    break;
                }
                // A final move makes the target under the release point receive enter and over
                // before it gets the drop.
                handleMoveEvent(x, y);
                drop(x, y);
                endDrag();
                break;
            case MotionEvent.ACTION_CANCEL:
                cancelDrag();
                break;
        }
        return true;
    }

    /**
     * A long press on an app that is released where it began moved nothing: the drag is cancelled
     * and the app's edit sheet opens instead.
     */
    private boolean editIfNotMoved(int x, int y) {
        ItemInfo info = mDragObject.dragInfo;
        // For example, with a slop of 8 px, a down at (100, 200) and a release at (105, 203) is
        // within slop on both axes, so no drop happens. Hidden-apps drags and items without a
        // target component always drop.
        int slop = ViewConfiguration.get(mLauncher).getScaledTouchSlop();
        if (mOptions.isHideApps || info.getTargetComponent() == null
                || Math.abs(x - mMotionDownX) > slop || Math.abs(y - mMotionDownY) > slop) {
            return false;
        }
        cancelDrag();
        mLauncher.showAppEditSheet(info);
        return true;
    }

    private void handleMoveEvent(int x, int y) {
        mDragObject.dragView.move(x, y);
        DropTarget dropTarget = findDropTarget(x, y);
        // The position is set before the exit, enter and over calls, so targets read the current
        // point.
        mDragObject.x = x;
        mDragObject.y = y;
        if (dropTarget != mLastDropTarget) {
            if (mLastDropTarget != null) {
                mLastDropTarget.onDragExit(mDragObject);
            }
            if (dropTarget != null) {
                dropTarget.onDragEnter(mDragObject);
            }
        }
        if (dropTarget != null) {
            dropTarget.onDragOver(mDragObject);
        }
        mLastDropTarget = dropTarget;
    }

    private void drop(int x, int y) {
        mDragObject.x = x;
        mDragObject.y = y;
        DropTarget dropTarget = findDropTarget(x, y);
        // Marked complete before any callback, so targets can tell that this exit is part of the
        // drop.
        mDragObject.dragComplete = true;
        // A target that was hovered but is no longer under the finger gets its exit here.
        if (mLastDropTarget != null && mLastDropTarget != dropTarget) {
            mLastDropTarget.onDragExit(mDragObject);
        }
        boolean accepted = false;
        if (dropTarget != null) {
            // The receiving target also gets an exit before acceptDrop, ending its hover state.
            dropTarget.onDragExit(mDragObject);
            if (dropTarget.acceptDrop(mDragObject)) {
                dropTarget.onDrop(mDragObject);
                accepted = true;
            }
        }
        mLastDropTarget = null;
        final View dropTargetAsView = dropTarget instanceof View ? (View) dropTarget : null;
        // The drop counts as accepted only if a target was found and accepted the item. The source
        // gets the target as a view only when the target is one.
        mDragObject.dragSource.onDropCompleted(dropTargetAsView, mDragObject, false, accepted);
    }

    private DropTarget findDropTarget(int x, int y) {
        final Rect r = mRectTemp;
        for (int i = mDropTargets.size() - 1; i >= 0; i--) {
            DropTarget target = mDropTargets.get(i);
            // Disabled targets are skipped even when the point is inside them.
            if (!target.isDropEnabled()) continue;
            // Hit rects and the touch point are both in drag-layer coordinates.
            target.getHitRectRelativeToDragLayer(r);
            if (r.contains(x, y)) {
                return target;
            }
        }
        return null;
    }

    public void addDragListener(DragListener l) {
        // The list has no duplicate check: a listener added twice is called twice, and remove
        // takes out one entry.
        mListeners.add(l);
    }

    public void removeDragListener(DragListener l) {
        mListeners.remove(l);
    }

    public void addDropTarget(DropTarget target) {
        mDropTargets.add(target);
    }

    public void removeDropTarget(DropTarget target) {
        mDropTargets.remove(target);
    }
}
