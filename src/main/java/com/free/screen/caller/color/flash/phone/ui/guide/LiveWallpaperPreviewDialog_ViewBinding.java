/*
 * Connects LiveWallpaperPreviewDialog's fields and click handlers to its inflated layout, and
 * undoes that in unbind.
 */
package com.free.screen.caller.color.flash.phone.ui.guide;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.free.screen.caller.color.flash.phone.R;

public class LiveWallpaperPreviewDialog_ViewBinding implements Unbinder {
    private LiveWallpaperPreviewDialog target;

    private View viewIvClose;
    private View viewBtnPreview;

    @UiThread
    public LiveWallpaperPreviewDialog_ViewBinding(final LiveWallpaperPreviewDialog target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.btn_preview, "field 'mBtnPreview' and method 'onClick'");
        target.mBtnPreview = Utils.castView(view, R.id.btn_preview, "field 'mBtnPreview'", TextView.class);
        // The button and close views are kept so unbind can remove their listeners.
        viewBtnPreview = view;
        // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not call
        // onConfirm twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        target.mIvGuide = Utils.findRequiredViewAsType(source, R.id.iv_guide, "field 'mIvGuide'", ImageView.class);

        target.mAdImg = Utils.findRequiredViewAsType(source, R.id.ad_img, "field 'mAdImg'", ImageView.class);

        // The close icon has no field; it is looked up only to wire onClickClose.
        view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClickClose'");
        viewIvClose = view;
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
        LiveWallpaperPreviewDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared first, so a second unbind throws instead of touching
        // already-nulled views.
        this.target = null;
        target.mBtnPreview = null;
        target.mIvGuide = null;
        target.mAdImg = null;

        // Removing the listeners drops the views' references to the dialog through the anonymous
        // click classes.
        viewBtnPreview.setOnClickListener(null);
        viewBtnPreview = null;
        viewIvClose.setOnClickListener(null);
        viewIvClose = null;
    }
}
