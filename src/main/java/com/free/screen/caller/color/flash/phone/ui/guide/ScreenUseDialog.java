/*
 * Tells the user how long the screen has been in use since the time AdTriggerHelper holds, in a
 * full-width dialog pinned to the top that may also carry a banner ad. onViewCreated blocks the
 * back key and outside touches, fills in the text and logs a show event. The close and confirm
 * buttons dismiss it, and closing a loaded ad dismisses it too. The banner is preloaded with the
 * function_auto_ad_ids array, shown in mAdContainer once it loads, and released from
 * BannerAdsController in onDestroy.
 */
package com.free.screen.caller.color.flash.phone.ui.guide;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Spanned;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.ads21.AdTriggerHelper;
import com.free.screen.caller.color.flash.phone.ads21.BannerAdsController;
import com.free.screen.caller.color.flash.phone.ads21.BaseAdsListener;
import com.free.screen.caller.color.flash.phone.base.BaseDialogFragment;
import com.free.screen.caller.color.flash.phone.data.pref.AdPrefHelper;
import com.free.screen.caller.color.flash.phone.ui.battery.utils.StringStyleUtils;
import com.free.screen.caller.color.flash.phone.utils.DeviceUtils;
import com.free.screen.caller.color.flash.phone.utils.ResourceUtils;
import com.free.screen.caller.color.flash.phone.utils.statistics.CommonStatistics;

public class ScreenUseDialog extends BaseDialogFragment implements DialogInterface.OnKeyListener {

    @BindView(R.id.tv_title)
    TextView mTitle;
    @BindView(R.id.tv_des)
    TextView mDes;
    @BindView(R.id.tv_confirm)
    TextView mTvConfirm;
    @BindView(R.id.ad_container)
    FrameLayout mAdContainer;
    public static ScreenUseDialog create(FragmentManager fragmentManager) {
        ScreenUseDialog dialog = new ScreenUseDialog();
        dialog.setFragmentManger(fragmentManager);
        return dialog;
    }

    @Override
    public int setRootView() {
        return R.layout.dialog_screen_use;
    }

    public void show() {
        show(fragmentManager, getFragmentTag());
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The key listener consumes every key, and outside touches are also turned off, so neither
        // back nor a tap outside closes the dialog.
        getDialog().setOnKeyListener(this);
        getDialog().setCanceledOnTouchOutside(false);
        updateUi();
        CommonStatistics.sendEvent("user_screenuse_dialog_show");
    }

    @OnClick(R.id.iv_close)
    public void close() {
        dismiss();
    }

    @OnClick(R.id.tv_confirm)
    public void confirm() {
        CommonStatistics.sendEvent("user_screenuse_dialog_click");
        // dismissAllowingStateLoss lets this dismissal go through even after the host state is
        // saved, unlike close.
        dismissAllowingStateLoss();
    }

    private void updateUi() {
        long lastTime = AdTriggerHelper.get().getScreenOpenTime();
        // Counts whole minutes since the saved open time, truncated. For example, 8,130,000 ms
        // elapsed gives 135 minutes, so hour is 2 and leftMinute is 15, and result is "2" plus the
        // hour string followed by "15" plus the minute string.
        int minute = (int) ((System.currentTimeMillis() - lastTime) / 1000 / 60);
        int hour = minute / 60;
        int leftMinute = minute % 60;

        String result = "";
        // A zero part is left out; under one minute both parts are dropped and result stays empty.
        if (hour != 0) {
            result += (hour + ResourceUtils.resourceString(R.string.common_hour));
        }

        if (leftMinute != 0) {
            result += (leftMinute + ResourceUtils.resourceString(R.string.common_minute));
        }

        // The duration text is put into the description string and also passed as the span to
        // style, at 20dp in the color #f22626.
        CharSequence format = StringStyleUtils.formatOneStyle(getString(R.string.dialog_guide_screen_use_des, result), result, DeviceUtils.dpToPx(20), Color.parseColor("#f22626"), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        mDes.setText(format);

        // The ad path runs only when AdPrefHelper enables the "screen_use" placement.
        if (AdPrefHelper.isAdEnable("screen_use")) {
            BannerAdsController.get().preload(getActivity(), R.array.function_auto_ad_ids, new BaseAdsListener.AdsListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    FragmentActivity activity = getActivity();
                    // The load callback can arrive after the host has gone, so the container is
                    // shown only while the activity is alive and not finishing.
                    if (activity != null && !activity.isFinishing()) {
                        mAdContainer.setVisibility(View.VISIBLE);
                        BannerAdsController.get().show(R.array.function_auto_ad_ids, mAdContainer);
                    }
                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    // Closing the ad also closes the dialog.
                    dismiss();
                }
            });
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
            // Anchored at the top center, full width, with height wrapping the content; the two
            // hooks can still adjust window and params before setAttributes.
            window.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
            View decorView = window.getDecorView();
            decorView.setPadding(0, 0, 0, 0);

            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;

            onConfigureWindow(window);
            onConfigureParams(params);

            window.setAttributes(params);
            window.setBackgroundDrawable(new ColorDrawable());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the banner for this ad id array when the fragment is destroyed.
        BannerAdsController.get().onDetachedFromTarget(R.array.function_auto_ad_ids);
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Returning true marks every key event as handled, including back.
        return true;
    }
}
