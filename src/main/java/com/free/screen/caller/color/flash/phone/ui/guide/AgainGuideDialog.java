/*
 * A dialog that asks the user to retry setting the app as the default launcher. create stores a
 * FragmentManager, and show, which must come after create, logs a statistic and displays the
 * dialog through that manager. On view creation the dialog picks one of three SVGA guide
 * animations by device brand and launcher state. The set-up button opens the default-app settings,
 * flags a recall, records the guide type and dismisses the dialog. On large screens the window
 * size is set again from the screen width.
 */
package com.free.screen.caller.color.flash.phone.ui.guide;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.free.screen.caller.color.flash.phone.LauncherApplication;
import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.base.BaseDialogFragment;
import com.free.screen.caller.color.flash.phone.data.pref.DevicePrefHelper;
import com.free.screen.caller.color.flash.phone.data.pref.StatisticsPrefHelper;
import com.free.screen.caller.color.flash.phone.ui.guide.utils.GuideUtil;
import com.free.screen.caller.color.flash.phone.ui.guide.utils.LauncherUtils;
import com.free.screen.caller.color.flash.phone.utils.GuideToast;
import com.free.screen.caller.color.flash.phone.utils.SVGUtils;
import com.free.screen.caller.color.flash.phone.utils.statistics.CommonStatistics;
import com.opensource.svgaplayer.SVGAImageView;

public class AgainGuideDialog extends BaseDialogFragment {

    @BindView(R.id.iv_guide)
    SVGAImageView mGuideIv;

    @BindView(R.id.tv_tilte)
    TextView mTitleTv;

    /**
     * show relies on the manager stored here, so instances are meant to come from this factory,
     * not from a bare constructor.
     */
    public static AgainGuideDialog create(FragmentManager fragmentManager) {
        final AgainGuideDialog dialog = new AgainGuideDialog();
        dialog.setFragmentManger(fragmentManager);
        return dialog;
    }

    public AgainGuideDialog show() {
        CommonStatistics.sendEvent("tryagain_dialog_show");
        show(fragmentManager);
        return this;
    }

    @Override
    public int setRootView() {
        return R.layout.dialog_guide_again;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            // The width is 88% of the screen width: on a 1080-pixel screen that is (int)(1080 ×
            // 0.88) = 950. The height wraps its content.
            dialog.getWindow().setLayout((int) (dm.widthPixels * 0.88), WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Xiaomi and Huawei devices, or devices where the guide cannot be shown, get animation
        // type 3. Other devices get type 1 or type 2, depending on whether this launcher is
        // currently the chosen one.
        boolean use3Guide  = GuideUtil.isXiaomi() || GuideUtil.isCannotShowGuide() || GuideUtil.isHuaWei();
        if(use3Guide){
            SVGUtils.setSVGAResources("gif_launcher_guide_type_3.svga", mGuideIv);
        }else {
            if (GuideUtil.isChosenCurrentLauncher(getContext())) {
                //当前桌面是选中桌面
                SVGUtils.setSVGAResources("launcher_guide_type_1.svga", mGuideIv);
            } else {
                //当前桌面不是选中桌面
                SVGUtils.setSVGAResources("launcher_guide_type_2.svga", mGuideIv);
            }
        }
    }

    @OnClick(R.id.btn_set_up)
    public void onSetup(View view) {
        GuideToast.showGuide(LauncherApplication.getContext());
        DevicePrefHelper.setNeedRecall(true);
        // The 1 passed here matches the guide type of 1 recorded on the next line.
        LauncherUtils.startDefaultAppSettings(getContext(),1);
        StatisticsPrefHelper.putStatisticsFromGuideType(1);
        // The preference flag makes the first-click event fire once: it is checked, cleared, then
        // the event is sent. Later clicks skip it.
        if(StatisticsPrefHelper.checkStatisticsGuideDialogBtnAgain()){
            StatisticsPrefHelper.putStatisticsGuideDialogBtnAgain(false);
            CommonStatistics.sendEvent("tryagain_dialog_first_button_click");
        }
        CommonStatistics.sendEvent("tryagain_dialog_set_click");
        dismiss();
    }

    @Override
    protected void applyWindowSettings() {
        super.applyWindowSettings();
        if (getDialog() != null) {
            FragmentActivity activity = getActivity();
            if (activity == null) {
                return;
            }
            // Only large or extra-large screens get the custom sizing. On phones the window keeps
            // what the base class set.
            if(!isPad(activity)){
                return;
            }
            DisplayMetrics outMetrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
            final Window window = getDialog().getWindow();
            if (window == null) {
                return;
            }
            window.getDecorView().setPadding(0, 0, 0, 0);
            final WindowManager.LayoutParams params = window.getAttributes();
            // The width is 0.8 × 0.85 = 68% of the screen width; for example, 2000 pixels gives
            // 1360. With ratioEnabled, the height is that width times ratio.
            params.width = (int) (outMetrics.widthPixels * 0.8 * 0.85);
            if (ratioEnabled) {
                params.height = (int) (params.width * ratio);
            } else {
                params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            }

            // The hooks run before setAttributes, so any changes they make to the window or the
            // params are applied together.
            onConfigureWindow(window);
            onConfigureParams(params);
            window.setAttributes(params);
            // An empty ColorDrawable is transparent, which removes the default dialog frame around
            // the layout.
            window.setBackgroundDrawable(new ColorDrawable());
        }
    }

    @OnClick(R.id.iv_close)
    public void onClose() {
        CommonStatistics.sendEvent("tryagain_dialog_close_click");
        dismiss();
    }

    /**
     * Masks screenLayout down to its size class and compares it with LARGE, so large and xlarge
     * both count as a pad.
     */
    public static boolean isPad(Context context) {
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
