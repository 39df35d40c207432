/*
 * Connects each view field of BatteryBoostActivity to its view by id for Butter Knife, and clears
 * those fields again on unbind. The one-argument constructor searches the activity's window decor
 * view. Each lookup goes through Utils.findRequiredViewAsType or findRequiredView, which fail when
 * the id is absent or the view has the wrong type, so both layouts chosen by getLayoutResource
 * must provide all fifteen ids.
 */
package com.free.screen.caller.color.flash.phone.ui.battery;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.ui.widget.BatteryBoostResult;
import com.free.screen.caller.color.flash.phone.ui.widget.CommonResult;

public class BatteryBoostActivity_ViewBinding implements Unbinder {
    /**
     * Kept until unbind, so that a second unbind call can be detected.
     */
    private BatteryBoostActivity target;

    @UiThread
    public BatteryBoostActivity_ViewBinding(BatteryBoostActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * The source view must already hold the inflated layout; the description strings name the
     * field in any lookup error.
     */
    @UiThread
    public BatteryBoostActivity_ViewBinding(BatteryBoostActivity target, View source) {
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.power_scan_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mCircleView = Utils.findRequiredViewAsType(source, R.id.boost_circle_progress, "field 'mCircleView'", ImageView.class);
        target.mTimeLeftBeforeHour = Utils.findRequiredViewAsType(source, R.id.boost_power_time_left_before_hour, "field 'mTimeLeftBeforeHour'", TextView.class);
        target.mTimeLeftBeforeMinute = Utils.findRequiredViewAsType(source, R.id.boost_power_time_left_before_minute, "field 'mTimeLeftBeforeMinute'", TextView.class);
        target.mBoostRootView = Utils.findRequiredView(source, R.id.boost_root_view, "field 'mBoostRootView'");
        target.mRootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'mRootView'", ViewGroup.class);
        target.mProgressContainer = Utils.findRequiredView(source, R.id.power_scan_progress_container, "field 'mProgressContainer'");
        target.mPowerScanStatus = Utils.findRequiredViewAsType(source, R.id.power_scan_status, "field 'mPowerScanStatus'", TextView.class);
        target.mResult = Utils.findRequiredViewAsType(source, R.id.battery_boost_result, "field 'mResult'", BatteryBoostResult.class);
        target.mCommonResult = Utils.findRequiredViewAsType(source, R.id.common_result, "field 'mCommonResult'", CommonResult.class);
        target.mRoot = Utils.findRequiredView(source, R.id.battery_boost_root, "field 'mRoot'");
        target.mResultClose = Utils.findRequiredViewAsType(source, R.id.result_close, "field 'mResultClose'", ImageView.class);
        target.mResultSizeTxt = Utils.findRequiredViewAsType(source, R.id.boost_result_size_txt, "field 'mResultSizeTxt'", TextView.class);
        target.mResultDescTxt = Utils.findRequiredViewAsType(source, R.id.boost_result_release_txt, "field 'mResultDescTxt'", TextView.class);
    }

    /**
     * Throws if called twice: target is cleared first, so a later call fails at the null check.
     * Each bound field is then set to null so the activity no longer holds its views.
     */
    @Override
    @CallSuper
    public void unbind() {
        BatteryBoostActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mRecyclerView = null;
        target.mCircleView = null;
        target.mTimeLeftBeforeHour = null;
        target.mTimeLeftBeforeMinute = null;
        target.mBoostRootView = null;
        target.mRootView = null;
        target.mProgressContainer = null;
        target.mPowerScanStatus = null;
        target.mResult = null;
        target.mCommonResult = null;
        target.mRoot = null;
        target.mResultClose = null;
        target.mResultSizeTxt = null;
        target.mResultDescTxt = null;
    }
}
