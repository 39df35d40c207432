/*
 * ButterKnife binding for DIYWallpaperFragment that looks up its tab layout, pager and multi-state
 * view by id in the inflated root and writes them into the fragment's fields. unbind clears them
 * again.
 */
package com.free.screen.caller.color.flash.phone.ui.diy.wallpaper;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.basic.widget.smarttablayout.SmartTabLayout;
import com.android.basic.widget.viewpager.RtlViewPager;
import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.base.recyclerview.view.MultiStateView;

public class DIYWallpaperFragment_ViewBinding implements Unbinder {
  private DIYWallpaperFragment target;

  @UiThread
  public DIYWallpaperFragment_ViewBinding(DIYWallpaperFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the given type, using the
    // quoted field name in the message.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab, "field 'mTabLayout'", SmartTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", RtlViewPager.class);
    target.mMultiStateView = Utils.findRequiredViewAsType(source, R.id.multiStateView, "field 'mMultiStateView'", MultiStateView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DIYWallpaperFragment target = this.target;
    // A second unbind fails here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the fragment from holding views after its view is gone.
    target.mTabLayout = null;
    target.mViewPager = null;
    target.mMultiStateView = null;
  }
}
