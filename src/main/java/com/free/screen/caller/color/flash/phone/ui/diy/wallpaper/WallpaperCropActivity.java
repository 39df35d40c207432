/*
 * Lets the user crop an image passed as the intent's data Uri, then applies the result as a theme
 * wallpaper. initViews sets up the toolbar and the uCrop gesture view and loads the source and
 * destination Uris. Once the image loads, the bitmap's shape picks the fixed or scrolling radio
 * button, and each radio change resets zoom and sets a 9:8 or 9:16 crop frame. Confirming crops to
 * file; setWallpaper then decodes and applies it on an io thread and reports back on the main
 * thread, hiding the progress view and leaving the screen. Back presses are ignored while the
 * progress view shows.
 */
package com.free.screen.caller.color.flash.phone.ui.diy.wallpaper;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.base.BaseActivity;
import com.free.screen.caller.color.flash.phone.base.BaseConsumerError;
import com.free.screen.caller.color.flash.phone.evenbus.BusUtils;
import com.free.screen.caller.color.flash.phone.theme.style.ThemeManager;
import com.free.screen.caller.color.flash.phone.ui.diy.filedownload.WallpaperHelper;
import com.free.screen.caller.color.flash.phone.utils.DebugLogger;
import com.free.screen.caller.color.flash.phone.utils.FileUtils;
import com.free.screen.caller.color.flash.phone.utils.ResourceUtils;
import com.free.screen.caller.color.flash.phone.utils.Utils;
import com.free.screen.caller.color.flash.phone.utils.statistics.CommonStatistics;
import com.yalantis.ucrop.UCropFragment;
import com.yalantis.ucrop.callback.BitmapCropCallback;
import com.yalantis.ucrop.model.AspectRatio;
import com.yalantis.ucrop.util.FastBitmapDrawable;
import com.yalantis.ucrop.view.GestureCropImageView;
import com.yalantis.ucrop.view.OverlayView;
import com.yalantis.ucrop.view.TransformImageView;
import com.yalantis.ucrop.view.UCropView;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 裁剪activity
 * <p>
 * 注： 此类使用了第三方的支持格式如：{@link UCropFragment#DEFAULT_COMPRESS_FORMAT} ,尽量使用此格式 ，或者设置自己想要的格式
 */
public class WallpaperCropActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    /**
     * Positions passed to getAspectRatio: 9:8 frames the scrolling wallpaper and 9:16 frames the
     * fixed one.
     */
    public static final int POSITION_CROP_RATIO_9_8 = 0;
    public static final int POSITION_CROP_RATIO_9_16 = 1;
    @BindView(R.id.ucrop)
    UCropView mCropView;
    @BindView(R.id.tv_wallpaper_progress)
    TextView mWallpaperProTv;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.bottom_select_rg)
    RadioGroup mSelectGroup;
    @BindView(R.id.rb_wallpaper_scroll)
    RadioButton mScrollRadio;
    @BindView(R.id.rb_wallpaper_fixed)
    RadioButton mFixedRadio;
    @BindView(R.id.dialog_wallpager_progress)
    View mProgressDialog;
    /**
     * Crop image and overlay taken from mCropView in initCropView; they stay null until then,
     * which getBitmap checks.
     */
    private GestureCropImageView mGestureCropImageView;
    private OverlayView mOverlayView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wallpaper_crop;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initialize();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViews() {
        setupToolbar(mToolbar);
        initCropView();
        setRadioGroupIconSize(R.drawable.wallpapers_fixed_selector, mFixedRadio);
        setRadioGroupIconSize(R.drawable.wallpapers_scroll_selector, mScrollRadio);
        mSelectGroup.setOnCheckedChangeListener(this);
        // The listener is set before checking, so the default scrolling choice applies its 9:8
        // frame right away; onLoadComplete may switch it once the image's shape is known.
        mSelectGroup.check(R.id.rb_wallpaper_scroll);
    }

    @Override
    protected void initListeners() {

    }

    /**
     * Uses the given toolbar as the action bar when there is one, hides the title and shows the up
     * arrow, which onOptionsItemSelected turns into a back press.
     */
    protected void setupToolbar(Toolbar toolbar) {
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }
    }

    /**
     * Resolves where to read and write the image, then limits zoom to three times and disables
     * rotation. With no intent data the screen closes, and if resolving the path throws, it closes
     * with no transition.
     */
    private void initCropView() {
        mGestureCropImageView = mCropView.getCropImageView();
        mOverlayView = mCropView.getOverlayView();
        Uri inputUri = null;
        if (Utils.isNotNull(getIntent())) {
            inputUri = getIntent().getData();
        }
        if (inputUri == null) {
            finish();
            return;
        }
        try {
            //处理Google Photos类型的Uri
            String rootpath = "file://";
            Uri sourceUri;
            Uri destinationUri;

            // 裁剪图片的输出路径
            String cropImagePath = "";
            if (FileUtils.isNewGooglePhotosUri(inputUri)) {
                cropImagePath = WallpaperHelper.getInstance().getCropRootPath()+ "newgooglephotos_" + inputUri.getLastPathSegment();
                sourceUri = inputUri;
            } else {
                String sourcePath = FileUtils.getPath(getApplicationContext(), inputUri);
                sourceUri = Uri.parse(rootpath + sourcePath);
                cropImagePath = WallpaperHelper.getInstance().getCropCompletePath(sourcePath);
            }
            destinationUri = Uri.parse(rootpath + cropImagePath);
            mGestureCropImageView.setImageUri(sourceUri, destinationUri);

        } catch (Exception e) {
            e.printStackTrace();
            DebugLogger.e(e);
            finish();
            overridePendingTransition(0, 0);
            return;
        }


        // 最大放大倍数
        mGestureCropImageView.setMaxScaleMultiplier(3);
        // 不允许旋转图片
        mGestureCropImageView.setRotateEnabled(false);
        // Only the load events are used; the rotate and scale callbacks stay empty.
        mGestureCropImageView.setTransformImageListener(new TransformImageView.TransformImageListener() {
            @Override
            public void onRotate(float currentAngle) {

            }

            @Override
            public void onScale(float currentScale) {

            }

            @Override
            public void onLoadComplete() {
                // 根据图片 动态判断 是固定壁纸，还是可滚动壁纸
                Bitmap bitmap = getBitmap();
                if (bitmap != null) {
                    // A width/height ratio at or below 0.7 counts as portrait and selects the
                    // fixed wallpaper: 1080x1920 gives 0.5625 and selects fixed, while 1920x1080
                    // gives about 1.78 and selects scrolling.
                    boolean isFixed = ((1.0f * bitmap.getWidth() / bitmap.getHeight()) <= 0.7f);
                    if (isFixed) {
                        mSelectGroup.check(R.id.rb_wallpaper_fixed);
                    } else {
                        mSelectGroup.check(R.id.rb_wallpaper_scroll);
                    }
                }
            }

            @Override
            public void onLoadFailure(@NonNull Exception e) {
                // A failed load leaves nothing to crop, so the screen closes.
                finish();
                overridePendingTransition(0, 0);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressedSupport() {
        // Back is ignored while the progress view is visible, so the screen stays open during
        // cropping and saving.
        if (Utils.isNotNull(mProgressDialog) && mProgressDialog.getVisibility() != View.VISIBLE) {
            super.onBackPressedSupport();
        }
    }

    /**
     * setCompoundDrawables draws with the drawable's own bounds, so they are set to a 30dp square
     * to give both buttons the same icon size above their text.
     */
    private void setRadioGroupIconSize(int resId, RadioButton radioButton) {
        Drawable drawable = getResources().getDrawable(resId);
        int size = (int) ResourceUtils.dp2PX(30);
        drawable.setBounds(0, 0, size, size);
        radioButton.setCompoundDrawables(null, drawable, null, null);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each choice first zooms back out to the minimum scale, ignoring any error, so the image
        // fits the new frame. It then sets the frame ratio: scrolling uses 9/8 = 1.125 and fixed
        // uses 9/16 = 0.5625.
        switch (checkedId) {
            case R.id.rb_wallpaper_scroll:
                // 回到原始比例
                try {
                    mGestureCropImageView.zoomOutImage(mGestureCropImageView.getMinScale());
                } catch (Exception e) {
                }
                mGestureCropImageView.setTargetAspectRatio(getAspectRatio(POSITION_CROP_RATIO_9_8));
                break;
            case R.id.rb_wallpaper_fixed:
                // 回到原始比例
                try {
                    mGestureCropImageView.zoomOutImage(mGestureCropImageView.getMinScale());
                } catch (Exception e) {
                }
                mGestureCropImageView.setTargetAspectRatio(getAspectRatio(POSITION_CROP_RATIO_9_16));
                break;

            default:
                break;
        }
    }

    @OnClick(R.id.tv_wallpaper_preview_confirm)
    public void onClickConfirm() {
        // Shows the progress view first, which also blocks back presses until a callback hides it.
        showSettingLoading();

        // Crops the visible frame at quality 90 to the destination Uri set in initCropView; on
        // success, that file's path goes on to setWallpaper.
        mGestureCropImageView.cropAndSaveImage(UCropFragment.DEFAULT_COMPRESS_FORMAT, 90,
                new BitmapCropCallback() {
                    @Override
                    public void onBitmapCropped(@NonNull Uri resultUri, int offsetX, int offsetY, int imageWidth, int imageHeight) {
                        DebugLogger.e(TAG, resultUri.getEncodedPath());
                        setWallpaper(resultUri.getEncodedPath());
                    }

                    @Override
                    public void onCropFailure(@NonNull Throwable t) {
                        DebugLogger.e(TAG, t);
                        // On failure the progress view is hidden and the user stays on the screen
                        // to try again.
                        mProgressDialog.setVisibility(View.GONE);
                        Toast.makeText(getApplicationContext(), R.string.common_setup_failure, Toast.LENGTH_LONG).show();
                    }
                });

    }

    /**
     * Decoding and applying run on an io thread, and the outcome arrives on the main thread as a
     * single boolean. Any error thrown inside is turned into false rather than an error signal.
     */
    private void setWallpaper(final String cropFilePath) {

        Observable.create((ObservableOnSubscribe<Boolean>) e -> {
            try {
                Bitmap bitmap = BitmapFactory.decodeFile(cropFilePath);
                BitmapDrawable bitmapDrawable = new BitmapDrawable(getResources(), bitmap);

                // 保存当前选中壁纸
                ThemeManager.applyThemeWallpaper(WallpaperCropActivity.this, bitmapDrawable, WallpaperHelper.getCompletePath(cropFilePath), false);

                // 返回结果
                e.onNext(true);
                e.onComplete();
            } catch (Throwable throwable) {
                DebugLogger.e(throwable);
                // 返回结果
                e.onNext(false);
                e.onComplete();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(isSuccess -> {
                    // On success this posts EVENT_UPDATE_MINE_WALLPAPER and records a statistics
                    // event; either way, result code 1000 is set and the screen is left.
                    if (isSuccess) {
                        // 发送更新本地数据的消息
                        BusUtils.post("EVENT_UPDATE_MINE_WALLPAPER");
                        Toast.makeText(getApplicationContext(), R.string.common_setup_success, Toast.LENGTH_SHORT).show();
                        // 设置壁纸成功流程
                        CommonStatistics.sendEvent("wallpaper_set_success");
                    } else {
                        Toast.makeText(getApplicationContext(), R.string.common_setup_failure, Toast.LENGTH_LONG).show();
                    }
                    setResult(1000);
                    // The progress view is hidden before onBackPressed so that the visibility
                    // check in onBackPressedSupport does not keep the screen open.
                    mProgressDialog.setVisibility(View.GONE);
                    onBackPressed();
                }, new BaseConsumerError());
    }

    /**
     * Maps a position to width divided by height, and unknown positions fall back to 9:16. A zero
     * side would yield 0 rather than a division by zero.
     */
    public float getAspectRatio(int position) {
        AspectRatio ratio;
        if (position == POSITION_CROP_RATIO_9_8) {
            ratio = new AspectRatio(null, 9, 8);
        } else if (position == POSITION_CROP_RATIO_9_16) {
            ratio = new AspectRatio(null, 9, 16);
        } else {
            ratio = new AspectRatio(null, 9, 16);
        }
        float aspectRatioX = ratio.getAspectRatioX();
        float aspectRatioY = ratio.getAspectRatioY();

        return (aspectRatioX != 0 && aspectRatioY != 0) ? (aspectRatioX / aspectRatioY) : 0;
    }

    private void showSettingLoading() {
        mWallpaperProTv.setText(ResourceUtils.resourceString(R.string.wallpaper_progress_setting_loading));
        mProgressDialog.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Returns the loaded bitmap only when the crop view holds a FastBitmapDrawable; otherwise it
     * returns null, and onLoadComplete then keeps the current choice.
     */
    private Bitmap getBitmap() {
        if (mGestureCropImageView == null) {
            return null;
        }
        final Drawable drawable = mGestureCropImageView.getDrawable();
        if (drawable instanceof FastBitmapDrawable) {
            return ((FastBitmapDrawable) drawable).getBitmap();
        }
        return null;
    }

}
