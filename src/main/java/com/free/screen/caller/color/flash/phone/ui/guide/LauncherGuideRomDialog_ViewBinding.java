/*
 * Binds the text view that LauncherGuideRomDialog fills, and clears it again on unbind.
 */
package com.free.screen.caller.color.flash.phone.ui.guide;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.free.screen.caller.color.flash.phone.R;

public class LauncherGuideRomDialog_ViewBinding implements Unbinder {
    private LauncherGuideRomDialog target;

    @UiThread
    public LauncherGuideRomDialog_ViewBinding(LauncherGuideRomDialog target, View source) {
        this.target = target;

        // Fails at bind time if the layout lacks tv_second or it is not a TextView.
        target.mTvSecond = Utils.findRequiredViewAsType(source, R.id.tv_second, "field 'mTvSecond'", TextView.class);

    }

    @CallSuper
    @Override
    public void unbind() {
        LauncherGuideRomDialog target = this.target;
        // A second unbind is an error rather than a silent no-op.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvSecond = null;

    }
}
