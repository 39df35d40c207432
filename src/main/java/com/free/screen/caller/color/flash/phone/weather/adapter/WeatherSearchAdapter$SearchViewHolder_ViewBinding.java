/*
 * Links the search row holder to its city name TextView and clears that link again on unbind.
 */
package com.free.screen.caller.color.flash.phone.weather.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.free.screen.caller.color.flash.phone.R;

public class WeatherSearchAdapter$SearchViewHolder_ViewBinding implements Unbinder {
  private WeatherSearchAdapter.SearchViewHolder target;

  @UiThread
  public WeatherSearchAdapter$SearchViewHolder_ViewBinding(WeatherSearchAdapter.SearchViewHolder target,
      View source) {
    this.target = target;

    // Throws if the layout lacks tv_city_name or that view is not a TextView, naming the field in
    // the message.
    target.cityNameTv = Utils.findRequiredViewAsType(source, R.id.tv_city_name, "field 'cityNameTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WeatherSearchAdapter.SearchViewHolder target = this.target;
    // The target is nulled on the first call, so unbinding a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cityNameTv = null;
  }
}
