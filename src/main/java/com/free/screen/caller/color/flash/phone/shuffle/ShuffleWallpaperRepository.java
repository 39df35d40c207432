/*
 * Hands out shuffle wallpapers one at a time from a paged server list. It walks the cached page
 * using a position saved in device preferences. loadWallpaper takes the next cached item, or
 * fetches a page of 20 when the cache is missing or used up and then takes from that page. Static
 * images are decoded with Glide and passed to the single registered listener. Live items are
 * reported after two seconds when they are already local or flagged isGP, and otherwise downloaded
 * through LiveWallpaperHelper, whose progress callbacks return here and are relayed on the UI
 * thread. A failure at any step reaches onWallPaperError.
 */
package com.free.screen.caller.color.flash.phone.shuffle;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.free.screen.caller.color.flash.phone.GlideApp;
import com.free.screen.caller.color.flash.phone.base.BaseConsumerError;
import com.free.screen.caller.color.flash.phone.base.BaseConsumerNext;
import com.free.screen.caller.color.flash.phone.data.model.diy.WallpaperModel;
import com.free.screen.caller.color.flash.phone.data.network.NetWorkUtils;
import com.free.screen.caller.color.flash.phone.data.network.response.WallpaperResponse;
import com.free.screen.caller.color.flash.phone.data.pref.DevicePrefHelper;
import com.free.screen.caller.color.flash.phone.ui.diy.OnProgressListener;
import com.free.screen.caller.color.flash.phone.ui.diy.filedownload.LiveWallpaperHelper;
import com.free.screen.caller.color.flash.phone.ui.diy.theme.widget.grally.ThreadUtils;
import com.free.screen.caller.color.flash.phone.utils.RxJavaUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class ShuffleWallpaperRepository implements OnProgressListener {
    private static ShuffleWallpaperRepository instance;
    /**
     * Holds the current page of wallpapers. It is null before the first fetch and again after a
     * wrap-around reset.
     */
    private ArrayList<WallpaperModel> mCacheWallpapers;
    private static final int DEFAULT_SIZE = 20;
    /**
     * Holds the live item chosen last, whose URL onProgressComplete compares to recognise this
     * download's completion.
     */
    private WallpaperModel mLiveWallpaper;

    private OnWallPaperListener mOnWallPaperListener;
    private Disposable mLoadWallpaperSubscribe;

    public interface OnWallPaperListener {
        void onWallPaperFinish();

        void onWallPaperError();

        void onWallPaperLoad(Drawable drawable, @NonNull WallpaperModel wallpaperModel);

        void onLiveWallFinish(WallpaperModel mLiveWallpaper);
    }

    /**
     * Returns the static instance rather than this, which is the same object when the repository
     * was reached through getInstance.
     */
    ShuffleWallpaperRepository setOnWallPaperListener(OnWallPaperListener onWallPaperListener) {
        this.mOnWallPaperListener = onWallPaperListener;
        return instance;
    }

    public static ShuffleWallpaperRepository getInstance() {
        if (instance == null) {
            instance = new ShuffleWallpaperRepository();
        }
        return instance;
    }

    private WallpaperModel getWallpaperItem() {
        // The stored index advances on every hit, so successive calls walk the page. On a 20-item
        // page, index 3 returns item 3 and stores 4, while index 20 returns null and triggers a
        // fetch.
        int index = DevicePrefHelper.getLastShuffleWallpaperIndex();

        if (mCacheWallpapers != null && mCacheWallpapers.size() > index) {
            DevicePrefHelper.putLastShuffleWallpaperIndex(index + 1);
            return mCacheWallpapers.get(index);
        } else {
            return null;
        }
    }

    void loadWallpaper(@NonNull Activity activity) {
        WallpaperModel wallpaperModel = getWallpaperItem();
        if (wallpaperModel != null) {
            loadImageUrl(activity, wallpaperModel);
        } else {
            getWallpaperUrls(activity);
        }
    }

    private void getWallpaperUrls(@NonNull Activity activity) {

        // The earlier request is disposed so that only the newest page fetch drives callbacks.
        if (mLoadWallpaperSubscribe != null && !mLoadWallpaperSubscribe.isDisposed()) {
            RxJavaUtils.dispose(mLoadWallpaperSubscribe);
        }

        HashMap<String, Object> map = new HashMap<>();
        // The page number moves forward only when a page is already cached. With stored page 2 and
        // a cache, page 3 is requested; with no cache, page 2 is requested again.
        int pageIndex = DevicePrefHelper.getLastShuffleWallpaperPageIndex() + (mCacheWallpapers != null && mCacheWallpapers.size() > 0 ? 1 : 0);
        map.put("page", pageIndex);
        map.put("page_size", DEFAULT_SIZE);
        mLoadWallpaperSubscribe = NetWorkUtils.getInstance().getEncryptService().getShuffleWallpaperList(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseConsumerNext<WallpaperResponse>() {
            @Override
            public void accept(WallpaperResponse response) {
                super.accept(response);
                // An empty or missing page resets to page 1 and requests again; an empty page 1
                // reports an error.
                if (response == null || response.getWallpapers() == null || response.getWallpapers().size() <= 0) {
                    if (pageIndex <= 1) {
                        if (mOnWallPaperListener != null) {
                            mOnWallPaperListener.onWallPaperError();
                        }
                    } else {
                        DevicePrefHelper.putLastShuffleWallpaperPageIndex(1);
                        DevicePrefHelper.putLastShuffleWallpaperIndex(0);
                        mCacheWallpapers = null;
                        getWallpaperUrls(activity);
                    }
                } else {
                    // The stored page advances and the index resets only when an existing cache is
                    // being replaced. On the first fetch the stored index is kept, so the walk
                    // resumes inside the same page.
                    if (mCacheWallpapers != null && mCacheWallpapers.size() > 0) {
                        DevicePrefHelper.putLastShuffleWallpaperPageIndex(pageIndex);
                        DevicePrefHelper.putLastShuffleWallpaperIndex(0);
                    }
                    mCacheWallpapers = response.getWallpapers();
                    WallpaperModel wallpaperModel = getWallpaperItem();
                    // If the stored index is past the end of the new page, for example on a
                    // shorter page, the walk restarts at item 0.
                    if (wallpaperModel == null) {
                        DevicePrefHelper.putLastShuffleWallpaperIndex(0);
                        wallpaperModel = getWallpaperItem();
                    }
                    if (wallpaperModel != null) {
                        loadImageUrl(activity, wallpaperModel);
                    }
                }
            }
        }, new BaseConsumerError() {
            @Override
            public void accept(Throwable throwable) {
                super.accept(throwable);
                if (mOnWallPaperListener != null) {
                    mOnWallPaperListener.onWallPaperError();
                }
            }
        });
    }

    private void loadImageUrl(Activity activity, @NonNull WallpaperModel wallpaperModel) {
        if (wallpaperModel.isLive()) {
            // While another live download is running, this request returns without any callback.
            if (LiveWallpaperHelper.getInstance().isInDownloading()) {
                return ;
            }
            boolean isInLocal = LiveWallpaperHelper.getInstance().isInLocal(wallpaperModel.getImgUrl(), wallpaperModel.getType());
            mLiveWallpaper = wallpaperModel;
            if (isInLocal || wallpaperModel.isGP()) {
                // The two-second delay lets the spin show before the live dialog opens.
                ThreadUtils.runOnUiThread(() -> {
                    if (mOnWallPaperListener != null) {
                        mOnWallPaperListener.onLiveWallFinish(mLiveWallpaper);
                    }
                }, 2000);
                return;
            }
            // Registering this object as the progress listener routes the download's completion
            // and errors back through onProgressComplete and onProgressError.
            LiveWallpaperHelper.getInstance().setProgressListener(this);
            LiveWallpaperHelper.getInstance().startDownloadFile(wallpaperModel);
            LiveWallpaperHelper.getInstance().checkDlCover (wallpaperModel);
            return ;
        }

        // The image is loaded against the application context, so the request is not tied to the
        // activity's lifecycle, and it skips Glide's memory cache.
        GlideApp.with(activity.getApplicationContext()).load(wallpaperModel.getImgUrl()).skipMemoryCache(true).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, Transition<? super Drawable> transition) {
                if (mOnWallPaperListener != null) {
                    mOnWallPaperListener.onWallPaperLoad(resource, wallpaperModel);
                }
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                if (mOnWallPaperListener != null) {
                    mOnWallPaperListener.onWallPaperError();
                }
            }
        });
    }


    @Override
    public void onProgressComplete(Serializable object) {
        ThreadUtils.runOnUiThread(() -> {
            if (mOnWallPaperListener != null) {
                // A completed download whose URL matches the current live item opens the live
                // dialog. Any other completion only ends the spin through onWallPaperFinish. The
                // cast requires the completed object to be a WallpaperModel.
                if (mLiveWallpaper != null && mLiveWallpaper.isLive() && TextUtils.equals(mLiveWallpaper.getImgUrl(), ((WallpaperModel) object).getImgUrl())) {
                    mOnWallPaperListener.onLiveWallFinish(mLiveWallpaper);
                } else {
                    mOnWallPaperListener.onWallPaperFinish();
                }
            }
        });
    }

    @Override
    public void onProgressError(String msg) {
        ThreadUtils.runOnUiThread(() -> {
            if (mOnWallPaperListener != null) {
                mOnWallPaperListener.onWallPaperError();
            }
        });
    }

    @Override
    public void onProgressUpdate(String url, int progress) { }
}
