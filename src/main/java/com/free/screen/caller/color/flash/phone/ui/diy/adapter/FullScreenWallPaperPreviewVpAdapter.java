/*
 * Pages full-screen wallpaper previews from a list of WallpaperModel. If an image URL is already
 * stored on the device, the page shows that local file. Otherwise it loads a thumbnail into one
 * view and the full image into a second view. The ad container is always hidden. Taps go to the
 * optional ItemClick, and POSITION_NONE makes notifyDataSetChanged rebuild every page.
 */
package com.free.screen.caller.color.flash.phone.ui.diy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.free.screen.caller.color.flash.phone.GlideApp;
import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.data.model.diy.WallpaperModel;
import com.free.screen.caller.color.flash.phone.ui.diy.filedownload.WallpaperHelper;
import com.free.screen.caller.color.flash.phone.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class FullScreenWallPaperPreviewVpAdapter extends PagerAdapter {

    private Context mContext;
    private List<WallpaperModel> mDatas;
    private ItemClick mItemClick;


    public interface ItemClick{
        void onItemClick();
    }

    public void setItemClick(ItemClick itemClick){
        this.mItemClick = itemClick;
    }

    public FullScreenWallPaperPreviewVpAdapter(Context context, List<WallpaperModel> datas) {
        this.mContext = context;
        this.mDatas = datas;
    }

    public List<WallpaperModel> getDatas(){
        // A null or empty source yields a new empty list, so adding to it does not change the
        // adapter; a non-empty source is returned as the adapter's own list.
        return !Utils.isEmptyCollection(mDatas) ? mDatas: new ArrayList<WallpaperModel>();
    }

    @Override
    public int getCount() {
        // Null and empty both give zero pages, so instantiateItem is never asked to index a
        // missing list.
        return !Utils.isEmptyCollection(mDatas) ?  mDatas.size(): 0;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        WallpaperModel data = mDatas.get(position);
        View view = LayoutInflater.from(mContext).inflate(R.layout.full_screen_wallpaper_preview_item_layout, null);
        view.setOnClickListener(v -> {
            if (mItemClick != null) {
                mItemClick.onItemClick();
            }
        });
        ViewGroup adLayout = view.findViewById(R.id.ad_parent);
        ImageView preview =  view.findViewById(R.id.iv_wallpaper_preview);
        ImageView hd =  view.findViewById(R.id.iv_wallpaper_hd);
        // Visibilities are set on every page because each page is freshly inflated and the ad slot
        // must stay hidden.
        adLayout.setVisibility(View.GONE);
        preview.setVisibility(View.VISIBLE);
        hd.setVisibility(View.VISIBLE);

        // The view stores its position, so code holding only the view can tell which item it
        // shows.
        view.setTag(position);
        String originUrl = mDatas.get(position).getImgUrl();
        // Checked against the original image URL; on a hit, only the local full image is loaded
        // into preview and the hd view stays empty.
        if (WallpaperHelper.isInLocal(originUrl)) {
            GlideApp.with(mContext)
                    .load(WallpaperHelper.getCompletePath(originUrl))
                    .placeholder(R.drawable.bg_wallpaper_default)
                    .error(R.drawable.bg_wallpaper_default)
                    .into(preview);
        } else {
            String thumbImg = mDatas.get(position).getThumUrl();
            GlideApp.with(mContext)
                    .load(thumbImg)
                    .placeholder(R.drawable.bg_wallpaper_default)
                    .error(R.drawable.bg_wallpaper_default)
                    .into(preview);
            // DATA caching keeps the downloaded original bytes on disk, not resized copies, so a
            // later load of the same URL can reuse them.
            GlideApp.with(mContext)
                    .load(mDatas.get(position).getImgUrl())
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .into(hd);
        }
        container.addView(view);
        return view;
    }
}
