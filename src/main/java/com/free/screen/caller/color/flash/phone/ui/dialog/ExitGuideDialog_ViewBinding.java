/*
 * Assigns ExitGuideDialog's close icon and confirm button from the inflated view and clears them
 * on unbind; unlike CleanDialog's binding, it attaches no click listeners.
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

public class ExitGuideDialog_ViewBinding implements Unbinder {
  private ExitGuideDialog target;

  /**
   * Each lookup throws if the id is missing or the view is not of the expected type.
   */
  @UiThread
  public ExitGuideDialog_ViewBinding(ExitGuideDialog target, View source) {
    this.target = target;

    target.mClose = Utils.findRequiredViewAsType(source, R.id.guide_exit_close, "field 'mClose'", ImageView.class);
    target.mOK = Utils.findRequiredViewAsType(source, R.id.dialog_guide_exit_btn, "field 'mOK'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExitGuideDialog target = this.target;
    // Calling unbind twice fails here, since the first call clears the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mClose = null;
    target.mOK = null;
  }
}
