/*
 * Binds ScreenApp items into list rows, showing each app's name and icon. The row layout is passed
 * in, so it must contain the tv_item_apps text view and the iv_item_apps image view.
 */
package com.free.screen.caller.color.flash.phone.search.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.search.model.ScreenApp;

import java.util.List;

public class AppsAdapter extends BaseQuickAdapter {

    public AppsAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, Object item) {
        // Every data item must be a ScreenApp; any other type throws ClassCastException here.
        ScreenApp appEntity = (ScreenApp) item;
        bindAppItem(helper,appEntity);
    }

    protected void bindAppItem(@NonNull BaseViewHolder helper, ScreenApp appEntity) {
        TextView nameTxt = helper.getView(R.id.tv_item_apps);
        ImageView nameIcon=helper.getView(R.id.iv_item_apps);
        nameTxt.setText(appEntity.getName());
        nameIcon.setImageDrawable(appEntity.getIcon());
    }
}
