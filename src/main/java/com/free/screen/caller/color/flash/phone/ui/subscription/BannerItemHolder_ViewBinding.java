/*
 * ButterKnife binding for BannerItemHolder: the constructor finds the cover image view in the item
 * view and stores it in the holder, and unbind clears that reference.
 */
package com.free.screen.caller.color.flash.phone.ui.subscription;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.free.screen.caller.color.flash.phone.R;

public class BannerItemHolder_ViewBinding implements Unbinder {
    private BannerItemHolder target;

    @UiThread
    public BannerItemHolder_ViewBinding(BannerItemHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if iv_cover is missing from the layout or is not an
        // ImageView, and names the field in its message.
        target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivCover'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BannerItemHolder target = this.target;
        // A second unbind finds target already null and throws, so the bindings can be cleared
        // only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivCover = null;
    }
}
