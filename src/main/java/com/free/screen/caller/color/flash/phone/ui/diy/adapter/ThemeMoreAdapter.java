/*
 * Binds a grid of fixed-size theme thumbnails. The constructor computes one cell size from the
 * screen width, and onCreateDefViewHolder forces every new row view to that size. bindMoreItem
 * loads the first preview image or the cover, plus the 3D or live badge. Taps on the cover go to
 * the listener from setOnItemClickListener, which is attached only to rows bound after it is set.
 */
package com.free.screen.caller.color.flash.phone.ui.diy.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.free.screen.caller.color.flash.phone.GlideApp;
import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.data.model.diy.ThemeModel;
import com.free.screen.caller.color.flash.phone.utils.DeviceUtils;
import com.free.screen.caller.color.flash.phone.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class ThemeMoreAdapter extends BaseQuickAdapter<ThemeModel, BaseViewHolder> {
    private final int mItemWidth;
    private final int mItemHeight;
    private ThemeMoreAdapter.OnItemClickListener mListener;

    public ThemeMoreAdapter(Context context, int layoutResId, List<ThemeModel> data) {
        super(layoutResId, data);
        // Three columns with a 9:16 aspect ratio
        mItemWidth = (DeviceUtils.getScreenWidth(context) - DeviceUtils.dpToPx(60)) / 3;
        mItemHeight = mItemWidth * 16 / 9;

    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder baseViewHolder = super.onCreateDefViewHolder(parent, viewType);
        // Changes the inflated view's existing layout params in place, so it relies on the
        // inflated view already having layout params.
        baseViewHolder.itemView.getLayoutParams().height = mItemHeight;
        baseViewHolder.itemView.getLayoutParams().width = mItemWidth;

        return baseViewHolder;
    }

    @Override
    protected void convert(BaseViewHolder helper, ThemeModel item) {
        bindMoreItem(helper, item);
    }

    protected void bindMoreItem(BaseViewHolder helper, ThemeModel item) {
        ImageView themeHotItemCover = helper.getView(R.id.theme_hot_item_cover);
        String posterUrl = item.getCoverUrl();
        ArrayList<String> preview = item.getPreview();
        if (preview != null && !preview.isEmpty()) {
            posterUrl = preview.get(0);
        }
        GlideApp.with(mContext).load(posterUrl).placeholder(R.drawable.img_theme_details_loading2)
                .error(R.drawable.img_theme_details_loading2).into(themeHotItemCover);
        // With no listener set at bind time the cover gets no click handler, and rebinding is
        // needed for a later listener to take effect.
        if (Utils.isNotNull(mListener)) {
            helper.getView(R.id.theme_hot_item_cover).setOnClickListener(v -> mListener.onItemClick(helper, item));
        }

        ImageView imageView = helper.getView(R.id.theme_type_icon);

        if (item.is3D()) {
            // 3D wins over live, and clearing the drawable otherwise resets a recycled row.
            imageView.setImageResource(R.drawable.ic_theme_3d_small);
        } else if (item.isLive()) {
            imageView.setImageResource(R.drawable.ic_theme_live_small);
        } else {
            imageView.setImageDrawable(null);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(BaseViewHolder viewHolder, ThemeModel item);
    }


    public void setOnItemClickListener(ThemeMoreAdapter.OnItemClickListener listener) {
        mListener = listener;
    }
}
