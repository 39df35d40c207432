/*
 * Binds ThemeCategory items into rows that show a rounded background image and a title; convert
 * passes each item to bindCategoryItem, which a subclass can override.
 */
package com.free.screen.caller.color.flash.phone.ui.diy.adapter;

import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.free.screen.caller.color.flash.phone.GlideApp;
import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.data.model.diy.ThemeCategory;
import com.free.screen.caller.color.flash.phone.utils.DeviceUtils;

import java.util.List;

public class ThemeCategoryAdapter extends BaseQuickAdapter<ThemeCategory, BaseViewHolder> {

  /**
   * The list is untyped, so its elements must be ThemeCategory for convert to receive them; the
   * layout id is inflated for every row.
   */
  public ThemeCategoryAdapter(int layoutResId, List data) {
    super(layoutResId, data);
  }

  @Override
  protected void convert(BaseViewHolder helper, ThemeCategory item) {
    bindCategoryItem(helper, item);
  }

  protected void bindCategoryItem(BaseViewHolder helper, ThemeCategory item) {
    ImageView bgView = helper.getView(R.id.theme_category_item_bg);
    // The background comes from getBgImage with 4 dp rounded corners, and the category default
    // drawable is used both while loading and on failure.
    GlideApp.with(mContext)
        .load(item.getBgImage())
        .placeholder(R.drawable.bg_category_default)
        .error(R.drawable.bg_category_default)
        .transform(new RoundedCorners(DeviceUtils.dpToPx(4)))
        .into(bgView);
    helper.setText(R.id.theme_category_item_txt, item.getTitle());
  }
}
