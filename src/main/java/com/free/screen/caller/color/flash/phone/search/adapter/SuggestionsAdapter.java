/*
 * Shows each suggestion string the same way as the history list, through StringUtils.upperAllCase,
 * in the row view with id tv_item_history.
 */
package com.free.screen.caller.color.flash.phone.search.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.utils.StringUtils;

import java.util.List;

public class SuggestionsAdapter extends BaseQuickAdapter {

    public SuggestionsAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, Object item) {
        String str = (String) item;
        bindSuggestionItem(helper,str);
    }

    protected void bindSuggestionItem(@NonNull BaseViewHolder helper, String str) {
        // The view id is shared with the history row, so the layout passed in must declare
        // tv_item_history.
        helper.setText(R.id.tv_item_history, StringUtils.upperAllCase(str));
    }
}
