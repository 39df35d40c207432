/*
 * Connects WeatherWidgetActivity to its layout. The constructor finds four required views and
 * stores them in the activity's fields. It then makes the back and settings icons call setIvBack
 * and setIvSetting through debounced click listeners. unbind() clears those fields and listeners
 * and may run only once.
 */
package com.free.screen.caller.color.flash.phone.weather;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.weather.widget.view.NoScrollViewPager;

public class WeatherWidgetActivity_ViewBinding implements Unbinder {
    private WeatherWidgetActivity target;

    private View viewBack;
    private View viewSetting;

    @UiThread
    public WeatherWidgetActivity_ViewBinding(WeatherWidgetActivity target) {
        // Uses the window decor view as the search root, so the content view must be set before
        // binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WeatherWidgetActivity_ViewBinding(final WeatherWidgetActivity target, View source) {
        this.target = target;

        // Each lookup throws when its id is missing or the view has another type;
        // weather_viewpager must be a NoScrollViewPager.
        target.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", RelativeLayout.class);
        target.weatherTv = Utils.findRequiredViewAsType(source, R.id.weather_tv, "field 'weatherTv'", TextView.class);
        target.weatherViewpager = Utils.findRequiredViewAsType(source, R.id.weather_viewpager, "field 'weatherViewpager'", NoScrollViewPager.class);
        target.llWeather = Utils.findRequiredViewAsType(source, R.id.ll_weather, "field 'llWeather'", LinearLayout.class);
        // Kept so unbind() can detach the listener.
        viewBack = Utils.findRequiredView(source, R.id.iv_back, "method 'setIvBack'");
        // Debouncing ignores a second tap until the first has been handled, so a double tap on the
        // settings icon starts the settings screen once.
        viewBack.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.setIvBack(clicked);
            }
        });
        viewSetting = Utils.findRequiredView(source, R.id.iv_setting, "method 'setIvSetting'");
        viewSetting.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.setIvSetting(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        WeatherWidgetActivity target = this.target;
        // A second unbind() throws, since the first one nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After these assignments the activity holds no view references from this binding.
        target.mContainer = null;
        target.weatherTv = null;
        target.weatherViewpager = null;
        target.llWeather = null;

        viewBack.setOnClickListener(null);
        viewBack = null;
        viewSetting.setOnClickListener(null);
        viewSetting = null;
    }
}
