/*
 * Shows the outcome of a lucky draw and lets the user apply the prize. Intent extras pick the
 * prize: a wallpaper, a theme, three extra draws, or nothing. initData records the prize in
 * preferences, and refreshView (run on every resume) picks the layout and loads the preview
 * images. The apply button routes through applyWallpaperOrTheme, which either applies the item at
 * once or starts a download; the download helpers then report back through the OnProgressListener
 * callbacks, which are registered only while the activity is resumed. For themes, the Observer
 * callback on ThemeReceiverHelper ends the flow once the apply-success string arrives.
 */
package com.free.screen.caller.color.flash.phone.ui.lucky;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.free.screen.caller.color.flash.phone.GlideApp;
import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.base.BaseActivity;
import com.free.screen.caller.color.flash.phone.base.BaseConsumerNext;
import com.free.screen.caller.color.flash.phone.data.model.diy.ThemeModel;
import com.free.screen.caller.color.flash.phone.data.model.diy.WallpaperModel;
import com.free.screen.caller.color.flash.phone.data.network.NetWorkUtils;
import com.free.screen.caller.color.flash.phone.data.pref.DevicePrefHelper;
import com.free.screen.caller.color.flash.phone.data.pref.LauncherMemoryPrefHelper;
import com.free.screen.caller.color.flash.phone.evenbus.BusUtils;
import com.free.screen.caller.color.flash.phone.livewallpaper.utils.WallpaperUtils;
import com.free.screen.caller.color.flash.phone.theme.receiver.ThemeReceiverHelper;
import com.free.screen.caller.color.flash.phone.theme.style.ThemeManager;
import com.free.screen.caller.color.flash.phone.ui.boost.utils.RxPool;
import com.free.screen.caller.color.flash.phone.ui.diy.OnProgressListener;
import com.free.screen.caller.color.flash.phone.ui.diy.filedownload.LiveWallpaperHelper;
import com.free.screen.caller.color.flash.phone.ui.diy.filedownload.ThemeHelper;
import com.free.screen.caller.color.flash.phone.ui.diy.theme.utils.ThemePreviewUtils;
import com.free.screen.caller.color.flash.phone.ui.diy.theme.widget.grally.ThreadUtils;
import com.free.screen.caller.color.flash.phone.ui.widget.NumberProgressBar;
import com.free.screen.caller.color.flash.phone.utils.AppUtils;
import com.free.screen.caller.color.flash.phone.utils.JumpToOtherAppsUtils;
import com.free.screen.caller.color.flash.phone.utils.ResourceUtils;
import com.free.screen.caller.color.flash.phone.utils.ToastUtil;
import com.free.screen.caller.color.flash.phone.utils.Utils;
import com.free.screen.caller.color.flash.phone.utils.statistics.CommonStatistics;
import com.github.ybq.android.spinkit.SpinKitView;

import java.io.Serializable;
import java.util.Observable;
import java.util.Observer;

/**
 * Acts as the download progress listener for LiveWallpaperHelper and ThemeHelper, and as an
 * Observer of ThemeReceiverHelper for the theme-apply result.
 */
public class LuckyResultActivity extends BaseActivity implements OnProgressListener, Observer {
    /**
     * Returned to the caller when the user taps retry on a type 0 (nothing won) result.
     */
    public static final int RESULT_CODE = 123;
    /**
     * Returned on close, retry or back whenever the stored remaining draw count is 0, whatever the
     * result type.
     */
    public static final int NONE_COUNT_RESULT_CODE = 124;

    @BindView(R.id.img_rotates)
    ImageView imgRotates;
    @BindView(R.id.tv_content_dis)
    TextView tvContentDis;
    @BindView(R.id.btn_retry)
    Button btnRetry;
    @BindView(R.id.ad_img)
    ImageView mAdImg;
    @BindView(R.id.img_ip_wallpaper)
    ImageView imgIpWallpaper;
    @BindView(R.id.img_ip_themes)
    ImageView imgIpThemes;
    @BindView(R.id.theme_progress)
    LinearLayout mProgress;
    @BindView(R.id.iv_themes)
    ImageView ivThemes;
    @BindView(R.id.theme_type_icon)
    ImageView mIcon;
    @BindView(R.id.video_view_lucky)
    ImageView videoViewLucky;
    @BindView(R.id.number_progressbar)
    NumberProgressBar mNumberProgressbar;
    @BindView(R.id.dialog_live_wallpager_progress)
    View mProgressDialog;
    @BindView(R.id.network_disconnection)
    ConstraintLayout networkDisconnectionLayout;
    @BindView(R.id.network_connection)
    ConstraintLayout networkConnectionLayout;
    @BindView(R.id.wallpaper)
    ConstraintLayout wallpaperLayout;
    @BindView(R.id.themes)
    ConstraintLayout themesLayout;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.img_thum)
    ImageView imgThum;
    @BindView(R.id.iv_theme_vip)
    ImageView mThemeVip;
    @BindView(R.id.iv_wallpaper_vip)
    ImageView mWallpaperVip;
    @BindView(R.id.sp_loading)
    SpinKitView spLoading;
    /**
     * Created once by initMedia and released in onDestroy.
     */
    private SoundPool mSoundPool;
    /**
     * isIp comes from the "lucky_is_ip" extra. isFirst keeps the result sound to a single play
     * across repeated refreshView calls. isBack is cleared while a theme is being applied, so back
     * is ignored until mRunnable sets it again.
     */
    private boolean isIp, isFirst = true, isBack = true;
    /**
     * Prize kind from the "type" extra: 1 wallpaper, 2 theme, -1 three extra draws, and 0 (the
     * default) nothing.
     */
    private int resultType;
    private WallpaperModel mWallpaperModel;
    private ThemeModel mThemeModel;
    /**
     * Stays false until at least one preview image has loaded; until then btn_apply does nothing.
     */
    private boolean isClick = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_lucky_result;
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with deleteObserver in onDestroy, so update() only fires while this activity
        // exists.
        ThemeReceiverHelper.getInstance(this).addObserver(this);
    }

    @Override
    protected void initData() {
        if (Utils.isNotNull(getIntent())) {
            // The "result" extra is cast according to this type, so a type of 1 or 2 needs a
            // matching WallpaperModel or ThemeModel, or the getId calls below fail.
            resultType = getIntent().getIntExtra("type", 0);
            isIp = getIntent().getBooleanExtra("lucky_is_ip", false);
            if (resultType == 1) {
                // The prize is stored as unlocked as soon as the data is read, before anything is
                // shown or applied.
                mWallpaperModel = (WallpaperModel) getIntent().getSerializableExtra("result");
                DevicePrefHelper.addUnlockedWallpaper(String.valueOf(mWallpaperModel.getId()));
            } else if (resultType == 2) {
                mThemeModel = (ThemeModel) getIntent().getSerializableExtra("result");
                DevicePrefHelper.addUnlockedTheme(String.valueOf(mThemeModel.getId()));
            } else if (resultType == -1) {
                // Bonus result: the stored remaining count goes up by three, e.g. 2 becomes 5.
                int rest = LauncherMemoryPrefHelper.getPrefLuckyRestCount();
                rest += 3;
                // The is-new-quantity flag is cleared before the count is written and set after
                // it, so it ends up true once the new count is in place.
                LauncherMemoryPrefHelper.putPrefLuckyIsNewQuantity(false);
                LauncherMemoryPrefHelper.putPrefLuckyRestCount(rest);
                LauncherMemoryPrefHelper.putPrefLuckyIsNewQuantity(true);
            }
        }
    }

    @Override
    protected void refreshView() {
        // Runs from onResume and from btn_retry, so each branch sets every visibility it relies on
        // rather than assuming an earlier state.
        changeStatusBarColor(false, R.color.lucky_bg);
        // The bonus result reuses the "nothing" layout, with its text, image and button label
        // swapped for the extra-draws message.
        if (resultType == -1) {
            tvContentDis.setTextColor(Color.parseColor("#ffd843"));
            tvContentDis.setText(ResourceUtils.resourceString(R.string.lucky_accept_rotates));
            imgRotates.setImageResource(R.drawable.img_lucky_rotates);
            btnRetry.setText(ResourceUtils.resourceString(R.string.lucky_accept));
            networkDisconnectionLayout.setVisibility(View.VISIBLE);
            networkConnectionLayout.setVisibility(View.GONE);
        } else if (!NetWorkUtils.isNetworkConnected(this) || resultType == 0) {
            CommonStatistics.sendEvent("lucky_nothing_page_show");
            networkDisconnectionLayout.setVisibility(View.VISIBLE);
            networkConnectionLayout.setVisibility(View.GONE);
        } else {
            networkDisconnectionLayout.setVisibility(View.GONE);
            networkConnectionLayout.setVisibility(View.VISIBLE);
            // Only the prize layout plays the result sound, and initMedia ensures it plays a
            // single time.
            initMedia();
            if (resultType == 1) {
                CommonStatistics.sendEvent("lucky_wallpapergiftpage_show");
                // IP prizes get their own text and badge, and the id is added to the unlocked
                // wallpapers again here.
                if (isIp) {
                    tvContent.setText(ResourceUtils.resourceString(R.string.lucky_ip_wallpaper));
                    DevicePrefHelper.addUnlockedWallpaper(String.valueOf(mWallpaperModel.getId()));
                    imgIpWallpaper.setVisibility(View.VISIBLE);
                } else {
                    tvContent.setText(R.string.lucky_result_wallpaper);
                }
                // The VIP mark depends on the model's own getIsIp value, not on the intent's
                // lucky_is_ip flag.
                if (mWallpaperModel.getIsIp() == 1) {
                    mWallpaperVip.setVisibility(View.VISIBLE);
                }
                wallpaperLayout.setVisibility(View.VISIBLE);
                themesLayout.setVisibility(View.GONE);

                // Both listeners return false, so Glide still places the image or error drawable
                // into the view; onResourceReady only adds the side effect of enabling the apply
                // button.
                GlideApp.with(this).load(mWallpaperModel.getThumUrl()).placeholder(R.drawable.bg_emoji_default).error(R.drawable.bg_emoji_default).listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        isClick = true;
                        return false;
                    }
                }).into(imgThum);
                // The animated preview goes into a second view; whichever image finishes first
                // enables apply.
                GlideApp.with(this).load(mWallpaperModel.getWebpUrl()).listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        isClick = true;
                        return false;
                    }
                }).into(videoViewLucky);
                // The ad image appears only for a GP wallpaper whose package is not found locally,
                // that is, one the user would still have to fetch from the market.
                if (mWallpaperModel.isGP() && !LiveWallpaperHelper.getInstance().isInLocal(mWallpaperModel.getPkgName(), mWallpaperModel.getType())) {
                    mAdImg.setVisibility(View.VISIBLE);
                } else {
                    mAdImg.setVisibility(View.GONE);
                }
            } else if (resultType == 2) {
                CommonStatistics.sendEvent("lucky_themegiftpage_show");
                if (isIp) {
                    tvContent.setText(ResourceUtils.resourceString(R.string.lucky_ip_theme));
                    DevicePrefHelper.addUnlockedTheme(String.valueOf(mThemeModel.getId()));
                    imgIpThemes.setVisibility(View.VISIBLE);
                } else {
                    tvContent.setText(R.string.lucky_result_theme);
                }
                if (mThemeModel.getIsIp() == 1) {
                    mThemeVip.setVisibility(View.VISIBLE);
                }
                wallpaperLayout.setVisibility(View.GONE);
                themesLayout.setVisibility(View.VISIBLE);
                GlideApp.with(this).load(mThemeModel.getCoverUrl()).placeholder(R.drawable.bg_emoji_default).error(R.drawable.bg_emoji_default).listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        isClick = true;
                        return false;
                    }
                }).into(ivThemes);
                // A 3D theme gets the 3D sign; a live theme gets the live sign only when it is not
                // also 3D; any other theme clears the icon.
                if (mThemeModel.is3D()) {
                    mIcon.setImageResource(R.drawable.sign_wallpaper_3d_3d);
                } else if (mThemeModel.isLive()) {
                    mIcon.setImageResource(R.drawable.sign_wallpaper_3d_live);
                } else {
                    mIcon.setImageDrawable(null);
                }
            }
        }
    }

    private void initMedia() {
        // isFirst is cleared before the pool is built, so later refreshView calls on resume
        // neither recreate the pool nor replay the sound.
        if (isFirst) {
            isFirst = false;
            // 如果是5.0及以上版本用新的api进行初始化
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mSoundPool = new SoundPool.Builder()
                        .setMaxStreams(1) // 传入音频数量
                        .setAudioAttributes(new AudioAttributes.Builder().setLegacyStreamType(AudioManager.STREAM_MUSIC).build()).build();
            } else {
                // 低版本初始化
                mSoundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
            }
            // 加载音频文件
            final int musicId = mSoundPool.load(getApplicationContext(), R.raw.lucky_result, 1);
            // Playing from the load-complete listener avoids calling play before the sample has
            // loaded. The arguments give full left and right volume, priority 1, no loop and
            // normal rate.
            mSoundPool.setOnLoadCompleteListener((soundPool, sampleId, status) ->
                    mSoundPool.play(musicId, 1, 1, 1, 0, 1f));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-running refreshView here also picks up network changes made while the activity was in
        // the background.
        refreshView();
        // Only the resumed activity receives progress callbacks; onPause clears the listeners so a
        // hidden activity does not update its views.
        LiveWallpaperHelper.getInstance().setProgressListener(this);
        ThemeHelper.getInstance().setProgressListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        LiveWallpaperHelper.getInstance().setProgressListener(null);
        ThemeHelper.getInstance().setProgressListener(null);
    }

    @OnClick({R.id.iv_close, R.id.btn_retry, R.id.btn_apply, R.id.dialog_live_wallpager_close})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                // Closing with zero draws left tells the caller through NONE_COUNT_RESULT_CODE;
                // otherwise the activity closes with no explicit result.
                if (LauncherMemoryPrefHelper.getPrefLuckyRestCount() == 0) {
                    setResult(NONE_COUNT_RESULT_CODE);
                    finish();
                } else {
                    finish();
                }
                break;
            case R.id.btn_retry:
                // The zero-count check comes first and breaks out, so no other retry handling runs
                // once draws are used up.
                if (LauncherMemoryPrefHelper.getPrefLuckyRestCount() == 0) {
                    setResult(NONE_COUNT_RESULT_CODE);
                    finish();
                    break;
                }
                if (resultType == -1) {
                    finish();
                }
                // A "nothing" result hands control back with RESULT_CODE; prize results stay open
                // and are redrawn through refreshView.
                if (resultType == 0) {
                    setResult(RESULT_CODE);
                    finish();
                } else {
                    refreshView();
                }
                break;
            case R.id.btn_apply:
                // Ignored until a preview image has loaded (see isClick).
                if (!isClick)
                    return;
                // A network type of 0 is handled as offline: a toast is shown and nothing is
                // applied or downloaded.
                if (NetWorkUtils.getNetworkType(this) == 0) {
                    Toast.makeText(getApplicationContext(), R.string.net_work_state_no_net_work, Toast.LENGTH_SHORT).show();
                    return;
                }
                applyWallpaperOrTheme();
                break;
            case R.id.dialog_live_wallpager_close:
                closeDialog();
                break;
        }
    }

    private void applyWallpaperOrTheme() {
        if (resultType == 1) {
            CommonStatistics.sendEvent("lucky_wallpapergiftpage_click");
            // A wallpaper tap is ignored entirely while LiveWallpaperHelper already has a download
            // running.
            if (!LiveWallpaperHelper.getInstance().isInDownloading()) {
                // GP wallpapers are identified by package name: an installed one becomes the
                // current wallpaper, and a missing one opens the market for that package.
                if (mWallpaperModel.isGP()) {
                    if (LiveWallpaperHelper.getInstance().isInLocal(mWallpaperModel.getPkgName(), mWallpaperModel.getType())) {
                        LiveWallpaperHelper.getInstance().setCurrentLiveWallpaper(mWallpaperModel.getPkgName(), mWallpaperModel.getType());
                        // The APK wallpaper is set from a consumer that RxPool runs on the UI
                        // thread, after the current-wallpaper record has been updated.
                        RxPool.runOnUi(new BaseConsumerNext<String>() {
                            @Override
                            public void accept(String s) {
                                super.accept(s);
                                WallpaperUtils.setAPKLiveWallpaper(LuckyResultActivity.this, mWallpaperModel.getPkgName());
                            }
                        });
                    } else {
                        JumpToOtherAppsUtils.jumpLocalMarket(mWallpaperModel.getPkgName());
                    }
                } else {
                    // Non-GP wallpapers are identified by image URL. A local file is applied 350
                    // ms after the current record is updated; otherwise the progress dialog opens
                    // and the download begins, and onProgressComplete applies the result.
                    if (LiveWallpaperHelper.getInstance().isInLocal(mWallpaperModel.getImgUrl(), mWallpaperModel.getType())) {
                        LiveWallpaperHelper.getInstance().checkDlCover(mWallpaperModel);
                        LiveWallpaperHelper.getInstance().setCurrentLiveWallpaper(mWallpaperModel.getImgUrl(), mWallpaperModel.getType());
                        // The Handler is created on the UI thread here, so setLiveWallpaper runs
                        // on the main looper after the delay.
                        new Handler().postDelayed(() -> WallpaperUtils.setLiveWallpaper(LuckyResultActivity.this, mWallpaperModel.getImgUrl()), 350);
                    } else {
                        // Progress is reset to 0 before the dialog appears, so no value from an
                        // earlier download is shown.
                        mNumberProgressbar.setProgress(0);
                        mProgressDialog.setVisibility(View.VISIBLE);
                        LiveWallpaperHelper.getInstance().startDownloadFile(mWallpaperModel);
                        LiveWallpaperHelper.getInstance().checkDlCover(mWallpaperModel);
                    }
                }
            }
        } else if (resultType == 2) {
            CommonStatistics.sendEvent("lucky_themegiftpage_click");
            if (Utils.isNotNull(mThemeModel)) {
                // Choosing the theme that is already active only shows a toast.
                if (Utils.isEquals(mThemeModel.getPackageName(), ThemeManager.getCurrentThemePackage())) {
                    ToastUtil.toast(getApplicationContext(), ResourceUtils.resourceString(R.string.toast_theme_in_use));
                    return;
                }
                //判断主题是否安装
                if (!AppUtils.isAppInstalled(mThemeModel.getPackageName()) && !mThemeModel.isZipExists()) {
                    //判断主题是否可以下载
                    if (mThemeModel.downloadZip()) {
                        // The dialog opens only when ThemeHelper reports that a download actually
                        // started; a false return leaves the screen unchanged.
                        if (ThemeHelper.getInstance().startDownloadFile(mThemeModel)) {
                            mProgressDialog.setVisibility(View.VISIBLE);
                            mNumberProgressbar.setProgress(0);
                        }
                    } else {
                        // Themes that cannot be fetched as a zip are sent to the market, and this
                        // screen closes.
                        JumpToOtherAppsUtils.jumpLocalMarket(mThemeModel.getThemeUrl(), mThemeModel.getPackageName());
                        CommonStatistics.sendEvent("theme_download_click");
                        finish();
                    }
                } else {
                    applyTheme();
                }
            }
        }
    }

    private void applyTheme() {
        // Blocks back navigation until mRunnable runs after the success broadcast is observed.
        isBack = false;
        mProgress.setVisibility(View.VISIBLE);
        // The apply broadcast carries the theme package and this app's name, and is handed to
        // ThreadUtils with the value 1000. The progress view stays visible until update() runs
        // mRunnable.
        ThreadUtils.runOnUiThread(() -> ThemePreviewUtils.sendApplyThemeBroadcast(this, mThemeModel.getPackageName(),
                getResources().getString(R.string.app_name)), 1000);
    }

    public boolean closeDialog() {
        // Returns true only when the dialog was showing, which lets onBackPressedSupport use it to
        // consume the back press.
        if (mProgressDialog != null && mProgressDialog.getVisibility() == View.VISIBLE) {
            if (LiveWallpaperHelper.getInstance().isInDownloading()) {
                LiveWallpaperHelper.getInstance().pauseAll();
            }
            // Both helpers are paused because the dialog is shared by wallpaper and theme
            // downloads, and the progress is reset for the next one.
            ThemeHelper.getInstance().pauseAll();
            mNumberProgressbar.setProgress(0);
            mProgressDialog.setVisibility(View.GONE);
            return true;
        }
        return false;
    }

    @Override
    public void onProgressUpdate(String downloadID, int percent) {
        // Updates are applied without checking downloadID, so any download reporting to this
        // listener moves the same bar.
        mNumberProgressbar.setProgress(percent);
    }

    @Override
    public void onProgressComplete(Serializable object) {
        // The dialog is hidden before the completed item is applied; the object's type decides
        // between setting a live wallpaper from its image URL and starting the theme apply.
        mProgressDialog.setVisibility(View.GONE);
        if (object instanceof WallpaperModel) {
            WallpaperUtils.setLiveWallpaper(this, ((WallpaperModel) object).getImgUrl());
        } else if (object instanceof ThemeModel) {
            applyTheme();
        }
    }

    @Override
    public void onProgressError(String error) {
        // On error the dialog is hidden with no message to the user, and the apply button can be
        // tapped again.
        mProgressDialog.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressedSupport() {
        // Back first closes an open download dialog, pausing the download, before any other
        // handling.
        if (closeDialog()) {
            return;
        }
        // With no draws left, back returns NONE_COUNT_RESULT_CODE even while a theme is applying,
        // since this check comes before the isBack test.
        if (LauncherMemoryPrefHelper.getPrefLuckyRestCount() == 0) {
            setResult(NONE_COUNT_RESULT_CODE);
            finish();
            return;
        }
        // While isBack is false (a theme apply is in progress), back presses are swallowed.
        if (isBack)
            super.onBackPressedSupport();
    }

    @Override
    protected void onDestroy() {
        // The listener is cleared and the field set to null after release, so nothing uses the
        // released pool.
        if (mSoundPool != null) {
            mSoundPool.release();
            mSoundPool.setOnLoadCompleteListener(null);
            mSoundPool = null;
        }
        // Downloads are paused on destroy, since the helper singletons would otherwise keep
        // working for a screen that is gone.
        LiveWallpaperHelper.getInstance().pauseAll();
        ThemeHelper.getInstance().pauseAll();
        // Matches the addObserver in onCreate so the singleton helper does not keep a reference to
        // this activity.
        ThemeReceiverHelper.getInstance(this).deleteObserver(this);
        super.onDestroy();
    }

    @Override
    public void update(Observable o, Object arg) {
        if (o instanceof ThemeReceiverHelper) {
            if (arg instanceof String) {
                // Only this exact string ends the apply flow. Pending copies of mRunnable are
                // removed before it is queued again, so it runs once per notification rather than
                // piling up.
                if ("home.emoji.themes.wallpapers.funny.apply.theme.success".equals((String) arg)) {
                    ThreadUtils.removeCallbacks(mRunnable);
                    ThreadUtils.runOnUiThread(mRunnable);
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles the result of the system live wallpaper picker; only a result that
        // WallpaperUtils accepts posts the apply-notify event.
        if (WallpaperUtils.handLiveWallpaperResult(this, requestCode, resultCode)) {
            BusUtils.post("EVENT_THEME_WALLPAPER_APPLY_NOTIFY");
        }
    }

    /**
     * Ends a theme apply: hides the progress view, allows back again, notifies other screens
     * through the event bus, and closes this screen.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            mProgress.setVisibility(View.GONE);
            isBack = true;
            BusUtils.post("EVENT_THEME_WALLPAPER_APPLY_NOTIFY");
            finish();
        }
    };
}
