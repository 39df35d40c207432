/*
 * Dialog fragment built with create and displayed with show. Its OK button opens the default-apps
 * settings screen through LauncherUtils and then dismisses, and its close icon only dismisses.
 * setCancelOutside sets the base class's cancelable field and returns this, so it can be chained
 * between create and show.
 */
package com.free.screen.caller.color.flash.phone.ui.guide;

import android.view.View;

import androidx.fragment.app.FragmentManager;

import butterknife.OnClick;

import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.base.BaseDialogFragment;
import com.free.screen.caller.color.flash.phone.data.pref.StatisticsPrefHelper;
import com.free.screen.caller.color.flash.phone.ui.guide.utils.LauncherUtils;

public class WallpaperLauncherGuideDialog extends BaseDialogFragment {

    public static WallpaperLauncherGuideDialog create(final FragmentManager fragmentManager) {
        WallpaperLauncherGuideDialog dialog = new WallpaperLauncherGuideDialog();
        dialog.setFragmentManger(fragmentManager);
        return dialog;
    }

    public WallpaperLauncherGuideDialog show() {
        show(fragmentManager);
        return this;
    }

    @Override
    public int setRootView() {
        return R.layout.dialog_wallpaper_launcher_guide_layout;
    }

    @OnClick({R.id.def_launcher_guide_iv_close, R.id.def_launcher_guide_btn_ok})
    public void btnClick(View v) {
        switch (v.getId()) {
            case R.id.def_launcher_guide_iv_close:
                dismiss();
                break;
            case R.id.def_launcher_guide_btn_ok:
                LauncherUtils.startDefaultAppSettings(getContext());
                // The flag is written only while it is true, so the first OK tap turns it to false
                // and later taps leave it alone.
                if (StatisticsPrefHelper.checkStatisticsGuideDialogBtnSet())
                    StatisticsPrefHelper.putStatisticsGuideDialogBtnSet(false);
                dismiss();
                break;
        }
    }

    public WallpaperLauncherGuideDialog setCancelOutside(boolean cancelOutside) {
        this.cancelable = cancelOutside;
        return this;
    }
}
