/*
 * Binds FlashLightActivity's annotated view fields. The constructor looks up each id under a root
 * view and assigns it, and unbind clears the fields again. Every lookup is required, so a missing
 * id or wrong type fails during binding rather than later.
 */
package com.free.screen.caller.color.flash.phone.ui.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.free.screen.caller.color.flash.phone.R;

public class FlashLightActivity_ViewBinding implements Unbinder {
  private FlashLightActivity target;

  @UiThread
  public FlashLightActivity_ViewBinding(FlashLightActivity target) {
    // With no root given, the window's decor view is searched, so the content view has to be set
    // before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FlashLightActivity_ViewBinding(FlashLightActivity target, View source) {
    this.target = target;

    target.mRoot = Utils.findRequiredView(source, R.id.flashlight_root, "field 'mRoot'");
    target.mFlashLightImg = Utils.findRequiredViewAsType(source, R.id.flashlight_switch_img, "field 'mFlashLightImg'", ImageView.class);
    target.mScreenLightImg = Utils.findRequiredViewAsType(source, R.id.screenlight_switch_img, "field 'mScreenLightImg'", ImageView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mAdLayout = Utils.findRequiredViewAsType(source, R.id.flashlight_ad_layout, "field 'mAdLayout'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FlashLightActivity target = this.target;
    // A second unbind throws, because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRoot = null;
    target.mFlashLightImg = null;
    target.mScreenLightImg = null;
    target.mToolbar = null;
    target.mAdLayout = null;
  }
}
