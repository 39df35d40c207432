/*
 * Binds a WallpaperProgressDialog to its inflated layout. The constructor stores the progress bar
 * in the dialog's field and routes clicks on the close view to the dialog's onClick; unbind undoes
 * both, so the dialog no longer holds these views or receives their clicks.
 */
package com.free.screen.caller.color.flash.phone.ui.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.ui.widget.NumberProgressBar;

public class WallpaperProgressDialog_ViewBinding implements Unbinder {
  private WallpaperProgressDialog target;

  /**
   * Kept only so unbind can remove the click listener installed on it.
   */
  private View closeView;

  @UiThread
  public WallpaperProgressDialog_ViewBinding(final WallpaperProgressDialog target, View source) {
    this.target = target;

    View view;
    target.mNumberProgressbar = Utils.findRequiredViewAsType(source, R.id.number_progressbar, "field 'mNumberProgressbar'", NumberProgressBar.class);
    view = Utils.findRequiredView(source, R.id.dialog_live_wallpager_close, "method 'onClick'");
    closeView = view;
    // DebouncingOnClickListener drops a second click that arrives right after the first, so
    // onClick runs once per tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WallpaperProgressDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNumberProgressbar = null;

    closeView.setOnClickListener(null);
    closeView = null;
  }
}
