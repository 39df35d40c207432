/*
 * Feeds a RecyclerView with a mixed list of wallpaper rows and native ad slots, picking layout and
 * holder from each model's item type. Wallpaper rows use WallpaperViewHolder, which loads a
 * thumbnail and then an animated preview over it and sets badge icons. In select mode the holder
 * instead shows only a selection mask. Ad slots stay hidden until NativeAdsController reports a
 * loaded ad, then show it and schedule another preload one second later. One select-mode flag is
 * shared by all rows and read at bind time.
 */
package com.free.screen.caller.color.flash.phone.ui.diy.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.free.screen.caller.color.flash.phone.GlideApp;
import com.free.screen.caller.color.flash.phone.LauncherApplication;
import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.ads21.BaseAdsListener;
import com.free.screen.caller.color.flash.phone.ads21.NativeAdsController;
import com.free.screen.caller.color.flash.phone.base.BaseConsumerNext;
import com.free.screen.caller.color.flash.phone.base.recyclerview.BaseQuickViewHolder;
import com.free.screen.caller.color.flash.phone.data.model.diy.WallpaperModel;
import com.free.screen.caller.color.flash.phone.ui.boost.utils.RxPool;
import com.free.screen.caller.color.flash.phone.ui.diy.filedownload.LiveWallpaperHelper;
import com.free.screen.caller.color.flash.phone.utils.AppUtils;
import com.free.screen.caller.color.flash.phone.utils.RxJavaUtils;

import io.reactivex.disposables.Disposable;

/**
 * Mixed list: type ITEM_TYPE_NORMAL is a wallpaper row and ITEM_TYPE_AD a native ad slot. Each model reports its own
 * type.
 */
public class WallpaperListAdapter extends BaseMultiItemQuickAdapter<WallpaperModel, BaseViewHolder> {

    /**
     * Read in every WallpaperViewHolder.convert; changing it affects only rows bound afterwards,
     * so callers must refresh the list to apply it.
     */
    private boolean isSelectMode;
    /**
     * The one pending delayed preload, shared by all ad slots.
     */
    private Disposable mDisposable;

    public WallpaperListAdapter() {
        // Starts with no data; rows are supplied later through the base adapter.
        super(null);
        addItemType(WallpaperModel.ITEM_TYPE_NORMAL, R.layout.item_wallpaper_list);
        addItemType(WallpaperModel.ITEM_TYPE_AD, R.layout.wallpaper_item_ad_layout);
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        // Normal rows need WallpaperViewHolder so the cast in bindItem holds; any other type keeps
        // the base class's default holder.
        if (viewType == WallpaperModel.ITEM_TYPE_NORMAL) {
            return new WallpaperViewHolder(mLayoutInflater.inflate(R.layout.item_wallpaper_list, parent, false));
        } else {
            return super.onCreateDefViewHolder(parent, viewType);
        }
    }

    @Override
    protected void convert(BaseViewHolder holder, WallpaperModel item) {
        bindItem(holder, item);
    }

    protected void bindItem(BaseViewHolder holder, WallpaperModel model) {
        // Types other than ITEM_TYPE_NORMAL and ITEM_TYPE_AD bind nothing.
        if (model.getItemType() == WallpaperModel.ITEM_TYPE_NORMAL) {
            ((WallpaperViewHolder) holder).convert(model);
        } else if (model.getItemType() == WallpaperModel.ITEM_TYPE_AD) {
            // Hidden first because a recycled holder may still show an earlier ad; it becomes
            // visible only once an ad has loaded.
            ViewGroup adLayout = holder.getView(R.id.wallpaper_ad_layout);
            adLayout.setVisibility(View.GONE);
            NativeAdsController.get().preload(LauncherApplication.getContext(), model.getAdId(), new BaseAdsListener.AdsListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    adLayout.setVisibility(View.VISIBLE);
                    // Renders the loaded ad into adLayout using the theme_item_ad layout, then
                    // asks for a later preload of the same id.
                    NativeAdsController.get().show(model.getAdId(), R.layout.theme_item_ad, adLayout);
                    delayReload(model.getAdId());
                }
            });
        }
    }

    private void delayReload(final int adId) {
        // Cancels any reload still waiting, so when several ads load within one second only the
        // last one's id is preloaded again.
        RxJavaUtils.dispose(mDisposable);
        // Preloads the same id again after 1000 ms, with no listener, so a later bind of that ad
        // id may find an ad ready.
        mDisposable = RxPool.runOnUi(new BaseConsumerNext() {
            @Override
            public void accept(Object o) {
                super.accept(o);
                NativeAdsController.get().preload(LauncherApplication.getContext(), adId);
            }
        }, 1000L);
    }

    public void setSelectMode(boolean data) {
        isSelectMode = data;
    }

    /**
     * Inner class so it can read the adapter's isSelectMode.
     */
    class WallpaperViewHolder extends BaseQuickViewHolder<WallpaperModel> {

        @BindView(R.id.iv_webp)
        ImageView mWebpIv;
        @BindView(R.id.iv_cover)
        ImageView coverIv;
        @BindView(R.id.tv_live_wallpaper_flag)
        ImageView flagTv;
        @BindView(R.id.state)
        ImageView state;
        @BindView(R.id.wallpaper_item_root)
        View root;
        @BindView(R.id.ad_img)
        ImageView adImg;
        @BindView(R.id.item_wallpaper_mask)
        View maskImg;
        @BindView(R.id.item_wallpaper_selected)
        ImageView selectImg;

        public WallpaperViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        @Override
        public void convert(WallpaperModel item) {
            super.convert(item);
            // 加载缩略图
            coverIv.setVisibility(View.VISIBLE);
            // The thumbnail stays as a placeholder until the animated preview in mWebpIv is ready;
            // in select mode no preview is loaded, so the thumbnail stays.
            GlideApp.with(context).load(item.getThumUrl())
                    .placeholder(R.drawable.img_wallpaper_loading)
                    .error(R.drawable.img_wallpaper_loading)
                    .into(coverIv);

            // Each branch sets the visibility of every view it uses, because holders are recycled
            // and may carry the other mode's state.
            if (!isSelectMode) {
                maskImg.setVisibility(View.GONE);
                selectImg.setVisibility(View.GONE);
                GlideApp.with(context).load(item.getWebpUrl())
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                // Hides the thumbnail only once the preview has a drawable; on
                                // failure the thumbnail stays visible.
                                coverIv.setVisibility(View.GONE);
                                return false;
                            }

                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                return false;
                            }
                        })
                        .into(mWebpIv);
                if (item.getIsIp() == 1) {
                    state.setVisibility(View.VISIBLE);
                } else {
                    state.setVisibility(View.GONE);
                }
                if (item.getType() == WallpaperModel.WALLPAPER_TYPE_3D) {
                    flagTv.setVisibility(View.VISIBLE);
                    flagTv.setImageResource(R.drawable.sign_wallpaper_3d_3d);
                } else if (item.getType() == WallpaperModel.WALLPAPER_TYPE_VIDEO || item.getType() == WallpaperModel.WALLPAPER_TYPE_GESTURE || item.getType() == WallpaperModel.WALLPAPER_TYPE_GRAVITY || item.getType() == WallpaperModel.WALLPAPER_TYPE_CUT) {
                    flagTv.setVisibility(View.VISIBLE);
                    flagTv.setImageResource(R.drawable.sign_wallpaper_3d_live);
                } else {
                    flagTv.setVisibility(View.GONE);
                }
                // Only gravity wallpapers are checked against installed apps by package name;
                // other types count as not installed.
                boolean isInstalled = false;
                if (item.getType() == WallpaperModel.WALLPAPER_TYPE_GRAVITY) {
                    isInstalled = AppUtils.isAppInstalled(item.getPkgName());
                }
                // Example: a GP video wallpaper not stored locally shows adImg; once
                // LiveWallpaperHelper finds it locally, adImg is hidden.
                adImg.setVisibility(item.isGP() && !LiveWallpaperHelper.getInstance().isInLocal(item.getPkgName(), item.getType()) && !isInstalled ? View.VISIBLE : View.GONE);
            } else {
                if (item.isSelect()) {
                    maskImg.setVisibility(View.VISIBLE);
                    selectImg.setVisibility(View.VISIBLE);
                } else {
                    maskImg.setVisibility(View.GONE);
                    selectImg.setVisibility(View.GONE);
                }
                state.setVisibility(View.GONE);
                flagTv.setVisibility(View.GONE);
                adImg.setVisibility(View.GONE);
            }
        }
    }
}
