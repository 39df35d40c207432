/*
 * Connects one row holder of the ignore-list adapter to the views in its inflated row layout, and
 * later detaches them. The constructor fills the holder's four view fields from the row view.
 * unbind drops the holder reference and nulls those fields, and works once per binding.
 */
package com.free.screen.caller.color.flash.phone.notificationclean.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.unread.widget.CustomSwitchCompat;

public class NotificationIgnoreListAdapter$NotificationIgnoreListViewHolder_ViewBinding implements Unbinder {
  private NotificationIgnoreListAdapter.NotificationIgnoreListViewHolder target;

  @UiThread
  public NotificationIgnoreListAdapter$NotificationIgnoreListViewHolder_ViewBinding(
      NotificationIgnoreListAdapter.NotificationIgnoreListViewHolder target, View source) {
    // Kept so unbind can reach the same holder later; null here marks the bindings as already
    // cleared.
    this.target = target;

    // Each lookup requires the id to exist under source with the given type; the quoted field name
    // is what the error reports when it does not.
    target.tvApps = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvApps'", TextView.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'ivIcon'", ImageView.class);
    target.switchCompat = Utils.findRequiredViewAsType(source, R.id.sc_state, "field 'switchCompat'", CustomSwitchCompat.class);
    target.rlParent = Utils.findRequiredViewAsType(source, R.id.rl_parent, "field 'rlParent'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotificationIgnoreListAdapter.NotificationIgnoreListViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvApps = null;
    target.ivIcon = null;
    target.switchCompat = null;
    target.rlParent = null;
  }
}
