/*
 * Shows a single theme taken from the intent and lets the user apply it, download it or open a
 * store page for it. initData reads the ThemeModel and subscribes to ThemeReceiverHelper. bindData
 * sets the button label, background, title and preview gallery from the model. The button handler
 * picks one of four outcomes: a toast, apply, an in-app download, or a store page. Download
 * progress arrives through OnProgressListener, but only while the activity is resumed. A finished
 * download rebinds and then applies. Applying locks the back actions and sends a broadcast, and a
 * success string from the observer runs mRunnable, which unlocks, posts a bus event and finishes.
 */
package com.free.screen.caller.color.flash.phone.ui.diy.theme;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.free.screen.caller.color.flash.phone.GlideApp;
import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.ads21.InterstitialController21;
import com.free.screen.caller.color.flash.phone.base.BaseActivity;
import com.free.screen.caller.color.flash.phone.data.DevicePrefMemoryHelper;
import com.free.screen.caller.color.flash.phone.data.model.diy.ThemeModel;
import com.free.screen.caller.color.flash.phone.evenbus.BusUtils;
import com.free.screen.caller.color.flash.phone.theme.receiver.ThemeReceiverHelper;
import com.free.screen.caller.color.flash.phone.theme.style.ThemeManager;
import com.free.screen.caller.color.flash.phone.ui.diy.OnProgressListener;
import com.free.screen.caller.color.flash.phone.ui.diy.adapter.ThemePreviewAdapter;
import com.free.screen.caller.color.flash.phone.ui.diy.filedownload.ThemeHelper;
import com.free.screen.caller.color.flash.phone.ui.diy.theme.utils.ThemePreviewUtils;
import com.free.screen.caller.color.flash.phone.ui.diy.theme.widget.grally.GalleryRecyclerView;
import com.free.screen.caller.color.flash.phone.ui.diy.theme.widget.grally.ThreadUtils;
import com.free.screen.caller.color.flash.phone.ui.widget.LightningView;
import com.free.screen.caller.color.flash.phone.ui.widget.NumberProgressBar;
import com.free.screen.caller.color.flash.phone.utils.AppUtils;
import com.free.screen.caller.color.flash.phone.utils.JumpToOtherAppsUtils;
import com.free.screen.caller.color.flash.phone.utils.ResourceUtils;
import com.free.screen.caller.color.flash.phone.utils.ToastUtil;
import com.free.screen.caller.color.flash.phone.utils.Utils;
import com.free.screen.caller.color.flash.phone.utils.statistics.CommonStatistics;
import com.hello.launcher.Utilities;

import java.io.Serializable;
import java.util.Observable;
import java.util.Observer;

public class LocalThemePreviewActivity extends BaseActivity implements OnProgressListener, Observer {

    @BindView(R.id.theme_recycler)
    GalleryRecyclerView mRecyclerView;

    @BindView(R.id.theme_progress)
    LinearLayout mProgress;

    @BindView(R.id.theme_bg)
    ImageView mThemeBgIv;

    @BindView(R.id.theme_name)
    TextView mThemeNameTv;

    @BindView(R.id.theme_button)
    TextView mThemeBtn;


    @BindView(R.id.v_btn_bg)
    View mBtnBg;

    @BindView(R.id.dialog_live_wallpager_progress)
    View mProgressDialog;

    @BindView(R.id.number_progressbar)
    NumberProgressBar mNumberProgressbar;

    @BindView(R.id.lightning_view)
    LightningView mLightView;
    private ThemeModel mThemeModel;

    /**
     * False from applyTheme until mRunnable runs; while false, both the system back key and the
     * back icon are ignored, and only mRunnable sets it back to true.
     */
    private boolean isBack = true;

    /**
     * Set on the first button tap so the lightning animation scheduled 500 ms into bindData does
     * not start after the user has already acted.
     */
    private boolean isClicked;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupStatusBar();
    }

    @Override
    protected void setupStatusBar() {
        Window window = getWindow();

        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // API 23 and up also request the light status bar so its icons draw dark; older releases
        // only lay content out under the bar.
        int visibilityFlag = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ?
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                : View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        window.getDecorView().setSystemUiVisibility(visibilityFlag);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // The translucent flag added above is cleared again here; the transparent color on the
        // next line only takes effect with translucency off and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
        // on.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_local_theme_preview;
    }

    @Override
    protected void initData() {
        if (Utils.isNotNull(getIntent())) {
            // Stays null when the extra is absent; a Serializable of another type throws
            // ClassCastException here.
            mThemeModel = (ThemeModel) getIntent().getSerializableExtra("EXTRA_THEME_PREVIEW");
        }
        // Paired with deleteObserver in onDestroy; update() receives the apply-result strings.
        ThemeReceiverHelper.getInstance(this).addObserver(this);
        CommonStatistics.sendEvent("theme_detail_page_show");
    }

    @Override
    protected void bindData() {
        if (Utils.isNotNull(mThemeModel)) {
            // The currently active theme gets the in-use label and the extra button background;
            // any other theme gets the delayed lightning effect, skipped if the activity is
            // finishing or the button was already tapped.
            if (TextUtils.equals(ThemeManager.getCurrentThemePackage(), mThemeModel.getPackageName())) {
                mThemeBtn.setText(ResourceUtils.resourceString(R.string.theme_in_use));
                mBtnBg.setVisibility(View.VISIBLE);
            } else {
                mLightView.postDelayed(() -> {
                    if (!isFinishing() && !isDestroyed()) {
                        if (!isClicked) {
                            mLightView.startAnimation(2);
                        }
                    }
                }, 500);

                mBtnBg.setVisibility(View.GONE);
                // Any one of these three checks shows "apply", so a theme that can be fetched as a
                // zip is labeled apply before it is downloaded; only the remaining themes get the
                // download label.
                if (mThemeModel.isZipExists() || mThemeModel.downloadZip() || AppUtils.isAppInstalled(mThemeModel.getPackageName())) {
                    mThemeBtn.setText(ResourceUtils.resourceString(R.string.theme_apply));
                } else {
                    mThemeBtn.setText(ResourceUtils.resourceString(R.string.theme_download));
                }
            }
            // Background source in order: a remote wallpaper URL via Glide with the model title,
            // else the "img_wallpaper" drawable from the installed app or zip, else the store page
            // is opened for the package. Because refreshDownloadUi calls this method again, that
            // last branch can also run after a failed download.
            if (Utils.isNotEmptyString(mThemeModel.getWallpaperUrl())) {
                mThemeNameTv.setText(mThemeModel.getTitle());
                GlideApp.with(this).load(mThemeModel.getWallpaperUrl()).into(mThemeBgIv);
            } else if (AppUtils.isAppInstalled(mThemeModel.getPackageName()) || mThemeModel.isZipExists()) {
                mThemeNameTv.setText(ThemeManager.getThemeAppName(mThemeModel));
                mThemeBgIv.setImageDrawable(ThemeManager.getThemeDrawable(this, mThemeModel, 0,
                        "img_wallpaper"));
            } else {
                JumpToOtherAppsUtils.jumpLocalMarket(mThemeModel.getPackageName());
            }

            // A new adapter is built on every bindData call, including each rebind from
            // refreshDownloadUi.
            ThemePreviewAdapter themePreviewAdapter = new ThemePreviewAdapter(mThemeModel);

            mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            mRecyclerView.setAdapter(themePreviewAdapter);
            // Manual paging with auto-play off; the initial item is 2 in right-to-left layouts and
            // 0 otherwise.
            mRecyclerView.initFlingSpeed(9000)
                    .initPageParams(0, 50)
                    .setAnimFactor(0.1f)
                    .setAnimType(0)
                    .autoPlay(false)
                    .intervalTime(2000)
                    .initPosition(Utilities.isRtl(ResourceUtils.getResources()) ? 2 : 0)
                    .setUp();
        }
    }

    @Override
    protected void preloadAd() {
        InterstitialController21.get().preload(getApplicationContext(), R.array.common_interstitial,
                DevicePrefMemoryHelper.getAdsConfig().getThemeFrequency(), true);
    }

    @Override
    public void onBackPressedSupport() {
        // Swallows back while a theme is being applied (isBack false).
        if (isBack) {
            super.onBackPressedSupport();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Download callbacks reach this activity only between onResume and onPause, because the
        // listener is cleared again in onPause.
        ThemeHelper.getInstance().setProgressListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        ThemeHelper.getInstance().setProgressListener(null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ThemeReceiverHelper.getInstance(this).deleteObserver(this);
        // Pauses ThemeHelper transfers on exit, as closeDialog does when the progress dialog is
        // dismissed.
        ThemeHelper.getInstance().pauseAll();
        if (mRecyclerView != null) {
            mRecyclerView.release();
        }
        mLightView.stopAnimation();
    }

    @OnClick({R.id.theme_back, R.id.theme_button})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.theme_back:
                // Same back lock as onBackPressedSupport.
                if (isBack) {
                    finish();
                }
                break;
            case R.id.theme_button:
                // Without a model there is nothing to apply or download.
                if (!Utils.isNotNull(mThemeModel)) {
                    return;
                }
                isClicked = true;
                //狂闪停止
                mLightView.stopAnimation();
                // Decision order: already active gives a toast; installed or zip on disk applies;
                // zip-downloadable starts a download and shows the dialog at 0 only if
                // startDownloadFile returns true; anything else opens the store with the theme
                // URL, logs the click and closes.
                if (Utils.isEquals(mThemeModel.getPackageName(), ThemeManager.getCurrentThemePackage())) {
                    ToastUtil.toast(getApplicationContext(), ResourceUtils.resourceString(R.string.toast_theme_in_use));
                } else if (AppUtils.isAppInstalled(mThemeModel.getPackageName()) || mThemeModel.isZipExists()) {
                    applyTheme();
                } else {
                    if (mThemeModel.downloadZip()) {
                        if (ThemeHelper.getInstance().startDownloadFile(mThemeModel)) {
                            mProgressDialog.setVisibility(View.VISIBLE);
                            mNumberProgressbar.setProgress(0);
                        }
                    } else {
                        JumpToOtherAppsUtils.jumpLocalMarket(mThemeModel.getThemeUrl(), mThemeModel.getPackageName());
                        CommonStatistics.sendEvent("theme_download_click");
                        finish();
                    }
                }
                break;
        }
    }

    private void applyTheme() {
        // Locks back navigation and shows the spinner, then sends the apply broadcast 1000 ms
        // later on the UI thread; the result comes back through update().
        isBack = false;
        mProgress.setVisibility(View.VISIBLE);
        ThreadUtils.runOnUiThread(() -> {
            ThemePreviewUtils.sendApplyThemeBroadcast(this, mThemeModel.getPackageName(),
                    getResources().getString(R.string.app_name));
        }, 1000);
    }

    @Override
    public void update(Observable o, Object arg) {
        // Only String notifications from ThemeReceiverHelper that equal the success action are
        // acted on; everything else is ignored.
        if (o instanceof ThemeReceiverHelper && arg instanceof String) {
            String received = (String) arg;
            if ("home.emoji.themes.wallpapers.funny.apply.theme.success".equals(received)) {
                // Drops a still-queued copy first, so repeated success notices leave at most one
                // pending run.
                ThreadUtils.removeCallbacks(mRunnable);
                ThreadUtils.runOnUiThread(mRunnable);
            }
        }
    }

    /**
     * Held in a field so the same instance can be removed in update().
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            mProgress.setVisibility(View.GONE);
            isBack = true;
            // The event is posted before finish so other screens can refresh their applied-theme
            // state.
            BusUtils.post("EVENT_THEME_APPLY_NOTIFY");
            finish();
        }
    };

    @Override
    public void onProgressUpdate(String packageName, int progress) {
        // The progress value goes straight to the bar; packageName is not checked.
        mNumberProgressbar.setProgress(progress);
    }

    @Override
    public void onProgressComplete(Serializable serializable) {
        // Rebinding first refreshes the labels, then the downloaded theme is applied right away;
        // the Serializable payload is unused.
        refreshDownloadUi();
        applyTheme();
    }

    @Override
    public void onProgressError(String packageName) {
        // On failure the dialog is reset and labels rebound, with no apply.
        refreshDownloadUi();
    }

    /**
     * Shared reset for both completion and error: zero the bar, hide the dialog, rebind the model.
     */
    private void refreshDownloadUi() {
        mNumberProgressbar.setProgress(0);
        mProgressDialog.setVisibility(View.GONE);
        bindData();
    }


    @OnClick(R.id.dialog_live_wallpager_close)
    public void onDialogCloseClick() {
        closeDialog();
    }

    /**
     * Returns true only when a visible dialog was hidden, which also pauses ThemeHelper transfers;
     * returns false with no effect when the dialog is already gone.
     */
    public boolean closeDialog() {
        if (mProgressDialog.getVisibility() == View.VISIBLE) {
            ThemeHelper.getInstance().pauseAll();
            mNumberProgressbar.setProgress(0);
            mProgressDialog.setVisibility(View.GONE);
            return true;
        }
        return false;
    }

}
