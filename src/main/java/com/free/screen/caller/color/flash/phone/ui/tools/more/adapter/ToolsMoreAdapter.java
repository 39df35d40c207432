/*
 * Binds MoreItem tiles into the list using BaseQuickAdapter, which calls convert for each row.
 * bindMoreItem sets the row's label, icon and click handler. Wi-Fi rows get special label
 * handling. Clicks go to a single optional OnItemClick callback.
 */
package com.free.screen.caller.color.flash.phone.ui.tools.more.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.ui.tools.more.model.MoreItem;
import com.free.screen.caller.color.flash.phone.utils.ResourceUtils;

import java.util.List;

public class ToolsMoreAdapter extends BaseQuickAdapter<MoreItem, BaseViewHolder> {

    private OnItemClick mOnItemClick;

    public ToolsMoreAdapter(int layoutResId, List<MoreItem> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MoreItem item) {
        bindMoreItem(helper, item);
    }


    protected void bindMoreItem(BaseViewHolder holder, MoreItem item) {
        // For a Wi-Fi row, the "connecting" text is shown as it is. Any other title of two or more
        // characters has its first and last characters removed. For example, "\"Home\"" becomes
        // Home, and the result is shown only when the item is active; otherwise the label is
        // "Wifi". A title of one character sets no text.
        if (item.getType() == MoreItem.TYPE_WIFI) {
            if (!TextUtils.isEmpty(item.getTitle()) && item.getTitle().equals(ResourceUtils.resourceString(R.string.tools_wifi_connecting))) {
                holder.setText(R.id.tools_more_item_txt, item.getTitle());
            } else if (!TextUtils.isEmpty(item.getTitle()) && item.getTitle().length() - 1 >= 1) {
                String title = item.getTitle().substring(1, item.getTitle().length() - 1);
                holder.setText(R.id.tools_more_item_txt, item.isActive() ? title : "Wifi");
            }
        } else {
            holder.setText(R.id.tools_more_item_txt, item.getTitle());
        }
        // The icon id comes from MoreItem.getIcon and already reflects the active flag.
        holder.setImageResource(R.id.tools_more_item_img, item.getIcon());
        holder.getView(R.id.tools_more_item_root).setOnClickListener(v -> {
            // The callback is looked up at click time, so setOnItemClick also works on rows that
            // were bound before it was called.
            if (mOnItemClick != null) {
                mOnItemClick.onItemCLick(item);
            }
        });
    }

    /**
     * Receives the clicked item. A null callback makes clicks do nothing.
     */
    public interface OnItemClick {
        void onItemCLick(MoreItem item);
    }

    public void setOnItemClick(OnItemClick onItemClick) {
        mOnItemClick = onItemClick;
    }
}
