/*
 * Gives a RecyclerView grid columns of equal content width by splitting the horizontal spacing
 * among each row's items, with the edge columns mirrored when rtl is set. It also adds spacing
 * below every item. The first mHeadSize adapter positions count as headers and get no offsets.
 */
package com.free.screen.caller.color.flash.phone.ui.diy.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class WallpaperGridItemDecoration extends RecyclerView.ItemDecoration {

    private int spanCount;
    private int spacing;
    private boolean mRtl;
    private int mHeadSize;

    public WallpaperGridItemDecoration(int spacing, int spanCount, boolean rtl) {
        this.spacing = spacing;
        this.spanCount = spanCount;
        mRtl = rtl;
    }

    public void setHeadSize(int data) {
        mHeadSize = data;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Header positions and RecyclerView.NO_POSITION (-1) return without touching the rect.
        if (position < mHeadSize) {
            return;
        }
        // 按列分配左右间距，使每列内容宽度相同
        int column = (position - mHeadSize) % spanCount;
        // Each item gives up part pixels in total. Example: spanCount 3 and spacing 30 give part
        // 20, so the columns get 0/20, 10/10 and 20/0 as left/right offsets, and each gap between
        // neighbours is 30. Integer division can drop a pixel for other values.
        int part = (spanCount - 1) * spacing / spanCount;
        if (column == 0) {
            if (mRtl) {
                outRect.left = part;
                outRect.right = 0;
            } else {
                outRect.left = 0;
                outRect.right = part;
            }
        } else if (column == spanCount - 1) {
            if (mRtl) {
                outRect.left = 0;
                outRect.right = part;
            } else {
                outRect.left = part;
                outRect.right = 0;
            }
        } else {
            outRect.left = part / 2;
            outRect.right = outRect.left;
        }
        if (position - mHeadSize < spanCount) {
            outRect.top = 0;
        } else {
            outRect.top = 0;
        }
        outRect.bottom = spacing;
    }

}
