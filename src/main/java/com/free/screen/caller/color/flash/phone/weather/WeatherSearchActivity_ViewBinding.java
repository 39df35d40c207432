/*
 * Binds WeatherSearchActivity's toolbar, search field and clear icon after the base list bindings,
 * and sends clear-icon clicks to the activity's onClick. unbind reverses this.
 */
package com.free.screen.caller.color.flash.phone.weather;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.base.BaseListActivity_ViewBinding;

public class WeatherSearchActivity_ViewBinding  extends BaseListActivity_ViewBinding {
  private WeatherSearchActivity target;

  private View searchClearView;

  @UiThread
  public WeatherSearchActivity_ViewBinding(WeatherSearchActivity target) {
    // With no view given, the window's decor view is the root searched for the ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WeatherSearchActivity_ViewBinding(final WeatherSearchActivity target, View source) {
    // The base list binding runs first, so its fields are set before this class binds its own.
    super(target, source);

    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mSearchEdit = Utils.findRequiredViewAsType(source, R.id.edit_weather_search, "field 'mSearchEdit'", EditText.class);
    // One lookup serves both the field and the click listener, and castView then checks that the
    // view is an ImageView.
    view = Utils.findRequiredView(source, R.id.tv_search_clear, "field 'mSearchClearIv' and method 'onClick'");
    target.mSearchClearIv = Utils.castView(view, R.id.tv_search_clear, "field 'mSearchClearIv'", ImageView.class);
    searchClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // The local copy lets the fields be cleared after this.target is set to null, and a second
    // call throws. super.unbind runs last, after this class's own bindings are released.
    WeatherSearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mSearchEdit = null;
    target.mSearchClearIv = null;

    searchClearView.setOnClickListener(null);
    searchClearView = null;

    super.unbind();
  }
}
