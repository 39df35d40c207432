/*
 * Connects HoroscopeSettingsAcitivity to its layout. The constructor looks up each required view
 * in the given root, assigns the activity's bound fields and attaches a debouncing click listener
 * to every row, which passes taps to target.onClick. Each clicked view is also kept in a field
 * here so unbind can detach its listener later. unbind nulls the activity fields, removes those
 * listeners and clears the target, and a second unbind throws.
 */
package com.free.screen.caller.color.flash.phone.ui.settings;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.free.screen.caller.color.flash.phone.R;

public class HoroscopeSettingsAcitivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. unbind sets it to null, and that null is how a repeated unbind is
   * detected.
   */
  private HoroscopeSettingsAcitivity target;

  /**
   * Each of these fields keeps one clicked view from the constructor, only so unbind can remove
   * its listener and drop the reference.
   */
  private View view7f0b042c;

  private View view7f0b0423;

  private View view7f0b042a;

  private View view7f0b042e;

  private View view7f0b042b;

  private View view7f0b042d;

  private View view7f0b0435;

  private View view7f0b0433;

  private View view7f0b0434;

  private View view7f0b0430;

  private View view7f0b042f;

  private View view7f0b0450;

  private View view7f0b043f;

  private View view7f0b0436;

  private View view7f0b0431;

  @UiThread
  public HoroscopeSettingsAcitivity_ViewBinding(HoroscopeSettingsAcitivity target) {
    // Uses the window's decor view as the root, so every lookup searches the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HoroscopeSettingsAcitivity_ViewBinding(final HoroscopeSettingsAcitivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with an error naming the quoted field when the id is missing or
    // the view has another type. A layout change that drops one of these ids therefore breaks
    // binding immediately.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mSettingLauncherSwitch = Utils.findRequiredViewAsType(source, R.id.switch_settings_default_launcher, "field 'mSettingLauncherSwitch'", SwitchCompat.class);
    target.mSettingToolSwitch = Utils.findRequiredViewAsType(source, R.id.switch_settings_tool, "field 'mSettingToolSwitch'", SwitchCompat.class);
    // The home row is both a bound field and a click target, so one lookup serves both and its
    // description names the field and the method.
    view = Utils.findRequiredView(source, R.id.layout_desktop_home, "field 'mSettingHomeLayout' and method 'onClick'");
    target.mSettingHomeLayout = view;
    view7f0b042c = view;
    // DebouncingOnClickListener drops rapid repeat taps before calling doClick, which forwards the
    // view to target.onClick, where the id selects the action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The divider line and the label views take no clicks, so they are only assigned to the
    // activity.
    target.mSettingHomeLine = Utils.findRequiredView(source, R.id.line_desktop_home, "field 'mSettingHomeLine'");
    target.mVersionNameTv = Utils.findRequiredViewAsType(source, R.id.tv_current_version_name, "field 'mVersionNameTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_analysis_and_advertising, "field 'mAnalysis' and method 'onClick'");
    // castView checks that the found view is a RelativeLayout before storing it in mAnalysis; the
    // uncast view is what gets kept for unbind.
    target.mAnalysis = Utils.castView(view, R.id.layout_analysis_and_advertising, "field 'mAnalysis'", RelativeLayout.class);
    view7f0b0423 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvDesktopHome = Utils.findRequiredViewAsType(source, R.id.tv_desktop_home, "field 'mTvDesktopHome'", TextView.class);
    target.mLayoutDesktopSubscription = Utils.findRequiredViewAsType(source, R.id.layout_desktop_subscription, "field 'mLayoutDesktopSubscription'", RelativeLayout.class);
    target.mBtnSubscription = Utils.findRequiredViewAsType(source, R.id.btn_subscription, "field 'mBtnSubscription'", TextView.class);
    // Rows from here on are click targets only, so they are not stored on the activity. Each
    // listener forwards to the same onClick.
    view = Utils.findRequiredView(source, R.id.layout_desktop_exterior, "method 'onClick'");
    view7f0b042a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_desktop_rate, "method 'onClick'");
    view7f0b042e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_desktop_feedback, "method 'onClick'");
    view7f0b042b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_desktop_privacy, "method 'onClick'");
    view7f0b042d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_desktop_userprivacy, "method 'onClick'");
    view7f0b0435 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_desktop_tool, "method 'onClick'");
    view7f0b0433 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_desktop_update, "method 'onClick'");
    view7f0b0434 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_desktop_share, "method 'onClick'");
    view7f0b0430 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_desktop_search_settings, "method 'onClick'");
    view7f0b042f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_unread_message, "method 'onClick'");
    view7f0b0450 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_notification_cleaner, "method 'onClick'");
    view7f0b043f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_desktop_weather_settings, "method 'onClick'");
    view7f0b0436 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_desktop_smart_screen, "method 'onClick'");
    view7f0b0431 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HoroscopeSettingsAcitivity target = this.target;
    // A cleared target marks a binding already released, so calling unbind twice throws
    // IllegalStateException instead of touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields drops its references into the layout once it is unbound.
    target.mToolbar = null;
    target.mSettingLauncherSwitch = null;
    target.mSettingToolSwitch = null;
    target.mSettingHomeLayout = null;
    target.mSettingHomeLine = null;
    target.mVersionNameTv = null;
    target.mAnalysis = null;
    target.mTvDesktopHome = null;
    target.mLayoutDesktopSubscription = null;
    target.mBtnSubscription = null;

    // Each listener is removed before its field is cleared, so these views no longer call back
    // into the activity after unbind.
    view7f0b042c.setOnClickListener(null);
    view7f0b042c = null;
    view7f0b0423.setOnClickListener(null);
    view7f0b0423 = null;
    view7f0b042a.setOnClickListener(null);
    view7f0b042a = null;
    view7f0b042e.setOnClickListener(null);
    view7f0b042e = null;
    view7f0b042b.setOnClickListener(null);
    view7f0b042b = null;
    view7f0b042d.setOnClickListener(null);
    view7f0b042d = null;
    view7f0b0435.setOnClickListener(null);
    view7f0b0435 = null;
    view7f0b0433.setOnClickListener(null);
    view7f0b0433 = null;
    view7f0b0434.setOnClickListener(null);
    view7f0b0434 = null;
    view7f0b0430.setOnClickListener(null);
    view7f0b0430 = null;
    view7f0b042f.setOnClickListener(null);
    view7f0b042f = null;
    view7f0b0450.setOnClickListener(null);
    view7f0b0450 = null;
    view7f0b043f.setOnClickListener(null);
    view7f0b043f = null;
    view7f0b0436.setOnClickListener(null);
    view7f0b0436 = null;
    view7f0b0431.setOnClickListener(null);
    view7f0b0431 = null;
  }
}
