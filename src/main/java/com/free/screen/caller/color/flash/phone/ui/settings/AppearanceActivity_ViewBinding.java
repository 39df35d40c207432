/*
 * Butter Knife binding for AppearanceActivity: the constructor finds each required view under the
 * source view, fills the activity's bound fields, and hooks seven layout rows to the activity's
 * onClick through debouncing listeners. unbind reverses this once by clearing the fields, removing
 * each listener and dropping the stored views; a second call throws IllegalStateException.
 */
package com.free.screen.caller.color.flash.phone.ui.settings;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.free.screen.caller.color.flash.phone.R;

public class AppearanceActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; it becomes null in unbind, which is how a repeated unbind is detected.
   */
  private AppearanceActivity target;

  /**
   * Each of these seven fields keeps one row view whose click listener was set, so unbind can
   * remove it again.
   */
  private View view7f0b0439;

  private View view7f0b0438;

  private View view7f0b0437;

  private View view7f0b043c;

  private View view7f0b043d;

  private View view7f0b0426;

  private View view7f0b043a;

  /**
   * Uses the window's decor view as the search root, so ids are looked up across the whole window.
   */
  @UiThread
  public AppearanceActivity_ViewBinding(AppearanceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AppearanceActivity_ViewBinding(final AppearanceActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has another type; the
    // description string names the field in that error.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mIconTextSwitch = Utils.findRequiredViewAsType(source, R.id.switch_exterior_font, "field 'mIconTextSwitch'", SwitchCompat.class);
    target.mLauncherRoundSwitch = Utils.findRequiredViewAsType(source, R.id.switch_launcher_round, "field 'mLauncherRoundSwitch'", SwitchCompat.class);
    target.mLauncherLayoutType = Utils.findRequiredViewAsType(source, R.id.tv_appearance_launcher_layout, "field 'mLauncherLayoutType'", TextView.class);
    target.mFolderPreviewSwitch = Utils.findRequiredViewAsType(source, R.id.switch_folder_preview, "field 'mFolderPreviewSwitch'", SwitchCompat.class);
    target.mLockerSwitch = Utils.findRequiredViewAsType(source, R.id.switch_locker, "field 'mLockerSwitch'", SwitchCompat.class);
    target.mFolderPreviewTv = Utils.findRequiredViewAsType(source, R.id.tv_folder_preview, "field 'mFolderPreviewTv'", TextView.class);
    target.mCharging = Utils.findRequiredViewAsType(source, R.id.switch_charging, "field 'mCharging'", SwitchCompat.class);
    // All seven rows call the same target.onClick, which switches on the view id; the debouncing
    // listener drops rapid repeated clicks.
    view = Utils.findRequiredView(source, R.id.layout_exterior_lens, "method 'onClick'");
    view7f0b0439 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_exterior_layout, "method 'onClick'");
    view7f0b0438 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_exterior_font, "method 'onClick'");
    view7f0b0437 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_launcher_round, "method 'onClick'");
    view7f0b043c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_locker, "method 'onClick'");
    view7f0b043d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_charging, "method 'onClick'");
    view7f0b0426 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_folder_preview, "method 'onClick'");
    view7f0b043a = view;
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
    AppearanceActivity target = this.target;
    // Guards against a second unbind, since the fields and listeners are already gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields so later calls fail at the guard.
    this.target = null;

    target.mToolbar = null;
    target.mIconTextSwitch = null;
    target.mLauncherRoundSwitch = null;
    target.mLauncherLayoutType = null;
    target.mFolderPreviewSwitch = null;
    target.mLockerSwitch = null;
    target.mFolderPreviewTv = null;
    target.mCharging = null;

    // Clearing each listener releases its reference to the activity before the stored view is
    // dropped.
    view7f0b0439.setOnClickListener(null);
    view7f0b0439 = null;
    view7f0b0438.setOnClickListener(null);
    view7f0b0438 = null;
    view7f0b0437.setOnClickListener(null);
    view7f0b0437 = null;
    view7f0b043c.setOnClickListener(null);
    view7f0b043c = null;
    view7f0b043d.setOnClickListener(null);
    view7f0b043d = null;
    view7f0b0426.setOnClickListener(null);
    view7f0b0426 = null;
    view7f0b043a.setOnClickListener(null);
    view7f0b043a = null;
  }
}
