/*
 * Binds each BoostItem into the boost_item_img view of the given layout. The item's own icon is
 * used when it is set.
 */
package com.free.screen.caller.color.flash.phone.ui.battery.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.ui.boost.model.BoostItem;
import com.free.screen.caller.color.flash.phone.ui.boost.utils.BoostAppUtils;

import java.util.List;

/**
 * Icon grid of the apps the battery optimizer closes.
 */
public class BatteryBoostAdapter extends BaseQuickAdapter<BoostItem, BaseViewHolder> {

    public BatteryBoostAdapter(int layoutResId, List<BoostItem> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, BoostItem item) {
        if (item.getIcon() != null) {
            helper.setImageDrawable(R.id.boost_item_img, item.getIcon());
        } else {
            // Without a stored icon, the app icon is looked up through the package manager by
            // package name on every bind.
            helper.setImageDrawable(R.id.boost_item_img, BoostAppUtils.getAppIcon(mContext.getPackageManager(), item.getPkgName()));
        }
    }
}
