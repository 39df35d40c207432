/*
 * Routes taps on the yes and no views of the quit dialog through debouncing listeners to its
 * onClick. The dialog has no bound fields, so unbind only detaches the two listeners and throws if
 * called again.
 */
package com.free.screen.caller.color.flash.phone.ui.lucky;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.free.screen.caller.color.flash.phone.R;

public class PokeAMoleQuitDialog_ViewBinding implements Unbinder {
  private PokeAMoleQuitDialog target;

  /**
   * Both views are kept only so unbind can remove their listeners.
   */
  private View viewTvYes;

  private View viewTvNo;

  @UiThread
  public PokeAMoleQuitDialog_ViewBinding(final PokeAMoleQuitDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_yes, "method 'onClick'");
    viewTvYes = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_no, "method 'onClick'");
    viewTvNo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A null target means an earlier unbind has already run.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    target = null;

    // Removing the listeners drops the views' hold on the dialog through the captured target.
    viewTvYes.setOnClickListener(null);
    viewTvYes = null;
    viewTvNo.setOnClickListener(null);
    viewTvNo = null;
  }
}
