/*
 * Asks the user to rate the app, opens the app's store page when they agree, and closes itself
 * shortly after the user comes back. show records the prompt in DevicePrefMemoryHelper and clears
 * isJumpTo. The go button sets isJumpTo before leaving for the store, so the next onResume posts
 * this dialog as a Runnable on mHandler one second later. run shows the score_center_txt toast and
 * dismisses, and onDismiss removes any run still pending.
 */
package com.free.screen.caller.color.flash.phone.ui.guide;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import butterknife.OnClick;

import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.base.BaseDialogFragment;
import com.free.screen.caller.color.flash.phone.data.DevicePrefMemoryHelper;
import com.free.screen.caller.color.flash.phone.ui.guide.utils.LauncherUtils;
import com.free.screen.caller.color.flash.phone.utils.DebugLogger;
import com.free.screen.caller.color.flash.phone.utils.JumpToOtherAppsUtils;

import pocket.notes.reminders.notebook.memo.rubbish.util.ToastUtils;

/**
 * 好评引导
 */
public class ScoreGuideDialog extends BaseDialogFragment implements Runnable {

    /**
     * Posts run back to this dialog; onResume schedules through it and onDismiss cancels through
     * it.
     */
    private Handler mHandler = new Handler();

    /**
     * Set only by the go button, so onResume can tell a return from the store apart from the first
     * resume after show.
     */
    private boolean isJumpTo;

    public static ScoreGuideDialog create(FragmentManager fragmentManager) {
        ScoreGuideDialog dialog = new ScoreGuideDialog();
        dialog.setFragmentManger(fragmentManager);
        return dialog;
    }

    public ScoreGuideDialog show() {
        DevicePrefMemoryHelper.setNewScore(true);
        // Reset here so a dialog object that is shown again does not auto-dismiss on its first
        // resume.
        isJumpTo = false;
        show(fragmentManager);
        return this;
    }

    @Override
    public int setRootView() {
        return R.layout.dialog_guide_score;
    }

    @OnClick({R.id.btn_go, R.id.iv_close})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.btn_go:
                isJumpTo = true;
                // The store URL and the launcher package name from LauncherUtils go to
                // JumpToOtherAppsUtils.jumpLocalMarket; the dialog stays open while the user is
                // away.
                JumpToOtherAppsUtils.jumpLocalMarket("https://play.google.com/store/apps/details?id=com.free.screen.caller.color.flash.phone",
                        LauncherUtils.getLauncherPackageName(getContext()));
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isJumpTo) {
            // The one second delay lets the dialog be visible again before run fires.
            mHandler.postDelayed(this, 1000L);
        }
    }

    @Override
    protected void applyWindowSettings() {
        if (getDialog() != null) {
            FragmentActivity activity = getActivity();
            if (activity == null) {
                return;
            }
            DisplayMetrics dm = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
            Window window = getDialog().getWindow();
            if (window == null) {
                return;
            }

            View decorView = window.getDecorView();
            decorView.setPadding(0, 0, 0, 0);

            WindowManager.LayoutParams params = window.getAttributes();
            // Width is the display width in pixels from DisplayMetrics and height fills the
            // parent; onConfigureWindow and onConfigureParams can still change both, because they
            // run before setAttributes applies the params.
            params.width = dm.widthPixels;
            params.height = WindowManager.LayoutParams.MATCH_PARENT;

            onConfigureWindow(window);
            onConfigureParams(params);

            window.setAttributes(params);
            // A ColorDrawable made with no color is transparent, so only the layout's own
            // background shows.
            window.setBackgroundDrawable(new ColorDrawable());
        }
    }

    @Override
    public void run() {
        try {
            // getContext is null once the fragment is detached; the toast is then skipped, but the
            // finally block still dismisses.
            Context context = getContext();
            if (context != null) {
                ToastUtils.show(context.getApplicationContext(), R.string.score_center_txt);
            }

        } catch (Exception e) {
            DebugLogger.e(e.toString());
        } finally {
            dismiss();
        }

    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Cancels a pending run so it cannot call dismiss again after this dismissal.
        mHandler.removeCallbacks(this);
        super.onDismiss(dialog);
    }
}
