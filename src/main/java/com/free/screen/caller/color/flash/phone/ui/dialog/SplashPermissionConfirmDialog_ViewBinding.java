/*
 * Wires SplashPermissionConfirmDialog's tv_ok view to clickOk through a debounced listener and
 * removes that listener in unbind. No fields of the dialog are bound, only the click handler.
 */
package com.free.screen.caller.color.flash.phone.ui.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.free.screen.caller.color.flash.phone.R;

public class SplashPermissionConfirmDialog_ViewBinding implements Unbinder {
  private SplashPermissionConfirmDialog target;

  /**
   * Held so unbind can detach the listener from the OK view.
   */
  private View okView;

  @UiThread
  public SplashPermissionConfirmDialog_ViewBinding(final SplashPermissionConfirmDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_ok, "method 'clickOk'");
    okView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickOk(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The first call clears target, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    okView.setOnClickListener(null);
    okView = null;
  }
}
