/*
 * Connects ChargingActivity's annotated view fields to the views in its layout and releases them
 * again. The two-argument constructor looks up each of the nine IDs under a root view and casts
 * the result to the field's type, failing when a view is missing. unbind nulls the same fields.
 * The one-argument constructor uses the window's decor view as root, so it must run after the
 * activity's content view is set.
 */
package com.free.screen.caller.color.flash.phone.ui.battery;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.free.screen.caller.color.flash.phone.R;
import com.opensource.svgaplayer.SVGAImageView;

public class ChargingActivity_ViewBinding implements Unbinder {
    private ChargingActivity target;

    @UiThread
    public ChargingActivity_ViewBinding(ChargingActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChargingActivity_ViewBinding(ChargingActivity target, View source) {
        this.target = target;

        target.mSvga = Utils.findRequiredViewAsType(source, R.id.charging_svga, "field 'mSvga'", SVGAImageView.class);
        target.mTime = Utils.findRequiredViewAsType(source, R.id.charging_time, "field 'mTime'", TextView.class);
        target.mData = Utils.findRequiredViewAsType(source, R.id.charging_data, "field 'mData'", TextView.class);
        target.mPercent = Utils.findRequiredViewAsType(source, R.id.charging_percent, "field 'mPercent'", TextView.class);
        target.mAdView = Utils.findRequiredViewAsType(source, R.id.charging_ad_layout, "field 'mAdView'", CardView.class);
        target.mClose = Utils.findRequiredViewAsType(source, R.id.charging_close, "field 'mClose'", ImageView.class);
        target.mChargeSvga = Utils.findRequiredViewAsType(source, R.id.charge_svga, "field 'mChargeSvga'", SVGAImageView.class);
        target.mChargingImg = Utils.findRequiredViewAsType(source, R.id.charging_img, "field 'mChargingImg'", ImageView.class);
        target.mChargingTxt = Utils.findRequiredViewAsType(source, R.id.charging_txt, "field 'mChargingTxt'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChargingActivity target = this.target;
        // A second unbind finds target already null and throws, so each binding object can clear
        // its fields only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to its views after teardown.
        target.mSvga = null;
        target.mTime = null;
        target.mData = null;
        target.mPercent = null;
        target.mAdView = null;
        target.mClose = null;
        target.mChargeSvga = null;
        target.mChargingImg = null;
        target.mChargingTxt = null;
    }
}
