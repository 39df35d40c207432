/*
 * Connects a WallpaperLauncherGuideDialog to its layout. The close icon and the OK button get
 * debouncing listeners that both call btnClick with the clicked view, which switches on the view
 * id. No dialog fields are bound, so unbind only clears the target and detaches the two listeners.
 */
package com.free.screen.caller.color.flash.phone.ui.guide;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.free.screen.caller.color.flash.phone.R;

public class WallpaperLauncherGuideDialog_ViewBinding implements Unbinder {
    private WallpaperLauncherGuideDialog target;

    private View ivClose;
    private View btnOk;

    @UiThread
    public WallpaperLauncherGuideDialog_ViewBinding(final WallpaperLauncherGuideDialog target, View source) {
        this.target = target;

        View view;
        // No field is assigned here; the view is kept only so that unbind can detach its listener.
        view = Utils.findRequiredView(source, R.id.def_launcher_guide_iv_close, "method 'btnClick'");
        ivClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.btnClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.def_launcher_guide_btn_ok, "method 'btnClick'");
        btnOk = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.btnClick(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The field is checked directly here, and the first call nulls it, so a second unbind
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        ivClose.setOnClickListener(null);
        ivClose = null;
        // The anonymous listeners capture target, so removing them drops the views' hold on the
        // dialog.
        btnOk.setOnClickListener(null);
        btnOk = null;
    }
}
