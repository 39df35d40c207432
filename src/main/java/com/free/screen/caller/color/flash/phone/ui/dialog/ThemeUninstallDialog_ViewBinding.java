/*
 * Wires ThemeUninstallDialog's two clickable views to its onClick handler when the dialog's view
 * is bound, and undoes that wiring in unbind(). The views are kept in fields only so that unbind()
 * can remove their listeners later.
 */
package com.free.screen.caller.color.flash.phone.ui.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.free.screen.caller.color.flash.phone.R;

public class ThemeUninstallDialog_ViewBinding implements Unbinder {
    private ThemeUninstallDialog target;

    private View viewBtnMoreTheme;
    private View viewIvClose;

    @UiThread
    public ThemeUninstallDialog_ViewBinding(final ThemeUninstallDialog target, View source) {
        this.target = target;

        // findRequiredView throws if the id is absent from the layout. The text names the method
        // that needed the view, for the error message.
        View view = Utils.findRequiredView(source, R.id.btn_more_theme, "method 'onClick'");
        viewBtnMoreTheme = view;
        // DebouncingOnClickListener ignores rapid repeat clicks, so a quick double tap reaches
        // onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClick'");
        viewIvClose = view;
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
        // A second call fails fast instead of clearing fields that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        // Removing the listeners drops the anonymous classes' references to the dialog.
        viewBtnMoreTheme.setOnClickListener(null);
        viewBtnMoreTheme = null;
        viewIvClose.setOnClickListener(null);
        viewIvClose = null;
    }
}
