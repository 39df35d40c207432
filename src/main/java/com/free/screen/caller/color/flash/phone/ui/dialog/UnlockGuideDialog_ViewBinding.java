/*
 * Assigns UnlockGuideDialog's close image and confirm button from the root view, checking each
 * view's type, and clears them in unbind(). Click listeners are set by the dialog itself.
 */
package com.free.screen.caller.color.flash.phone.ui.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.free.screen.caller.color.flash.phone.R;

public class UnlockGuideDialog_ViewBinding implements Unbinder {
  private UnlockGuideDialog target;

  @UiThread
  public UnlockGuideDialog_ViewBinding(UnlockGuideDialog target, View source) {
    this.target = target;

    target.mClose = Utils.findRequiredViewAsType(source, R.id.guide_unlock_close, "field 'mClose'", ImageView.class);
    target.mOK = Utils.findRequiredViewAsType(source, R.id.dialog_guide_unlock_btn, "field 'mOK'", Button.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    UnlockGuideDialog target = this.target;
    // A second unbind() throws instead of clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mClose = null;
    target.mOK = null;
  }
}
