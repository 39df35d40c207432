/*
 * Holds the view injection for DiyExitDialog: the constructor looks up each of the three views in
 * source and stores it in the dialog's field, and unbind clears them.
 */
package com.free.screen.caller.color.flash.phone.ui.diy.widget;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.free.screen.caller.color.flash.phone.R;

public class DiyExitDialog_ViewBinding implements Unbinder {
  private DiyExitDialog target;

  @UiThread
  public DiyExitDialog_ViewBinding(DiyExitDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, and the
    // quoted text names the field in that error.
    target.mExitBtn = Utils.findRequiredViewAsType(source, R.id.btn_exit, "field 'mExitBtn'", Button.class);
    target.mOKBtn = Utils.findRequiredViewAsType(source, R.id.btn_ok, "field 'mOKBtn'", Button.class);
    target.mClose = Utils.findRequiredViewAsType(source, R.id.close_img, "field 'mClose'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiyExitDialog target = this.target;
    // A second unbind fails here, since target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mExitBtn = null;
    target.mOKBtn = null;
    target.mClose = null;
  }
}
