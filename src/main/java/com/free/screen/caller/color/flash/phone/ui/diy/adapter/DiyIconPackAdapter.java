/*
 * Shows icon pack headers in a list. Each row has a rounded, center-cropped image, and a selection
 * badge and mask that appear only for the selected item. convert hands every row to
 * convertIconPack, which subclasses can override.
 */
package com.free.screen.caller.color.flash.phone.ui.diy.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.free.screen.caller.color.flash.phone.GlideApp;
import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.data.model.diy.IconPackModel;
import com.free.screen.caller.color.flash.phone.utils.DeviceUtils;

import java.util.List;

public class DiyIconPackAdapter extends BaseQuickAdapter<IconPackModel,BaseViewHolder> {

    @Override
    protected void convert(BaseViewHolder helper, IconPackModel item) {
        convertIconPack(helper, item);
    }

    /**
     * The list is raw; its items must be IconPackModel, since convert receives them as that type.
     */
    public DiyIconPackAdapter(int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    protected void convertIconPack(BaseViewHolder holder, IconPackModel model) {
        // The center crop runs before the 2 dp corner rounding, so the corners are cut from the
        // cropped image; one gray placeholder covers both loading and failure.
        GlideApp.with(mContext)
                .load(model.getHeaderUrl())
                .placeholder(R.drawable.bg_iconpack_graymap_small)
                .error(R.drawable.bg_iconpack_graymap_small)
                .transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners(DeviceUtils.dpToPx(2))))
                .into((ImageView) holder.getView(R.id.diy_icon_pack_img));
        // Badge and mask are both set from isSelect on every bind, so a recycled row never keeps a
        // stale selection look.
        holder.getView(R.id.diy_icon_pack_select).setVisibility(model.isSelect() ? View.VISIBLE : View.GONE);
        holder.getView(R.id.diy_icon_pack_mask).setVisibility(model.isSelect() ? View.VISIBLE : View.GONE);
    }
}
