/*
 * Binds the notification-cleaner settings screen: it fills the toolbar, master switch and list
 * fields from a source view and sends taps on the rl_notification row to the activity's
 * onClick(View). The one-argument constructor searches the window's decor view. unbind clears the
 * fields and detaches the row's listener, and throws if called a second time.
 */
package com.free.screen.caller.color.flash.phone.notificationclean;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.unread.widget.CustomSwitchCompat;

public class NotificationCleanerSettingActivity_ViewBinding implements Unbinder {
  private NotificationCleanerSettingActivity target;

  /**
   * The row has no field on the activity, so this reference is the only one unbind can use to
   * remove its listener.
   */
  private View rlNotificationView;

  @UiThread
  public NotificationCleanerSettingActivity_ViewBinding(NotificationCleanerSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NotificationCleanerSettingActivity_ViewBinding(final NotificationCleanerSettingActivity target,
      View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    // Throws if sc_notification_all is missing or is not a CustomSwitchCompat.
    target.mAllCustomSwitchCompat = Utils.findRequiredViewAsType(source, R.id.sc_notification_all, "field 'mAllCustomSwitchCompat'", CustomSwitchCompat.class);
    target.rvNotification = Utils.findRequiredViewAsType(source, R.id.rv_notification, "field 'rvNotification'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.rl_notification, "method 'onClick'");
    rlNotificationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Only the row gets a listener; the switch itself has none and is flipped by
        // onClick(View).
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NotificationCleanerSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mAllCustomSwitchCompat = null;
    target.rvNotification = null;

    rlNotificationView.setOnClickListener(null);
    rlNotificationView = null;
  }
}
