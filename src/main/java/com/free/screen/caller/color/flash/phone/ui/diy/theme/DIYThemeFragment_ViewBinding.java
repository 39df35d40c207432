/*
 * Binds DIYThemeFragment's tab layout, pager and multi-state view fields from the inflated layout,
 * and clears them again on unbind.
 */
package com.free.screen.caller.color.flash.phone.ui.diy.theme;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.basic.widget.smarttablayout.SmartTabLayout;
import com.android.basic.widget.viewpager.RtlViewPager;
import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.base.recyclerview.view.MultiStateView;

public class DIYThemeFragment_ViewBinding implements Unbinder {
  private DIYThemeFragment target;

  @UiThread
  public DIYThemeFragment_ViewBinding(DIYThemeFragment target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing or the view is of another type, naming the field in
    // the error message.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab, "field 'mTabLayout'", SmartTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", RtlViewPager.class);
    target.mMultiStateView = Utils.findRequiredViewAsType(source, R.id.multiStateView, "field 'mMultiStateView'", MultiStateView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DIYThemeFragment target = this.target;
    // Unbinding may happen only once; target is nulled here, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;
    target.mMultiStateView = null;
  }
}
