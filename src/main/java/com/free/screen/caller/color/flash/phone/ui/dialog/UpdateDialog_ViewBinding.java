/*
 * Binds UpdateDialog's content text and its two buttons, sending both buttons' clicks through
 * debouncing listeners to onClick. unbind() clears the fields and removes the listeners.
 */
package com.free.screen.caller.color.flash.phone.ui.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.free.screen.caller.color.flash.phone.R;

public class UpdateDialog_ViewBinding implements Unbinder {
    private UpdateDialog target;

    private View viewBtnUpdateNow;
    private View viewBtnUpdateLater;

    @UiThread
    public UpdateDialog_ViewBinding(final UpdateDialog target, View source) {
        this.target = target;

        target.mUpdateContentTv = Utils.findRequiredViewAsType(source, R.id.tv_update_content, "field 'mUpdateContentTv'", TextView.class);
        // One lookup serves both the field and the listener; the description names both uses for
        // the error message if the id is missing.
        View view = Utils.findRequiredView(source, R.id.btn_update_now, "field 'mUpdateNowBtn' and method 'onClick'");
        // castView checks that the found view is a TextView before assigning the field.
        target.mUpdateNowBtn = Utils.castView(view, R.id.btn_update_now, "field 'mUpdateNowBtn'", TextView.class);
        viewBtnUpdateNow = view;
        // Debouncing ignores rapid repeat taps, so one burst of taps reaches onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_update_later, "field 'mUpdateLaterBtn' and method 'onClick'");
        target.mUpdateLaterBtn = Utils.castView(view, R.id.btn_update_later, "field 'mUpdateLaterBtn'", TextView.class);
        viewBtnUpdateLater = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        UpdateDialog target = this.target;
        // A second unbind() fails fast instead of dereferencing views that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mUpdateContentTv = null;
        target.mUpdateNowBtn = null;
        target.mUpdateLaterBtn = null;

        // Removing the listeners drops the anonymous classes' references to the dialog.
        viewBtnUpdateNow.setOnClickListener(null);
        viewBtnUpdateNow = null;
        viewBtnUpdateLater.setOnClickListener(null);
        viewBtnUpdateLater = null;
    }
}
