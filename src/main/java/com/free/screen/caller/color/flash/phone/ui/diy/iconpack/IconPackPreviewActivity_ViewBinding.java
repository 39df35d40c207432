/*
 * Wires the activity's annotated view fields and its two click handlers to views under a root, and
 * undoes that wiring in unbind. The single-argument constructor uses the window's decor view as
 * the root. Each required lookup fails with an exception if the id is missing or the view has the
 * wrong type, so the layout must contain every bound id. Clicks go through
 * DebouncingOnClickListener, which drops rapid repeat clicks. unbind nulls the fields and
 * listeners, and a second call throws.
 */
package com.free.screen.caller.color.flash.phone.ui.diy.iconpack;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.ui.widget.LightningView;
import com.free.screen.caller.color.flash.phone.ui.widget.NumberProgressBar;

public class IconPackPreviewActivity_ViewBinding implements Unbinder {
    private IconPackPreviewActivity target;

    /**
     * Kept only so unbind can detach the listener from the theme button.
     */
    private View viewThemeButton;

    /**
     * Kept only so unbind can detach the listener from the dialog close button.
     */
    private View viewDialogClose;

    @UiThread
    public IconPackPreviewActivity_ViewBinding(IconPackPreviewActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public IconPackPreviewActivity_ViewBinding(final IconPackPreviewActivity target, View source) {
        this.target = target;

        View view;
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.common_toolbar, "field 'mToolbar'", Toolbar.class);
        target.mImageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'mImageView'", ImageView.class);
        target.mProgress = Utils.findRequiredViewAsType(source, R.id.theme_progress, "field 'mProgress'", LinearLayout.class);
        // Looked up as a plain View first because the same view serves both the field and the
        // click listener, then cast to TextView.
        view = Utils.findRequiredView(source, R.id.theme_button, "field 'mThemeBtn' and method 'onClick'");
        target.mThemeBtn = Utils.castView(view, R.id.theme_button, "field 'mThemeBtn'", TextView.class);
        viewThemeButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // These two fields are typed View, so no cast is needed.
        target.mBtnBg = Utils.findRequiredView(source, R.id.v_btn_bg, "field 'mBtnBg'");
        target.mProgressDialog = Utils.findRequiredView(source, R.id.dialog_live_wallpager_progress, "field 'mProgressDialog'");
        target.mNumberProgressbar = Utils.findRequiredViewAsType(source, R.id.number_progressbar, "field 'mNumberProgressbar'", NumberProgressBar.class);
        target.mLightView = Utils.findRequiredViewAsType(source, R.id.lightning_view, "field 'mLightView'", LightningView.class);
        target.ivVip = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'ivVip'", ImageView.class);
        // No field is bound to the close button; it only forwards clicks to onDialogCloseClick.
        view = Utils.findRequiredView(source, R.id.dialog_live_wallpager_close, "method 'onDialogCloseClick'");
        viewDialogClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onDialogCloseClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        IconPackPreviewActivity target = this.target;
        // Clearing target marks the binding as spent, so a repeated unbind throws here instead of
        // touching nulled fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mImageView = null;
        target.mProgress = null;
        target.mThemeBtn = null;
        target.mBtnBg = null;
        target.mProgressDialog = null;
        target.mNumberProgressbar = null;
        target.mLightView = null;
        target.ivVip = null;

        // Detaching the listeners removes their references to target from the views.
        viewThemeButton.setOnClickListener(null);
        viewThemeButton = null;
        viewDialogClose.setOnClickListener(null);
        viewDialogClose = null;
    }
}
