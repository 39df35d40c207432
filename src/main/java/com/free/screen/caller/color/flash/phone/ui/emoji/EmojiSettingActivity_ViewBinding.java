/*
 * Looks up each of the activity's views, stores them in its fields, and routes clicks on the
 * design and report rows to click through debouncing listeners. unbind reverses this: it nulls the
 * fields, detaches both listeners and refuses a second call.
 */
package com.free.screen.caller.color.flash.phone.ui.emoji;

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

public class EmojiSettingActivity_ViewBinding implements Unbinder {
  private EmojiSettingActivity target;

  /**
   * Row views are kept only so that unbind can remove their click listeners.
   */
  private View designLayoutView;

  private View reportLayoutView;

  @UiThread
  public EmojiSettingActivity_ViewBinding(EmojiSettingActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EmojiSettingActivity_ViewBinding(final EmojiSettingActivity target, View source) {
    this.target = target;

    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolBar'", Toolbar.class);
    View view;
    // The description string names the field and method and appears in the error if the view is
    // missing. The view is fetched once, then cast and given its listener.
    view = Utils.findRequiredView(source, R.id.layout_design, "field 'mDesignLayout' and method 'click'");
    target.mDesignLayout = Utils.castView(view, R.id.layout_design, "field 'mDesignLayout'", RelativeLayout.class);
    designLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.click(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_report, "field 'mReportLayout' and method 'click'");
    target.mReportLayout = Utils.castView(view, R.id.layout_report, "field 'mReportLayout'", RelativeLayout.class);
    reportLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.click(clickedView);
      }
    });
    target.mReminderDescript = Utils.findRequiredViewAsType(source, R.id.tv_reminder_description, "field 'mReminderDescript'", TextView.class);
    target.mSwitch = Utils.findRequiredViewAsType(source, R.id.switch_newEmoji_reminder, "field 'mSwitch'", SwitchCompat.class);
  }

  /**
   * Subclasses that override unbind must call this version.
   */
  @Override
  @CallSuper
  public void unbind() {
    EmojiSettingActivity target = this.target;
    // target is nulled first, so a second unbind throws IllegalStateException instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolBar = null;
    target.mDesignLayout = null;
    target.mReportLayout = null;
    target.mReminderDescript = null;
    target.mSwitch = null;

    designLayoutView.setOnClickListener(null);
    designLayoutView = null;
    reportLayoutView.setOnClickListener(null);
    reportLayoutView = null;
  }
}
