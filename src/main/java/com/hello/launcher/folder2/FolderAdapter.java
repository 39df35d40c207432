/*
 * Binds a folder's shortcuts to draggable grid cells of a fixed size. setItemSize stores the cell
 * size, and the size is applied only when a view holder is created, so it must be set before the
 * list first lays out. An item with an empty title is drawn as an "add apps" tile whose click goes
 * to the adapter's item click listener. Every other item shows its shortcut's icon and label and
 * is not clickable.
 */
package com.hello.launcher.folder2;

import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calvofen.call.colorphone.callerscreen.flash.utils.ResourceUtils;
import com.hello.launcher.BubbleTextView;
import com.hello.launcher.R;
import com.hello.launcher.ShortcutInfo;

import java.util.List;

public class FolderAdapter extends BaseItemDraggableAdapter<ShortcutInfo, BaseViewHolder> {

    private int mItemWidth;
    private int mItemHeight;

    public FolderAdapter(int layoutResId, @Nullable List<ShortcutInfo> data) {
        super(layoutResId, data);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder baseViewHolder = super.onCreateViewHolder(parent, viewType);
        BubbleTextView view = baseViewHolder.getView(R.id.folder_bubble);
        // Only newly created holders get this size. Holders that already exist keep the width and
        // height they were given.
        view.getLayoutParams().height = mItemHeight;
        view.getLayoutParams().width = mItemWidth;
        return baseViewHolder;
    }

    @Override
    protected void convert(BaseViewHolder helper, ShortcutInfo item) {
        BubbleTextView view = helper.getView(R.id.folder_bubble);
        view.setTextColor(Color.WHITE);
        if (TextUtils.isEmpty(item.title)) {
            view.applyIconAndLabel(BitmapFactory.decodeResource(ResourceUtils.getResources(), R.drawable.ic_add_apps), item);
            view.setText(ResourceUtils.resourceString(R.string.hide_apps_add));
            // Setting a click listener also makes the view clickable, which reverses the
            // setClickable(false) a recycled cell may carry from a shortcut item.
            view.setOnClickListener(v -> {
                OnItemClickListener onItemClickListener = getOnItemClickListener();
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(FolderAdapter.this,
                            view,
                            helper.getAdapterPosition());
                }
            });
        } else {
            // A recycled cell may still carry the add tile's listener, so it is cleared here along
            // with clickability.
            view.setOnClickListener(null);
            view.setClickable(false);
            view.applyFromShortcutInfo(item);
            view.verifyHighRes();
            // Index 1 of the compound drawables is the top one, which holds the icon. Giving it
            // the view as callback lets the icon's invalidations redraw this view.
            Drawable d = view.getCompoundDrawables()[1];
            if (d != null) {
                d.setCallback(view);
            }
        }
    }

    public void setItemSize(int mItemWidth, int mItemHeight) {
        this.mItemWidth = mItemWidth;
        this.mItemHeight = mItemHeight;
    }
}
