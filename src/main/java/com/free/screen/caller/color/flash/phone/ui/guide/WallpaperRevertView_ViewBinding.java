/*
 * Connects a WallpaperRevertView to its children. It binds mTvRevert and routes clicks on the undo
 * view to toGetTheme through a debouncing listener. unbind clears the field and that listener.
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

public class WallpaperRevertView_ViewBinding implements Unbinder {
    private WallpaperRevertView target;

    private View undo;

    @UiThread
    public WallpaperRevertView_ViewBinding(WallpaperRevertView target) {
        // A custom view is its own lookup root, so the view is used as both target and source.
        this(target, target);
    }

    @UiThread
    public WallpaperRevertView_ViewBinding(final WallpaperRevertView target, View source) {
        this.target = target;

        View view;
        target.mTvRevert = Utils.findRequiredViewAsType(source, R.id.tv_wallpaper_setting_revert, "field 'mTvRevert'", TextView.class);
        view = Utils.findRequiredView(source, R.id.undo, "method 'toGetTheme'");
        undo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // toGetTheme takes no arguments, so the clicked view is not passed on.
                target.toGetTheme();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        WallpaperRevertView target = this.target;
        // The target is cleared on the first call, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvRevert = null;

        // The listener captures target, so it is removed to drop the view's reference to itself
        // through the binding.
        undo.setOnClickListener(null);
        undo = null;
    }
}
