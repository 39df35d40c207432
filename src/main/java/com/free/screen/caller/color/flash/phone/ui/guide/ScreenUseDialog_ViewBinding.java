/*
 * Binds ScreenUseDialog's title, description, confirm and ad container views to its fields. It
 * routes clicks on confirm and on the close icon to confirm and close through debouncing
 * listeners. unbind nulls those fields and removes both listeners, and it can succeed only once.
 */
package com.free.screen.caller.color.flash.phone.ui.guide;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.free.screen.caller.color.flash.phone.R;

public class ScreenUseDialog_ViewBinding implements Unbinder {
  private ScreenUseDialog target;

  private View view2131429084;

  private View view2131428248;

  @UiThread
  public ScreenUseDialog_ViewBinding(final ScreenUseDialog target, View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    target.mDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'mDes'", TextView.class);
    // tv_confirm is both a field and a click target, so it is found once as a View and then cast,
    // and the failure message names both uses.
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'mTvConfirm' and method 'confirm'");
    target.mTvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'mTvConfirm'", TextView.class);
    view2131429084 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirm();
      }
    });
    // The ad container is looked up before the close icon; the order only decides which missing id
    // is reported first.
    target.mAdContainer = Utils.findRequiredViewAsType(source, R.id.ad_container, "field 'mAdContainer'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'close'");
    view2131428248 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied into a local so this.target can be cleared first while the dialog's fields are still
    // reachable for nulling.
    ScreenUseDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mDes = null;
    target.mTvConfirm = null;
    target.mAdContainer = null;

    // The saved view references let the listeners be removed after the dialog's fields are nulled
    // above.
    view2131429084.setOnClickListener(null);
    view2131429084 = null;
    view2131428248.setOnClickListener(null);
    view2131428248 = null;
  }
}
