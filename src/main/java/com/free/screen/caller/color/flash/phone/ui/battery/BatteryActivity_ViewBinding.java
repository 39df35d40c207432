/*
 * Binds a BatteryActivity's view fields to views looked up by id under a source view, and later
 * releases them. The constructor looks up and type-checks each required view, then gives the
 * optimize button a debounced click handler that calls the activity's onOptimizeClick. unbind
 * clears those fields and the button's listener. It must follow construction and can run only
 * once.
 */
package com.free.screen.caller.color.flash.phone.ui.battery;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.ui.battery.widget.CropImageView;
import com.free.screen.caller.color.flash.phone.ui.widget.BatteryScanLayout;
import com.free.screen.caller.color.flash.phone.ui.widget.LightningView;

public class BatteryActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the bindings as cleared.
   */
  private BatteryActivity target;

  /**
   * Keeps the optimize button view so unbind can still detach its listener after the activity's
   * own field has been nulled.
   */
  private View optimizeBtnView;

  @UiThread
  public BatteryActivity_ViewBinding(BatteryActivity target) {
    // Searches the whole window's view tree, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BatteryActivity_ViewBinding(final BatteryActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or the view has the wrong type; the quoted
    // text names the field in that error.
    target.mBatteryPercentIv = Utils.findRequiredViewAsType(source, R.id.battery_percent, "field 'mBatteryPercentIv'", ImageView.class);
    target.mCropPercentIV = Utils.findRequiredViewAsType(source, R.id.battery_crop_percent, "field 'mCropPercentIV'", CropImageView.class);
    target.mCropPlaceHolder = Utils.findRequiredView(source, R.id.battery_crop_placeholder, "field 'mCropPlaceHolder'");
    target.mChargeWaveView = Utils.findRequiredViewAsType(source, R.id.charge_wave_view, "field 'mChargeWaveView'", ImageView.class);
    target.mBatteryPercentTv = Utils.findRequiredViewAsType(source, R.id.battery_percent_tv, "field 'mBatteryPercentTv'", TextView.class);
    target.mBatteryBg = Utils.findRequiredView(source, R.id.battery_bg, "field 'mBatteryBg'");
    target.mTimeLeft = Utils.findRequiredViewAsType(source, R.id.tv_time_left, "field 'mTimeLeft'", TextView.class);
    target.mCallTime = Utils.findRequiredViewAsType(source, R.id.tv_call_time, "field 'mCallTime'", TextView.class);
    target.mVideo = Utils.findRequiredViewAsType(source, R.id.tv_video, "field 'mVideo'", TextView.class);
    target.mInternet = Utils.findRequiredViewAsType(source, R.id.tv_internet, "field 'mInternet'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    // One lookup serves both the field and the click method, which is why the error text names
    // both.
    view = Utils.findRequiredView(source, R.id.battery_optimize_btn, "field 'mOptimizeBtn' and method 'onOptimizeClick'");
    target.mOptimizeBtn = Utils.castView(view, R.id.battery_optimize_btn, "field 'mOptimizeBtn'", Button.class);
    optimizeBtnView = view;
    // Suppresses rapid repeat taps, so a burst of clicks does not run the optimize action several
    // times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onOptimizeClick();
      }
    });
    target.mLeft = Utils.findRequiredViewAsType(source, R.id.battery_time_left, "field 'mLeft'", TextView.class);
    target.mBatteryScan = Utils.findRequiredViewAsType(source, R.id.battery_scan_layout, "field 'mBatteryScan'", BatteryScanLayout.class);
    target.mLightningView = Utils.findRequiredViewAsType(source, R.id.lightning_view, "field 'mLightningView'", LightningView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Held in a local so the activity's fields can still be cleared after this.target is nulled.
    BatteryActivity target = this.target;
    // A second call to unbind fails here rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBatteryPercentIv = null;
    target.mCropPercentIV = null;
    target.mCropPlaceHolder = null;
    target.mChargeWaveView = null;
    target.mBatteryPercentTv = null;
    target.mBatteryBg = null;
    target.mTimeLeft = null;
    target.mCallTime = null;
    target.mVideo = null;
    target.mInternet = null;
    target.mToolbar = null;
    target.mOptimizeBtn = null;
    target.mLeft = null;
    target.mBatteryScan = null;
    target.mLightningView = null;

    // The anonymous listener captures the activity, so removing it stops the button from keeping
    // the activity reachable.
    optimizeBtnView.setOnClickListener(null);
    optimizeBtnView = null;
  }
}
