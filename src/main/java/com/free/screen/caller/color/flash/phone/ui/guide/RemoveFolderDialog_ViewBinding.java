/*
 * Wires RemoveFolderDialog's text views and three click targets to its inflated children, and
 * detaches them again in unbind. The action button routes to onClick. The close icon and the
 * dialog_remove_folder view both route to onClickClose.
 */
package com.free.screen.caller.color.flash.phone.ui.guide;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.free.screen.caller.color.flash.phone.R;

public class RemoveFolderDialog_ViewBinding implements Unbinder {
    private RemoveFolderDialog target;

    private View viewIvClose;
    private View viewDialogRemoveFolder;
    private View viewBtnAction;

    @UiThread
    public RemoveFolderDialog_ViewBinding(RemoveFolderDialog target) {
        // The dialog is itself the view tree searched for children, which matches
        // ButterKnife.bind(this) in onFinishInflate.
        this(target, target);
    }

    @UiThread
    public RemoveFolderDialog_ViewBinding(final RemoveFolderDialog target, View source) {
        this.target = target;

        View view;
        // Missing ids or a wrong view type throw at bind time, and the message names the field or
        // method.
        view = Utils.findRequiredView(source, R.id.btn_action, "field 'mBtnAction' and method 'onClick'");
        target.mBtnAction = Utils.castView(view, R.id.btn_action, "field 'mBtnAction'", TextView.class);
        viewBtnAction = view;
        // The debouncing listener filters rapid repeat taps, so onConfirm is not reported twice
        // from a double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        target.mTvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'mTvMessage'", TextView.class);

        view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClickClose'");
        viewIvClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickClose(v);
            }
        });

        // A second view shares onClickClose, which tells the two apart by id.
        view = Utils.findRequiredView(source, R.id.dialog_remove_folder, "method 'onClickClose'");
        viewDialogRemoveFolder = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickClose(v);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        RemoveFolderDialog target = this.target;
        // A second unbind throws instead of silently clearing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBtnAction = null;
        target.mTvMessage = null;

        // Each stored view has its listener removed before the reference is dropped, so the views
        // stop holding the dialog.
        viewBtnAction.setOnClickListener(null);
        viewBtnAction = null;
        viewIvClose.setOnClickListener(null);
        viewIvClose = null;
        viewDialogRemoveFolder.setOnClickListener(null);
        viewDialogRemoveFolder = null;
    }
}
