/*
 * Connects a desktop-layout row holder to its RadioButton and releases it. The constructor looks
 * up the required view by id and stores it in the holder's rbCheck field, and unbind later sets
 * that field back to null.
 */
package com.free.screen.caller.color.flash.phone.ui.settings.adapter;

import android.view.View;
import android.widget.RadioButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.free.screen.caller.color.flash.phone.R;

public class DeskTopLayoutAdapter$DesktopViewHolder_ViewBinding implements Unbinder {
  private DeskTopLayoutAdapter.DesktopViewHolder target;

  @UiThread
  public DeskTopLayoutAdapter$DesktopViewHolder_ViewBinding(
      DeskTopLayoutAdapter.DesktopViewHolder target, View source) {
    this.target = target;

    target.rbCheck = Utils.findRequiredViewAsType(source, R.id.rb_desktop_item_check, "field 'rbCheck'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeskTopLayoutAdapter.DesktopViewHolder target = this.target;
    // Clearing target first makes a second unbind call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rbCheck = null;
  }
}
