/*
 * ButterKnife binding for EmojiLauncherGuideDialog. It finds the close icon and the set-launcher
 * button in the root view and sends clicks on both to closeDialog, which branches on the clicked
 * view's id. No fields of the dialog are filled in; the views are held here only so that unbind
 * can detach their listeners. A repeat call to unbind throws.
 */
package com.free.screen.caller.color.flash.phone.ui.guide;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.free.screen.caller.color.flash.phone.R;

public class EmojiLauncherGuideDialog_ViewBinding implements Unbinder {
    private EmojiLauncherGuideDialog target;

    private View butterknifeIvDialogClose;
    private View butterknifeBtnSetLauncher;

    @UiThread
    public EmojiLauncherGuideDialog_ViewBinding(final EmojiLauncherGuideDialog emojiLauncherGuideDialog, View source) {
        this.target = emojiLauncherGuideDialog;

        // A missing view throws at bind time, and the string names the target method in that error
        // message.
        View view = Utils.findRequiredView(source, R.id.iv_dialog_close, "method 'closeDialog'");
        this.butterknifeIvDialogClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // The clicked view is passed through because closeDialog chooses its action from
                // that view's id.
                emojiLauncherGuideDialog.closeDialog(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_set_launcher, "method 'closeDialog'");
        this.butterknifeBtnSetLauncher = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                emojiLauncherGuideDialog.closeDialog(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        EmojiLauncherGuideDialog emojiLauncherGuideDialog = this.target;
        if (emojiLauncherGuideDialog == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        this.butterknifeIvDialogClose.setOnClickListener(null);
        this.butterknifeIvDialogClose = null;
        this.butterknifeBtnSetLauncher.setOnClickListener(null);
        this.butterknifeBtnSetLauncher = null;
    }
}
