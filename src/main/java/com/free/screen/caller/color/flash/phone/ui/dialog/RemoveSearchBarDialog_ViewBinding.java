/*
 * Binds RemoveSearchBarDialog's remove button to its btnRemove field. It also wires the remove
 * button, the close icon and the cancel button to onClickRate through debounced listeners. Each
 * view is kept in a field so unbind can detach its listener. unbind clears the dialog's field and
 * all three listeners, and throws if called a second time.
 */
package com.free.screen.caller.color.flash.phone.ui.dialog;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.free.screen.caller.color.flash.phone.R;

public class RemoveSearchBarDialog_ViewBinding implements Unbinder {
  private RemoveSearchBarDialog target;

  private View btnRemove;

  private View iv;

  private View btnRemoveCancel;

  @UiThread
  public RemoveSearchBarDialog_ViewBinding(final RemoveSearchBarDialog target, View source) {
    this.target = target;

    View view;
    // The remove button is both a field and a click target, so it is found once and then cast;
    // castView fails if the view is not a Button.
    view = Utils.findRequiredView(source, R.id.btn_remove, "field 'btnRemove' and method 'onClickRate'");
    target.btnRemove = Utils.castView(view, R.id.btn_remove, "field 'btnRemove'", Button.class);
    btnRemove = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRate(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClickRate'");
    iv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRate(p0);
      }
    });
    // The cancel button gets only the click handler, with no field on the dialog.
    view = Utils.findRequiredView(source, R.id.btn_remove_cancel, "method 'onClickRate'");
    btnRemoveCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRate(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RemoveSearchBarDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnRemove = null;

    btnRemove.setOnClickListener(null);
    btnRemove = null;
    iv.setOnClickListener(null);
    iv = null;
    btnRemoveCancel.setOnClickListener(null);
    btnRemoveCancel = null;
  }
}
