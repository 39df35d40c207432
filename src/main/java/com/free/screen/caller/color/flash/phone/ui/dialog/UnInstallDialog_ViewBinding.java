/*
 * Fills UnInstallDialog's eight @BindView fields from its root view and clears them in unbind().
 * It sets no click listeners, because the dialog attaches those itself in onViewCreated.
 */
package com.free.screen.caller.color.flash.phone.ui.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.free.screen.caller.color.flash.phone.R;

public class UnInstallDialog_ViewBinding implements Unbinder {
    private UnInstallDialog target;

    @UiThread
    public UnInstallDialog_ViewBinding(UnInstallDialog target, View source) {
        this.target = target;

        // findRequiredView throws if the id is missing, and the error message names the field.
        target.mPhone = Utils.findRequiredView(source, R.id.uninstall_phone, "field 'mPhone'");
        target.mBoost = Utils.findRequiredView(source, R.id.uninstall_boost, "field 'mBoost'");
        target.mThemes = Utils.findRequiredView(source, R.id.uninstall_themes, "field 'mThemes'");
        target.mFeedback = Utils.findRequiredView(source, R.id.uninstall_feedback_btn, "field 'mFeedback'");
        target.mCancel = Utils.findRequiredView(source, R.id.uninstall_cancel_btn, "field 'mCancel'");
        // The AsType variant also checks that the view is a TextView; a view of another class
        // raises an error naming the field.
        target.mUninstall = Utils.findRequiredViewAsType(source, R.id.uninstall_still, "field 'mUninstall'", TextView.class);
        target.mCancelTxt = Utils.findRequiredViewAsType(source, R.id.cancel_txt, "field 'mCancelTxt'", TextView.class);
        target.mFeedbackTxt = Utils.findRequiredViewAsType(source, R.id.feedback_txt, "field 'mFeedbackTxt'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        // The field is read into a local and then nulled before the views are cleared, so a second
        // unbind() throws.
        UnInstallDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPhone = null;
        target.mBoost = null;
        target.mThemes = null;
        target.mFeedback = null;
        target.mCancel = null;
        target.mUninstall = null;
        target.mCancelTxt = null;
        target.mFeedbackTxt = null;
    }
}
