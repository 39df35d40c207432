/*
 * Pages exactly three preview images of one theme. onCreateViewHolder records the parent's context
 * for Glide, and onBindViewHolder chooses the image source. When the theme has a wallpaper URL it
 * loads from the model's preview URL list; otherwise it loads a bundled drawable resolved by name
 * through ThemeManager. Both paths reverse the page order in right-to-left layouts.
 */
package com.free.screen.caller.color.flash.phone.ui.diy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.free.screen.caller.color.flash.phone.GlideApp;
import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.data.model.diy.ThemeModel;
import com.free.screen.caller.color.flash.phone.theme.style.ThemeManager;
import com.free.screen.caller.color.flash.phone.utils.ResourceUtils;
import com.free.screen.caller.color.flash.phone.utils.Utils;
import com.hello.launcher.Utilities;

public class ThemePreviewAdapter extends RecyclerView.Adapter<ThemePreviewAdapter.ViewHolder> {

    private ThemeModel mThemeModel;
    private Context mContext;

    public ThemePreviewAdapter(ThemeModel themeModel) {
        mThemeModel = themeModel;
    }

    @Override
    public ThemePreviewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // mContext is assigned only here, so binding depends on a holder having been created
        // first, which is the order RecyclerView calls these in.
        mContext = parent.getContext();
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_theme_perview, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ThemePreviewAdapter.ViewHolder holder, int position) {
        // With a null model, nothing is loaded into the holder.
        if (Utils.isNotNull(mThemeModel)) {
            if (Utils.isNotEmptyString(mThemeModel.getWallpaperUrl())) {
                // Positions 0 to 2 index into this list; pages past its end are left unloaded.
                if (!Utils.isEmptyCollection(mThemeModel.getPreview())) {
                    // Mirror the preview order for right-to-left layouts
                    if (Utilities.isRtl(ResourceUtils.getResources())){
                        // Page 0 maps to index 2 and page 2 to index 0, while page 1 stays 1.
                        position = 2-position;
                    }
                    if (position < mThemeModel.getPreview().size()) {
                    GlideApp.with(mContext).load(mThemeModel.getPreview().get(position))
                            .placeholder(R.drawable.img_theme_details_loading)
                            .error(R.drawable.img_theme_details_loading)
                            .into(holder.mImageView);
                    }
                }
            } else {
                // Bundled drawables are named img_theme1..img_theme3
                if (Utilities.isRtl(ResourceUtils.getResources())){
                    // Page 0 gives 3 in right-to-left layouts and 1 otherwise, and page 2 gives 1
                    // and 3, so both directions cover the same three names.
                    position = 3-position;
                }else {
                    position = position+1;
                }
                // The gray background shows while loading and if the load fails.
                GlideApp.with(mContext).load(ThemeManager.getThemeDrawable(mContext, mThemeModel, 0, "img_theme" + position))
                        .placeholder(R.drawable.bg_theme_gray).error(R.drawable.bg_theme_gray).into(holder.mImageView);
            }
        }

    }

    @Override
    public int getItemCount() {
        // Fixed at three whatever the preview list's length, which is why the preview path checks
        // each index against the list size.
        return 3;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final ImageView mImageView;

        public ViewHolder(View view) {
            super(view);
            mImageView = (ImageView) view.findViewById(R.id.imageView);
        }
    }
}
