/*
 * Binds the title, seek bar and percent views by id inside a source view to the widget's fields,
 * and clears them again on unbind.
 */
package com.free.screen.caller.color.flash.phone.ui.widget;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.free.screen.caller.color.flash.phone.R;

public class PercentChangeView_ViewBinding implements Unbinder {
  private PercentChangeView target;

  @UiThread
  public PercentChangeView_ViewBinding(PercentChangeView target) {
    // The widget itself is the root searched for its child views.
    this(target, target);
  }

  @UiThread
  public PercentChangeView_ViewBinding(PercentChangeView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if a view with this id is missing or has a different type.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.pcv_tv_title, "field 'tvTitle'", TextView.class);
    target.pbProgress = Utils.findRequiredViewAsType(source, R.id.pcv_pb_progress, "field 'pbProgress'", SeekBar.class);
    target.tvPercent = Utils.findRequiredViewAsType(source, R.id.pcv_tv_percent, "field 'tvPercent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PercentChangeView target = this.target;
    // A second unbind throws because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.pbProgress = null;
    target.tvPercent = null;
  }
}
