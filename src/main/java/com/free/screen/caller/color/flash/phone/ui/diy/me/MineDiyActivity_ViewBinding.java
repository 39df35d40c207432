/*
 * Connects MineDiyActivity to its views by finding the toolbar, grid, empty view and bottom menu
 * by id and storing them in the activity's fields. It also routes taps on the cancel and remove
 * buttons to onCancelClick and onRemoveClick through debouncing listeners. unbind undoes all of
 * this and may run only once.
 */
package com.free.screen.caller.color.flash.phone.ui.diy.me;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.base.recyclerview.view.EmptyView;

public class MineDiyActivity_ViewBinding implements Unbinder {
  private MineDiyActivity target;

  private View viewCancel;

  private View viewRemove;

  @UiThread
  public MineDiyActivity_ViewBinding(MineDiyActivity target) {
    // Uses the window's decor view as the root, so lookups search the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineDiyActivity_ViewBinding(final MineDiyActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws at once if the id is absent or has the wrong type, naming the
    // field or method in the message.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.mine_diy_recycler, "field 'mRecycler'", RecyclerView.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mEmptyView'", EmptyView.class);
    target.mMenu = Utils.findRequiredView(source, R.id.menu_container, "field 'mMenu'");
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onCancelClick'");
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onCancelClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_remove, "method 'onRemoveClick'");
    viewRemove = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onRemoveClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MineDiyActivity target = this.target;
    // A second call throws because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mRecycler = null;
    target.mEmptyView = null;
    target.mMenu = null;

    // Both listeners capture the activity, so removing them drops the buttons' hold on it.
    viewCancel.setOnClickListener(null);
    viewCancel = null;
    viewRemove.setOnClickListener(null);
    viewRemove = null;
  }
}
