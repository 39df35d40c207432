/*
 * Adds vertical spacing around RecyclerView items: every item gets the spacing below it, and only
 * the item at adapter position 0 also gets it above, so a spacing of 8 gives 8 before the first
 * row and 8 after each row.
 */
package com.free.screen.caller.color.flash.phone.ui.diy.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class LinearItemDecoration extends RecyclerView.ItemDecoration {

  private int spacing;

  public LinearItemDecoration(int spacing){
    this.spacing=spacing;
  }
  @Override
  public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
    // 头部加间距
    if (parent.getChildAdapterPosition(view) == 0) {
      outRect.top = spacing;
    }
    outRect.bottom = spacing;
  }
}
