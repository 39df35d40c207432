/*
 * Connects an UnreadMessagesPermissionsDialog to its inflated layout and later disconnects it. The
 * constructor looks up each view by id under the source view and assigns three display fields. It
 * attaches debouncing click listeners that forward the setup button to onSetup and the close icon
 * to onClose. It keeps the two clickable views so that unbind can detach their listeners and drop
 * every reference back to the dialog.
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
import com.opensource.svgaplayer.SVGAImageView;

public class UnreadMessagesPermissionsDialog_ViewBinding implements Unbinder {
    private UnreadMessagesPermissionsDialog target;

    /**
     * Kept only so unbind can remove this view's click listener.
     */
    private View btnSetUp;
    private View ivClose;

    @UiThread
    public UnreadMessagesPermissionsDialog_ViewBinding(final UnreadMessagesPermissionsDialog target, View source) {
        this.target = target;

        View view;
        // The required lookups throw if the id is missing under source or if the view is not of
        // the requested class, so a layout mismatch fails at bind time.
        target.mGuideIv = Utils.findRequiredViewAsType(source, R.id.iv_guide, "field 'mGuideIv'", SVGAImageView.class);
        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleTv'", TextView.class);
        target.mContentTv = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mContentTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_set_up, "method 'onSetup'");
        btnSetUp = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // The clicked view is passed on so the dialog can tell which view fired.
                target.onSetup(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClose'");
        ivClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClose();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        UnreadMessagesPermissionsDialog target = this.target;
        // The target is cleared on the first call, so a second unbind on the same binding throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mGuideIv = null;
        target.mTitleTv = null;
        target.mContentTv = null;

        // The anonymous listeners capture target, so removing them stops these views from keeping
        // the dialog alive.
        btnSetUp.setOnClickListener(null);
        btnSetUp = null;
        ivClose.setOnClickListener(null);
        ivClose = null;
    }
}
