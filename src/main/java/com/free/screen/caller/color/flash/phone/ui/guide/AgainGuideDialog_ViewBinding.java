/*
 * Connects AgainGuideDialog to its layout. The constructor stores the guide animation and title
 * views, and wires the set-up and close buttons to onSetup and onClose. It keeps both button views
 * so that unbind can detach their listeners and clear every reference once.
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
import com.opensource.svgaplayer.SVGAImageView;

public class AgainGuideDialog_ViewBinding implements Unbinder {
  private AgainGuideDialog target;

  /**
   * Kept only so that unbind can remove the listener from this exact view.
   */
  private View setUpView;

  private View closeView;

  @UiThread
  public AgainGuideDialog_ViewBinding(final AgainGuideDialog target, View source) {
    this.target = target;

    View view;
    target.mGuideIv = Utils.findRequiredViewAsType(source, R.id.iv_guide, "field 'mGuideIv'", SVGAImageView.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_tilte, "field 'mTitleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_set_up, "method 'onSetup'");
    setUpView = view;
    // The debouncing listener drops extra clicks that arrive in quick succession, so a double tap
    // does not run onSetup twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSetup(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClose'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClose();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    AgainGuideDialog target = this.target;
    // Once target is null, any further unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGuideIv = null;
    target.mTitleTv = null;

    // Detaching the listeners stops the views from holding the dialog through the anonymous click
    // classes.
    setUpView.setOnClickListener(null);
    setUpView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
