/*
 * Routes clicks on the step-six done and close buttons to ThemeGuideDialog's onSetup, which gets
 * the view, and to onClose, through debouncing listeners; unbind removes both.
 */
package com.free.screen.caller.color.flash.phone.ui.guide;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.free.screen.caller.color.flash.phone.R;

public class ThemeGuideDialog_ViewBinding implements Unbinder {
  private ThemeGuideDialog target;

  private View view2131427664;

  private View view2131427663;

  @UiThread
  public ThemeGuideDialog_ViewBinding(final ThemeGuideDialog target, View source) {
    this.target = target;

    View view;
    // A missing id fails here with a message naming the bound method.
    view = Utils.findRequiredView(source, R.id.btn_step6_done, "method 'onSetup'");
    view2131427664 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSetup(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_step6_close, "method 'onClose'");
    view2131427663 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClose();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // target doubles as the bound flag, so clearing it makes a second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Listeners are removed through the saved views, because this binding sets no view fields on
    // the dialog.
    view2131427664.setOnClickListener(null);
    view2131427664 = null;
    view2131427663.setOnClickListener(null);
    view2131427663 = null;
  }
}
