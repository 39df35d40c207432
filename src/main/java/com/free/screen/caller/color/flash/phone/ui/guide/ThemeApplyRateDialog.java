/*
 * Shows a bar at the bottom of the screen with cancel and confirm buttons, and logs
 * rate_theme_bar_show when its view is created. Each button first notifies the base class's
 * dialogActionListener if one is set, then dismisses; confirm also logs rate_theme_bar_fivestar.
 * The window hooks remove the dim, hide the navigation bar and keep it hidden, slide the bar in
 * with BottomDialog_SlideStyle and make it span the screen width.
 */
package com.free.screen.caller.color.flash.phone.ui.guide;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.base.BaseDialogFragment;
import com.free.screen.caller.color.flash.phone.utils.DeviceUtils;
import com.free.screen.caller.color.flash.phone.utils.statistics.CommonStatistics;

public class ThemeApplyRateDialog extends BaseDialogFragment {
    @BindView(R.id.tv_cancel)
    TextView mTvCancel;
    @BindView(R.id.tv_confirm)
    TextView mTvConfirm;



    public static ThemeApplyRateDialog create(FragmentManager fragmentManager) {
        ThemeApplyRateDialog dialog = new ThemeApplyRateDialog();
        dialog.setFragmentManger(fragmentManager);
        return dialog;
    }

    public ThemeApplyRateDialog show() {
        // Returns this so creation and showing can be chained.
        show(fragmentManager);
        return this;
    }


    @Override
    public int setRootView() {
        return R.layout.dialog_theme_apply_rate;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        CommonStatistics.sendEvent("rate_theme_bar_show");
    }

    @Override
    protected void onConfigureWindow(@NonNull Window window) {
        super.onConfigureWindow(window);
        // 背景框外没有黑色阴影
        window.setDimAmount(0f);
        View decor = window.getDecorView();

        // Only HIDE_NAVIGATION is set at first; the listener below applies it again with the
        // layout and immersive sticky flags whenever system UI visibility changes, such as when
        // the bar reappears.
        decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        decor.setOnSystemUiVisibilityChangeListener(visibility -> {
                // 未添加时不处理
                if (!isAdded()) return;
                // Uses the window captured from onConfigureWindow rather than looking it up again.
                window.getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        });
    }

    @OnClick(R.id.tv_cancel)
    public void cancel(View view) {
        // The listener may be null, and then the button only dismisses.
        if (dialogActionListener != null) {
            dialogActionListener.cancel();
        }

        dismiss();
    }

    @OnClick(R.id.tv_confirm)
    public void confirm(View view) {
        if (dialogActionListener != null) {
            dialogActionListener.confirm();
        }

        CommonStatistics.sendEvent("rate_theme_bar_fivestar");
        dismiss();
    }

    @Override
    protected void onConfigureParams(@NonNull WindowManager.LayoutParams params) {
        super.onConfigureParams(params);
        params.windowAnimations = R.style.BottomDialog_SlideStyle;
        // Width comes from DeviceUtils.getScreenWidth for the current activity, and bottom gravity
        // pins the bar to the lower edge.
        params.width = DeviceUtils.getScreenWidth(getActivity());
        params.gravity = Gravity.BOTTOM;
    }

}
