/*
 * Banner page holder that shows one theme's banner image. initViews caches the image view, and
 * updateUI loads the model's banner URL into it with 6 dp rounded corners, using a default
 * drawable while loading and on error.
 */
package com.free.screen.caller.color.flash.phone.ui.diy.adapter;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.free.screen.caller.color.flash.phone.GlideApp;
import com.free.screen.caller.color.flash.phone.LauncherApplication;
import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.data.model.diy.ThemeModel;
import com.free.screen.caller.color.flash.phone.ui.emoji.convenientbanner.holder.Holder;
import com.free.screen.caller.color.flash.phone.utils.DeviceUtils;

public class ThemeHotBannerHolder extends Holder<ThemeModel> {
    private ImageView imageView;

    public ThemeHotBannerHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected void initViews(View itemView) {
        imageView = itemView.findViewById(R.id.theme_hot_banner_item_img);
    }

    @Override
    public void updateUI(ThemeModel data) {
        // Glide is given the application context, not a view context, so the request follows the
        // application's lifecycle rather than the screen's.
        GlideApp.with(LauncherApplication.getContext()).load(data.getBannerUrl())
                .placeholder(R.drawable.bg_theme_default).error(R.drawable.bg_theme_default)
                .transform(new RoundedCorners(DeviceUtils.dpToPx(6))).into(imageView);
    }
}
