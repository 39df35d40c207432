/*
 * Shows each search-history string in a row's tv_item_history text view after passing it through
 * StringUtils.upperAllCase.
 */
package com.free.screen.caller.color.flash.phone.search.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.utils.StringUtils;

import java.util.List;

public class HistoryAdapter extends BaseQuickAdapter {

    public HistoryAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, Object item) {
        // Items must be Strings, and the layout given to the constructor has to hold
        // tv_item_history or binding fails.
        String str = (String) item;
        bindHistoryItem(helper,str);
    }

    protected void bindHistoryItem(@NonNull BaseViewHolder helper, String str) {
        helper.setText(R.id.tv_item_history, StringUtils.upperAllCase(str));
    }
}
