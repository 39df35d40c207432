/*
 * Binds the dialog's list view and routes confirm-button clicks to confirm through a debouncing
 * listener; unbind clears the list field and the listener and throws if called twice.
 */
package com.free.screen.caller.color.flash.phone.ui.settings;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.free.screen.caller.color.flash.phone.R;

public class DesktopLayoutDialog_ViewBinding implements Unbinder {
  private DesktopLayoutDialog target;

  /**
   * Keeps the confirm button so unbind can remove its click listener.
   */
  private View view7f0b06e4;

  @UiThread
  public DesktopLayoutDialog_ViewBinding(final DesktopLayoutDialog target, View source) {
    this.target = target;

    View view;
    // Throws when the list id is missing or is not a RecyclerView.
    target.rvSelector = Utils.findRequiredViewAsType(source, R.id.rv_desktop_selector, "field 'rvSelector'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_desktop_confirm, "method 'confirm'");
    view7f0b06e4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirm();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DesktopLayoutDialog target = this.target;
    // A second unbind fails here because the target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvSelector = null;

    view7f0b06e4.setOnClickListener(null);
    view7f0b06e4 = null;
  }
}
