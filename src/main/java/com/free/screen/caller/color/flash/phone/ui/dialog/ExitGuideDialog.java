/*
 * Shows an exit guide dialog sized to a share of the screen width. Its confirm button records a
 * click, starts the launcher, opens the default-app guide and finishes the host activity; the
 * close icon only finishes the activity. create stores the fragment manager, show records a show
 * event and then uses that manager, and onViewCreated connects both buttons to this class's
 * onClick once the views are bound.
 */
package com.free.screen.caller.color.flash.phone.ui.dialog;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;

import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.base.BaseDialogFragment;
import com.free.screen.caller.color.flash.phone.ui.guide.utils.LauncherUtils;
import com.free.screen.caller.color.flash.phone.utils.DeviceUtils;
import com.free.screen.caller.color.flash.phone.utils.statistics.CommonStatistics;

public class ExitGuideDialog extends BaseDialogFragment implements View.OnClickListener {

    /**
     * No arguments are set; the manager is kept for show().
     */
    public static ExitGuideDialog create(FragmentManager fm) {
        ExitGuideDialog dialog = new ExitGuideDialog();
        dialog.setFragmentManger(fm);
        return dialog;
    }

    @BindView(R.id.dialog_guide_exit_btn)
    Button mOK;

    @BindView(R.id.guide_exit_close)
    ImageView mClose;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Listeners are set here because ExitGuideDialog_ViewBinding only assigns the fields.
        mOK.setOnClickListener(this);
        mClose.setOnClickListener(this);
    }

    public void show() {
        CommonStatistics.sendEvent("dialog_quitlauncher_show");
        // Shows under the tag returned by getFragmentTag().
        show(fragmentManager, getFragmentTag());
    }

    @Override
    protected void applyWindowSettings() {
        // All window sizing is skipped when the dialog, its activity or its window is missing.
        if (getDialog() != null) {
            FragmentActivity activity = getActivity();
            if (activity == null) {
                return;
            }
            DisplayMetrics metrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            Window window = getDialog().getWindow();
            if (window == null) {
                return;
            }
            // Clear the decor view's padding around the dialog content
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams params = window.getAttributes();
            if (DeviceUtils.isPad(activity)) {
                // Tablets get 60% of the screen width and other devices 88%; on a phone 1080
                // pixels wide, that is 1080 * 0.88 = 950.4, truncated to 950.
                params.width = (int) (metrics.widthPixels * 0.6);
            } else {
                params.width = (int) (metrics.widthPixels * 0.88);
            }
            // With ratio enabled, the height follows the width, for example 950 * 0.5 = 475 for a
            // ratio of 0.5; otherwise the height wraps the content.
            if (ratioEnabled) {
                params.height = (int) (params.width * ratio);
            } else {
                params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            }
            // The subclass hooks run before setAttributes so that their changes to the window or
            // params are applied along with it.
            onConfigureWindow(window);
            onConfigureParams(params);
            window.setAttributes(params);
            // A ColorDrawable with no color is transparent, which replaces the default window
            // background.
            window.setBackgroundDrawable(new ColorDrawable());
        }
    }

    @Override
    public int setRootView() {
        return R.layout.launcher_guide_exit;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_guide_exit_btn:
                CommonStatistics.sendEvent("dialog_quitlauncher_click");
                // Starts the launcher, then opens the default app settings guide with checkAgain
                // set to true.
                LauncherUtils.startLauncher(getActivity());
                DialogHelper.showLauncherGradeDialog(getContext());
                getActivity().finish();
                break;
            case R.id.guide_exit_close:
                // Closing finishes the host activity, not just the dialog.
                getActivity().finish();
                break;
        }
    }
}
