/*
 * Connects DesktopSearchSettingsActivity's annotated fields and its OnClick handler to the views
 * of its layout, and undoes that in unbind. The constructor finds each id under the source view,
 * casts it to the field's type and assigns it into the activity. For clickable ids it also
 * attaches a listener that forwards to OnClick and keeps the view in a private field. unbind
 * clears the activity's fields and uses those stored views to detach the listeners. Construction
 * must come after the activity's content view is set, since the lookups need the views to exist.
 */
package com.free.screen.caller.color.flash.phone.search;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.free.screen.caller.color.flash.phone.R;

public class DesktopSearchSettingsActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null here marks the bindings as already cleared.
   */
  private DesktopSearchSettingsActivity target;

  /**
   * Each of these private view fields keeps one clickable view so unbind can remove its click
   * listener. The three engine rows have no field on the activity, so these are the only
   * references kept to them.
   */
  private View view7f0b0284;

  private View view7f0b0285;

  private View view7f0b0286;

  private View view7f0b0287;

  private View view7f0b0283;

  private View view7f0b0446;

  private View view7f0b0447;

  private View view7f0b0445;

  @UiThread
  public DesktopSearchSettingsActivity_ViewBinding(DesktopSearchSettingsActivity target) {
    // With only an activity given, the lookup root is its window's decor view, which contains the
    // whole content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DesktopSearchSettingsActivity_ViewBinding(final DesktopSearchSettingsActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException, naming the quoted field, when the id is
    // missing or the view has another type. A layout that drops one of these ids therefore fails
    // when the screen opens instead of leaving a null field.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    // Ids that serve both a field and the click method are looked up once and then cast, so the
    // field and the listener refer to the same view.
    view = Utils.findRequiredView(source, R.id.fl_search_setting_history, "field 'flSearchHistory' and method 'OnClick'");
    target.flSearchHistory = Utils.castView(view, R.id.fl_search_setting_history, "field 'flSearchHistory'", LinearLayout.class);
    view7f0b0284 = view;
    // DebouncingOnClickListener ignores clicks that follow one another too quickly, so a rapid
    // repeat on a row does not flip its switch straight back.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_search_setting_suggestions, "field 'flSearchSuggestions' and method 'OnClick'");
    target.flSearchSuggestions = Utils.castView(view, R.id.fl_search_setting_suggestions, "field 'flSearchSuggestions'", LinearLayout.class);
    view7f0b0285 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_search_setting_widget, "field 'flSearchWidget' and method 'OnClick'");
    target.flSearchWidget = Utils.castView(view, R.id.fl_search_setting_widget, "field 'flSearchWidget'", LinearLayout.class);
    view7f0b0286 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_search_setting_words, "field 'flSearchWords' and method 'OnClick'");
    target.flSearchWords = Utils.castView(view, R.id.fl_search_setting_words, "field 'flSearchWords'", LinearLayout.class);
    view7f0b0287 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_search_setting_apps, "field 'flSearchApps' and method 'OnClick'");
    target.flSearchApps = Utils.castView(view, R.id.fl_search_setting_apps, "field 'flSearchApps'", FrameLayout.class);
    view7f0b0283 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    target.mSearchHistory = Utils.findRequiredViewAsType(source, R.id.search_setting_history, "field 'mSearchHistory'", SwitchCompat.class);
    target.mSearchSuggestions = Utils.findRequiredViewAsType(source, R.id.search_setting_suggestions, "field 'mSearchSuggestions'", SwitchCompat.class);
    target.mSearchWidget = Utils.findRequiredViewAsType(source, R.id.search_setting_widget, "field 'mSearchWidget'", SwitchCompat.class);
    target.mSearchWords = Utils.findRequiredViewAsType(source, R.id.search_setting_words, "field 'mSearchWords'", SwitchCompat.class);
    target.mSearchApps = Utils.findRequiredViewAsType(source, R.id.search_setting_apps, "field 'mSearchApps'", SwitchCompat.class);
    target.mSearchAskIv = Utils.findRequiredViewAsType(source, R.id.iv_search_engine_ask, "field 'mSearchAskIv'", ImageView.class);
    target.mSearchGoogleIv = Utils.findRequiredViewAsType(source, R.id.iv_search_engine_google, "field 'mSearchGoogleIv'", ImageView.class);
    target.mSearchYahooIv = Utils.findRequiredViewAsType(source, R.id.iv_search_engine_yahoo, "field 'mSearchYahooIv'", ImageView.class);
    // The engine rows are bound only for clicks; OnClick tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.layout_search_engine_google, "method 'OnClick'");
    view7f0b0446 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_search_engine_yahoo, "method 'OnClick'");
    view7f0b0447 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_search_engine_ask, "method 'OnClick'");
    view7f0b0445 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DesktopSearchSettingsActivity target = this.target;
    // target is cleared to null before anything else, so a second unbind throws here instead of
    // repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.flSearchHistory = null;
    target.flSearchSuggestions = null;
    target.flSearchWidget = null;
    target.flSearchWords = null;
    target.flSearchApps = null;
    target.mSearchHistory = null;
    target.mSearchSuggestions = null;
    target.mSearchWidget = null;
    target.mSearchWords = null;
    target.mSearchApps = null;
    target.mSearchAskIv = null;
    target.mSearchGoogleIv = null;
    target.mSearchYahooIv = null;

    // Removing the listeners drops the anonymous listeners' references to the activity, so these
    // views no longer call into it after unbind.
    view7f0b0284.setOnClickListener(null);
    view7f0b0284 = null;
    view7f0b0285.setOnClickListener(null);
    view7f0b0285 = null;
    view7f0b0286.setOnClickListener(null);
    view7f0b0286 = null;
    view7f0b0287.setOnClickListener(null);
    view7f0b0287 = null;
    view7f0b0283.setOnClickListener(null);
    view7f0b0283 = null;
    view7f0b0446.setOnClickListener(null);
    view7f0b0446 = null;
    view7f0b0447.setOnClickListener(null);
    view7f0b0447 = null;
    view7f0b0445.setOnClickListener(null);
    view7f0b0445 = null;
  }
}
