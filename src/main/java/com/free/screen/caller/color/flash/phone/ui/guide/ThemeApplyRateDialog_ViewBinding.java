/*
 * Binds ThemeApplyRateDialog's cancel and confirm text views to its fields and forwards their
 * clicks, with the clicked view, to cancel and confirm through debouncing listeners. unbind clears
 * the fields and the listeners and throws if it is called a second time.
 */
package com.free.screen.caller.color.flash.phone.ui.guide;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.free.screen.caller.color.flash.phone.R;

public class ThemeApplyRateDialog_ViewBinding implements Unbinder {
  private ThemeApplyRateDialog target;

  private View view2131429074;

  private View view2131429084;

  @UiThread
  public ThemeApplyRateDialog_ViewBinding(final ThemeApplyRateDialog target, View source) {
    this.target = target;

    View view;
    // Each view is found once, cast to TextView for the field, and also kept in its own reference
    // so unbind can detach the listener.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'mTvCancel' and method 'cancel'");
    target.mTvCancel = Utils.castView(view, R.id.tv_cancel, "field 'mTvCancel'", TextView.class);
    view2131429074 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancel(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'mTvConfirm' and method 'confirm'");
    target.mTvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'mTvConfirm'", TextView.class);
    view2131429084 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirm(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy keeps the dialog reachable for nulling its fields after this.target is
    // cleared, which also marks the binding as spent.
    ThemeApplyRateDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvCancel = null;
    target.mTvConfirm = null;

    view2131429074.setOnClickListener(null);
    view2131429074 = null;
    view2131429084.setOnClickListener(null);
    view2131429084 = null;
  }
}
