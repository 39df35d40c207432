package com.free.screen.caller.color.flash.phone.ui.guide;

import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.base.BaseDialogFragment;
import com.free.screen.caller.color.flash.phone.ui.guide.utils.LauncherUtils;
import com.free.screen.caller.color.flash.phone.utils.statistics.CommonStatistics;

/**
 * Last step of the theme guide: asks to make this app the default launcher so the applied theme
 * shows on the home screen. Done opens the default-app settings, close only dismisses.
 */
public class ThemeGuideDialog extends BaseDialogFragment {

    public static ThemeGuideDialog create(FragmentManager fragmentManager) {
        ThemeGuideDialog dialog = new ThemeGuideDialog();
        dialog.setFragmentManger(fragmentManager);
        return dialog;
    }

    public ThemeGuideDialog show() {
        show(fragmentManager);
        return this;
    }

    @Override
    public int setRootView() {
        return R.layout.dialog_theme_guide;
    }

    public void onSetup(View view) {
        CommonStatistics.sendEvent("theme_guide_set_click");
        LauncherUtils.startDefaultAppSettings(view.getContext());
        dismiss();
    }

    public void onClose() {
        dismiss();
    }
}
