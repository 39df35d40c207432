/*
 * Binds a theme list whose rows are either theme entries or native ad slots. onCreateDefViewHolder
 * builds a ThemeViewHolder for theme rows, so bindListItem can reach its bound fields, while ad
 * rows use the base holder. An ad row stays hidden until the ad controller reports a load, then
 * shows the ad and schedules a delayed preload. A theme row gets its IP badge, action label and
 * colour, title, cover and type badge. The adapter starts with no data.
 */
package com.free.screen.caller.color.flash.phone.ui.diy.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.free.screen.caller.color.flash.phone.GlideApp;
import com.free.screen.caller.color.flash.phone.LauncherApplication;
import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.ads21.BaseAdsListener;
import com.free.screen.caller.color.flash.phone.ads21.NativeAdsController;
import com.free.screen.caller.color.flash.phone.base.BaseConsumerNext;
import com.free.screen.caller.color.flash.phone.data.model.diy.ThemeModel;
import com.free.screen.caller.color.flash.phone.theme.style.ThemeManager;
import com.free.screen.caller.color.flash.phone.ui.boost.utils.RxPool;
import com.free.screen.caller.color.flash.phone.utils.AppUtils;
import com.free.screen.caller.color.flash.phone.utils.DeviceUtils;
import com.free.screen.caller.color.flash.phone.utils.ResourceUtils;
import com.free.screen.caller.color.flash.phone.utils.RxJavaUtils;
import com.free.screen.caller.color.flash.phone.utils.Utils;

import io.reactivex.disposables.Disposable;

/**
 * Theme list showing a cover, a name and an action label, mixed with native ad rows of type ITEM_TYPE_AD.
 */
public class ThemeListAdapter extends BaseMultiItemQuickAdapter<ThemeModel, BaseViewHolder> {
    /**
     * Hides the inherited context field; it holds the constructor's context and is the one
     * bindListItem passes to Glide.
     */
    private Context mContext;

    /**
     * One pending delayed reload shared by all ad slots, replaced on each new schedule.
     */
    private Disposable mDisposable;

    public ThemeListAdapter(Context context) {
        super(null);
        mContext = context;
        addItemType(ThemeModel.ITEM_TYPE_NORMAL, R.layout.item_theme_list);
        addItemType(ThemeModel.ITEM_TYPE_AD, R.layout.theme_item_ad_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, ThemeModel item) {
        bindListItem(helper, item);
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        // Only type ITEM_TYPE_NORMAL gets a ThemeViewHolder. The cast in bindListItem relies on every non-ad
        // row coming from here.
        if (viewType == ThemeModel.ITEM_TYPE_NORMAL) {
            // Inflates the same layout registered for this type in the constructor, so both code
            // paths agree on the row view.
            return new ThemeViewHolder(mLayoutInflater.inflate(R.layout.item_theme_list, parent, false));
        }
        return super.onCreateDefViewHolder(parent, viewType);
    }

    protected void bindListItem(BaseViewHolder helper, ThemeModel item) {
        // Ad rows return early, before the ThemeViewHolder cast below, because their holder is a
        // plain BaseViewHolder.
        if (item.getItemType() == ThemeModel.ITEM_TYPE_AD) {
            ViewGroup adView = helper.getView(R.id.theme_item_ad_view);
            // Kept hidden until onAdLoaded, which shows it, renders the ad and schedules the
            // follow-up preload.
            adView.setVisibility(View.GONE);
            NativeAdsController.get().preload(LauncherApplication.getContext(), item.getAdId(), new BaseAdsListener.AdsListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    adView.setVisibility(View.VISIBLE);
                    NativeAdsController.get().show(item.getAdId(), R.layout.theme_item_ad, adView);
                    delayReload(item.getAdId());
                }
            });
            return;
        }
        ThemeViewHolder viewHolder = (ThemeViewHolder) helper;
        ImageView ivState = helper.getView(R.id.state);
        if (item.getIsIp() == 1) {
            ivState.setVisibility(View.VISIBLE);
        } else {
            ivState.setVisibility(View.GONE);
        }
        // A theme counts as available when its zip is downloaded or its package is installed. The
        // current theme shows the in-use label in a fixed colour, other available themes show the
        // apply label in the primary colour, and the rest show the free-download label.
        if (item.downloadZip() || AppUtils.isAppInstalled(item.getPackageName())) {
            if (Utils.isEquals(item.getPackageName(), ThemeManager.getCurrentThemePackage())) {
                viewHolder.downloadTv.setText(ResourceUtils.resourceString(R.string.theme_in_use));
                viewHolder.downloadTv.setTextColor(Color.parseColor("#AA90E7"));
            } else {
                viewHolder.downloadTv.setText(ResourceUtils.resourceString(R.string.theme_list_type_apply));
                viewHolder.downloadTv.setTextColor(ResourceUtils.getColor(R.color.color_primary));
            }
        } else {
            viewHolder.downloadTv.setText(ResourceUtils.resourceString(R.string.theme_list_type_free_down));
            // Restores the colours captured when the holder was created, undoing either colour
            // above when the row is recycled.
            viewHolder.downloadTv.setTextColor(viewHolder.defaultDownloadColors);
        }
        viewHolder.nameTv.setText(item.getTitle());
        // Makes the action label a child-click target for the adapter's child-click listener.
        helper.addOnClickListener(viewHolder.downloadTv.getId());
        // Unlike the hot grid, this always loads the cover URL and ignores the preview list.
        GlideApp.with(mContext).load(item.getCoverUrl())
                .placeholder(R.drawable.img_theme_new_loading)
                .error(R.drawable.img_theme_new_loading)
                .transform(new RoundedCorners(DeviceUtils.dpToPx(2)))
                .into(viewHolder.coverIv);

        ImageView imageView = helper.getView(R.id.theme_type_icon);

        // 3D is checked before live, and clearing the drawable otherwise drops a badge left on a
        // recycled row.
        if (item.is3D()) {
            imageView.setImageResource(R.drawable.sign_wallpaper_3d_3d);
        } else if (item.isLive()) {
            imageView.setImageResource(R.drawable.sign_wallpaper_3d_live);
        } else {
            imageView.setImageDrawable(null);
        }
    }

    /**
     * Holder for theme rows whose fields ButterKnife fills from the row view. downloadTv is public
     * and is the child-click target.
     */
    public class ThemeViewHolder extends BaseViewHolder {
        @BindView(R.id.iv_cover)
        ImageView coverIv;
        @BindView(R.id.tv_name)
        TextView nameTv;
        @BindView(R.id.tv_download)
        public TextView downloadTv;
        @BindView(R.id.cl_container)
        ConstraintLayout clContainer;
        private ColorStateList defaultDownloadColors;

        public ThemeViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // Captured right after binding, before bindListItem recolours the label, so it keeps
            // the layout's original colour state list.
            defaultDownloadColors = downloadTv.getTextColors();
        }
    }

    // Preloads the next ad for this slot after a short delay
    private void delayReload(int adId) {
        // Cancels any reload still pending from an earlier ad load, so a newer load wins.
        RxJavaUtils.dispose(mDisposable);
        mDisposable = RxPool.runOnUi(new BaseConsumerNext() {
            @Override
            public void accept(Object aLong) {
                super.accept(aLong);
                NativeAdsController.get().preload(LauncherApplication.getContext(), adId);
            }
        }, 1000L);
    }
}
