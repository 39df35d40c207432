/*
 * Binds the rating_view widget of a LauncherRateDialog layout to its mRatingView field and clears
 * the field again in unbind. Because the first unbind nulls target, a second call throws
 * IllegalStateException.
 */
package com.free.screen.caller.color.flash.phone.ui.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.ui.widget.RatingView;

public class LauncherRateDialog_ViewBinding implements Unbinder {
  private LauncherRateDialog target;

  @UiThread
  public LauncherRateDialog_ViewBinding(LauncherRateDialog target, View source) {
    this.target = target;

    // Throws if the layout has no rating_view or if that view is not a RatingView.
    target.mRatingView = Utils.findRequiredViewAsType(source, R.id.rating_view, "field 'mRatingView'", RatingView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LauncherRateDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRatingView = null;
  }
}
