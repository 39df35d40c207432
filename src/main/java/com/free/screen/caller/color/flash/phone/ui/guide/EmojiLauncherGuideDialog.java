/*
 * Dialog that the user cannot cancel, inviting them to set a launcher. One button opens the
 * default-app settings and the other just closes, and each logs its own statistics event. It is
 * built with create, which stores the FragmentManager, and displayed with show. Both buttons share
 * the single handler closeDialog, which tells them apart by view id.
 */
package com.free.screen.caller.color.flash.phone.ui.guide;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import butterknife.OnClick;

import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.base.BaseDialogFragment;
import com.free.screen.caller.color.flash.phone.ui.guide.utils.LauncherUtils;
import com.free.screen.caller.color.flash.phone.utils.statistics.CommonStatistics;

public class EmojiLauncherGuideDialog extends BaseDialogFragment {

    public static EmojiLauncherGuideDialog create(FragmentManager fragmentManager) {
        EmojiLauncherGuideDialog launcherGuideDialog = new EmojiLauncherGuideDialog();
        launcherGuideDialog.setFragmentManger(fragmentManager);
        return launcherGuideDialog;
    }

    public EmojiLauncherGuideDialog show() {
        show(fragmentManager);
        return this;
    }

    @Override
    public int setRootView() {
        return R.layout.dialog_emoji_launcher_guide_layout;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Assigned before super.onViewCreated, so any base-class setup run there sees false.
        cancelable = false;
        super.onViewCreated(view, savedInstanceState);
    }

    @OnClick({R.id.iv_dialog_close, R.id.btn_set_launcher})
    public void closeDialog(View view) {
        // Both bound ids dismiss the dialog, and any other id falls through with no effect. Unlike
        // DayGuideDialog.onSetup, the set button writes no preference here.
        switch (view.getId()) {
            case R.id.btn_set_launcher:
                CommonStatistics.sendEvent("emoji_set_click");
                LauncherUtils.startDefaultAppSettings(getContext(), 2);
                dismiss();
                break;
            case R.id.iv_dialog_close:
                CommonStatistics.sendEvent("emoji_close_click");
                dismiss();
                break;

        }
    }
}
