/*
 * Fills the toolbar and recycler view fields of LeftPageEditActivity from its layout and clears
 * them again. The one-argument constructor looks the views up under the activity window's decor
 * view. unbind nulls both fields and works only once; a second call throws IllegalStateException.
 */
package com.free.screen.caller.color.flash.phone.ui.leftPage;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.free.screen.caller.color.flash.phone.R;

public class LeftPageEditActivity_ViewBinding implements Unbinder {
    private LeftPageEditActivity target;

    @UiThread
    public LeftPageEditActivity_ViewBinding(LeftPageEditActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LeftPageEditActivity_ViewBinding(LeftPageEditActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if the id is missing or the view has another type, and
        // names the field in its message.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.common_toolbar, "field 'mToolbar'", Toolbar.class);
        target.mRecycler = Utils.findRequiredViewAsType(source, R.id.edit_recycler, "field 'mRecycler'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LeftPageEditActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mRecycler = null;
    }
}
