/*
 * Connects WeatherGradeDialog to its inflated view. The constructor finds the close icon and the
 * set-up button under the source view and routes clicks on both to the dialog's onClick, and
 * unbind undoes that wiring.
 */
package com.free.screen.caller.color.flash.phone.weather;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.free.screen.caller.color.flash.phone.R;

public class WeatherGradeDialog_ViewBinding implements Unbinder {
  private WeatherGradeDialog target;

  private View closeView;

  private View setUpView;

  @UiThread
  public WeatherGradeDialog_ViewBinding(final WeatherGradeDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is missing, and the text names the bound method for that
    // error message. Clicks pass through DebouncingOnClickListener, which drops rapid repeat
    // clicks.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClick'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_set_up, "method 'onClick'");
    setUpView = view;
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
    // A second unbind throws because target is already null. The listeners are cleared so the
    // views stop calling back into the dialog.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    closeView.setOnClickListener(null);
    closeView = null;
    setUpView.setOnClickListener(null);
    setUpView = null;
  }
}
