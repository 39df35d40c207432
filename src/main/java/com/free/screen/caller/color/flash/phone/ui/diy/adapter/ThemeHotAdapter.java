/*
 * Binds one list that mixes theme cards with native ad slots for a hot-theme grid. The constructor
 * maps each item type to a layout, and convert hands every row to bindHotItem, which branches on
 * the item's type. A theme row gets a state icon based on whether the theme is installed and
 * whether it is the current theme. It also gets a rounded preview image, a type badge and a rank
 * label. An ad row stays hidden until the ad controller reports a load, then shows the ad and
 * schedules a delayed preload of the same ad id through delayReload.
 */
package com.free.screen.caller.color.flash.phone.ui.diy.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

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
import com.free.screen.caller.color.flash.phone.utils.RxJavaUtils;
import com.free.screen.caller.color.flash.phone.utils.Utils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * Hot-theme grid that mixes theme cards (type ITEM_TYPE_NORMAL) with native ad slots (type ITEM_TYPE_AD) in one list.
 */
public class ThemeHotAdapter extends BaseMultiItemQuickAdapter<ThemeModel, BaseViewHolder> {

    /**
     * Holds the one pending delayed reload, shared by every ad slot in this adapter, so a newer
     * schedule replaces any that is still waiting.
     */
    private Disposable mDisposable;

    public ThemeHotAdapter(List<ThemeModel> data) {
        super(data);
        // Each item's getItemType picks one of these two layouts, and bindHotItem binds only these
        // same two types.
        addItemType(ThemeModel.ITEM_TYPE_NORMAL, R.layout.theme_hot_item);
        addItemType(ThemeModel.ITEM_TYPE_AD, R.layout.theme_item_ad_layout);
    }

    /**
     * Recycled holders keep whatever they last showed, so each branch sets every view it controls,
     * clearing the type badge and hiding labels, instead of leaving old values.
     */
    protected void bindHotItem(BaseViewHolder helper, ThemeModel item) {
        ImageView themeHotItemCover = helper.getView(R.id.theme_hot_item_cover);
        ImageView themeHotItemStateIcon = helper.getView(R.id.theme_hot_item_state_icon);
        ImageView ivState = helper.getView(R.id.state);
        TextView themeHotItemTitle = helper.getView(R.id.theme_hot_item_title);
        if (item.getItemType() == ThemeModel.ITEM_TYPE_NORMAL) {
            // A theme counts as available when its zip is downloaded or its package is installed.
            // An available theme whose package matches the current theme gets the applied icon,
            // any other available theme gets the apply icon, and the rest get the download icon.
            if (item.downloadZip() || AppUtils.isAppInstalled(item.getPackageName())) {
                if (Utils.isEquals(item.getPackageName(), ThemeManager.getCurrentThemePackage())) {
                    themeHotItemStateIcon.setImageResource(R.drawable.ic_hot_applied);
                } else {
                    themeHotItemStateIcon.setImageResource(R.drawable.ic_hot_apply);
                }
            } else {
                themeHotItemStateIcon.setImageResource(R.drawable.ic_hot_dowload);
            }
            themeHotItemTitle.setText(item.getTitle());
            // The first preview image wins over the cover URL, and a null or empty preview list
            // falls back to the cover.
            String posterUrl = item.getCoverUrl();
            ArrayList<String> preview = item.getPreview();
            if (preview != null && !preview.isEmpty()) {
                posterUrl = preview.get(0);
            }
            // The same loading drawable serves as placeholder and error image, and corners are
            // rounded by 2 dp.
            GlideApp.with(mContext).load(posterUrl).placeholder(R.drawable.img_theme_hot_loading)
                    .error(R.drawable.img_theme_hot_loading)
                    .transform(new RoundedCorners(DeviceUtils.dpToPx(2))).into(themeHotItemCover);
            // Registers the state icon as a child-click target so taps reach the adapter's
            // child-click listener instead of the row click.
            helper.addOnClickListener(themeHotItemStateIcon.getId());



            ImageView imageView = helper.getView(R.id.theme_type_icon);

            // 3D is checked before live, so an item flagged as both shows the 3D badge.
            if (item.is3D()) {
                imageView.setImageResource(R.drawable.sign_wallpaper_3d_3d);
            } else if (item.isLive()) {
                imageView.setImageResource(R.drawable.sign_wallpaper_3d_live);
            } else {
                imageView.setImageDrawable(null);
            }

            TextView tvTop = helper.getView(R.id.theme_hot);
            // The check below excludes position 0, so positions 1, 2 and 3 show TOP1, TOP2 and
            // TOP3 and hide the badge. Any other position shows the badge only when getIsIp() is
            // 1.
            int index = helper.getAdapterPosition();
            // The first three ranked positions show a "TOP" label instead of the state icon
            if (index <= 3 && index > 0) {
                ivState.setVisibility(View.GONE);
                tvTop.setVisibility(View.VISIBLE);
                tvTop.setText(String.valueOf("TOP" + index));
            } else {
                tvTop.setVisibility(View.GONE);
                if (item.getIsIp() == 1){
                    ivState.setVisibility(View.VISIBLE);
                }else{
                    ivState.setVisibility(View.GONE);
                }
            }
        } else if (item.getItemType() == ThemeModel.ITEM_TYPE_AD) {
            ViewGroup adView = helper.getView(R.id.theme_item_ad_view);
            // The margins are changed in a post, after the view has been laid out, and the cast
            // requires the ad view's parent to be a ConstraintLayout.
            adView.post(() -> {
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) adView.getLayoutParams();
                layoutParams.leftMargin = DeviceUtils.dpToPx(6);
                layoutParams.rightMargin = DeviceUtils.dpToPx(6);
                adView.setLayoutParams(layoutParams);
            });

            // Hidden first so the slot shows nothing until onAdLoaded makes it visible.
            adView.setVisibility(View.GONE);
            // On load, the listener reveals this slot, renders the ad into it with the
            // theme_item_ad layout, then schedules a follow-up preload of the same ad id.
            NativeAdsController.get().preload(LauncherApplication.getContext(), item.getAdId(), new BaseAdsListener.AdsListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    adView.setVisibility(View.VISIBLE);
                    NativeAdsController.get().show(item.getAdId(), R.layout.theme_item_ad, adView);
                    delayReload(item.getAdId());
                }
            });
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, ThemeModel item) {
        bindHotItem(helper, item);

    }

    // Preloads the next ad for this slot after a short delay
    private void delayReload(int adId) {
        // Cancels any reload still waiting from an earlier ad load, so at most one is pending.
        // Before the first schedule the field is still null when passed here.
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
