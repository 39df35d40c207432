/*
 * Shows a dialog that points the user to more themes. Showing it logs a statistics event. The
 * more-themes button opens an activity through IntentHelper, logs a click event and dismisses. The
 * close icon only dismisses. Create it with create(), which stores the FragmentManager, and then
 * call show(), which relies on that stored manager.
 */
package com.free.screen.caller.color.flash.phone.ui.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import butterknife.OnClick;

import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.base.BaseDialogFragment;
import com.free.screen.caller.color.flash.phone.base.utils.IntentHelper;
import com.free.screen.caller.color.flash.phone.utils.statistics.CommonStatistics;

public class ThemeUninstallDialog extends BaseDialogFragment {

    /**
     * The manager is stored before anything else because show() passes it on and has no other
     * source for it.
     */
    public static ThemeUninstallDialog create(FragmentManager fragmentManager){
        ThemeUninstallDialog dialog = new ThemeUninstallDialog();
        dialog.setFragmentManger(fragmentManager);
        return dialog;
    }

    /**
     * Returns this, so creation and display can be chained, as in create(fm).show().
     */
    public ThemeUninstallDialog show() {
        show(fragmentManager);
        return this;
    }

    @Override
    public void onViewCreated(View view,@Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
       CommonStatistics.sendEvent("dialog_uninstalltheme_show");
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @OnClick({R.id.iv_close, R.id.btn_more_theme})
    public void onClick(View v) {
        // Only these two ids are routed here by the click bindings; any other id does nothing.
        int i = v.getId();
        if (i == R.id.btn_more_theme) {
            // The intent is built from getActivity() while the dialog is still showing; logging
            // comes after it and dismiss() comes last.
            startActivity(IntentHelper.getColorCallLauncherIntent(getActivity(), 3, -1));
            CommonStatistics.sendEvent("dialog_uninstalltheme_more_click");
            dismiss();
        } else if (i == R.id.iv_close) {
            dismiss();
        }
    }

    @Override
    public int setRootView() {
        return R.layout.dialog_theme_uninstall;
    }

}
