/*
 * ButterKnife binding for DayGuideDialog. The constructor finds the title view and the two buttons
 * in the inflated root, puts the title into the dialog's field and routes clicks to onSetup and
 * onClose. It keeps the button views in fields so that unbind can later detach their listeners and
 * drop every reference. Each binding can be unbound only once.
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

public class DayGuideDialog_ViewBinding implements Unbinder {
    private DayGuideDialog target;

    private View butterknifeSetup;
    private View butterknifeIvClose;

    @UiThread
    public DayGuideDialog_ViewBinding(final DayGuideDialog dayGuideDialog, View source) {
        this.target = dayGuideDialog;

        // Throws if the layout has no tv_tilte view or that view is not a TextView, so a
        // mismatched layout fails at bind time rather than at first use.
        dayGuideDialog.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_tilte, "field 'mTitleTv'", TextView.class);

        View view = Utils.findRequiredView(source, R.id.btn_set_up, "method 'onSetup'");
        this.butterknifeSetup = view;
        // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap does not run
        // onSetup twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                dayGuideDialog.onSetup(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClose'");
        this.butterknifeIvClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                dayGuideDialog.onClose();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        DayGuideDialog dayGuideDialog = this.target;
        // A null target means unbind has already run, so a second call throws instead of touching
        // fields that were already cleared.
        if (dayGuideDialog == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        dayGuideDialog.mTitleTv = null;
        this.butterknifeSetup.setOnClickListener(null);
        this.butterknifeSetup = null;
        this.butterknifeIvClose.setOnClickListener(null);
        this.butterknifeIvClose = null;
    }
}
