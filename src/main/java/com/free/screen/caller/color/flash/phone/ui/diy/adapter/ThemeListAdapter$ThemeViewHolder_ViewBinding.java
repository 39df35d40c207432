/*
 * Binds and releases the four views of a ThemeListAdapter.ThemeViewHolder. The constructor finds
 * each view by id in the row view and assigns it to the holder's field. unbind later clears the
 * same four fields, and because it nulls the target it can run only once per binding.
 */
package com.free.screen.caller.color.flash.phone.ui.diy.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.free.screen.caller.color.flash.phone.R;

public class ThemeListAdapter$ThemeViewHolder_ViewBinding implements Unbinder {
    private ThemeListAdapter.ThemeViewHolder target;

    @UiThread
    public ThemeListAdapter$ThemeViewHolder_ViewBinding(ThemeListAdapter.ThemeViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing or the view has another type,
        // naming the field in its message, so a layout change fails here when the holder is built.
        target.coverIv = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'coverIv'", ImageView.class);
        target.nameTv = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'nameTv'", TextView.class);
        target.downloadTv = Utils.findRequiredViewAsType(source, R.id.tv_download, "field 'downloadTv'", TextView.class);
        target.clContainer = Utils.findRequiredViewAsType(source, R.id.cl_container, "field 'clContainer'", ConstraintLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ThemeListAdapter.ThemeViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.coverIv = null;
        target.nameTv = null;
        target.downloadTv = null;
        target.clContainer = null;
    }
}
