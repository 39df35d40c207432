/*
 * Connects a WeatherWidgetFragment to its inflated layout under the butterknife Unbinder contract.
 * The constructor looks up each required view by id and writes it into the fragment's fields. It
 * also routes four clickable views to the fragment's single onClick. unbind undoes all of it and
 * may run only once.
 */
package com.free.screen.caller.color.flash.phone.weather;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.base.recyclerview.view.MultiStateView;
import com.free.screen.caller.color.flash.phone.weather.widget.view.LineChartView;
import com.free.screen.caller.color.flash.phone.weather.widget.view.WeatherView;
import com.opensource.svgaplayer.SVGAImageView;

public class WeatherWidgetFragment_ViewBinding implements Unbinder {
  private WeatherWidgetFragment target;

  /**
   * These hold the four click-bound views so that unbind can remove their listeners, including the
   * two views the fragment keeps no field for.
   */
  private View viewImgBubble;

  private View viewClLocation;

  private View viewLlRefresh;

  private View viewTvAllow;

  @UiThread
  public WeatherWidgetFragment_ViewBinding(final WeatherWidgetFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException naming the quoted field when the id is
    // missing or the view has another type, so the layout must contain every id used here.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scrollView'", ScrollView.class);
    target.tvUpdateTime = Utils.findRequiredViewAsType(source, R.id.tv_update_time, "field 'tvUpdateTime'", TextView.class);
    target.tvCentigrade = Utils.findRequiredViewAsType(source, R.id.tv_centigrade, "field 'tvCentigrade'", TextView.class);
    target.lcvWeather = Utils.findRequiredViewAsType(source, R.id.lcv_weather, "field 'lcvWeather'", LineChartView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", ListView.class);
    target.ivBigPage = Utils.findRequiredViewAsType(source, R.id.iv_big_page, "field 'ivBigPage'", ImageView.class);
    target.ivSmallPage = Utils.findRequiredViewAsType(source, R.id.iv_small_page, "field 'ivSmallPage'", ImageView.class);
    target.tvWeek = Utils.findRequiredViewAsType(source, R.id.tv_week, "field 'tvWeek'", TextView.class);
    target.tvDetails = Utils.findRequiredViewAsType(source, R.id.tv_details, "field 'tvDetails'", TextView.class);
    target.tvAddCity = Utils.findRequiredViewAsType(source, R.id.tv_add_city, "field 'tvAddCity'", TextView.class);
    target.llAddCity = Utils.findRequiredViewAsType(source, R.id.ll_add_city, "field 'llAddCity'", ConstraintLayout.class);
    target.tvWindSpeed = Utils.findRequiredViewAsType(source, R.id.tv_wind_speed, "field 'tvWindSpeed'", TextView.class);
    target.wvDate = Utils.findRequiredViewAsType(source, R.id.wv_date, "field 'wvDate'", WeatherView.class);
    target.tvHumidity = Utils.findRequiredViewAsType(source, R.id.tv_humidity, "field 'tvHumidity'", TextView.class);
    target.tvWindDirection = Utils.findRequiredViewAsType(source, R.id.tv_wind_direction, "field 'tvWindDirection'", TextView.class);
    target.mMultiStateView = Utils.findRequiredViewAsType(source, R.id.multiStateView, "field 'mMultiStateView'", MultiStateView.class);
    target.ivRefresh = Utils.findRequiredViewAsType(source, R.id.iv_refresh, "field 'ivRefresh'", ImageView.class);
    target.mNativeLayout = Utils.findRequiredViewAsType(source, R.id.native_layout, "field 'mNativeLayout'", FrameLayout.class);
    target.svgaImageView = Utils.findRequiredViewAsType(source, R.id.svg_img, "field 'svgaImageView'", SVGAImageView.class);
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", ConstraintLayout.class);
    // The view is found as a plain View first, so one reference serves both the listener and the
    // typed field cast.
    view = Utils.findRequiredView(source, R.id.img_bubble, "field 'imgBubble' and method 'onClick'");
    target.imgBubble = Utils.castView(view, R.id.img_bubble, "field 'imgBubble'", ImageView.class);
    viewImgBubble = view;
    // DebouncingOnClickListener ignores further clicks until a reset posted to the main thread
    // runs, so a quick double tap reaches onClick once. All four listeners call the same onClick,
    // which must tell the views apart by v.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_location, "field 'clLocation' and method 'onClick'");
    target.clLocation = Utils.castView(view, R.id.cl_location, "field 'clLocation'", ConstraintLayout.class);
    viewClLocation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // This view and tv_allow are bound only for clicks; the fragment has no field for either.
    view = Utils.findRequiredView(source, R.id.ll_refresh, "method 'onClick'");
    viewLlRefresh = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_allow, "method 'onClick'");
    viewTvAllow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * this.target is cleared before anything else, so a second call hits the exception rather than
   * running the cleanup twice.
   */
  @Override
  @CallSuper
  public void unbind() {
    WeatherWidgetFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to views from the discarded layout.
    target.scrollView = null;
    target.tvUpdateTime = null;
    target.tvCentigrade = null;
    target.lcvWeather = null;
    target.listView = null;
    target.ivBigPage = null;
    target.ivSmallPage = null;
    target.tvWeek = null;
    target.tvDetails = null;
    target.tvAddCity = null;
    target.llAddCity = null;
    target.tvWindSpeed = null;
    target.wvDate = null;
    target.tvHumidity = null;
    target.tvWindDirection = null;
    target.mMultiStateView = null;
    target.ivRefresh = null;
    target.mNativeLayout = null;
    target.svgaImageView = null;
    target.mContainer = null;
    target.imgBubble = null;
    target.clLocation = null;

    // The anonymous listeners capture the fragment, so they are detached to keep the views from
    // holding it after unbind.
    viewImgBubble.setOnClickListener(null);
    viewImgBubble = null;
    viewClLocation.setOnClickListener(null);
    viewClLocation = null;
    viewLlRefresh.setOnClickListener(null);
    viewLlRefresh = null;
    viewTvAllow.setOnClickListener(null);
    viewTvAllow = null;
  }
}
