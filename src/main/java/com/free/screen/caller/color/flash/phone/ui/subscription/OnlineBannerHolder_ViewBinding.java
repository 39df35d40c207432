/*
 * Looks up the view pager and dot container inside the given banner view and stores them in the
 * holder's fields; unbind nulls them again and may run only once.
 */
package com.free.screen.caller.color.flash.phone.ui.subscription;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.free.screen.caller.color.flash.phone.R;

public class OnlineBannerHolder_ViewBinding implements Unbinder {
  private OnlineBannerHolder target;

  @UiThread
  public OnlineBannerHolder_ViewBinding(OnlineBannerHolder target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.dotContainer = Utils.findRequiredViewAsType(source, R.id.dot_container, "field 'dotContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OnlineBannerHolder target = this.target;
    // A second unbind fails here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.dotContainer = null;
  }
}
