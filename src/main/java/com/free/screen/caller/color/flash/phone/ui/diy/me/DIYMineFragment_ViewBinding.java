/*
 * Connects DIYMineFragment to its layout by finding the tab strip and pager by id and storing them
 * in the fragment's fields. It also routes clicks on the settings icon to the fragment's onClick
 * through a debouncing listener. unbind undoes this and may run only once.
 */
package com.free.screen.caller.color.flash.phone.ui.diy.me;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.basic.widget.smarttablayout.SmartTabLayout;
import com.android.basic.widget.viewpager.RtlViewPager;
import com.free.screen.caller.color.flash.phone.R;

public class DIYMineFragment_ViewBinding implements Unbinder {
  private DIYMineFragment target;

  private View viewGotoSettings;

  @UiThread
  public DIYMineFragment_ViewBinding(final DIYMineFragment target, View source) {
    this.target = target;

    View view;
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab, "field 'mTabLayout'", SmartTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", RtlViewPager.class);
    view = Utils.findRequiredView(source, R.id.iv_goto_settings, "method 'onClick'");
    viewGotoSettings = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DIYMineFragment target = this.target;
    // A second unbind finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;

    // The listener captures the fragment, so removing it drops the view's hold on the fragment.
    viewGotoSettings.setOnClickListener(null);
    viewGotoSettings = null;
  }
}
