/*
 * Binds themes into the preview pager with a single item layout. Each item's layout holds a
 * PreViewLayout that receives the FlashEntity for its position, and PreViewActivity fills the data
 * through addDatas.
 */
package com.calvofen.call.colorphone.callerscreen.flash.ui.preview;

import android.content.Context;

import androidx.annotation.LayoutRes;

import com.calvofen.call.colorphone.callerscreen.flash.base.list.BaseViewHolder;
import com.calvofen.call.colorphone.callerscreen.flash.base.list.SingleTypeAdapter;
import com.calvofen.call.colorphone.callerscreen.flash.data.entity.FlashEntity;
import com.smart.colorphone.R;

public class PreViewAdapter extends SingleTypeAdapter<FlashEntity> {


    /**
     * The layout passed in must contain a PreViewLayout with id pre_view_layout, or the cast in
     * bindItem fails.
     */
    PreViewAdapter(Context context, @LayoutRes int LayoutID) {
        super(context, LayoutID);
    }

    @Override
    protected void bindItem(BaseViewHolder holder, int position, FlashEntity item) {


        // Each bind replaces the layout's data, since item views are reused across positions.
        PreViewLayout preViewLayout = (PreViewLayout) holder.getView(R.id.pre_view_layout);
        preViewLayout.setData(item);

    }
}
