/*
 * Shows a swipeable full-screen preview of wallpapers, one page per WallpaperModel, and sizes each
 * page's full image to the pager's height. instantiateItem inflates a page and starts an HD Glide
 * request. The request's listener hides the progress bar and sets the image view width. The
 * request's target is stored on the page under the R.id.iv_wallpaper_hd key, and destroyItem reads
 * it back to clear the request before removing the page. The click listener is read when a page is
 * created, while the controller listener is read when an image arrives.
 */
package com.free.screen.caller.color.flash.phone.ui.diy.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.free.screen.caller.color.flash.phone.GlideApp;
import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.data.model.diy.WallpaperModel;
import com.free.screen.caller.color.flash.phone.ui.diy.filedownload.WallpaperHelper;
import com.free.screen.caller.color.flash.phone.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class WallPaperPreviewVpAdapter extends PagerAdapter {

    /**
     * Held by reference and read directly by position in instantiateItem.
     */
    private List<WallpaperModel> mDatas;
    private Context mContext;
    private View.OnClickListener mOnClickListener;
    private ImageControllerListener imageControllerListener;

    public WallPaperPreviewVpAdapter(Context context, List<WallpaperModel> datas) {
        this.mContext = context;
        this.mDatas = datas;
    }

    /**
     * Never returns null: a list that Utils.isEmptyCollection reports empty is replaced by a new
     * empty ArrayList, so adding to that result does not change the adapter.
     */
    public List<WallpaperModel> getDatas() {
        return !Utils.isEmptyCollection(mDatas) ? mDatas : new ArrayList<>();
    }

    @Override
    public int getCount() {
        return Utils.isEmptyCollection(mDatas) ? 0 : mDatas.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    /**
     * Returning POSITION_NONE makes notifyDataSetChanged destroy and recreate every page, so each
     * page is rebuilt from the current list.
     */
    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Cancels the page's pending HD request and drops its drawable before the view leaves the
        // container, so a late result is not shown on a removed page.
        View view = (View) object;
        Object hdTarget = view.getTag(R.id.iv_wallpaper_hd);
        if (hdTarget instanceof Target) {
            ((ImageView) view.findViewById(R.id.iv_wallpaper_hd)).setImageDrawable(null);
            GlideApp.with(mContext).clear((Target<?>) hdTarget);
        }
        container.removeView(view);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Inflated without a parent, then added to the container by hand before returning.
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.wallpaper_preview_item_layout, null);
        itemView.setOnClickListener(mOnClickListener);
        ImageView preIv = itemView.findViewById(R.id.iv_wallpaper_preview);
        ImageView hdIv = itemView.findViewById(R.id.iv_wallpaper_hd);
        View pbView = itemView.findViewById(R.id.progress_bar);
        String path = mDatas.get(position).getImgUrl();

        // Shared by the local and remote requests; the position and views it captures belong to
        // this page only.
        RequestListener<Drawable> mRequestListener = new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model,
                                        Target<Drawable> target, boolean isFirstResource) {
                // Posted because this callback can arrive off the main thread.
                pbView.post(() -> pbView.setVisibility(View.GONE));
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                           DataSource dataSource, boolean isFirstResource) {
                // The request is started with submit() rather than into(), so this callback can
                // run on a Glide worker thread; it re-posts itself to the UI thread, and the
                // re-posted call does the work there.
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    hdIv.post(() -> onResourceReady(resource, model, target, dataSource, isFirstResource));
                    return false;
                }
                pbView.setVisibility(View.GONE);
                boolean isScale;
                int width = resource.getIntrinsicWidth();
                int height = resource.getIntrinsicHeight();
                // Height-to-width ratio. Example: a 1080x1920 portrait image gives 1.78, takes the
                // first branch and fills the width; a zero width with a nonzero height gives an
                // infinite ratio and also takes that branch.
                float scale = height * 1f / width;

                if (scale >= 1) {
                    hdIv.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
                    isScale = false;
                } else {
                    // 以容器高为准
                    int calculateWidth = (int) (width * container.getHeight() * 1f / height);
                    // Example: a 1920x1080 landscape image in a 1600-pixel-high container gets
                    // width 1920*1600/1080 = 2844, wider than the pager, so isScale is true.
                    hdIv.getLayoutParams().width = calculateWidth;
                    isScale = true;
                }
                // Reports for each page whether its image was widened to the container height; the
                // field is read at callback time, so a listener set after the page was created
                // still receives it.
                if (imageControllerListener != null) {
                    imageControllerListener.controllerChange(position, isScale);
                }
                hdIv.setImageDrawable(resource);
                return false;
            }
        };

        // Local files load only the HD image from the resolved full path, with no thumbnail in
        // preIv.
        if (WallpaperHelper.isInLocal(path)) {
            itemView.setTag(R.id.iv_wallpaper_hd, GlideApp.with(mContext)
                    .load(WallpaperHelper.getCompletePath(path))
                    .listener(mRequestListener)
                    .submit());
        } else {
            // Remote images show the thumbnail in preIv while the full image loads into hdIv.
            String thumbPath = mDatas.get(position).getThumUrl();
            GlideApp.with(mContext)
                    .load(thumbPath)
                    .into(preIv);
            // DiskCacheStrategy.DATA keeps the downloaded source bytes in Glide's disk cache.
            itemView.setTag(R.id.iv_wallpaper_hd, GlideApp.with(mContext)
                    .load(mDatas.get(position).getImgUrl())
                    .listener(mRequestListener)
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .submit());
        }
        // Plain tag, kept separate from the keyed tag that holds the request target.
        itemView.setTag(position);
        container.addView(itemView);
        return itemView;
    }

    /**
     * Applies only to pages instantiated after this call.
     */
    public void setOnClickListener(View.OnClickListener listener) {
        this.mOnClickListener = listener;
    }

    public void setImageControllerListener(ImageControllerListener imageControllerListener) {
        this.imageControllerListener = imageControllerListener;
    }

    /**
     * controllerChange gets the page position, and true when the image was widened to the
     * container height.
     */
    public interface ImageControllerListener {
        void controllerChange(int position, boolean show);
    }

}
