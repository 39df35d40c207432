/*
 * Connects WebGameListFragment to its layout. The constructor looks up the recycler view, the
 * pull-to-refresh layout and the multi-state view by id and stores them in the fragment's fields.
 * unbind clears those fields and may be called only once.
 */
package com.free.screen.caller.color.flash.phone.ui.game;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.base.recyclerview.pullrefresh.RecyclerRefreshLayout;
import com.free.screen.caller.color.flash.phone.base.recyclerview.view.MultiStateView;

public class WebGameListFragment_ViewBinding implements Unbinder {
  private WebGameListFragment target;

  @UiThread
  public WebGameListFragment_ViewBinding(WebGameListFragment target, View source) {
    this.target = target;

    // If a view with this id is missing, or has a different type, the lookup throws. The quoted
    // field name is used in that error message.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", RecyclerRefreshLayout.class);
    target.mMultiStateView = Utils.findRequiredViewAsType(source, R.id.multiStateView, "field 'mMultiStateView'", MultiStateView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    WebGameListFragment target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the fragment from holding destroyed views after its view is torn
    // down.
    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.mMultiStateView = null;
  }
}
