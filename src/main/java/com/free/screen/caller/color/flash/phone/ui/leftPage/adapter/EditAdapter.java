/*
 * Draggable adapter for the side-page edit list, where each row is either an entry or the title of
 * the hidden section. bindEditItem shows one of two content views depending on the row type. Entry
 * rows show a minus icon when shown and a plus icon when hidden, and register that icon for child
 * clicks. getHideTitleIndex gives the boundary that LeftPageEditActivity uses to decide whether an
 * item is shown.
 */
package com.free.screen.caller.color.flash.phone.ui.leftPage.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.ui.leftPage.model.LeftPageEditItem;

import java.util.List;

public class EditAdapter extends BaseItemDraggableAdapter<LeftPageEditItem, BaseViewHolder> {

    public EditAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, LeftPageEditItem item) {
        bindEditItem(holder, item);
    }

    protected void bindEditItem(BaseViewHolder holder, LeftPageEditItem item) {
        // ITEM_TYPE_NORMAL: editable entry, otherwise the hidden-section title
        boolean isEditType = item.getItemType() == LeftPageEditItem.ITEM_TYPE_NORMAL;
        holder.getView(R.id.edit_item_content).setVisibility(isEditType ? View.VISIBLE : View.GONE);
        holder.getView(R.id.edit_title_content).setVisibility(isEditType ? View.GONE : View.VISIBLE);
        if (isEditType) {
            holder.setImageResource(R.id.edit_img, item.getIcon());
            holder.setText(R.id.edit_txt, item.getTitle());
            holder.setImageResource(R.id.edit_add_img, item.isShowing() ? R.drawable.ic_screen_settings_minus : R.drawable.ic_screen_settings_add);
            holder.addOnClickListener(R.id.edit_add_img);
        } else {
            // Because the activity calls notifyDataSetChanged after each change, the title's note
            // is rebound and appears only while the hidden section is empty.
            holder.getView(R.id.edit_hide_desc).setVisibility(isNoHides() ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Checks every non-title row. An empty list, or one holding only the title, returns true.
     */
    private boolean isNoHides() {
        for (LeftPageEditItem item : getData()) {
            if (item.getItemType() == LeftPageEditItem.ITEM_TYPE_TITLE) {
                continue;
            }
            if (!item.isShowing()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns the index within getData(). When there is no title row it returns 0, the same as a
     * title at the top.
     */
    public int getHideTitleIndex() {
        List<LeftPageEditItem> items = getData();
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getItemType() == LeftPageEditItem.ITEM_TYPE_TITLE) {
                return i;
            }
        }
        return 0;
    }
}
