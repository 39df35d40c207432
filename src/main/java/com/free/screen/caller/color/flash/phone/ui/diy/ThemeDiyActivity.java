/*
 * Runs a two-step custom theme builder: the user first sets a wallpaper, either from the gallery
 * (cropped with uCrop) or from an online pick delivered as an event, then picks an icon pack from
 * a paged grid. The chosen wallpaper file path, the selected pack and an edited flag are shared
 * fields that these steps fill in. They are read when Apply starts the pack download through
 * DiyHelper. On download completion the wallpaper and a snapshot of the preview are written into
 * the pack's folder under the app's files directory, and an apply broadcast is sent. The screen
 * closes only when ThemeReceiverHelper reports the success action through the Observer callback.
 */
package com.free.screen.caller.color.flash.phone.ui.diy;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.free.screen.caller.color.flash.phone.LauncherApplication;
import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.base.BaseActivity;
import com.free.screen.caller.color.flash.phone.base.BaseConsumerError;
import com.free.screen.caller.color.flash.phone.base.BaseConsumerNext;
import com.free.screen.caller.color.flash.phone.data.model.diy.IconPackModel;
import com.free.screen.caller.color.flash.phone.data.network.NetWorkUtils;
import com.free.screen.caller.color.flash.phone.data.network.response.IconPackResponse;
import com.free.screen.caller.color.flash.phone.evenbus.eventmodel.DiyWallpaperEvent;
import com.free.screen.caller.color.flash.phone.theme.receiver.ThemeReceiverHelper;
import com.free.screen.caller.color.flash.phone.theme.utils.IOUtils;
import com.free.screen.caller.color.flash.phone.ui.boost.utils.RxPool;
import com.free.screen.caller.color.flash.phone.ui.diy.adapter.DiyIconPackAdapter;
import com.free.screen.caller.color.flash.phone.ui.diy.filedownload.DiyHelper;
import com.free.screen.caller.color.flash.phone.ui.diy.filedownload.WallpaperHelper;
import com.free.screen.caller.color.flash.phone.ui.diy.theme.utils.ThemePreviewUtils;
import com.free.screen.caller.color.flash.phone.ui.diy.utils.DiyUtils;
import com.free.screen.caller.color.flash.phone.ui.diy.widget.DiyExitDialog;
import com.free.screen.caller.color.flash.phone.ui.diy.widget.ThemeDiyLoading;
import com.free.screen.caller.color.flash.phone.ui.diy.widget.ThemeDiyPreview;
import com.free.screen.caller.color.flash.phone.ui.diy.widget.ThemeDiyTab;
import com.free.screen.caller.color.flash.phone.ui.diy.widget.ThemeWallpaperTab;
import com.free.screen.caller.color.flash.phone.ui.widget.LoadingMoreView;
import com.free.screen.caller.color.flash.phone.utils.DeviceUtils;
import com.free.screen.caller.color.flash.phone.utils.FileUtils;
import com.free.screen.caller.color.flash.phone.utils.PermissionUtil;
import com.free.screen.caller.color.flash.phone.utils.RxJavaUtils;
import com.free.screen.caller.color.flash.phone.utils.Utils;
import com.free.screen.caller.color.flash.phone.utils.statistics.CommonStatistics;
import com.google.android.material.appbar.AppBarLayout;
import com.yalantis.ucrop.UCropFragment;
import com.yalantis.ucrop.callback.BitmapCropCallback;
import com.yalantis.ucrop.model.AspectRatio;
import com.yalantis.ucrop.util.FastBitmapDrawable;
import com.yalantis.ucrop.view.GestureCropImageView;
import com.yalantis.ucrop.view.TransformImageView;
import com.yalantis.ucrop.view.UCropView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.greenrobot.eventbus.Subscribe;

import pocket.notes.reminders.notebook.memo.utils.SizeUtils;

public class ThemeDiyActivity extends BaseActivity implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener,
        BaseQuickAdapter.RequestLoadMoreListener, DiyHelper.OnProgressListener, ThemeDiyTab.OnTabSelectListener,
        ThemeWallpaperTab.OnTabSelectListener, Observer {
    /**
     * Width-to-height ratio of the preview; for a maxHeight of 1600 px the preview is 0.5625 *
     * 1600 = 900 px wide.
     */
    private static final float RATIO = 0.5625F;
    /**
     * Step values stored in mCurrentStep; the app bar drag callback and the Next button both
     * compare against them.
     */
    public static final int STEP_WALLPAPER = 0;
    public static final int STEP_ICON = 1;
    /**
     * Height reserved below the app bar, subtracted from the screen height when sizing the app bar
     * content.
     */
    private static final int BOTTOM_HEIGHT = DeviceUtils.dpToPx(134);

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.appbar)
    AppBarLayout mAppBar;

    @BindView(R.id.appbar_content)
    View mBarContent;

    @BindView(R.id.preview_container)
    FrameLayout mPreviewContainer;

    @BindView(R.id.theme_diy_preview)
    ThemeDiyPreview mPreview;

    @BindView(R.id.theme_diy_next_container)
    View mNext;

    @BindView(R.id.theme_diy_wallpaper_tab)
    ThemeWallpaperTab mWallpaperTab;

    @BindView(R.id.theme_diy_recycler)
    RecyclerView mRecycler;

    @BindView(R.id.theme_diy_bottom_content)
    View mBottomContainer;

    @BindView(R.id.tab_view)
    ThemeDiyTab mTab;

    @BindView(R.id.theme_diy_btn_container)
    View mBtnContainer;

    @BindView(R.id.theme_diy_apply_btn)
    Button mApplyBtn;
    @BindView(R.id.ucrop)
    UCropView mUCropView;

    /**
     * Taken from mUCropView in setupViews; it is null before that, which is why getBitmap checks
     * it.
     */
    private GestureCropImageView mGestureCropImageView;

    /**
     * One-based page number sent with each icon list request; load-more increments it first, and a
     * failed load-more decrements it so the next attempt asks for the same page.
     */
    private int mPage = 1;
    /**
     * The adapter is built on this list, and onItemClick indexes it by adapter position, so it
     * must stay the list the adapter holds.
     */
    private List<IconPackModel> mDatas = new ArrayList<>();
    private DiyIconPackAdapter mAdapter;
    /**
     * Set once a wallpaper is cropped or downloaded or an icon pack is picked; while true, back
     * shows the exit dialog instead of leaving.
     */
    private boolean isEdited;
    /**
     * Changed only through setStep, which posts the change, so it can lag the visible step by up
     * to 300 ms.
     */
    int mCurrentStep = STEP_WALLPAPER;
    /**
     * Holds only the most recent icon list subscription, which onDestroy disposes.
     */
    private Disposable mThemeDisp;
    /**
     * Null until a grid item is clicked; Apply refuses to start while it is null, and
     * onProgressComplete builds its file paths from its local package.
     */
    private IconPackModel mIconPackModel;
    private ThemeDiyLoading mLoading;
    DiyExitDialog exitDialog;
    /**
     * Local file of the chosen wallpaper, from the crop result or an online download; when empty,
     * onProgressComplete writes the bundled default wallpaper instead.
     */
    private String mWallpaperPath;
    /**
     * Source image handed to both the preview and the crop view.
     */
    private Uri mWallpaperUri;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_theme_diy;
    }

    @Override
    protected void registerThemeObserver() {
        // Registers this activity so update receives apply results; onDestroy removes it again.
        ThemeReceiverHelper.getInstance(this).addObserver(this);
    }

    @Override
    protected void setupViews() {
        CommonStatistics.sendEvent("diy_page_show");
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        if (mToolbar != null) {
            setSupportActionBar(mToolbar);
        }
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(getString(R.string.theme_diy_title));
        }
        mTab.selectWallpaper();
        mRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        mAdapter = new DiyIconPackAdapter(R.layout.diy_icon_pack_item, mDatas);
        mRecycler.setAdapter(mAdapter);
        mAdapter.setEnableLoadMore(false);
        mAdapter.setLoadMoreView(new LoadingMoreView());
        mAdapter.setOnLoadMoreListener(this, mRecycler);
        mAdapter.setOnItemClickListener(this);
        mWallpaperTab.setOnTabSelectListener(this);
        mNext.setOnClickListener(this);
        mTab.setOnTabSelectListener(this);
        mApplyBtn.setOnClickListener(this);
        // Starts on the wallpaper step without delay, so mCurrentStep is set on the next pass of
        // the main thread queue.
        setStep(STEP_WALLPAPER, false);

        mGestureCropImageView = mUCropView.getCropImageView();

        ThemeDiyActivity diyActivity = this;
        // The app bar may only be dragged while the icon step is shown
        mAppBar.post(() -> {
            // Posted so the app bar has its layout params when the drag callback is attached; the
            // cast assumes the app bar's behavior is an AppBarLayout.Behavior.
            CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) mAppBar.getLayoutParams();
            AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) lp.getBehavior();
            behavior.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
                @Override
                public boolean canDrag(@NonNull AppBarLayout appBarLayout) {
                    return diyActivity.mCurrentStep == STEP_ICON;
                }
            });
        });

        // Space left for the app bar content; for example a 2000 px screen, a 60 px status bar and
        // 134 dp at density 2 (268 px) gives 1672 px.
        int realHeight = SizeUtils.getScreenHeight(this) - SizeUtils.getStatusHeight(this) - BOTTOM_HEIGHT;
        mBarContent.post(() -> {
            ViewGroup.LayoutParams lp = diyActivity.mBarContent.getLayoutParams();
            lp.height = realHeight;
            diyActivity.mBarContent.setLayoutParams(lp);

            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) diyActivity.mPreviewContainer.getLayoutParams();
            FrameLayout.LayoutParams param = (FrameLayout.LayoutParams) diyActivity.mPreview.getLayoutParams();
            // Measured inside post because the toolbar and tab heights are only known after
            // layout; for example 1672 - 112 - 100 - 34 (17 dp) = 1426, giving a preview of 802 x
            // 1426 and a container of 1460 px.
            int maxHeight = realHeight - diyActivity.mToolbar.getHeight() - diyActivity.mTab.getHeight() - DeviceUtils.dpToPx(17);
            param.width = (int) (RATIO * maxHeight);
            param.height = maxHeight;
            layoutParams.width = SizeUtils.getScreenWidth(diyActivity);
            layoutParams.height = maxHeight + DeviceUtils.dpToPx(17);
            diyActivity.mPreviewContainer.setLayoutParams(layoutParams);
            // Minimum height is 53% of the preview height, e.g. 1426 * 0.53 = 755 px.
            diyActivity.mBarContent.setMinimumHeight((int) (maxHeight * 0.53f));
            diyActivity.mPreview.setLayoutParams(param);
        });
    }

    /**
     * The dialog is created once and reused, and isShow keeps a second press from showing it
     * again.
     */
    public void showExitDialog() {
        if (exitDialog == null) {
            exitDialog = DiyExitDialog.create(getSupportFragmentManager());
        }
        if (!exitDialog.isShow()) {
            exitDialog.show();
        }
    }

    /**
     * Created lazily on first Apply; while it is showing, onBackPressedSupport ignores back
     * presses.
     */
    private void showLoading() {
        if (mLoading == null) {
            mLoading = new ThemeDiyLoading(this);
        }
        mLoading.show(this);
    }

    private void hideLoading() {
        // Hides through RxPool.runOnUi rather than directly; the null and isShowing checks make it
        // a no-op when no dialog is up.
        RxPool.runOnUi(new BaseConsumerNext<String>() {
            @Override
            public void accept(String s) {
                super.accept(s);
                if (mLoading != null && mLoading.isShowing())
                    mLoading.hide();
            }
        });
    }

    @Override
    protected void loadIconPacks() {
        // First-page load without load-more bookkeeping, so a failure here leaves mPage and the
        // adapter footer untouched.
        getIconList(false);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A granted storage request goes straight back into goToGallery, which now passes the
        // permission check; a denial does nothing.
        PermissionUtil.setOnRequestResult(this, requestCode, permissions, grantResults, new PermissionUtil.RequestPermissionCallback() {
            @Override
            public void onSuccess() {
                goToGallery();
            }

            @Override
            public void onFailed() {
            }
        });
    }

    private void goToGallery() {
        // Below Android M the permission is granted at install, so the check runs only on M and
        // above; a missing permission requests it and returns, and the pick resumes from
        // onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!PermissionUtil.hasPermission(this, PermissionUtil.PERMISSIONS_STORAGE)) {
                int requestReadExternalPermission = PermissionUtil.CODE_STORAGE;
                PermissionUtil.requestPermission(this, PermissionUtil.PERMISSIONS_STORAGE, requestReadExternalPermission);
                return;
            }
        }
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        // Request code 1000 is the only one onActivityResult handles.
        startActivityForResult(intent, 1000);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked; a cancelled pick usually carries null data, which
        // handleResult ignores.
        if (requestCode == 1000) {
            handleResult(data);
        }
    }

    @Subscribe
    public void onEvent(DiyWallpaperEvent event) {
        // Handles only start events with a non-empty URL; the path and edited flag are set after
        // the preview finishes loading, so a failed load keeps the previous wallpaper.
        if (event.isStart() && !TextUtils.isEmpty(event.getUrl())) {
            mPreview.setBackground(event.getUrl(), new ThemeDiyPreview.WallpaperLoadCallback() {
                @Override
                public void onEnd() {
                    mWallpaperPath = DiyUtils.getWallpaperPath(event.getUrl());
                    isEdited = true;
                }

                @Override
                public void onError() {

                }
            });

        }
    }

    private void handleResult(Intent data) {
        // The preview shows the raw image at once, while the crop view loads the same image; its
        // load callback picks an aspect ratio and crops after a delay, and the crop result becomes
        // the wallpaper path.
        if (Utils.isNotNull(data)) {
            // 获取图片 Uri
            Uri uri = data.getData();
            String cropCompletePath = "";
            if (FileUtils.isNewGooglePhotosUri(uri)) {
                mWallpaperUri = uri;
                // For a last path segment such as "abc" the crop file is the crop root path
                // followed by "newgooglephotos_abc".
                cropCompletePath = WallpaperHelper.getInstance().getCropRootPath() + "newgooglephotos_" + mWallpaperUri.getLastPathSegment();
            } else {
                // 根据图片 Uri，获取图片绝对路径
                String filePath = FileUtils.getPath(getApplicationContext(), uri);
                // Other URIs are resolved to an absolute path and rewrapped as a file URI, and the
                // crop file name is derived from that path.
                mWallpaperUri = Uri.parse("file://" + filePath);
                // 图片裁剪初始化
                cropCompletePath = WallpaperHelper.getInstance().getCropCompletePath(filePath);
            }

            mPreview.setBackground(mWallpaperUri, null);

            Uri destinationUri = Uri.parse("file://" + cropCompletePath);

            // Errors while loading the image into the crop view are swallowed, and no crop is
            // started from here.
            try {
                mGestureCropImageView.setImageUri(mWallpaperUri, destinationUri);
            } catch (Exception e) {

            }
            // Limits zoom to three times and turns off rotation gestures before the image finishes
            // loading.
            mGestureCropImageView.setMaxScaleMultiplier(3.0f);

            mGestureCropImageView.setRotateEnabled(false);

            mGestureCropImageView.setTransformImageListener(new TransformImageView.TransformImageListener() {
                @Override
                public void onRotate(float currentAngle) {

                }

                @Override
                public void onScale(float currentScale) {

                }

                @Override
                public void onLoadComplete() {
                    // A null bitmap, when the drawable is not a FastBitmapDrawable, skips cropping
                    // entirely.
                    Bitmap bitmap = getBitmap();
                    if (bitmap != null) {
                        int type;
                        // Portrait-like images get a 9:16 crop: 1080x1920 gives 0.5625 <= 0.7, so
                        // type 1; 1920x1080 gives 1.78, so type 0 and a 9:8 crop.
                        if ((bitmap.getWidth() * 1.0f / bitmap.getHeight()) <= 0.7f) {
                            type = 1;
                        } else {
                            type = 0;
                        }
                        try {
                            // Zooms back to the minimum scale before the target ratio is applied;
                            // any failure is ignored.
                            mGestureCropImageView.zoomOutImage(mGestureCropImageView.getMinScale());
                        } catch (Exception e) {

                        }
                        if (type == 1) {
                            mGestureCropImageView.setTargetAspectRatio(getAspectRatio(1));
                        } else {
                            mGestureCropImageView.setTargetAspectRatio(getAspectRatio(0));
                        }
                        // Crops one second later through RxPool, using whatever crop window is in
                        // place at that moment.
                        RxPool.runOnUi(new BaseConsumerNext<String>() {
                            @Override
                            public void accept(String s) {
                                super.accept(s);
                                cropAndSaveImg();
                            }
                        }, 1000L);
                    }
                }

                @Override
                public void onLoadFailure(@NonNull Exception e) {

                }
            });

        }
    }

    private void cropAndSaveImg() {
        // Saves at quality 90 in uCrop's default format; on success the saved file becomes the
        // wallpaper path, and a failure leaves the previous path unchanged.
        mGestureCropImageView.cropAndSaveImage(UCropFragment.DEFAULT_COMPRESS_FORMAT, 90,
                new BitmapCropCallback() {
                    @Override
                    public void onBitmapCropped(@NonNull Uri resultUri, int offsetX, int offsetY, int imageWidth, int imageHeight) {
                        mWallpaperPath = resultUri.getEncodedPath();
                        isEdited = true;
                    }

                    @Override
                    public void onCropFailure(@NonNull Throwable t) {

                    }
                });
    }

    public float getAspectRatio(int type) {
        AspectRatio aspectRatio = null;
        // Returns x divided by y: type 0 gives 9/8 = 1.125, and type 1 or any other value gives
        // 9/16 = 0.5625.
        if (type == 0) {
            aspectRatio = new AspectRatio(null, 9, 8);
        } else if (type == 1) {
            aspectRatio = new AspectRatio(null, 9, 16);
        } else {
            aspectRatio = new AspectRatio(null, 9, 16);
        }

        float ratioX = aspectRatio.getAspectRatioX();
        float ratioY = aspectRatio.getAspectRatioY();
        // Guards the division in case either side of the ratio is zero.
        if (ratioX == 0 || ratioY == 0) return 0;
        return ratioX / ratioY;
    }


    private Bitmap getBitmap() {
        if (null == mGestureCropImageView) return null;
        Drawable drawable = mGestureCropImageView.getDrawable();

        Bitmap result = null;
        // Returns the underlying bitmap only for a FastBitmapDrawable; any other drawable yields
        // null.
        if (drawable instanceof FastBitmapDrawable) {
            result = ((FastBitmapDrawable) drawable).getBitmap();
        }
        return result;
    }


    public void getIconList(boolean isLoadMore) {
        HashMap<String, Object> params = new HashMap<>();
        // Requests page mPage with 20 packs per page; non-empty results are appended to the grid.
        params.put("page", mPage);
        params.put("page_size", 20);
        mThemeDisp = NetWorkUtils.getInstance().getEncryptService().getIconPackList(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseConsumerNext<IconPackResponse>() {
            @Override
            public void accept(IconPackResponse res) {
                super.accept(res);
                // For a load-more, a non-empty page ends the spinner and an empty or null response
                // marks the end of the list.
                if (Utils.isNotNull(res) && Utils.isNotEmptyCollection(res.getIconPackModels())) {
                    mAdapter.addData(res.getIconPackModels());
                    if (isLoadMore) mAdapter.loadMoreComplete();
                } else {
                    if (isLoadMore) mAdapter.loadMoreEnd();
                }
            }
        }, new BaseConsumerError() {
            @Override
            public void accept(Throwable e) {
                super.accept(e);
                // Only a failed load-more rolls back the page number and shows the retry footer; a
                // failed first load leaves the grid empty.
                if (isLoadMore) {
                    mPage--;
                    mAdapter.loadMoreFail();
                }
            }
        });
    }

    public void setStep(int step, boolean jump) {
        // The step value changes after 300 ms when jump is true, otherwise on the next queue pass,
        // so drag permission switches after the views below.
        this.mAppBar.postDelayed(() -> mCurrentStep = step, jump ? 300L : 0L);
        // The wallpaper step shows the wallpaper tabs and bottom area and hides the grid and Apply
        // button; the icon step does the reverse.
        if (step == STEP_WALLPAPER) {
            mWallpaperTab.setVisibility(View.VISIBLE);
            mBottomContainer.setVisibility(View.VISIBLE);
            mRecycler.setVisibility(View.INVISIBLE);
            mBtnContainer.setVisibility(View.GONE);
            mTab.selectWallpaper();
        } else if (step == STEP_ICON) {
            mWallpaperTab.setVisibility(View.GONE);
            mBottomContainer.setVisibility(View.GONE);
            mRecycler.setVisibility(View.VISIBLE);
            mBtnContainer.setVisibility(View.VISIBLE);
            mTab.selectIcon();
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the pending icon request and all downloads, detaches the progress listener so no
        // callback reaches a destroyed activity, and unregisters the observer.
        super.onDestroy();
        RxJavaUtils.dispose(mThemeDisp);
        DiyHelper.getInstance().pauseAll();
        DiyHelper.getInstance().setProgressListener(null);
        ThemeReceiverHelper.getInstance(this).deleteObserver(this);
    }

    @Override
    public void onLoadMoreRequested() {
        // Advances the page before fetching; getIconList rolls it back if the request fails.
        mPage++;
        getIconList(true);
    }

    @Override
    public void onProgressUpdate(String url, int progress) {

    }

    @Override
    public void onGallerySelect() {
        goToGallery();
    }

    @Override
    public void onOnlineSelect() {
        startActivity(new Intent(this, WallpaperSelectActivity.class));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.theme_diy_next_container) {
            // Next only moves forward from the wallpaper step; on the icon step it does nothing.
            if (mCurrentStep == STEP_WALLPAPER) {
                setStep(STEP_ICON, false);
            }
        } else if (v.getId() == R.id.theme_diy_apply_btn) {
            if (mIconPackModel == null) {
                Toast.makeText(this, R.string.theme_diy_select_none, Toast.LENGTH_SHORT).show();
                return;
            }

            // The local package name is derived from the pack's zip URL and stored on the model
            // before the download starts, since the files written on completion go into that
            // package's folder.
            String pkg = DiyUtils.generatePkg(mIconPackModel.getZipUrl());
            mIconPackModel.setLocalPkg(pkg);
            DiyHelper.getInstance().startDownloadFile(mIconPackModel);
            // The listener is attached right after the download starts, and the loading dialog
            // then blocks back presses until the download finishes or fails.
            DiyHelper.getInstance().setProgressListener(this);
            showLoading();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow goes through the same back handling as the hardware back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressedSupport();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressedSupport() {
        // Back is ignored while an apply is in progress; after an edit it asks through the exit
        // dialog instead of leaving.
        if (mLoading != null && mLoading.isShowing()) return;
        if (isEdited) {
            showExitDialog();
        } else {
            super.onBackPressedSupport();
        }
    }

    @Override
    public void onWallpaperSelect() {
        setStep(STEP_WALLPAPER, false);
    }

    @Override
    public void onIconSelect() {
        setStep(STEP_ICON, false);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The clicked pack becomes the selection, every row's selected flag is refreshed, the
        // preview shows the pack's icons, and the app bar expands so the preview is visible.
        mIconPackModel = mDatas.get(position);
        selectItem();
        mAdapter.notifyDataSetChanged();
        mPreview.setForeground(mIconPackModel.getIconUrl());
        mAppBar.setExpanded(true, true);
        isEdited = true;
    }

    private void selectItem() {
        for (IconPackModel datum : mDatas) {
            // Selection is decided by equals, so only items equal to the chosen pack are marked as
            // selected.
            datum.setSelect(datum.equals(mIconPackModel));
        }
    }

    @Override
    public void onProgressComplete(IconPackModel model) {
        // Writes img_wallpaper.png and img_theme1.png into files/<local package>/, using the
        // selected pack's package; any exception hides the loading dialog and skips the apply
        // broadcast.
        try {
            // 生成新的壁纸文件
            File wallpaperFile = new File(LauncherApplication.getContext().getFilesDir(), "/" + mIconPackModel.getLocalPkg() + File.separator + "img_wallpaper.png");
            // Copies the cropped or downloaded wallpaper file as is; when no wallpaper was chosen,
            // the bundled default image is encoded as PNG, which ignores the quality value.
            if (!TextUtils.isEmpty(mWallpaperPath)) {
                InputStream inputStream = new FileInputStream(mWallpaperPath);
                IOUtils.copyInputStreamToFile(inputStream, wallpaperFile);
            } else {
                // 获取R.drawable.img_wallpaper资源的图片
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.img_wallpaper);
                // 将图片写入壁纸文件中
                try (FileOutputStream out = new FileOutputStream(wallpaperFile)) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
            }

            // 生成预览图
            Bitmap bitmap = DiyUtils.getViewDrawingcache(mPreview);
            if (bitmap != null) {
                File iconFile = new File(LauncherApplication.getContext().getFilesDir(), "/" + mIconPackModel.getLocalPkg() + File.separator + "img_theme1.png");
                // Any earlier preview image is deleted before the new snapshot is written.
                if (iconFile.exists())
                    iconFile.delete();
                try (FileOutputStream out = new FileOutputStream(iconFile)) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                // Drawing cache is switched off once the snapshot has been saved.
                mPreview.setDrawingCacheEnabled(false);
            }

        } catch (Exception e) {
            hideLoading();
            return;
        }
        // Sent only once the files above are written; completion comes back through update.
        ThemePreviewUtils.sendApplyThemeBroadcast(getApplicationContext(), model.getLocalPkg(), getResources().getString(R.string.app_name));
    }

    @Override
    public void onProgressError(String msg) {
        // A failed download hides the loading dialog and leaves the screen open, so Apply can be
        // tried again.
        hideLoading();
    }

    @Override
    public void update(Observable o, Object arg) {
        // Only a String from ThemeReceiverHelper that equals the success action closes the screen;
        // every other notification is ignored and the loading dialog stays up.
        if (o instanceof ThemeReceiverHelper) {
            if (arg instanceof String) {
                if ("home.emoji.themes.wallpapers.funny.apply.theme.success".equals((String) arg)) {
                    hideLoading();
                    finish();
                }
            }
        }
    }
}
