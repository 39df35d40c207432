/*
 * Wires the close icon and the go button of ScoreGuideDialog's view to its onClick through
 * debouncing listeners, and undoes that in unbind.
 */
package com.free.screen.caller.color.flash.phone.ui.guide;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.free.screen.caller.color.flash.phone.R;

public class ScoreGuideDialog_ViewBinding implements Unbinder {
  private ScoreGuideDialog target;

  /**
   * Held so unbind can remove the listener set in the constructor.
   */
  private View view2131427633;

  private View view2131428248;

  @UiThread
  public ScoreGuideDialog_ViewBinding(final ScoreGuideDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with a message naming "method 'onClick'" if the id is missing from
    // the layout.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClick'");
    view2131428248 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_go, "method 'onClick'");
    view2131427633 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // target doubles as the bound flag, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131428248.setOnClickListener(null);
    view2131428248 = null;
    view2131427633.setOnClickListener(null);
    view2131427633 = null;
  }
}
