/*
 * Binds ThemeModel items to list rows for BaseQuickAdapter, which calls convert once per row with
 * that row's item. convert delegates to loadThemeImage. loadThemeImage picks an image URL and
 * hands it to Glide, which loads it into the row's item_img view with rounded corners.
 */
package com.free.screen.caller.color.flash.phone.evenbus.eventmodel;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.free.screen.caller.color.flash.phone.GlideApp;
import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.data.model.diy.ThemeModel;
import com.free.screen.caller.color.flash.phone.utils.DeviceUtils;

import java.util.ArrayList;
import java.util.List;

public class FeaturedThemeAdapter extends BaseQuickAdapter<ThemeModel, BaseViewHolder> {


    @Override
    protected void convert(BaseViewHolder helper, ThemeModel item) {
        loadThemeImage(helper, item);
    }

    public FeaturedThemeAdapter(int layoutResId, @Nullable List<ThemeModel> data) {
        super(layoutResId, data);
    }

    /**
     * Chooses the URL by preference. For example, a preview list [a, b] yields a, while a null or
     * empty preview list keeps getCoverUrl's value.
     */
    protected void loadThemeImage(BaseViewHolder helper, ThemeModel theme) {
        ImageView imageView = helper.getView(R.id.item_img);
        String url = theme.getCoverUrl();
        ArrayList<String> preview = theme.getPreview();
        // Prefer the first preview image over the cover
        if (preview != null && !preview.isEmpty()) {
            url = preview.get(0);

        }

        // Uses img_screen_theme both while loading and on error, and rounds the corners by 2dp
        // converted to pixels for the current display.
        GlideApp.with(mContext).load(url).placeholder(R.drawable.img_screen_theme).error(R.drawable.img_screen_theme).transform(new RoundedCorners(DeviceUtils.dpToPx(2))).into(imageView);

    }
}
