/*
 * Binds AllAppTopItem themes to cells that each hold a BubbleTextView, sized from FolderRootView's
 * shared static item width and height and labelled with the theme title.
 */
package com.hello.launcher.folder2;

import android.graphics.Color;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hello.launcher.BubbleTextView;
import com.hello.launcher.R;
import com.hello.launcher.allapps.AllAppTopItem;

import java.util.List;

public class FolderThemeAdapter extends BaseQuickAdapter<AllAppTopItem, BaseViewHolder> {
    public FolderThemeAdapter(int layoutResId, @Nullable List<AllAppTopItem> data) {
        super(layoutResId, data);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View type 273 is returned as built, without looking up or resizing the bubble.
        if (273 == viewType) {
            return super.onCreateViewHolder(parent, viewType);
        }
        BaseViewHolder holder = super.onCreateViewHolder(parent, viewType);
        BubbleTextView bubbleTextView = holder.getView(R.id.folder_theme_bubble);
        // The size is read when the holder is created, so it is 0 if FolderRootView.setItemSize
        // has not run yet.
        bubbleTextView.getLayoutParams().height = FolderRootView.mItemHeight;
        bubbleTextView.getLayoutParams().width = FolderRootView.mItemWidth;
        return holder;
    }

    @Override
    protected void convert(BaseViewHolder helper, AllAppTopItem item) {
        BubbleTextView bubbleTextView = helper.getView(R.id.folder_theme_bubble);
        // Color.WHITE as a colour int is 0xFFFFFFFF, opaque white.
        bubbleTextView.setTextColor(Color.WHITE);
        bubbleTextView.applyFromShortcutInfo(item);
        // Set after applyFromShortcutInfo, so the theme title is the text that stays.
        bubbleTextView.setText(item.themeModel.getTitle());
    }
}
