/*
 * Shows a three-column grid of the day's wallpapers on the launcher's side page and acts on taps.
 * The constructor shows the cached list if it was fetched today, and otherwise calls refreshNews.
 * refreshNews fetches the list, stores it with a timestamp, and redraws from that cache through
 * loadNewsCache. A LeftPageShowEvent repeats the fetch once the stored day has passed. noAdData
 * holds the full cached list that taps index into, while the adapter gets only its first three
 * entries. Taps and WallpaperModel bus events send each wallpaper to a preview, subscription, app,
 * market page, local apply or download.
 */
package com.free.screen.caller.color.flash.phone.ui.widget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calvofen.call.colorphone.callerscreen.flash.eventbus.BusUtils;
import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.base.recyclerview.view.EmptyView;
import com.free.screen.caller.color.flash.phone.base.rxjava.BaseConsumerError;
import com.free.screen.caller.color.flash.phone.base.rxjava.BaseConsumerNext;
import com.free.screen.caller.color.flash.phone.data.DevicePrefMemoryHelper;
import com.free.screen.caller.color.flash.phone.data.model.diy.WallpaperModel;
import com.free.screen.caller.color.flash.phone.data.network.NetWorkUtils;
import com.free.screen.caller.color.flash.phone.data.network.response.WallpaperResponse;
import com.free.screen.caller.color.flash.phone.data.pref.CachePrefHelper;
import com.free.screen.caller.color.flash.phone.data.pref.DevicePrefHelper;
import com.free.screen.caller.color.flash.phone.evenbus.eventmodel.LeftPageShowEvent;
import com.free.screen.caller.color.flash.phone.livewallpaper.utils.WallpaperUtils;
import com.free.screen.caller.color.flash.phone.ui.boost.utils.RxPool;
import com.free.screen.caller.color.flash.phone.ui.dialog.WallpaperProgressDialog;
import com.free.screen.caller.color.flash.phone.ui.diy.filedownload.LiveWallpaperHelper;
import com.free.screen.caller.color.flash.phone.ui.diy.wallpaper.WallpaperPreviewActivity;
import com.free.screen.caller.color.flash.phone.ui.leftPage.adapter.DailyWallpaperAdapter;
import com.free.screen.caller.color.flash.phone.ui.subscription.SubscriptionActivity;
import com.free.screen.caller.color.flash.phone.utils.AppUtils;
import com.free.screen.caller.color.flash.phone.utils.DateUtil;
import com.free.screen.caller.color.flash.phone.utils.DeviceUtils;
import com.free.screen.caller.color.flash.phone.utils.JumpToOtherAppsUtils;
import com.free.screen.caller.color.flash.phone.utils.RxJavaUtils;
import com.free.screen.caller.color.flash.phone.utils.Utils;
import com.free.screen.caller.color.flash.phone.utils.statistics.CommonStatistics;
import com.hello.launcher.Launcher;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;

/**
 * Registers itself on the event bus only while attached, so onEvent and onRewordEvent are
 * delivered only between onAttachedToWindow and onDetachedFromWindow.
 */
public class LeftPageDailyWallpaper extends FrameLayout implements BaseQuickAdapter.OnItemClickListener {

    /**
     * Full wallpaper list last read from the cache under LEFT_PAGE_KEY and replaced on each
     * loadNewsCache; onItemClick and the preview intent read from it, not from the adapter's
     * three-item copy.
     */
    private ArrayList<WallpaperModel> noAdData = new ArrayList<>();
    /**
     * Failure panel, made visible only by the fetch error handler and hidden again at the start of
     * each refreshNews and on each successful response.
     */
    private ConstraintLayout clLoadFailed;
    private DailyWallpaperAdapter mAdapter;
    /**
     * Cache key shared by every CachePrefHelper read and write in this class, so the constructor,
     * loadNewsCache and refreshNews all see the same list.
     */
    private static final String LEFT_PAGE_KEY = "LEFT_PAGE_KEY";
    private static final int HOT_CAT_ID = 23;
    /**
     * Launcher found from the context; used to start the preview for a result, to apply live
     * wallpapers and to get the fragment manager for the progress dialog.
     */
    private Launcher mLauncher;

    public LeftPageDailyWallpaper(@NonNull Context context) {
        this(context, null);
    }

    public LeftPageDailyWallpaper(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LeftPageDailyWallpaper(@NonNull final Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflate(context, R.layout.left_page_daily_wallpaper_content, this);
        mLauncher = Launcher.getLauncher(context);
        RecyclerView recyclerView = findViewById(R.id.left_page_recycler);
        clLoadFailed = findViewById(R.id.cl_load_failed);
        ImageView refreshImg = findViewById(R.id.img_refresh);
        // Three columns match the at most three items loadNewsCache hands the adapter, so the grid
        // holds a single row.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        mAdapter = new DailyWallpaperAdapter(R.layout.featured_wallpaper_item, new ArrayList<>());
        noAdData = CachePrefHelper.getWallpaperList(LEFT_PAGE_KEY);
        // The cache is used only when it is non-empty and its fetch time falls on today's date; a
        // list stored yesterday, or an empty cache on first run, goes to refreshNews instead.
        if(noAdData.size() > 0 && DateUtil.isSameDay(System.currentTimeMillis(), DevicePrefMemoryHelper.getDailyWallpaperListTime())){
            //加载缓存
            loadNewsCache();
        }else{
            refreshNews();
        }
        mAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(mAdapter);

        // Shown by the adapter while it holds no items, for example before the first fetch
        // succeeds, with a minimum height of 250 dp.
        EmptyView emptyView = new EmptyView(getContext());
        emptyView.setEmptyType(EmptyView.EMPTY_NO_BTN);
        emptyView.setMinimumHeight(DeviceUtils.dpToPx(250));
        mAdapter.setEmptyView(emptyView);

        // Manual retry, reachable once the failure panel shows; it always refetches and skips the
        // same-day check that onEvent applies.
        refreshImg.setOnClickListener(v -> refreshNews());
    }

    /**
     * Pending daily-wallpaper request; disposed before each new fetch so only the latest response
     * updates the cache and grid.
     */
    private Disposable mDisposable;

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        BusUtils.register(this);
        // Reloads from the cache on every attach, so the grid matches the stored list each time
        // the page comes back into the window.
        loadNewsCache();
    }

    /**
     * Reads the stored list into noAdData and shows at most its first three entries; with a null
     * or empty cache the adapter keeps its current items. Example: a cached list of 12 gives the
     * adapter items 0, 1 and 2, while noAdData keeps all 12.
     */
    private void loadNewsCache() {
        ArrayList<WallpaperModel> cache = CachePrefHelper.getWallpaperList(LEFT_PAGE_KEY);
        noAdData = cache;
        if (cache != null && !cache.isEmpty()) {
            ArrayList<WallpaperModel> wallpaperModels = new ArrayList<>();
            for(int i = 0; i < 3 && i < cache.size(); i++){
                wallpaperModels.add(cache.get(i));
            }
            mAdapter.setNewData(wallpaperModels);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        BusUtils.unregister(this);
    }

    @Subscribe
    public void onEvent(LeftPageShowEvent event) {
        // Fetches only when the stored fetch time is not today, so showing the side page several
        // times in one day costs one request. After a failed or empty fetch the timestamp stays
        // old, and the next show retries.
        if(!DateUtil.isSameDay(System.currentTimeMillis(), DevicePrefMemoryHelper.getDailyWallpaperListTime())){
            refreshNews();
        }
    }

    /**
     * Clears the failure panel, cancels any earlier request, and fetches the list on an IO thread,
     * with results delivered on the main thread.
     */
    public void refreshNews() {
        clLoadFailed.setVisibility(View.INVISIBLE);
        RxJavaUtils.dispose(mDisposable);
         mDisposable = NetWorkUtils.getInstance().getEncryptService().getDailyWallpaper()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new BaseConsumerNext<WallpaperResponse>() {
                @Override
                public void accept(WallpaperResponse wallpaperResponse) throws Exception {
                    super.accept(wallpaperResponse);
                    clLoadFailed.setVisibility(View.INVISIBLE);
                    // Only a non-null response with at least one wallpaper updates the timestamp
                    // and cache; an empty one changes nothing, so the previous grid stays and the
                    // next LeftPageShowEvent retries.
                    if(Utils.isNotNull(wallpaperResponse) && Utils.isNotEmptyCollection(wallpaperResponse.getWallpapers())){
                        DevicePrefMemoryHelper.putDailyWallpaperListTime(System.currentTimeMillis());
                        CachePrefHelper.putWallpaperList(LEFT_PAGE_KEY, wallpaperResponse.getWallpapers());
                        // Rebuilds noAdData and the grid from the list just stored, not from the
                        // response object, so both always mirror the cache.
                        loadNewsCache();
                    }
                }
            }, new BaseConsumerError(){
                @Override
                public void accept(Throwable throwable) {
                    super.accept(throwable);
                    RxJavaUtils.dispose(mDisposable);
                    // The previous grid, if any, stays under the failure panel, whose refresh icon
                    // calls refreshNews again.
                    clLoadFailed.setVisibility(View.VISIBLE);
                }
            });
    }

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        CommonStatistics.sendEvent("sidescreen_dailywallpaper_click");
        // Position indexes noAdData, which begins with the same three items the adapter shows, so
        // taps 0 to 2 reach the matching wallpaper.
        WallpaperModel wallpaperModel = this.noAdData.get(position);
        if (Utils.isNotNull(wallpaperModel)) {
            // Static wallpapers, and those with type 0, open the preview with the whole cached
            // list and the tapped index as extras.
            if (wallpaperModel.getType() == WallpaperModel.WALLPAPER_TYPE_STATIC || wallpaperModel.getType() == 0) {
                Intent intent = new Intent(getContext(), WallpaperPreviewActivity.class);
                intent.putExtra("EXTRA_IS_LOCAL_WALLPAGER", false);
                intent.putExtra("EXTRA_WALLPAGER_CURRENTPOSITION", position);
                intent.putExtra("EXTRA_WALLPAGER_TOTALWALLPAPER", noAdData);
                // Request code REQUEST_CODE_WALLPAPER_PREVIEW, so the result comes back through the launcher's
                // onActivityResult.
                mLauncher.startActivityForResult(intent, WallpaperUtils.REQUEST_CODE_WALLPAPER_PREVIEW);
            } else if (wallpaperModel.isLive()) {
                // Wallpapers that need ads open SubscriptionActivity instead of being applied.
                if(wallpaperModel.needAds()){
                    CommonStatistics.sendEvent("ip_unlock_click");
                    SubscriptionActivity.start(getContext(), wallpaperModel);
                }else{
                    // While any live wallpaper is downloading, taps do nothing, so this view never
                    // starts a second download on top of a running one.
                    if (LiveWallpaperHelper.getInstance().isInDownloading()) {
                        // Ignore clicks while a download is running
                    } else {
                        // GP wallpapers are keyed by package name. A local one is set as current
                        // and applied with setAPKLiveWallpaper through RxPool.runOnUi. Otherwise
                        // an installed gravity-type app is launched, and anything else opens its
                        // market page.
                        if (wallpaperModel.isGP()) {
                            if (LiveWallpaperHelper.getInstance().isInLocal(wallpaperModel.getPkgName(), wallpaperModel.getType())) {
                                LiveWallpaperHelper.getInstance().setCurrentLiveWallpaper(wallpaperModel.getPkgName(), wallpaperModel.getType());
                                RxPool.runOnUi(new com.free.screen.caller.color.flash.phone.base.BaseConsumerNext<String>() {
                                    @Override
                                    public void accept(String s) {
                                        super.accept(s);
                                        WallpaperUtils.setAPKLiveWallpaper(mLauncher, wallpaperModel.getPkgName());
                                    }
                                });
                            } else {
                                if (AppUtils.isAppInstalled(wallpaperModel.getPkgName()) && wallpaperModel.getType() == WallpaperModel.WALLPAPER_TYPE_GRAVITY) {
                                    AppUtils.startApp(wallpaperModel.getPkgName());
                                } else {
                                    JumpToOtherAppsUtils.jumpLocalMarket(wallpaperModel.getPkgName());
                                    CommonStatistics.sendEvent("wallpaper_gpdownload_click");
                                }
                            }
                        } else {
                            // Other live wallpapers are keyed by image URL. A local copy is set as
                            // current and applied through RxPool.runOnUi, which is given 350 as a
                            // second argument. A missing one shows the progress dialog, when a
                            // fragment manager exists, and starts the download.
                            if (LiveWallpaperHelper.getInstance().isInLocal(wallpaperModel.getImgUrl(), wallpaperModel.getType())) {
                                LiveWallpaperHelper.getInstance().checkDlCover(wallpaperModel);
                                LiveWallpaperHelper.getInstance().setCurrentLiveWallpaper(wallpaperModel.getImgUrl(), wallpaperModel.getType());
                                RxPool.runOnUi(new com.free.screen.caller.color.flash.phone.base.BaseConsumerNext<String>() {
                                    @Override
                                    public void accept(String s) {
                                        super.accept(s);
                                        WallpaperUtils.setLiveWallpaper(mLauncher, wallpaperModel.getImgUrl());
                                    }
                                }, 350);
                            } else {
                                FragmentManager fm = mLauncher.getSupportFragmentManager();
                                if (fm != null) {
                                    WallpaperProgressDialog.create(fm).show();
                                }
                                LiveWallpaperHelper.getInstance().startDownloadFile(wallpaperModel);
                                LiveWallpaperHelper.getInstance().checkDlCover(wallpaperModel);

                            }
                        }
                    }
                }

            }
        }
    }

    /**
     * Bus handler for a WallpaperModel. It first records the wallpaper's id as unlocked. Then, for
     * the five live types listed, it runs the same steps as the live branch of onItemClick; any
     * other type is only recorded.
     */
    @Subscribe
    public void onRewordEvent(final WallpaperModel wallpaper) {
        DevicePrefHelper.addUnlockedWallpaper(String.valueOf(wallpaper.getId()));
        if (wallpaper.getType() == WallpaperModel.WALLPAPER_TYPE_3D || wallpaper.getType() == WallpaperModel.WALLPAPER_TYPE_VIDEO
                || wallpaper.getType() == WallpaperModel.WALLPAPER_TYPE_GESTURE || wallpaper.getType() == WallpaperModel.WALLPAPER_TYPE_CUT
                || wallpaper.getType() == WallpaperModel.WALLPAPER_TYPE_GRAVITY) {
            // If needAds still returns true for this model, the subscription screen opens again
            // instead of the wallpaper being applied.
            if (wallpaper.needAds()) {
                CommonStatistics.sendEvent("ip_unlock_click");
                SubscriptionActivity.start(getContext(), wallpaper);
            } else {
                // Same one-download-at-a-time guard as in onItemClick.
                if (LiveWallpaperHelper.getInstance().isInDownloading()) {
                    // Ignore while a download is running
                } else {
                    if (wallpaper.isGP()) {
                        if (LiveWallpaperHelper.getInstance().isInLocal(wallpaper.getPkgName(), wallpaper.getType())) {
                            LiveWallpaperHelper.getInstance().setCurrentLiveWallpaper(wallpaper.getPkgName(), wallpaper.getType());
                            RxPool.runOnUi(new com.free.screen.caller.color.flash.phone.base.BaseConsumerNext<String>() {
                                @Override
                                public void accept(String s) {
                                    super.accept(s);
                                    WallpaperUtils.setAPKLiveWallpaper(mLauncher, wallpaper.getPkgName());
                                }
                            });
                        } else {
                            if (AppUtils.isAppInstalled(wallpaper.getPkgName()) && wallpaper.getType() == WallpaperModel.WALLPAPER_TYPE_GRAVITY) {
                                AppUtils.startApp(wallpaper.getPkgName());
                            } else {
                                JumpToOtherAppsUtils.jumpLocalMarket(wallpaper.getPkgName());
                                CommonStatistics.sendEvent("wallpaper_gpdownload_click");
                            }
                        }
                    } else {
                        if (LiveWallpaperHelper.getInstance().isInLocal(wallpaper.getImgUrl(), wallpaper.getType())) {
                            LiveWallpaperHelper.getInstance().checkDlCover(wallpaper);
                            LiveWallpaperHelper.getInstance().setCurrentLiveWallpaper(wallpaper.getImgUrl(), wallpaper.getType());
                            RxPool.runOnUi(new com.free.screen.caller.color.flash.phone.base.BaseConsumerNext<String>() {
                                @Override
                                public void accept(String s) {
                                    super.accept(s);
                                    WallpaperUtils.setLiveWallpaper(mLauncher, wallpaper.getImgUrl());
                                }
                            }, 350);
                        } else {
                            FragmentManager fm = mLauncher.getSupportFragmentManager();
                            if (fm != null) {
                                WallpaperProgressDialog.create(fm).show();
                            }
                            LiveWallpaperHelper.getInstance().startDownloadFile(wallpaper);
                            LiveWallpaperHelper.getInstance().checkDlCover(wallpaper);
                        }
                    }
                }
            }
        }
    }
}
