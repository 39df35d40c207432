/*
 * Binds the activity's layout views into its fields and routes confirm clicks to onClickConfirm,
 * and unbind clears them again. The single-argument constructor searches the window's decor view,
 * so the content view must already be set when it runs.
 */
package com.free.screen.caller.color.flash.phone.ui.diy.wallpaper;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.free.screen.caller.color.flash.phone.R;
import com.yalantis.ucrop.view.UCropView;

public class WallpaperCropActivity_ViewBinding implements Unbinder {
  private WallpaperCropActivity target;

  private View confirmView;

  @UiThread
  public WallpaperCropActivity_ViewBinding(WallpaperCropActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WallpaperCropActivity_ViewBinding(final WallpaperCropActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has the wrong type, and it names the
    // field in the message.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mSelectGroup = Utils.findRequiredViewAsType(source, R.id.bottom_select_rg, "field 'mSelectGroup'", RadioGroup.class);
    target.mScrollRadio = Utils.findRequiredViewAsType(source, R.id.rb_wallpaper_scroll, "field 'mScrollRadio'", RadioButton.class);
    target.mFixedRadio = Utils.findRequiredViewAsType(source, R.id.rb_wallpaper_fixed, "field 'mFixedRadio'", RadioButton.class);
    target.mCropView = Utils.findRequiredViewAsType(source, R.id.ucrop, "field 'mCropView'", UCropView.class);
    target.mWallpaperProTv = Utils.findRequiredViewAsType(source, R.id.tv_wallpaper_progress, "field 'mWallpaperProTv'", TextView.class);
    target.mProgressDialog = Utils.findRequiredView(source, R.id.dialog_wallpager_progress, "field 'mProgressDialog'");
    view = Utils.findRequiredView(source, R.id.tv_wallpaper_preview_confirm, "method 'onClickConfirm'");
    confirmView = view;
    // The debouncing listener ignores further clicks until the main looper re-enables it after the
    // current one, so a fast double tap calls onClickConfirm once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickConfirm();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WallpaperCropActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mSelectGroup = null;
    target.mScrollRadio = null;
    target.mFixedRadio = null;
    target.mCropView = null;
    target.mWallpaperProTv = null;
    target.mProgressDialog = null;

    // Removing the listener drops the reference to the activity that it captured.
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
