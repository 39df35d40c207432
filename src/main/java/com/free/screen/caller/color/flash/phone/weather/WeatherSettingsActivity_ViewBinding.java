/*
 * Connects WeatherSettingsActivity to its layout. The constructor looks up four required views by
 * id and assigns them to the activity's fields. It then attaches debounced click listeners to the
 * temperature-unit and add-city layouts; both call the activity's onClick, which tells them apart
 * by view id. unbind() reverses this and may run only once per binding.
 */
package com.free.screen.caller.color.flash.phone.weather;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.free.screen.caller.color.flash.phone.R;

public class WeatherSettingsActivity_ViewBinding implements Unbinder {
    private WeatherSettingsActivity target;

    private View viewTempUnit;
    private View viewAddCity;

    @UiThread
    public WeatherSettingsActivity_ViewBinding(WeatherSettingsActivity target) {
        // The one-argument form searches the whole window decor view, so the layout must already
        // be set on the activity.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WeatherSettingsActivity_ViewBinding(final WeatherSettingsActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws, naming the field, when the id is missing or the view has another
        // type, so a layout without these ids fails at bind time.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mTempUnitTv = Utils.findRequiredViewAsType(source, R.id.tv_temp_unit, "field 'mTempUnitTv'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecyclerView'", RecyclerView.class);
        target.mNativeLayout = Utils.findRequiredViewAsType(source, R.id.native_layout, "field 'mNativeLayout'", FrameLayout.class);
        view = Utils.findRequiredView(source, R.id.layout_temp_unit, "method 'onClick'");
        // The view is kept so unbind() can remove its listener.
        viewTempUnit = view;
        // The debouncing listener ignores further clicks until its reset has run on the main
        // thread, so a quick double tap is handled once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_add_city, "method 'onClick'");
        viewAddCity = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        WeatherSettingsActivity target = this.target;
        // A second call throws because the first call nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the activity's fields and removing both listeners drops the references between
        // the views and the activity.
        target.mToolbar = null;
        target.mTempUnitTv = null;
        target.mRecyclerView = null;
        target.mNativeLayout = null;

        viewTempUnit.setOnClickListener(null);
        viewTempUnit = null;
        viewAddCity.setOnClickListener(null);
        viewAddCity = null;
    }
}
