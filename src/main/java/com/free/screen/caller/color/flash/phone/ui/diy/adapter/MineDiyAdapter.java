/*
 * Binds DiyModel items into list rows: convert hands each item to bindDiyItem, which loads a
 * preview image located by DiyUtils from the item's package name and shows or hides three overlay
 * views from the item's select and editing flags. Keeping the binding in a protected method lets a
 * subclass override it without touching convert.
 */
package com.free.screen.caller.color.flash.phone.ui.diy.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.free.screen.caller.color.flash.phone.GlideApp;
import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.data.model.diy.DiyModel;
import com.free.screen.caller.color.flash.phone.ui.diy.utils.DiyUtils;
import com.free.screen.caller.color.flash.phone.utils.DeviceUtils;

import java.util.List;

public class MineDiyAdapter extends BaseQuickAdapter<DiyModel, BaseViewHolder> {

  public MineDiyAdapter(int layoutResId, @Nullable List<DiyModel> data) {
    super(layoutResId, data);
  }

  @Override
  protected void convert(BaseViewHolder helper, DiyModel item) {
    bindDiyItem(helper, item);
  }

  /**
   * Placeholder and error use the same drawable, so a preview that fails to load looks the same as
   * one still loading; the corner radius is 2 dp converted to pixels.
   */
  protected void bindDiyItem(BaseViewHolder helper, DiyModel item) {
    GlideApp.with(mContext).load(DiyUtils.getPreviewPath(item.getPkgName()))
        .placeholder(R.drawable.img_theme_details_loading2)
        .error(R.drawable.img_theme_details_loading2)
        .transform(new RoundedCorners(DeviceUtils.dpToPx(2)))
        .into((ImageView) helper.getView(R.id.mine_diy_item_img));
    // The mask and the select icon both follow isSelect, while the checkbox follows only
    // isEditing, so a row can show a checkbox while unselected. Each view gets VISIBLE or GONE on
    // every bind because a recycled holder keeps its previous visibility.
    helper.getView(R.id.mine_diy_mask).setVisibility(item.isSelect() ? View.VISIBLE : View.GONE);
    helper.getView(R.id.mine_diy_select_img)
        .setVisibility(item.isSelect() ? View.VISIBLE : View.GONE);
    helper.getView(R.id.checkbox).setVisibility(item.isEditing() ? View.VISIBLE : View.GONE);
  }
}
