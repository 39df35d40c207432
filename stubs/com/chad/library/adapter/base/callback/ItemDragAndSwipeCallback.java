// Stand-in for the BaseRecyclerViewAdapterHelper 2.x library class ItemDragAndSwipeCallback, written for this project.
package com.chad.library.adapter.base.callback;

import android.graphics.Canvas;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;

/**
 * ItemTouchHelper callback for a BaseItemDraggableAdapter: long-press drags data rows (when the
 * adapter has enableDragItem) and swipes them away (when it has enableSwipeItem). Header,
 * footer and load-more rows never move.
 */
public class ItemDragAndSwipeCallback extends ItemTouchHelper.Callback {

    private final BaseItemDraggableAdapter mAdapter;
    private int mSwipeMoveFlags = ItemTouchHelper.END;
    private RecyclerView.ViewHolder mDragging;
    private RecyclerView.ViewHolder mSwiping;

    public ItemDragAndSwipeCallback(BaseItemDraggableAdapter adapter) {
        mAdapter = adapter;
    }

    /** Swipe directions, e.g. ItemTouchHelper.START | ItemTouchHelper.END. Default END. */
    public void setSwipeMoveFlags(int swipeMoveFlags) {
        mSwipeMoveFlags = swipeMoveFlags;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        // Long-press drags are left to ItemTouchHelper here whenever the adapter allows dragging,
        // whereas the library returns false and lets the adapter start each drag itself through
        // ItemTouchHelper.startDrag.
        return mAdapter.isItemDraggable();
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return mAdapter.isItemSwipeEnable();
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder holder) {
        if (mAdapter.getDataPosition(holder) < 0) {
            return makeMovementFlags(0, 0);
        }
        int drag = 0;
        if (mAdapter.isItemDraggable()) {
            // Drag directions here follow the layout manager: one axis for a linear list, all four
            // otherwise. The library instead uses fixed flags from setDragMoveFlags, which default
            // to all four and which this class lacks.
            RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
            boolean list = manager instanceof LinearLayoutManager && !(manager instanceof GridLayoutManager);
            if (!list) {
                drag = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            } else if (((LinearLayoutManager) manager).getOrientation() == RecyclerView.VERTICAL) {
                drag = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            } else {
                drag = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            }
        }
        int swipe = mAdapter.isItemSwipeEnable() ? mSwipeMoveFlags : 0;
        return makeMovementFlags(drag, swipe);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder source,
                          @NonNull RecyclerView.ViewHolder target) {
        if (source.getItemViewType() != target.getItemViewType() || mAdapter.getDataPosition(target) < 0) {
            return false;
        }
        mAdapter.onItemDragMoving(source, target);
        return true;
    }

    @Override
    public void onSelectedChanged(@Nullable RecyclerView.ViewHolder holder, int actionState) {
        if (holder != null && actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
            mDragging = holder;
            mAdapter.onItemDragStart(holder);
        } else if (holder != null && actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            mSwiping = holder;
            mAdapter.onItemSwipeStart(holder);
        }
        super.onSelectedChanged(holder, actionState);
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder holder, int direction) {
        mAdapter.onItemSwiped(holder);
    }

    @Override
    public void onChildDraw(@NonNull Canvas canvas, @NonNull RecyclerView recyclerView,
                            @NonNull RecyclerView.ViewHolder holder, float dX, float dY, int actionState,
                            boolean isCurrentlyActive) {
        super.onChildDraw(canvas, recyclerView, holder, dX, dY, actionState, isCurrentlyActive);
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            mAdapter.onItemSwiping(canvas, holder, dX, dY, isCurrentlyActive);
        }
    }

    @Override
    public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder holder) {
        super.clearView(recyclerView, holder);
        if (holder == mDragging) {
            mDragging = null;
            mAdapter.onItemDragEnd(holder);
        } else if (holder == mSwiping) {
            mSwiping = null;
            mAdapter.onItemSwipeClear(holder);
        }
    }
}
