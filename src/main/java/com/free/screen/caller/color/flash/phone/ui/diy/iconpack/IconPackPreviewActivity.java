/*
 * Shows a preview of one icon pack passed in through the intent and lets the user apply, unlock or
 * download it. initData reads the model and registers with ThemeReceiverHelper, and initView then
 * draws the preview, the toolbar title and the button state. The theme button sends the user to
 * subscription, applies at once, starts a zip download whose callbacks drive the progress dialog,
 * or opens the market. Applying sends a broadcast after a delay and blocks back navigation until
 * update sees the success string, which posts a bus event and finishes. onDestroy deregisters the
 * observer, clears the download listener and pauses downloads.
 */
package com.free.screen.caller.color.flash.phone.ui.diy.iconpack;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Priority;
import com.free.screen.caller.color.flash.phone.GlideApp;
import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.base.BaseActivity;
import com.free.screen.caller.color.flash.phone.data.model.diy.IconPackModel;
import com.free.screen.caller.color.flash.phone.data.pref.DevicePrefHelper;
import com.free.screen.caller.color.flash.phone.evenbus.BusUtils;
import com.free.screen.caller.color.flash.phone.theme.receiver.ThemeReceiverHelper;
import com.free.screen.caller.color.flash.phone.theme.style.ThemeManager;
import com.free.screen.caller.color.flash.phone.ui.diy.OnProgressListener;
import com.free.screen.caller.color.flash.phone.ui.diy.filedownload.IconPackHelper;
import com.free.screen.caller.color.flash.phone.ui.diy.theme.utils.ThemePreviewUtils;
import com.free.screen.caller.color.flash.phone.ui.diy.theme.widget.grally.ThreadUtils;
import com.free.screen.caller.color.flash.phone.ui.subscription.SubscriptionActivity;
import com.free.screen.caller.color.flash.phone.ui.widget.LightningView;
import com.free.screen.caller.color.flash.phone.ui.widget.NumberProgressBar;
import com.free.screen.caller.color.flash.phone.utils.AppUtils;
import com.free.screen.caller.color.flash.phone.utils.JumpToOtherAppsUtils;
import com.free.screen.caller.color.flash.phone.utils.ResourceUtils;
import com.free.screen.caller.color.flash.phone.utils.ToastUtil;
import com.free.screen.caller.color.flash.phone.utils.Utils;
import com.free.screen.caller.color.flash.phone.utils.statistics.CommonStatistics;

import java.io.Serializable;
import java.util.Observable;
import java.util.Observer;

import org.greenrobot.eventbus.Subscribe;

/**
 * Implements OnProgressListener to receive IconPackHelper download callbacks and Observer to
 * receive the apply result from ThemeReceiverHelper.
 */
public class IconPackPreviewActivity extends BaseActivity implements OnProgressListener, Observer {


    @BindView(R.id.common_toolbar)
    Toolbar mToolbar;
    @BindView(R.id.imageView)
    ImageView mImageView;
    @BindView(R.id.theme_progress)
    LinearLayout mProgress;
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


    private IconPackModel mIconPackModel;

    @BindView(R.id.iv_vip)
    ImageView ivVip;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_icon_pack_preview;
    }

    @Override
    protected void onViewsReady() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonStatistics.sendEvent("iconpack_detail_show");
    }

    @Override
    protected void initData() {

        if (Utils.isNotNull(getIntent())) {
            // If the intent lacks this extra, mIconPackModel stays null and initView skips all
            // model-dependent UI.
            mIconPackModel = (IconPackModel) getIntent().getSerializableExtra("EXTRA_ICONPACK_PREVIEW");
        }
        // Registration is paired with deleteObserver in onDestroy; update() gets the apply-success
        // notification through it.
        ThemeReceiverHelper.getInstance(IconPackPreviewActivity.this).addObserver(this);
    }

    /**
     * Cleared by applyTheme while the broadcast is pending, so back presses are ignored until
     * mRunnable sets it again.
     */
    private boolean isBack = true;

    @Override
    protected void initView() {
        setSupportActionBar(mToolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }

        if (Utils.isNotNull(mIconPackModel)) {
            // The hint animation runs only for a pack that is not already in use, and only after a
            // 500 ms delay.
            if (!TextUtils.equals(ThemeManager.getCurrentIconPackage(), mIconPackModel.getPackageName())) {
                final IconPackPreviewActivity activity = this;
                mLightView.postDelayed(() -> {
                    // Rechecked inside the delayed task because the activity may have finished, or
                    // the user may have clicked, during the 500 ms wait.
                    boolean bottomOffScreen = activity.isFinishing() || activity.isDestroyed();
                    if (!bottomOffScreen && !isClicked) {
                        mLightView.startAnimation(2);
                    }
                }, 500);
            }
            refreshUnlock();
            mToolbar.setTitle(ThemeManager.getThemeAppName(mIconPackModel));
            // With no preview URL, a local drawable from ThemeManager (index 0, name "img_theme1")
            // is loaded instead; both paths use the gray placeholder for loading and errors.
            if (TextUtils.isEmpty(mIconPackModel.getPreviewUrl())){
                GlideApp.with(mImageView).load(ThemeManager.getThemeDrawable(getApplicationContext(), mIconPackModel, 0, "img_theme1")).placeholder(R.drawable.bg_iconpack_graymap_big).priority(Priority.IMMEDIATE).error(R.drawable.bg_iconpack_graymap_big).into(mImageView);
            }else{
                GlideApp.with(mImageView).load(mIconPackModel.getPreviewUrl()).placeholder(R.drawable.bg_iconpack_graymap_big).priority(Priority.IMMEDIATE).error(R.drawable.bg_iconpack_graymap_big).into(mImageView);
            }
        }
        GlideApp.with(ivVip).load(R.drawable.ic_effect_vip).into(ivVip);
    }

    @Override
    public void onBackPressedSupport() {
        // While isBack is false (an apply in progress), back presses are swallowed.
        if (isBack)
            super.onBackPressedSupport();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        ThemeReceiverHelper.getInstance(IconPackPreviewActivity.this).deleteObserver(this);

        // The listener is cleared first so no further progress callbacks reach this destroyed
        // activity, then any running downloads are paused.
        IconPackHelper.getInstance().setProgressListener(null);
        IconPackHelper.getInstance().pauseAll();

        mLightView.stopAnimation();
    }

    /**
     * Set on the first button press; stops the delayed hint animation from starting later.
     */
    private boolean isClicked;

    @OnClick(R.id.theme_button)
    public void onClick(View v) {
        if (v.getId() == R.id.theme_button) {
            if (!Utils.isNotNull(mIconPackModel)) {
                return;
            }
            isClicked = true;
            mLightView.stopAnimation();

            // Branch order matters: in use gives a toast, needAds wins over everything else, an
            // installed app or existing zip applies directly, a downloadable zip starts a
            // download, and anything else opens the market and finishes.
            if (TextUtils.equals(mIconPackModel.getPackageName(), ThemeManager.getCurrentIconPackage())) {
                ToastUtil.toast(getApplicationContext(),
                        ResourceUtils.resourceString(R.string.toast_theme_in_use));
                return;
            } else if (mIconPackModel.needAds()) {
                SubscriptionActivity.start(this, mIconPackModel);
            } else if (AppUtils.isAppInstalled(mIconPackModel.getPackageName()) || mIconPackModel.isZipExists()) {
                applyTheme();
            } else {
                if (mIconPackModel.downloadZip()) {
                    // The listener must be set before starting so no early progress is missed; the
                    // dialog is shown only if the download actually started.
                    IconPackHelper.getInstance().setProgressListener(this);
                    if (IconPackHelper.getInstance().startDownloadFile(mIconPackModel)) {
                        mProgressDialog.setVisibility(View.VISIBLE);
                        mNumberProgressbar.setProgress(0.0F);
                    }
                }else {
                    JumpToOtherAppsUtils.jumpLocalMarket(mIconPackModel.getPackageName());
                    finish();
                }
            }
        }
    }

    /**
     * Shows the spinner, disables back, and sends the apply broadcast after 1000 ms; completion
     * arrives later through update() and mRunnable.
     */
    private void applyTheme() {
        isBack = false;
        mProgress.setVisibility(View.VISIBLE);
        final IconPackPreviewActivity activity = this;
        ThreadUtils.runOnUiThread(() -> ThemePreviewUtils.sendApplyIconPackBroadcast(activity, mIconPackModel.getPackageName(), getResources().getString(R.string.app_name)), 1000);
    }

    /**
     * Runs on success: hides the spinner, re-enables back, notifies other screens with
     * EVENT_ICONPACK_APPLY_NOTIFY and closes this screen.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            mProgress.setVisibility(View.GONE);
            isBack = true;

            BusUtils.post("EVENT_ICONPACK_APPLY_NOTIFY");
            finish();
        }
    };

    @Override
    public void update(Observable o, Object arg) {
        // Only the exact success string from ThemeReceiverHelper counts; removing pending
        // callbacks first keeps a queued copy of mRunnable from running a second time.
        if (o instanceof ThemeReceiverHelper && arg instanceof String && "home.emoji.themes.wallpapers.funny.apply.iconpack.success".equals(arg)) {
            ThreadUtils.removeCallbacks(mRunnable);
            ThreadUtils.runOnUiThread(mRunnable);
        }
    }

    @Override
    public void onProgressUpdate(String url, int progress) {
        mNumberProgressbar.setProgress(progress);
    }

    @Override
    public void onProgressComplete(Serializable data) {
        // The dialog is reset before applyTheme so the apply spinner replaces the progress dialog.
        refreshDownloadUi();
        applyTheme();
    }

    @Override
    public void onProgressError(String error) {
        refreshDownloadUi();
    }

    /**
     * Resets the progress dialog and re-runs initView to refresh the title, preview and button
     * label; after a click isClicked is true, so this does not restart the hint animation.
     */
    private void refreshDownloadUi() {
        mNumberProgressbar.setProgress(0.0F);
        mProgressDialog.setVisibility(View.GONE);
        initView();
    }

    @OnClick(R.id.dialog_live_wallpager_close)
    public void onDialogCloseClick() {
        closeDialog();

    }

    /**
     * Records the event model's id as unlocked, then redraws the button and VIP badge for the
     * current pack.
     */
    @Subscribe
    public void onRewordEvent(IconPackModel model) {
        DevicePrefHelper.addUnlockIconPack(String.valueOf(model.getId()));
        refreshUnlock();
    }

    /**
     * Reads mIconPackModel without a null check, so it must only run once the model is set. The
     * button label is "apply" when a zip exists, a zip can be downloaded, or the app is installed,
     * and "download" otherwise.
     */
    private void refreshUnlock() {
        if (TextUtils.equals(ThemeManager.getCurrentIconPackage(), mIconPackModel.getPackageName())) {
            mThemeBtn.setText(ResourceUtils.resourceString(R.string.theme_in_use));
            mBtnBg.setVisibility(View.VISIBLE);
            mThemeBtn.setEnabled(false);
        } else {
            mThemeBtn.setEnabled(true);
            mBtnBg.setVisibility(View.GONE);
            if (mIconPackModel.isZipExists() || mIconPackModel.downloadZip() || AppUtils.isAppInstalled(mIconPackModel.getPackageName())) {
                mThemeBtn.setText(ResourceUtils.resourceString(R.string.theme_apply));
            }else{
                mThemeBtn.setText(ResourceUtils.resourceString(R.string.theme_download));
            }

        }
        // The VIP badge shows only when getVip() is exactly 1.
        if (mIconPackModel.getVip() == 1){
            ivVip.setVisibility(View.VISIBLE);
        }else{
            ivVip.setVisibility(View.GONE);
        }
    }

    /**
     * Returns true when a visible progress dialog was closed (downloads paused, bar reset), false
     * when there was nothing to close.
     */
    public boolean closeDialog() {
        if (mProgressDialog.getVisibility() == View.VISIBLE) {
            IconPackHelper.getInstance().pauseAll();
            mNumberProgressbar.setProgress(0.0F);
            mProgressDialog.setVisibility(View.GONE);
            return true;
        }
        return false;
    }

}
