/*
 * Logs a notification-click event when the intent carries EXTRA_CLICK_NOTIFY, then opens the
 * launcher home and finishes. On a new install it first shows the loading dialog and waits
 * LOADING_DURATION before handing over. Releasing resources cancels that pending handover and
 * stops and dismisses the dialog.
 */
package com.free.screen.caller.color.flash.phone.ui.splash;

import android.os.Handler;
import android.os.Looper;

import com.free.screen.caller.color.flash.phone.base.BaseActivity;
import com.free.screen.caller.color.flash.phone.data.pref.DevicePrefHelper;
import com.free.screen.caller.color.flash.phone.ui.guide.utils.LauncherUtils;
import com.free.screen.caller.color.flash.phone.ui.splash.widget.SplashLoadingDialog;
import com.free.screen.caller.color.flash.phone.utils.statistics.CommonStatistics;

/**
 * The launcher icon's activity. A notification opens it with EXTRA_CLICK_NOTIFY. It hands over to
 * the home screen, which runs the first-run wizard; on a new install the "loading desktop" dialog
 * is shown first.
 */
public class SplashActivity extends BaseActivity {
    /**
     * 1.5 seconds of loading dialog before the launcher starts on a new install.
     */
    private static final long LOADING_DURATION = 1500L;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private SplashLoadingDialog mLoadingDialog;

    @Override
    protected void readIntentType() {
        // -1 means no intent or no extra; any other value is sent as the event's parameter.
        int from = getIntent() == null ? -1 : getIntent().getIntExtra("EXTRA_CLICK_NOTIFY", -1);
        if (from != -1) {
            CommonStatistics.sendEvent("notify_click", String.valueOf(from));
        }
    }

    @Override
    protected void initView() {
        if (DevicePrefHelper.isNewInstall()) {
            mLoadingDialog = new SplashLoadingDialog(this);
            mLoadingDialog.startLoading();
            mLoadingDialog.show();
            mHandler.postDelayed(this::startLauncher, LOADING_DURATION);
        } else {
            startLauncher();
        }
    }

    private void startLauncher() {
        // The delayed call can fire after the activity has begun finishing; in that case no
        // launcher is started.
        if (isFinishing()) {
            return;
        }
        LauncherUtils.startLauncher(this);
        finish();
    }

    @Override
    protected void releaseResources() {
        mHandler.removeCallbacksAndMessages(null);
        if (mLoadingDialog != null) {
            mLoadingDialog.stopLoading();
            if (mLoadingDialog.isShowing()) {
                mLoadingDialog.dismiss();
            }
        }
    }
}
