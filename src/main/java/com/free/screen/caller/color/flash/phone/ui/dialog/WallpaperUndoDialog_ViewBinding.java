/*
 * Binds a WallpaperUndoDialog to its layout by routing clicks on the undo text to toGetTheme
 * through a debouncing listener. unbind removes that listener and clears the stored view, and a
 * second unbind call throws IllegalStateException.
 */
package com.free.screen.caller.color.flash.phone.ui.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.free.screen.caller.color.flash.phone.R;

public class WallpaperUndoDialog_ViewBinding implements Unbinder {
  private WallpaperUndoDialog target;

  private View undoView;

  @UiThread
  public WallpaperUndoDialog_ViewBinding(final WallpaperUndoDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks this id, so the layout must contain the undo
    // text.
    view = Utils.findRequiredView(source, R.id.tv_wallpaper_setting_undo, "method 'toGetTheme'");
    undoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toGetTheme();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WallpaperUndoDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    undoView.setOnClickListener(null);
    undoView = null;
  }
}
