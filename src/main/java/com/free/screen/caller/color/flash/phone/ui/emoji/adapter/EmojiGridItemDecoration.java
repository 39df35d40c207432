package com.free.screen.caller.color.flash.phone.ui.emoji.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Equal spacing around the cells of an emoji grid. Rows that span every column (header, footer,
 * load-more) get no offsets.
 */
public class EmojiGridItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;
    private final int column;

    public EmojiGridItemDecoration(int space, int column) {
        this.space = space;
        this.column = column;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (!(view.getLayoutParams() instanceof GridLayoutManager.LayoutParams)) {
            return;
        }
        GridLayoutManager.LayoutParams lp = (GridLayoutManager.LayoutParams) view.getLayoutParams();
        if (lp.getSpanSize() >= column || lp.getSpanIndex() < 0) {
            return;
        }
        // e.g. 4 columns, space 8: the outer edges get 8 and every gap between cells 8, so all
        // cells keep the same width.
        int index = lp.getSpanIndex();
        outRect.left = space - index * space / column;
        outRect.right = (index + 1) * space / column;
        outRect.top = space / 2;
        outRect.bottom = space / 2;
    }
}
