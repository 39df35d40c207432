/*
 * Headers are placed in two steps that share mGroups. getItemOffsets rebuilds that per-row list
 * from the callback when needed and reserves header height above each group's first row.
 * onDrawOver then draws into those gaps and draws the sticky copy for the topmost visible row. A
 * single header view is measured once per width and rebound through buildGroupView before every
 * draw. mParent is recorded only in onDrawOver, so findGroupItemUnder returns null until the list
 * has been drawn once.
 */
package com.free.screen.caller.color.flash.phone.notificationclean.adapter.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws a group header above the first row of every group and keeps the current group's header
 * pinned at the top. The callback fills one GroupItem per row (its group's start position) and
 * binds the header view.
 */
public class GroupItemDecoration extends RecyclerView.ItemDecoration implements IGroupItemDecoration {
    private final Context mContext;
    private final View mHeaderView;
    private final DecorationCallback mCallback;
    /**
     * Indexed by adapter position with one entry per row; each entry is the GroupItem of the group
     * that row belongs to, so rows of one group share an entry.
     */
    private final List<GroupItem> mGroups = new ArrayList<>();
    private RecyclerView mParent;

    public GroupItemDecoration(Context context, View headerView, DecorationCallback callback) {
        mContext = context;
        mHeaderView = headerView;
        mCallback = callback;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // The list is rebuilt when row 0 is laid out or the row count no longer matches. A data
        // change that keeps the count and doesn't re-lay row 0 keeps the old groups.
        if (position == 0 || mGroups.size() != state.getItemCount()) {
            refreshGroups();
        }
        GroupItem group = getGroup(position);
        // Only a group's first row gets a top inset. With a 48px header that row gets outRect top
        // 48, and every other row gets 0.
        if (group != null && group.getStartPosition() == position) {
            measureHeader(parent);
            outRect.set(0, mHeaderView.getMeasuredHeight(), 0, 0);
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        mParent = parent;
        measureHeader(parent);
        int headerHeight = mHeaderView.getMeasuredHeight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            GroupItem group = getGroup(position);
            if (group == null) {
                continue;
            }
            // The topmost visible child always carries the pinned header, even in the middle of a
            // group. If the next row starts a new group and this child's bottom (say 30) is above
            // the header height (48), top becomes 30 - 48 = -18, so the header slides up as the
            // next one arrives.
            if (i == 0) {
                int top = 0;
                GroupItem next = getGroup(position + 1);
                if (next != null && next.getStartPosition() == position + 1 && child.getBottom() < headerHeight) {
                    top = child.getBottom() - headerHeight;
                }
                drawHeader(c, group, top);
            } else if (group.getStartPosition() == position) {
                drawHeader(c, group, child.getTop() - headerHeight);
            }
        }
    }

    private void drawHeader(Canvas c, GroupItem group, int top) {
        // The same view is bound for every header drawn in a frame, so buildGroupView must set
        // every field it shows; otherwise values from the previous group remain.
        mCallback.buildGroupView(mHeaderView, group);
        // The view is laid out at the origin and placed by translating the canvas, so it never
        // becomes a real child of the list.
        mHeaderView.layout(0, 0, mHeaderView.getMeasuredWidth(), mHeaderView.getMeasuredHeight());
        c.save();
        c.translate(0, top);
        mHeaderView.draw(c);
        c.restore();
    }

    private void measureHeader(RecyclerView parent) {
        // The view is re-measured only when the list width changed or it was never measured. The
        // height is UNSPECIFIED, so the header takes its content height.
        if (mHeaderView.getMeasuredWidth() != parent.getWidth() || mHeaderView.getMeasuredHeight() == 0) {
            mHeaderView.measure(View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        }
    }

    private void refreshGroups() {
        mGroups.clear();
        mCallback.setGroup(mGroups);
    }

    private GroupItem getGroup(int position) {
        // Positions outside the list, including RecyclerView.NO_POSITION (-1) for rows being
        // removed, give null.
        return position >= 0 && position < mGroups.size() ? mGroups.get(position) : null;
    }

    @Override
    public GroupItem findGroupItemUnder(int x, int y) {
        // mParent stays null until onDrawOver has run, and then no group is found.
        View child = mParent != null ? mParent.findChildViewUnder(x, y) : null;
        return child != null ? getGroup(mParent.getChildAdapterPosition(child)) : null;
    }

    @Override
    public Context getContext() {
        return mContext;
    }

    public interface DecorationCallback {
        void setGroup(List<GroupItem> list);

        void buildGroupView(View headerView, GroupItem groupItem);
    }
}
