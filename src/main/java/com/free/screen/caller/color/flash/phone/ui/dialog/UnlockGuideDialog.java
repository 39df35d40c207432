/*
 * Shows a guide dialog whose confirm button logs an event, shows GuideToast and opens default-app
 * settings through LauncherUtils. isShowInLauncher decides what the buttons do to the host. When
 * it is true, both buttons just dismiss. When it is false, both buttons finish the host activity,
 * and confirm first starts the launcher. Call setShowInLauncher before the user can click for it
 * to take effect.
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

import com.free.screen.caller.color.flash.phone.LauncherApplication;
import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.base.BaseDialogFragment;
import com.free.screen.caller.color.flash.phone.ui.guide.utils.LauncherUtils;
import com.free.screen.caller.color.flash.phone.utils.DeviceUtils;
import com.free.screen.caller.color.flash.phone.utils.GuideToast;
import com.free.screen.caller.color.flash.phone.utils.statistics.CommonStatistics;

public class UnlockGuideDialog extends BaseDialogFragment implements View.OnClickListener {

    @BindView(R.id.guide_unlock_close)
    ImageView mClose;
    @BindView(R.id.dialog_guide_unlock_btn)
    Button mOK;
    /**
     * Defaults to false, so unless setShowInLauncher(true) is called, both buttons finish the host
     * activity.
     */
    private boolean isShowInLauncher;

    public static UnlockGuideDialog create(FragmentManager fragmentManager) {
        UnlockGuideDialog dialog = new UnlockGuideDialog();
        dialog.setFragmentManger(fragmentManager);
        return dialog;
    }

    @Override
    public void onViewCreated(View view,@Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mOK.setOnClickListener(this);
        mClose.setOnClickListener(this);
    }

    public void setShowInLauncher(boolean showInLauncher) {
        isShowInLauncher = showInLauncher;
    }

    /**
     * Unlike the other dialogs' show(), this one passes getFragmentTag() and returns nothing, so
     * it cannot be chained.
     */
    public void show() {
        show(fragmentManager, getFragmentTag());
    }

    @Override
    public int setRootView() {
        return R.layout.dialog_unlock_guide;
    }

    @Override
    protected void applyWindowSettings() {
        if (getDialog() != null) {
            FragmentActivity activity = getActivity();
            if (activity == null) return;

            DisplayMetrics displayMetrics = new DisplayMetrics();
            activity.getWindowManager()
                    .getDefaultDisplay()
                    .getMetrics(displayMetrics);

            Window window = getDialog().getWindow();
            if (window == null) return;
            window.getDecorView().setPadding(0, 0, 0, 0);

            WindowManager.LayoutParams params = window.getAttributes();
            if (DeviceUtils.isPad(activity)) {
                params.width = (int) (displayMetrics.widthPixels * 0.6);
            } else {
                params.width = (int) (displayMetrics.widthPixels * 0.88);
            }
            if (ratioEnabled) {
                params.height = (int) (params.width * ratio);
            } else {
                params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            }

            // The hooks run before setAttributes, so any change they make to the window or to
            // params is applied.
            onConfigureWindow(window);
            onConfigureParams(params);
            window.setAttributes(params);
            window.setBackgroundDrawable(new ColorDrawable());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_guide_unlock_btn:
                if (isShowInLauncher) {
                    startGuide();
                    dismiss();
                } else {
                    // Order here: the launcher is started, then the guide, then the host activity
                    // is finished.
                    LauncherUtils.startLauncher(getActivity());
                    startGuide();
                    getActivity().finish();
                }
                break;
            case R.id.guide_unlock_close:
                if (isShowInLauncher) {
                    dismiss();
                } else {
                    getActivity().finish();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Logs the click before opening settings. The toast is shown with the application context, so
     * it does not depend on the host activity, which may be finished right after.
     */
    private void startGuide() {
        CommonStatistics.sendEvent("dialog_unlocklauncher_click");
        GuideToast.showGuide(LauncherApplication.getContext());
        LauncherUtils.startDefaultAppSettings(getContext(),1);
    }
}
