/*
 * Binds each finger effect model to a grid cell showing its preview image, a selection mark and a
 * VIP badge.
 */
package com.free.screen.caller.color.flash.phone.ui.finger;

import android.view.View;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.ui.finger.modle.FingerModel;

import java.util.List;

public class FingerAdapter extends BaseQuickAdapter<FingerModel, BaseViewHolder> {

    public FingerAdapter(int layoutResId, @Nullable List<FingerModel> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FingerModel item) {
        bindFingerItem(helper, item);
    }

    protected void bindFingerItem(BaseViewHolder helper, FingerModel item) {
        // A previewRes of 0 means no preview, so the default finger drawable is shown. Both badges
        // use GONE rather than INVISIBLE when off.
        helper.setImageResource(R.id.finger_item_img, item.previewRes == 0 ? R.drawable.img_finger_defult : item.previewRes);
        helper.getView(R.id.finger_item_select).setVisibility(item.selected ? View.VISIBLE : View.GONE);
        helper.getView(R.id.finger_item_vip).setVisibility(item.isVIP ? View.VISIBLE : View.GONE);
    }
}
