/*
 * Binds CpuTempActivity's annotated view fields by looking up each id in a root view, and clears
 * them again in unbind. The one-argument constructor searches the activity's window decor view, so
 * it needs the content view to be set first. Each lookup goes through ButterKnife's required-view
 * helpers, which throw when an id is missing or the view has the wrong type. The fifteen fields
 * assigned here are the same fifteen set to null in unbind.
 */
package com.free.screen.caller.color.flash.phone.ui.cpu;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.ui.widget.CommonResult;
import com.free.screen.caller.color.flash.phone.ui.widget.FanView;

public class CpuTempActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity being bound; it becomes null after unbind, which is how a second unbind is
   * detected.
   */
  private CpuTempActivity target;

  @UiThread
  public CpuTempActivity_ViewBinding(CpuTempActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CpuTempActivity_ViewBinding(CpuTempActivity target, View source) {
    this.target = target;

    target.mFanView = Utils.findRequiredViewAsType(source, R.id.battery_cooling_fanview, "field 'mFanView'", FanView.class);
    target.mTemperature = Utils.findRequiredViewAsType(source, R.id.battery_temp_temperature, "field 'mTemperature'", TextView.class);
    target.mCoolingRootView = Utils.findRequiredView(source, R.id.battery_temp_cooling_root_view, "field 'mCoolingRootView'");
    target.mResultView = Utils.findRequiredView(source, R.id.result_root_view, "field 'mResultView'");
    target.mTvInform = Utils.findRequiredViewAsType(source, R.id.tv_inform, "field 'mTvInform'", TextView.class);
    target.mTvResult = Utils.findRequiredViewAsType(source, R.id.boost_power_time_content, "field 'mTvResult'", TextView.class);
    // The id iv_optimize_result goes into mResultCircleBg, and iv_optimize_result_circle_bg goes
    // into mOptimizeImageView, so the activity's ripple runs on the view with the circle_bg id.
    target.mResultCircleBg = Utils.findRequiredViewAsType(source, R.id.iv_optimize_result, "field 'mResultCircleBg'", ImageView.class);
    target.mOptimizeImageView = Utils.findRequiredViewAsType(source, R.id.iv_optimize_result_circle_bg, "field 'mOptimizeImageView'", ImageView.class);
    target.mResult = Utils.findRequiredViewAsType(source, R.id.common_result, "field 'mResult'", CommonResult.class);
    target.mClearResultTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_clear_result_top_title, "field 'mClearResultTitleTv'", TextView.class);
    target.mTvCleanResult = Utils.findRequiredViewAsType(source, R.id.tv_clear_result, "field 'mTvCleanResult'", TextView.class);
    target.mRoot = Utils.findRequiredView(source, R.id.root_layout, "field 'mRoot'");
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mResultTvParent = Utils.findRequiredView(source, R.id.result_tv_parent, "field 'mResultTvParent'");
    target.mResultClose = Utils.findRequiredViewAsType(source, R.id.result_close, "field 'mResultClose'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CpuTempActivity target = this.target;
    // A second call to unbind throws here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFanView = null;
    target.mTemperature = null;
    target.mCoolingRootView = null;
    target.mResultView = null;
    target.mTvInform = null;
    target.mTvResult = null;
    target.mResultCircleBg = null;
    target.mOptimizeImageView = null;
    target.mResult = null;
    target.mClearResultTitleTv = null;
    target.mTvCleanResult = null;
    target.mRoot = null;
    target.mToolbar = null;
    target.mResultTvParent = null;
    target.mResultClose = null;
  }
}
