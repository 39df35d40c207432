/*
 * Pages through three full-screen preview images of a single theme. If the theme has a wallpaper
 * URL, a page loads from the theme's preview URL list; otherwise it loads the theme drawable named
 * img_theme1 to img_theme3. A tap on any page goes to the optional ItemClick. getItemPosition
 * returns POSITION_NONE, so notifyDataSetChanged rebuilds every page.
 */
package com.free.screen.caller.color.flash.phone.ui.diy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.free.screen.caller.color.flash.phone.GlideApp;
import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.data.model.diy.ThemeModel;
import com.free.screen.caller.color.flash.phone.theme.style.ThemeManager;
import com.free.screen.caller.color.flash.phone.utils.ResourceUtils;
import com.free.screen.caller.color.flash.phone.utils.Utils;
import com.hello.launcher.Utilities;

public class FullScreenThemePreviewVpAdapter extends PagerAdapter {
    private Context mContext;
    private ThemeModel mThemeModel;
    private ItemClick itemClick;
    public void setItemClick(ItemClick itemClick) {
        this.itemClick = itemClick;
    }

    public FullScreenThemePreviewVpAdapter(Context context, ThemeModel themeModel) {
        this.mContext = context;
        this.mThemeModel = themeModel;
    }

    @Override
    public int getCount() {
        // Fixed at three pages, however many previews the model holds.
        return 3;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        // instantiateItem returns the page view itself as the page key, so identity comparison is
        // enough.
        return view == o;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Makes the pager discard and recreate pages on notifyDataSetChanged rather than keep the
        // old ones.
        return POSITION_NONE;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Inflated without a parent, so the layout params of the item layout's root are not
        // applied before addView.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_theme_full_screen_perview, null);
        // The listener is read at click time, so setItemClick still takes effect for pages that
        // already exist.
        view.setOnClickListener(v -> {
            if(itemClick!=null){
                itemClick.onItemClick();
            }
        });
        ImageView imageView = view.findViewById(R.id.imageView);
        // With a null model, the page shows only what the layout itself defines.
        if (Utils.isNotNull(mThemeModel)) {
            // 如果存在壁纸url，则加载预览图列表里的图
            if (Utils.isNotEmptyString(mThemeModel.getWallpaperUrl())) {
                // Reads indices 0 to 2; a page past the end of a shorter preview list stays
                // blank. In right-to-left layouts the order is mirrored, so position 0 shows entry 2.
                if (!Utils.isEmptyCollection(mThemeModel.getPreview()) && mThemeModel.getPreview().size() > (Utilities.isRtl(ResourceUtils.getResources()) ? 2 - position : position)) {
                    GlideApp.with(mContext)
                            .load(mThemeModel.getPreview().get(Utilities.isRtl(ResourceUtils.getResources()) ? 2 - position: position))
                            .placeholder(R.drawable.bg_theme_gray)
                            .error(R.drawable.bg_theme_gray)
                            .into(imageView);
                }
            } else {
                // Drawable names are 1-based. Left to right, position 0 maps to img_theme1 and
                // position 2 to img_theme3. Right to left reverses this, so position 0 maps to 3 -
                // 0, giving img_theme3.
                GlideApp.with(mContext)
                        .load(ThemeManager.getThemeDrawable(mContext, mThemeModel, 0, "img_theme" + (Utilities.isRtl(ResourceUtils.getResources()) ? 3 - position : position + 1)))
                        .placeholder(R.drawable.bg_theme_gray)
                        .error(R.drawable.bg_theme_gray)
                        .into(imageView);
            }
        }
        // The view must be added to the container here, because destroyItem removes the same view
        // object later.
        container.addView(view);
        return view;
    }
    public interface ItemClick{
        void onItemClick();
    }
}
