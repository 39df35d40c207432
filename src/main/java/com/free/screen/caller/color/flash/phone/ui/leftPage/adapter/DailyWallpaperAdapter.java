/*
 * Binds each WallpaperModel to a cell. It loads the thumbnail with Glide, rounded by 2 dp, with a
 * fixed drawable shown while loading and on error, and then sets three overlays. img_vip is set
 * only from the Glide listener, after the load either succeeds or fails, and is visible when
 * getIsIp() is 1. The flag view shows a 3D or a live icon depending on the wallpaper type. The ad
 * view is shown only when the checks at the end all allow it.
 */
package com.free.screen.caller.color.flash.phone.ui.leftPage.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.free.screen.caller.color.flash.phone.GlideApp;
import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.data.model.diy.WallpaperModel;
import com.free.screen.caller.color.flash.phone.ui.diy.filedownload.LiveWallpaperHelper;
import com.free.screen.caller.color.flash.phone.utils.AppUtils;
import com.free.screen.caller.color.flash.phone.utils.DeviceUtils;

import java.util.List;

public class DailyWallpaperAdapter extends BaseQuickAdapter<WallpaperModel, BaseViewHolder> {

    public DailyWallpaperAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, WallpaperModel item) {
        bindWallpaper(holder, item);
    }

    protected void bindWallpaper(final BaseViewHolder holder, final WallpaperModel wallpaper) {
        ImageView itemImg = holder.getView(R.id.item_img);
        ImageView flagView = holder.getView(R.id.tv_live_wallpaper_flag);
        ImageView adView = holder.getView(R.id.ad_img);
        String url = wallpaper.getThumUrl();
        GlideApp.with(mContext).load(url).placeholder(R.drawable.img_screen_theme).error(R.drawable.img_screen_theme)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Both callbacks return false, so Glide still puts the loaded or error
                        // drawable into itemImg itself.
                        holder.getView(R.id.img_vip).setVisibility(wallpaper.getIsIp() == 1 ? View.VISIBLE : View.INVISIBLE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        holder.getView(R.id.img_vip).setVisibility(wallpaper.getIsIp() == 1 ? View.VISIBLE : View.INVISIBLE);
                        return false;
                    }
                }).transform(new RoundedCorners(DeviceUtils.dpToPx(2))).into(itemImg);
        // WALLPAPER_TYPE_3D gets its own icon. Video, gesture, gravity and cut share the live
        // icon, and any other type hides the flag with GONE.
        if (wallpaper.getType() == WallpaperModel.WALLPAPER_TYPE_3D) {
            flagView.setVisibility(View.VISIBLE);
            flagView.setImageResource(R.drawable.sign_wallpaper_3d_3d);
        } else if (wallpaper.getType() == WallpaperModel.WALLPAPER_TYPE_VIDEO || wallpaper.getType() == WallpaperModel.WALLPAPER_TYPE_GESTURE || wallpaper.getType() == WallpaperModel.WALLPAPER_TYPE_GRAVITY || wallpaper.getType() == WallpaperModel.WALLPAPER_TYPE_CUT) {
            flagView.setVisibility(View.VISIBLE);
            flagView.setImageResource(R.drawable.sign_wallpaper_3d_live);
        } else {
            flagView.setVisibility(View.GONE);
        }
        // A gravity wallpaper whose getPkgName() package is installed counts as already available.
        boolean loadLive = wallpaper.getType() == WallpaperModel.WALLPAPER_TYPE_GRAVITY && AppUtils.isAppInstalled(wallpaper.getPkgName());

        // The ad view shows only when isGP() is true, LiveWallpaperHelper does not report the
        // wallpaper as local, and loadLive is false. For example, an isGP gravity wallpaper whose
        // package is installed gets no ad view.
        adView.setVisibility((wallpaper.isGP() && !LiveWallpaperHelper.getInstance().isInLocal(wallpaper.getPkgName(), wallpaper.getType()) && !loadLive) ? View.VISIBLE : View.GONE);
    }
}
