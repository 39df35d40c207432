package com.hello.launcher;

import android.graphics.Rect;

import com.hello.launcher.dragndrop.DragView;

/**
 * Something an item can be dropped on: the desktop or a button of the drop target bar.
 */
public interface DropTarget {

    class DragObject {
        public int x = -1;
        public int y = -1;
        public int xOffset = -1;
        public int yOffset = -1;
        public boolean dragComplete = false;
        public DragView dragView = null;
        public ItemInfo dragInfo = null;
        public ItemInfo originalDragInfo = null;
        public DragSource dragSource = null;
        public boolean cancelled = false;
        /** When false, the drag view is removed at once when the drag ends. */
        public boolean deferDragViewCleanupPostAnimation = true;
    }

    boolean isDropEnabled();

    void onDrop(DragObject dragObject);

    void onDragEnter(DragObject dragObject);

    void onDragOver(DragObject dragObject);

    void onDragExit(DragObject dragObject);

    boolean acceptDrop(DragObject dragObject);

    /**
     * The area of the target in drag layer coordinates.
     */
    void getHitRectRelativeToDragLayer(Rect outRect);
}
