/*
 * Adapter that binds each AllAppTopItem into the BubbleTextView used as the root of each grid
 * cell.
 */
package com.hello.launcher.allapps;

import android.graphics.Color;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hello.launcher.BubbleTextView;

import java.util.List;

public class AppTopAdapter extends BaseQuickAdapter<AllAppTopItem, BaseViewHolder> {

    public AppTopAdapter(int layoutResId, @Nullable List<AllAppTopItem> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AllAppTopItem item) {
        // The cast requires the item layout's root view to be a BubbleTextView.
        BubbleTextView bubbleTextView = (BubbleTextView) helper.itemView;
        bubbleTextView.setTextColor(Color.WHITE);
        // Both dimensions are set to fill, so the icon takes the whole cell the grid gives it.
        bubbleTextView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        bubbleTextView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        bubbleTextView.applyFromShortcutInfo(item);
        // Set after applyFromShortcutInfo so the theme title is the label that ends up shown.
        bubbleTextView.setText(item.themeModel.getTitle());
    }
}
