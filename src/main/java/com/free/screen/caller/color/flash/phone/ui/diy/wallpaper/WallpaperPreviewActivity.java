/*
 * Shows a swipeable, full-screen preview of the wallpapers passed in the launching Intent, and
 * lets the user download, crop or apply the one on screen. Each action first passes checkUnlocked.
 * A locked item opens the subscription screen and parks the action in mPendingRewordRunnable,
 * which onRewordEvent runs once the unlocked model arrives on the event bus. Applying finds a
 * local file (local data, a saved download or the Glide cache) or downloads one, then sets it
 * through WallpaperManager on an io thread, reports the outcome on the main thread with setResult
 * and closes. Rx work goes into mCompositeDisposable, which onDestroy disposes.
 */
package com.free.screen.caller.color.flash.phone.ui.diy.wallpaper;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.annotation.SuppressLint;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.basic.widget.viewpager.RtlViewPager;
import com.free.screen.caller.color.flash.phone.GlideApp;
import com.free.screen.caller.color.flash.phone.LauncherApplication;
import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.ads21.BaseAdsListener;
import com.free.screen.caller.color.flash.phone.ads21.InterstitialController21;
import com.free.screen.caller.color.flash.phone.base.BaseActivity;
import com.free.screen.caller.color.flash.phone.base.BaseConsumerNext;
import com.free.screen.caller.color.flash.phone.base.utils.IntentHelper;
import com.free.screen.caller.color.flash.phone.data.model.diy.WallpaperModel;
import com.free.screen.caller.color.flash.phone.data.network.NetWorkTools;
import com.free.screen.caller.color.flash.phone.data.pref.DevicePrefHelper;
import com.free.screen.caller.color.flash.phone.data.pref.LauncherPrefHelper;
import com.free.screen.caller.color.flash.phone.evenbus.BusUtils;
import com.free.screen.caller.color.flash.phone.evenbus.eventmodel.LiveWallpaperChange;
import com.free.screen.caller.color.flash.phone.evenbus.eventmodel.StoragePermissionEvent;
import com.free.screen.caller.color.flash.phone.livewallpaper.utils.LiveWallpaperPref;
import com.free.screen.caller.color.flash.phone.livewallpaper.utils.WallpaperUtils;
import com.free.screen.caller.color.flash.phone.ui.boost.utils.RxPool;
import com.free.screen.caller.color.flash.phone.ui.diy.adapter.WallPaperPreviewVpAdapter;
import com.free.screen.caller.color.flash.phone.ui.diy.filedownload.WallpaperHelper;
import com.free.screen.caller.color.flash.phone.ui.guide.WallpaperLauncherGuideDialog;
import com.free.screen.caller.color.flash.phone.ui.guide.utils.GuideUtil;
import com.free.screen.caller.color.flash.phone.ui.subscription.SubscriptionActivity;
import com.free.screen.caller.color.flash.phone.utils.DateUtil;
import com.free.screen.caller.color.flash.phone.utils.DebugLogger;
import com.free.screen.caller.color.flash.phone.utils.DeviceUtils;
import com.free.screen.caller.color.flash.phone.utils.FileUtils;
import com.free.screen.caller.color.flash.phone.utils.PermissionUtil;
import com.free.screen.caller.color.flash.phone.utils.ResourceUtils;
import com.free.screen.caller.color.flash.phone.utils.RxJavaUtils;
import com.free.screen.caller.color.flash.phone.utils.SVGUtils;
import com.free.screen.caller.color.flash.phone.utils.ToastUtil;
import com.free.screen.caller.color.flash.phone.utils.Utils;
import com.free.screen.caller.color.flash.phone.utils.glide.GlideUtils;
import com.free.screen.caller.color.flash.phone.utils.statistics.AdStatistics;
import com.free.screen.caller.color.flash.phone.utils.statistics.CommonStatistics;
import com.hello.launcher.LauncherAppState;
import com.opensource.svgaplayer.SVGAImageView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;

/**
 * The pager adapter reports each page's image shape through controllerChange, which decides
 * whether the pan seek bar is shown.
 */
public class WallpaperPreviewActivity extends BaseActivity implements WallPaperPreviewVpAdapter.ImageControllerListener {

    private static final int DEFAULT_COUNT = 4;

    private static final int FIRST_COUNT = 3;
    /**
     * 是否是本地数据
     */
    private boolean isLocal = false;
    /**
     * 是否正在设置默认壁纸，用于控制拦截按钮响应
     */
    private boolean isSettingWallpaper = false;
    /**
     * 当前显示壁纸在adapter中的位置
     */
    private int currentPosition = 0;

    /**
     * onResume shows the default-launcher guide only while this is true, and clears it as it does
     * so.
     */
    private boolean isShare = false;
    /**
     * rxjava 订阅链表管理，方便activity退出的时候暂停
     */
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    /**
     * Action held back by checkUnlocked for a locked wallpaper; onRewordEvent runs it once and
     * then clears it.
     */
    private Runnable mPendingRewordRunnable;
    @BindView(R.id.vp_wallpager)
    RtlViewPager mWallpagerVp;

    @BindView(R.id.iv_back)
    ImageView mIvBack;

    @BindView(R.id.dialog_wallpager_progress)
    View mProgressDialog;

    @BindView(R.id.tv_wallpaper_progress)
    TextView mWallpaperProTv;

    @BindView(R.id.ll_wallpaper_preview_bottom)
    View mControllerView;

    @BindView(R.id.tv_wallpaper_preview_confirm)
    View mTvWallpaperPreviewConfirm;

    @BindView(R.id.svga)
    SVGAImageView mSVGAImageView;
    @BindView(R.id.iv_wallpaper_priview_download)
    ImageView ivDownload;
    @BindView(R.id.iv_vip)
    ImageView ivVip;


    @BindView(R.id.seek_bar)
    SeekBar mSeekBar;

    /**
     * Slide animation now running for the controls; it is kept so a new tap can cancel it before
     * starting the opposite one.
     */
    private AnimatorSet mControllerAnimSet;
    /**
     * Large image view of the page on screen, found by its view tag; null until that page's view
     * exists, and the seek bar pans only this view.
     */
    private ImageView mCurrentImageView;
    /**
     * Delayed slide-guide task; it is not added to mCompositeDisposable, so onDestroy disposes it
     * on its own.
     */
    private Disposable mGuideDelay;
    private Disposable mShareSubscribe;
    /**
     * While this is non-null and not disposed, a download for applying is running and
     * onClickConfirm will not start another.
     */
    private Disposable mSettingWallpaperSubscribe;
    /**
     * While this is non-null and not disposed, a download for cropping is running and onClickCrop
     * returns at once.
     */
    private Disposable mCropSubscribe;
    private Disposable mDownloadSubscribe;
    @BindView(R.id.iv_goto_crop)
    View mIvGotoCrop;


    private WallPaperPreviewVpAdapter mAdapter;
    /**
     * List from the Intent; setUpViewPager calls size() on it, so the extra must be present.
     */
    private ArrayList<WallpaperModel> totalWall;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_wallpaper_preview;
    }

    @Override
    protected void readIntentExtras() {
        if (Utils.isNotNull(getIntent())) {
            isLocal = getIntent().getBooleanExtra("EXTRA_IS_LOCAL_WALLPAGER", false);
            // The default is 1 when the extra is missing; setUpViewPager falls back to page 0 if
            // the value is outside the list, e.g. a one-item list with no extra gives 1, which is
            // not below size 1, so page 0 is shown.
            currentPosition = getIntent().getIntExtra("EXTRA_WALLPAGER_CURRENTPOSITION", 1);
            totalWall = (ArrayList<WallpaperModel>) getIntent().getSerializableExtra("EXTRA_WALLPAGER_TOTALWALLPAPER");
        }
    }


    @Override
    protected void initViews() {
        // Goes through onBackPressedSupport so the progress-overlay guard also applies to the back
        // icon.
        mIvBack.setOnClickListener(v -> onBackPressedSupport());
        setUpViewPager(mWallpagerVp);
        refreshDownload();
        // Counts this showing, then schedules the one-loop slide-guide animation through RxPool
        // with a 1000 ms delay.
        if (LauncherPrefHelper.isShowWallPapePreviewSlideGuide()) {
            LauncherPrefHelper.addWallPaperPreviewCount();
            mGuideDelay = RxPool.runOnUi(new BaseConsumerNext() {
                @Override
                public void accept(Object o) {
                    super.accept(o);
                    mSVGAImageView.setVisibility(View.VISIBLE);
                    mSVGAImageView.setLoops(1);
                    SVGUtils.setSVGAResources("wallpaper_slide_guide.svga", mSVGAImageView);
                }
            }, 1000L);
        }
        CommonStatistics.sendEvent("wallpaper_detailpage_show");
        GlideApp.with(ivVip).load(R.drawable.ic_effect_vip).into(ivVip);
    }

    private void setUpViewPager(ViewPager viewPager) {
        mAdapter = new WallPaperPreviewVpAdapter(this, totalWall);
        mAdapter.setImageControllerListener(this);
        viewPager.setAdapter(mAdapter);
        // Clamps the start page to the list; an index equal to or above the size opens page 0.
        viewPager.setCurrentItem(currentPosition < totalWall.size() ? currentPosition : 0);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // A new page may differ in download state, VIP badge and shape, so the seek bar is
                // hidden until the new image's aspect is checked again.
                refreshDownload();
                mSeekBar.setVisibility(View.GONE);
                updateCurrentImageViewTarget(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // A tap on any page slides the top bar, confirm button, VIP badge and seek bar out of view
        // or back in.
        mAdapter.setOnClickListener(v -> switchController());
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (mCurrentImageView != null) {
                    // Uses the layout-params width that the adapter gives the image, not its
                    // measured width.
                    float width = mCurrentImageView.getLayoutParams().width;
                    float screenWidth = mWallpagerVp.getWidth();
                    // Progress 50 is centred. The image scrolls by up to half of its overflow past
                    // the pager on each side; e.g. width 2160 and pager 1080 give maxRange 1078,
                    // so progress 100 scrolls 539 px and progress 0 scrolls -539 px.
                    float maxRange = width - screenWidth - 2;
                    int offset = (int) (maxRange * (progress - 50) * 1f / 100f);
                    mCurrentImageView.setScrollX(offset);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Snapping back to 50 fires onProgressChanged again with an offset of 0, so the
                // image recentres when the finger lifts.
                seekBar.setProgress(50);
            }
        });
    }

    /**
     * Finds the page view by the Integer tag of its position and reads its image's aspect.
     * Height/width of 1 or more (portrait or square) hides the seek bar; below 1 shows it. E.g.
     * 1080x1920 gives 1.78, so it is not horizontal; 2160x1920 gives 0.89, so it is horizontal.
     * With no drawable loaded yet nothing changes, and the adapter's later controllerChange call
     * retries.
     */
    private void updateCurrentImageViewTarget(int currentPosition) {
        mCurrentImageView = null;
        this.currentPosition = currentPosition;
        View viewWithTag = mWallpagerVp.findViewWithTag(currentPosition);
        if (viewWithTag != null) {
            mCurrentImageView = viewWithTag.findViewById(R.id.iv_wallpaper_hd);
        }
        if (mCurrentImageView != null) {
            Drawable drawable = mCurrentImageView.getDrawable();
            if (drawable != null) {
                int intrinsicWidth = drawable.getIntrinsicWidth();
                int intrinsicHeight = drawable.getIntrinsicHeight();
                float widthHeightRatio = intrinsicHeight * 1f / intrinsicWidth;
                boolean allWall = widthHeightRatio >= 1f;
                // This runs only when mCurrentImageView is non-null, and controllerChange calls
                // back here only when it is null, so the two cannot loop.
                controllerChange(currentPosition, !allWall);
            }
        }
    }

    @Override
    protected void onViewsReady() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applied after super.onCreate so the window already exists.
        setStatusBarTransparent();
    }

    /**
     * 设置透明的状态栏
     */
    @Override
    protected void setStatusBarTransparent() {
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // Layout-fullscreen lets the pager draw under the status bar; from Android M the
        // light-status-bar flag switches to dark icons over the image.
        int flag = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flag |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        window.getDecorView().setSystemUiVisibility(flag);
        // The window must draw system bar backgrounds for setStatusBarColor to take effect; the
        // translucent flag is cleared again so the transparent colour is used instead.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Date strings are compared, so the guide shows at most once per calendar day. Today's
        // date is stored before the dialog opens, so the dialog counts as shown even if it is
        // dismissed at once.
        if (!TextUtils.equals(DateUtil.getDateYMD(), LauncherPrefHelper.getWallpaperLastShowDefLauncherGuideTime())) {
            if (!GuideUtil.isHoroscopeDefaultLauncher(this)) {
                if (isShare) {
                    isShare = false;
                    LauncherPrefHelper.putWallpaperLastShowDefLauncherGuideTime(DateUtil.getDateYMD());
                    showDefLauncherGuideDialog();
                }
            }
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home button behaves like back.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressedSupport() {
        // Back is ignored while the progress overlay is visible, so the screen cannot close in the
        // middle of a download or a wallpaper set.
        if (Utils.isNotNull(mProgressDialog)) {
            if (mProgressDialog.getVisibility() == View.VISIBLE) {
                return;
            }
        }
        super.onBackPressedSupport();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Once storage access is granted, the cached wallpaper is copied, the grant is broadcast
        // and the download is retried; any exception on this path is caught and ignored.
        PermissionUtil.setOnRequestResult(this, requestCode, permissions,
                grantResults, new PermissionUtil.RequestPermissionCallback() {
                    @Override
                    public void onSuccess() {
                        try {
                            WallpaperHelper.getInstance().copyWallpaperFromCache();
                            BusUtils.post(new StoragePermissionEvent(true));
                            download();
                        } catch (Exception e) {

                        }
                    }

                    @Override
                    public void onFailed() {
                    }
                });

    }

    @OnClick(R.id.iv_goto_crop)
    public void onClickCrop() {
        // Locked: the subscription screen is now open, and this same method runs again from
        // onRewordEvent after the unlock.
        if (!checkUnlocked()) {
            mPendingRewordRunnable = this::onClickCrop;
            return;
        }
        // Local wallpapers need no network; remote ones need it even when a cached copy exists.
        if (isLocal || NetWorkTools.isNetWorkConnect(this)) {
            if (mCropSubscribe != null && !mCropSubscribe.isDisposed()) {
                return;
            }
            // A null path means no saved or cached copy exists, so the image is fetched through
            // Glide first and the crop screen opens with the downloaded file.
            String localImagePath = getAvailableLocalImagePath();
            if (localImagePath != null) {
                IntentHelper.startWallpaperCrop(this, Uri.parse(localImagePath));
            } else {
                showLoading();
                mCropSubscribe = GlideUtils.downloadImageFile(getApplicationContext(), getCurrentWallpaperUrl())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(file -> {
                            refreshDownload();
                            dismissLoading();
                            IntentHelper.startWallpaperCrop(this, Uri.parse(file.getAbsolutePath()));
                        }, e -> {
                            // A failed download only hides the overlay, without any message.
                            dismissLoading();
                        });
                mCompositeDisposable.add(mCropSubscribe);
            }
        } else {
            ToastUtil.toast(getApplicationContext(),
                    ResourceUtils.resourceString(R.string.net_work_state_no_net_work));
        }
    }

    @OnClick(R.id.tv_wallpaper_preview_confirm)
    public void onClickConfirm() {
        if (!checkUnlocked()) {
            mPendingRewordRunnable = this::onClickConfirm;
            return;
        }
        CommonStatistics.sendEvent("wallpaper_set_click");
        if (isLocal || NetWorkTools.isNetWorkConnect(this)) {
            // getCurrentWallpaperPath gives the saved file path when one exists and the URL
            // otherwise. This matches what setWallpaper stores, so reapplying the wallpaper
            // already in use is refused.
            if (TextUtils.equals(getCurrentWallpaperPath(), DevicePrefHelper.getCurrentWallpaper())) {
                ToastUtil.toast(getApplicationContext(),
                        ResourceUtils.resourceString(R.string.wallpaper_setting_toast_wallpaper_is_used));
            } else if (!isSettingWallpaper && ((mSettingWallpaperSubscribe == null) || mSettingWallpaperSubscribe.isDisposed())) {
                String localImagePath = getAvailableLocalImagePath();
                if (localImagePath != null) {
                    setWallpaper(localImagePath);
                } else {
                    showSettingLoading();
                    // Downloads the image, then copies it into the saved-wallpaper location on the
                    // io thread, so setWallpaper receives a path that WallpaperHelper already
                    // counts as local.
                    mSettingWallpaperSubscribe = GlideUtils
                            .downloadImageFile(getApplicationContext(), getCurrentWallpaperUrl())
                            .map(file -> {
                                String filePath = WallpaperHelper.getCompletePath(getCurrentWallpaperUrl());
                                FileUtils.copyFile(file.getAbsolutePath(), filePath);
                                return filePath;
                            })
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(filePath -> {
                                refreshDownload();
                                setWallpaper(filePath);
                            }, e -> {
                                Toast.makeText(getApplicationContext(),
                                        R.string.common_setup_failure, Toast.LENGTH_LONG).show();
                                dismissLoading();
                            });
                    mCompositeDisposable.add(mSettingWallpaperSubscribe);
                }
            } else {
                ToastUtil.toast(getApplicationContext(),
                        ResourceUtils.resourceString(R.string.wallpaper_setting_toast_setting_wallpaper));
            }
        } else {
            ToastUtil.toast(getApplicationContext(),
                    ResourceUtils.resourceString(R.string.net_work_state_no_net_work));
        }
    }

    @OnClick({R.id.iv_wallpaper_priview_download})
    public void download() {
        if (isFastClick()) {
            return;
        }
        if (!checkUnlocked()) {
            mPendingRewordRunnable = this::download;
            return;
        }
        CommonStatistics.sendEvent("wallpaper_download_click");
        final String imagePath = getCurrentWallpaperUrl();
        // Local items, and remote ones whose file already exists at the saved path, only get the
        // "already exists" toast.
        if (!isLocal && !FileUtils.isFileExist(WallpaperHelper.getCompletePath(imagePath))) {
            if (NetWorkTools.isNetWorkConnect(this)) {
                // Only asks for permission here; onRequestPermissionsResult calls download() again
                // after a grant.
                if (isRequestPermission()) {
                    PermissionUtil.requestPermission(this, PermissionUtil.PERMISSIONS_STORAGE, PermissionUtil.CODE_STORAGE);
                } else {
                    Observable<File> workerObservable;
                    // A Glide cache hit uses the cached file directly, so there is no network
                    // fetch and no "download started" toast.
                    File cacheFile = GlideUtils.getCacheFile(getApplicationContext(), imagePath);
                    if (cacheFile != null) {
                        workerObservable = Observable.just(cacheFile);
                    } else {
                        ToastUtil.toast(getApplicationContext(),
                                ResourceUtils.resourceString(R.string.download_wallpaper_start));
                        workerObservable = GlideUtils.downloadImageFile(getApplicationContext(), imagePath);
                    }
                    mDownloadSubscribe = workerObservable.map(file -> {
                        String filePath = WallpaperHelper.getCompletePath(imagePath);
                        FileUtils.copyFile(file.getAbsolutePath(), filePath);
                        // Scans the copied file so it appears in gallery apps; no completion
                        // callback is passed.
                        MediaScannerConnection.scanFile(LauncherApplication.getContext(),
                                new String[]{filePath},
                                new String[]{"image/png", "image/jpg", "image/jpeg"},
                                null);
                        // Returns the source file, not the copy; the subscriber only uses the
                        // emission to show completion and refresh the icon.
                        return file;
                    }).subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(file -> {
                                ToastUtil.toast(getApplicationContext(),
                                        ResourceUtils.resourceString(R.string.download_wallpaper_completed));
                                refreshDownload();
                            }, e -> {
                                ToastUtil.toast(getApplicationContext(),
                                        ResourceUtils.resourceString(R.string.common_loading_error));
                            });
                    mCompositeDisposable.add(mDownloadSubscribe);
                }
            } else {
                ToastUtil.toast(getApplicationContext(),
                        ResourceUtils.resourceString(R.string.net_work_state_no_net_work));
            }
        } else {
            ToastUtil.toast(getApplicationContext(),
                    ResourceUtils.resourceString(R.string.download_wallpaper_exist));
        }
    }

    private void unlock() {
        WallpaperModel wallpaperModel = mAdapter.getDatas().get(mWallpagerVp.getCurrentItem());
        if (wallpaperModel != null) {
            showRewordPendingDialog(wallpaperModel);
        }
    }

    /**
     * The progress overlay is shared by loading and setting, and differs only in its text; while
     * visible it also blocks back.
     */
    private void showLoading() {
        mWallpaperProTv.setText(ResourceUtils.resourceString(R.string.wallpaper_progress_loading));
        mProgressDialog.setVisibility(View.VISIBLE);
    }

    private void showSettingLoading() {
        mWallpaperProTv.setText(ResourceUtils.resourceString(R.string.wallpaper_setting_toast_setting_wallpaper));
        mProgressDialog.setVisibility(View.VISIBLE);
    }

    private void dismissLoading() {
        mProgressDialog.setVisibility(View.GONE);
    }

    @SuppressLint("CheckResult")
    private void setWallpaper(final String blurrySavePath) {
        isSettingWallpaper = true;
        showSettingLoading();
        Disposable disposable = Observable.create(emitter -> {
            String filePath = blurrySavePath;
            try {
                // A path not yet in the saved location, such as a Glide cache file, is copied
                // there, so the stored current wallpaper always points at the saved copy.
                if (!isLocal && !WallpaperHelper.isInLocal(filePath)) {
                    filePath = WallpaperHelper.getCompletePath(getCurrentWallpaperUrl());
                    FileUtils.copyFile(new File(blurrySavePath).getAbsolutePath(), filePath);
                }
                WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
                Point defaultWallpaperSize = LauncherAppState.getIDP(this).defaultWallpaperSize;
                Bitmap bitmap = BitmapFactory.decodeFile(filePath);
                int actualWidth = defaultWallpaperSize.x;
                int actualHeight = defaultWallpaperSize.y;

                if (1f * bitmap.getWidth() / bitmap.getHeight() < 1f) {
                    actualWidth = actualWidth / 2;
                }
                wallpaperManager.suggestDesiredDimensions(actualWidth, actualHeight);
                wallpaperManager.setBitmap(bitmap);
                // Records the applied path for the "already in use" check and turns off the theme
                // live-wallpaper flag, telling listeners that a still wallpaper now applies.
                DevicePrefHelper.putCurrentWallpaper(filePath);
                LiveWallpaperPref.setThemeLiveWallpaper(false);
                BusUtils.post(new LiveWallpaperChange(false));
                emitter.onNext(true);
                emitter.onComplete();
            } catch (Throwable throwable) {
                DebugLogger.e(throwable);
                emitter.onNext(false);
                emitter.onComplete();
            }

        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(state -> {
                    // The emitted Boolean carries success; the error consumer further down only
                    // runs for failures outside the try block.
                    if ((boolean) state) {
                        BusUtils.post("EVENT_UPDATE_MINE_WALLPAPER");
                        isSettingWallpaper = false;
                        // Remembers which list index was applied, so the list screen can restore
                        // it.
                        DevicePrefHelper.putLastTimeWallpaperRecyclerIndex(currentPosition);
                        if (!isLocal) {
                            BusUtils.post("EVENT_SAVE_WALLPAPER_TAB_INDEX");
                            DevicePrefHelper.putWallpaperFrom(DevicePrefHelper.TYPE_WALLPAPER_FROM_NET);
                        } else {
                            DevicePrefHelper.putWallpaperFrom(DevicePrefHelper.TYPE_WALLPAPER_FROM_LOCAL);
                        }
                        // Result RESULT_CODE_FINISH tells the caller that a wallpaper was set. onRewordEvent
                        // uses RESULT_CODE_WALLPAPER_UNLOCK for an unlock.
                        setResult(WallpaperUtils.RESULT_CODE_FINISH);
                        Toast.makeText(getApplicationContext(), R.string.common_setup_success, Toast.LENGTH_SHORT).show();
                        CommonStatistics.sendEvent("wallpaper_set_success");
                    } else {
                        Toast.makeText(getApplicationContext(), R.string.common_setup_failure, Toast.LENGTH_LONG).show();
                    }
                    dismissLoading();
                    // Both success and failure close the screen. The interstitial is requested
                    // afterwards and shown from onAdLoaded; preload returning false is logged as a
                    // missed chance.
                    onBackPressed();
                    //原生插屏 壁纸设置成功 别名
                    AdStatistics.sendInterAdChanceEvent("wallpaper_successful", 100);
                    if (!InterstitialController21.get().preload(getApplicationContext(), R.array.common_interstitial, new BaseAdsListener.AdsListener() {
                        @Override
                        public void onAdLoaded() {
                            super.onAdLoaded();
                            InterstitialController21.get().show(R.array.common_interstitial);
                            AdStatistics.sendInterAdChanceShowEvent("wallpaper_successful");
                        }
                    }, 100)) {
                        //壁纸设置成功，插屏预加载失败
                        AdStatistics.sendInterAdChanceFailedEvent("wallpaper_successful", 100);
                    }
                }, e -> {
                    Toast.makeText(getApplicationContext(), R.string.common_setup_failure,
                            Toast.LENGTH_LONG).show();
                    isSettingWallpaper = false;
                    dismissLoading();
                });
        mCompositeDisposable.add(disposable);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result is passed up to this screen's caller, and this screen closes too.
        super.onActivityResult(requestCode, resultCode, data);
        // A RESULT_CODE_FINISH result from request REQUEST_CODE_WALLPAPER_PREVIEW is passed up to this screen's caller, and this screen
        // closes as well.
        if (requestCode == WallpaperUtils.REQUEST_CODE_WALLPAPER_PREVIEW) {
            if (resultCode == WallpaperUtils.RESULT_CODE_FINISH) {
                setResult(WallpaperUtils.RESULT_CODE_FINISH);
                onBackPressed();
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Remote previews always post the update event on close, because downloads or unlocks here
        // can change the saved list.
        if (!isLocal) {
            BusUtils.post("EVENT_UPDATE_MINE_WALLPAPER");
        }
        RxJavaUtils.dispose(mGuideDelay);
        RxJavaUtils.dispose(mCompositeDisposable);
    }

    /**
     * Reads the item from the pager's current item rather than the currentPosition field.
     */
    private String getCurrentWallpaperUrl() {
        return mAdapter.getDatas().get(mWallpagerVp.getCurrentItem()).getImgUrl();
    }

    /**
     * Saved wallpapers resolve to their file path; others stay as their URL.
     */
    private String getCurrentWallpaperPath() {
        if (WallpaperHelper.isInLocal(getCurrentWallpaperUrl())) {
            return WallpaperHelper.getCompletePath(getCurrentWallpaperUrl());
        } else {
            return getCurrentWallpaperUrl();
        }
    }

    /**
     * 拿到当前mWallpagerVp显示的item
     */
    public int getCurrentVpIndex() {
        // Holds the Intent value until a page change or shape check updates it through
        // updateCurrentImageViewTarget.
        return this.currentPosition;
    }

    /**
     * The selected state of the download icon means "already saved"; local wallpapers always count
     * as saved. The VIP badge follows the current item.
     */
    private void refreshDownload() {
        if (isLocal) {
            ivDownload.setSelected(true);
        } else {
            ivDownload.setSelected(FileUtils.isFileExist(WallpaperHelper.getCompletePath(getCurrentWallpaperUrl())));
        }
        if (isCurrentVip()) {
            ivVip.setVisibility(View.VISIBLE);
        } else {
            ivVip.setVisibility(View.GONE);
        }
    }

    /**
     * Returns a readable file path, or null when the image has to be downloaded first. Local data
     * already holds paths; remote items check the saved location, then the Glide disk cache.
     */
    private String getAvailableLocalImagePath() {
        String imagePath = getCurrentWallpaperUrl();
        if (!isLocal) {
            if (WallpaperHelper.isInLocal(imagePath)) {
                imagePath = WallpaperHelper.getCompletePath(imagePath);
            } else {
                File cacheFile = GlideUtils.getCacheFile(getApplicationContext(), imagePath);
                if (cacheFile != null) {
                    imagePath = cacheFile.getAbsolutePath();
                } else {
                    imagePath = null;
                }
            }
        }
        return imagePath;
    }

    private boolean isRequestPermission() {
        // Runtime storage permission is asked for only from Android M.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !PermissionUtil.hasPermission(this, PermissionUtil.PERMISSIONS_STORAGE);
    }

    /**
     * Items that need ads open the subscription screen and return false; each caller then parks
     * itself in mPendingRewordRunnable.
     */
    private boolean checkUnlocked() {
        WallpaperModel wallpaperModel = mAdapter.getDatas().get(mWallpagerVp.getCurrentItem());
        if (wallpaperModel.needAds()) {
            showRewordPendingDialog(wallpaperModel);
            return false;
        }
        return true;
    }

    private boolean isCurrentVip() {
        WallpaperModel wallpaperModel = mAdapter.getDatas().get(mWallpagerVp.getCurrentItem());
        // A getIsIp() value of 1 marks the item as VIP and shows the badge.
        return wallpaperModel != null && wallpaperModel.getIsIp() == 1;
    }

    private void showRewordPendingDialog(WallpaperModel wallpaperModel) {
        CommonStatistics.sendEvent("ip_unlock_click");
        SubscriptionActivity.start(this, wallpaperModel);
    }

    @Subscribe
    public void onRewordEvent(WallpaperModel wallpaperModel) {
        DevicePrefHelper.addUnlockedWallpaper(String.valueOf(wallpaperModel.getId()));
        refreshDownload();
        setResult(WallpaperUtils.RESULT_CODE_WALLPAPER_UNLOCK);
        if (mPendingRewordRunnable != null) {
            mPendingRewordRunnable.run();
            mPendingRewordRunnable = null;
        }
    }

    private void showDefLauncherGuideDialog() {
        WallpaperLauncherGuideDialog dialog = WallpaperLauncherGuideDialog.create(getSupportFragmentManager());
        dialog.setCancelOutside(true);
        dialog.show();
    }

    /**
     * Starts true, because the controls are visible when the screen opens.
     */
    private boolean controllerVisible = true;

    private void switchController() {
        if (mControllerAnimSet != null) {
            mControllerAnimSet.cancel();
        }
        mControllerAnimSet = new AnimatorSet();
        // Travel is 20% of the screen height; e.g. 2000 px gives 400, so the top bar moves up 400,
        // the confirm button and badge move down 400, and the seek bar moves down 200.
        int height = (int) (DeviceUtils.getScreenHeight(getApplicationContext()) * 0.2f);
        if (controllerVisible) {//要隐藏
            ObjectAnimator anim1 = ObjectAnimator.ofPropertyValuesHolder(mControllerView,
                    PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, 0, -height)
            );
            ObjectAnimator anim2 = ObjectAnimator.ofPropertyValuesHolder(mTvWallpaperPreviewConfirm,
                    PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, 0, height)
            );
            ObjectAnimator anim3 = ObjectAnimator.ofPropertyValuesHolder(ivVip,
                    PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, 0, height)
            );
            ObjectAnimator anim4 = ObjectAnimator.ofPropertyValuesHolder(mSeekBar,
                    PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, 0, height / 2)
            );
            mControllerAnimSet.playTogether(anim1, anim2, anim3, anim4);
            mControllerAnimSet.setInterpolator(new AccelerateInterpolator());
        } else {
            ObjectAnimator anim1 = ObjectAnimator.ofPropertyValuesHolder(mControllerView,
                    PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, -height, 0)
            );
            ObjectAnimator anim2 = ObjectAnimator.ofPropertyValuesHolder(mTvWallpaperPreviewConfirm,
                    PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, height, 0)
            );
            ObjectAnimator anim3 = ObjectAnimator.ofPropertyValuesHolder(ivVip,
                    PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, height, 0)
            );
            ObjectAnimator anim4 = ObjectAnimator.ofPropertyValuesHolder(mSeekBar,
                    PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, height / 2, 0)
            );
            mControllerAnimSet.playTogether(anim1, anim2, anim3, anim4);
            mControllerAnimSet.setInterpolator(new DecelerateInterpolator());
        }
        mControllerAnimSet.setDuration(300);
        mControllerAnimSet.start();
        // The flag flips when the animation starts, not when it ends. A tap during the 300 ms
        // cancels it and plays the opposite animation from its fixed start value.
        controllerVisible = !controllerVisible;
    }

    @Override
    public void controllerChange(int position, boolean isHorizontal) {
        if (mWallpagerVp.getCurrentItem() == position) {
            mSeekBar.setVisibility(isHorizontal ? View.VISIBLE : View.INVISIBLE);
            if (mCurrentImageView == null) {
                updateCurrentImageViewTarget(position);
            }
        }
    }
}
