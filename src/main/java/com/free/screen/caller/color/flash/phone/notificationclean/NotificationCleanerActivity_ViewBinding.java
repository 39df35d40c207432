/*
 * Connects the notification-cleaner screen's view fields to the views with matching ids under a
 * source view, and sends taps on three of them to the activity's onClick(View). The one-argument
 * constructor searches the window's decor view. The two-argument constructor fills every field and
 * keeps the three clickable views so unbind can later detach their listeners. unbind clears the
 * activity's fields and those listeners, and a second call to it throws IllegalStateException.
 */
package com.free.screen.caller.color.flash.phone.notificationclean;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.percentlayout.widget.PercentRelativeLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.ui.widget.CommonResult;
import com.opensource.svgaplayer.SVGAImageView;

public class NotificationCleanerActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; unbind sets this to null, which is how it detects an
   * already-cleared binding.
   */
  private NotificationCleanerActivity target;

  /**
   * Kept only so unbind can remove the click listener from the clear-all button.
   */
  private View btnClearAllView;

  private View ivGotoSettingsView;

  /**
   * btn_go has no field on the activity, so this reference is the only way unbind can reach its
   * listener.
   */
  private View btnGoView;

  @UiThread
  public NotificationCleanerActivity_ViewBinding(NotificationCleanerActivity target) {
    // Searches the whole window, so the activity's content view must already be set or the
    // required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NotificationCleanerActivity_ViewBinding(final NotificationCleanerActivity target,
      View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType looks up the id under source and casts the view; Utils throws if
    // the view is absent or of another type, and the quoted string names the field in that error.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.noToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_no, "field 'noToolbar'", Toolbar.class);
    target.rvNotification = Utils.findRequiredViewAsType(source, R.id.rv_notification, "field 'rvNotification'", RecyclerView.class);
    target.haveLayout = Utils.findRequiredViewAsType(source, R.id.layout_have_permission, "field 'haveLayout'", ConstraintLayout.class);
    target.noHaveLayout = Utils.findRequiredViewAsType(source, R.id.layout_no_have_permission, "field 'noHaveLayout'", RelativeLayout.class);
    target.svgNotification = Utils.findRequiredViewAsType(source, R.id.svg_notification, "field 'svgNotification'", SVGAImageView.class);
    target.tvHideContent = Utils.findRequiredViewAsType(source, R.id.tv_hide_content, "field 'tvHideContent'", TextView.class);
    target.tvNever = Utils.findRequiredViewAsType(source, R.id.tv_never, "field 'tvNever'", TextView.class);
    target.imgNotificationcleanerBac = Utils.findRequiredViewAsType(source, R.id.img_notificationcleaner_bac, "field 'imgNotificationcleanerBac'", ImageView.class);
    target.rlEmpty = Utils.findRequiredViewAsType(source, R.id.rl_empty, "field 'rlEmpty'", RelativeLayout.class);
    // Fetched as a plain View first so the same instance can be cast into the field and also kept
    // for unbind.
    view = Utils.findRequiredView(source, R.id.btn_clear_all, "field 'btnClearAll' and method 'onClick'");
    target.btnClearAll = Utils.castView(view, R.id.btn_clear_all, "field 'btnClearAll'", Button.class);
    btnClearAllView = view;
    // The debouncing listener drops taps that arrive in quick succession, so a double tap does not
    // run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All three clickable views share target.onClick, which must tell them apart by the view's
        // id.
        target.onClick(v);
      }
    });
    target.flClearResult = Utils.findRequiredViewAsType(source, R.id.fl_clear_result, "field 'flClearResult'", ConstraintLayout.class);
    target.tvMessageCount = Utils.findRequiredViewAsType(source, R.id.tv_message_count, "field 'tvMessageCount'", TextView.class);
    target.mResult = Utils.findRequiredViewAsType(source, R.id.common_result, "field 'mResult'", CommonResult.class);
    target.flContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'flContent'", FrameLayout.class);
    target.imgAnim = Utils.findRequiredViewAsType(source, R.id.img_anim, "field 'imgAnim'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_goto_settings, "field 'ivGotoSettings' and method 'onClick'");
    target.ivGotoSettings = Utils.castView(view, R.id.iv_goto_settings, "field 'ivGotoSettings'", ImageView.class);
    ivGotoSettingsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvResult = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'tvResult'", TextView.class);
    target.tvAnim = Utils.findRequiredViewAsType(source, R.id.tv_anim, "field 'tvAnim'", TextView.class);
    target.plParent = Utils.findRequiredViewAsType(source, R.id.pl_parent, "field 'plParent'", PercentRelativeLayout.class);
    // Only the click is bound here; the error text names just the method because no field receives
    // this view.
    view = Utils.findRequiredView(source, R.id.btn_go, "method 'onClick'");
    btnGoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NotificationCleanerActivity target = this.target;
    // A second call finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to views of the old layout.
    target.mToolbar = null;
    target.noToolbar = null;
    target.rvNotification = null;
    target.haveLayout = null;
    target.noHaveLayout = null;
    target.svgNotification = null;
    target.tvHideContent = null;
    target.tvNever = null;
    target.imgNotificationcleanerBac = null;
    target.rlEmpty = null;
    target.btnClearAll = null;
    target.flClearResult = null;
    target.tvMessageCount = null;
    target.mResult = null;
    target.flContent = null;
    target.imgAnim = null;
    target.ivGotoSettings = null;
    target.tvResult = null;
    target.tvAnim = null;
    target.plParent = null;

    // Listeners are removed before the references are dropped because each anonymous listener
    // holds the target activity.
    btnClearAllView.setOnClickListener(null);
    btnClearAllView = null;
    ivGotoSettingsView.setOnClickListener(null);
    ivGotoSettingsView = null;
    btnGoView.setOnClickListener(null);
    btnGoView = null;
  }
}
