/*
 * Binds the three list views of BaseListFragment from the fragment's root view and clears them on
 * unbind. Lookups throw when an id is missing or has the wrong type, and a second unbind throws
 * IllegalStateException.
 */
package com.free.screen.caller.color.flash.phone.base;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.base.recyclerview.pullrefresh.RecyclerRefreshLayout;
import com.free.screen.caller.color.flash.phone.base.recyclerview.view.MultiStateView;

public class BaseListFragment_ViewBinding implements Unbinder {
  private BaseListFragment target;

  @UiThread
  public BaseListFragment_ViewBinding(BaseListFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", RecyclerRefreshLayout.class);
    target.mMultiStateView = Utils.findRequiredViewAsType(source, R.id.multiStateView, "field 'mMultiStateView'", MultiStateView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields, so a repeated unbind fails on the null check.
    this.target = null;

    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.mMultiStateView = null;
  }
}
