/*
 * Binds a WeatherDialog to its layout. The constructor fills all seven view fields by id, checking
 * each type, and routes clicks on the more and close buttons to clickMore and clickClose through
 * debouncing listeners. unbind clears those fields and listeners once; a second call throws
 * IllegalStateException, and the view fields are null afterwards.
 */
package com.free.screen.caller.color.flash.phone.ui.dialog;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.free.screen.caller.color.flash.phone.R;
import com.opensource.svgaplayer.SVGAImageView;

public class WeatherDialog_ViewBinding implements Unbinder {
  private WeatherDialog target;

  /**
   * The clicked views are kept only so unbind can detach their listeners.
   */
  private View moreView;

  private View closeView;

  @UiThread
  public WeatherDialog_ViewBinding(final WeatherDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view is not of the given class, so
    // a mismatched layout fails when the views are bound.
    target.mWeatherBg = Utils.findRequiredViewAsType(source, R.id.weather_bg, "field 'mWeatherBg'", ImageView.class);
    target.mSvg = Utils.findRequiredViewAsType(source, R.id.svg_img, "field 'mSvg'", SVGAImageView.class);
    // mWeatherBottom is only shown or hidden, so it is bound as a plain View.
    target.mWeatherBottom = Utils.findRequiredView(source, R.id.weather_bottom, "field 'mWeatherBottom'");
    target.mCityName = Utils.findRequiredViewAsType(source, R.id.weather_city_name, "field 'mCityName'", TextView.class);
    target.mTemp = Utils.findRequiredViewAsType(source, R.id.weather_temp, "field 'mTemp'", TextView.class);
    target.mDesc = Utils.findRequiredViewAsType(source, R.id.weather_desc, "field 'mDesc'", TextView.class);
    target.mAdContainer = Utils.findRequiredViewAsType(source, R.id.weather_ad_container, "field 'mAdContainer'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.weather_more, "method 'clickMore'");
    moreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickMore(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'clickClose'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickClose(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WeatherDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWeatherBg = null;
    target.mSvg = null;
    target.mWeatherBottom = null;
    target.mCityName = null;
    target.mTemp = null;
    target.mDesc = null;
    target.mAdContainer = null;

    moreView.setOnClickListener(null);
    moreView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
