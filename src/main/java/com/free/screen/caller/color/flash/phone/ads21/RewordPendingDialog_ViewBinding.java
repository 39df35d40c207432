/*
 * Binds RewordPendingDialog's annotated fields to views found under the given source view, and
 * routes tv_confirm clicks to onClickConfirm through a debouncing listener. A required view that
 * is missing makes the Utils lookup throw. unbind nulls the fields and removes the click listener.
 */
package com.free.screen.caller.color.flash.phone.ads21;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.free.screen.caller.color.flash.phone.R;

public class RewordPendingDialog_ViewBinding implements Unbinder {
  private RewordPendingDialog target;

  /**
   * Keeps the confirm view so unbind can remove its click listener.
   */
  private View view2131429084;

  @UiThread
  public RewordPendingDialog_ViewBinding(final RewordPendingDialog target, View source) {
    this.target = target;

    View view;
    target.mRootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'mRootView'", ViewGroup.class);
    target.mConfirmParent = Utils.findRequiredView(source, R.id.confirm_parent, "field 'mConfirmParent'");
    target.mTvConfirmTitle = Utils.findRequiredViewAsType(source, R.id.tv_confirm_title, "field 'mTvConfirmTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onClickConfirm'");
    view2131429084 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickConfirm(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RewordPendingDialog target = this.target;
    // A second unbind throws, because target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootView = null;
    target.mConfirmParent = null;
    target.mTvConfirmTitle = null;

    view2131429084.setOnClickListener(null);
    view2131429084 = null;
  }
}
