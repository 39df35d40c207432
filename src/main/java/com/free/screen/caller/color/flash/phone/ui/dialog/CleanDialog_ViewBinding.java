/*
 * Looks up CleanDialog's three views and routes clicks on its clean and close buttons to
 * onClickRate. It keeps both buttons so that unbind can remove their listeners and drop every
 * reference.
 */
package com.free.screen.caller.color.flash.phone.ui.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.free.screen.caller.color.flash.phone.R;

public class CleanDialog_ViewBinding implements Unbinder {
  private CleanDialog target;

  private View cleanNowView;

  private View closeView;

  /**
   * Each lookup throws if the view is missing or has the wrong type; the debouncing listeners
   * filter rapid repeat clicks before they reach the dialog.
   */
  @UiThread
  public CleanDialog_ViewBinding(final CleanDialog target, View source) {
    this.target = target;

    View view;
    target.mCleanSizeTv = Utils.findRequiredViewAsType(source, R.id.tv_clean_dialog_size, "field 'mCleanSizeTv'", TextView.class);
    target.mCleanIconIv = Utils.findRequiredViewAsType(source, R.id.tv_clean_dialog_icon, "field 'mCleanIconIv'", ImageView.class);
    target.mAdCard = Utils.findRequiredViewAsType(source, R.id.ad_parent, "field 'mAdCard'", CardView.class);
    view = Utils.findRequiredView(source, R.id.btn_clean_now, "method 'onClickRate'");
    // Kept so that unbind can clear this listener.
    cleanNowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickRate(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClickRate'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickRate(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CleanDialog target = this.target;
    // A second unbind call fails here, because the first call clears the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCleanSizeTv = null;
    target.mCleanIconIv = null;
    target.mAdCard = null;

    // Removing the listeners stops the buttons from holding on to the dialog through the anonymous
    // listener classes.
    cleanNowView.setOnClickListener(null);
    cleanNowView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
