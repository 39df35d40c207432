/*
 * Connects AddEmojiActivity's ButterKnife fields and its settings click to the views in a layout.
 * The constructor looks up four required views and wires the settings icon to target.onClick
 * through a debouncing listener. unbind releases those fields and the listener.
 */
package com.free.screen.caller.color.flash.phone.ui.emoji;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.base.recyclerview.pullrefresh.RecyclerRefreshLayout;
import com.free.screen.caller.color.flash.phone.base.recyclerview.view.MultiStateView;

public class AddEmojiActivity_ViewBinding implements Unbinder {
  private AddEmojiActivity target;

  private View gotoSettingsView;

  @UiThread
  public AddEmojiActivity_ViewBinding(AddEmojiActivity target) {
    // Uses the window's decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddEmojiActivity_ViewBinding(final AddEmojiActivity target, View source) {
    this.target = target;

    View view;
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolBar'", Toolbar.class);
    target.mMultiStateView = Utils.findRequiredViewAsType(source, R.id.multiStateView, "field 'mMultiStateView'", MultiStateView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", RecyclerRefreshLayout.class);
    target.mRvEmoji = Utils.findRequiredViewAsType(source, R.id.rv_emoji, "field 'mRvEmoji'", RecyclerView.class);
    // The click goes to target.onClick, which opens the emoji settings screen.
    view = Utils.findRequiredView(source, R.id.iv_goto_settings, "method 'onClick'");
    gotoSettingsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddEmojiActivity target = this.target;
    // target is cleared before the fields, so a second unbind finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolBar = null;
    target.mMultiStateView = null;
    target.mRefreshLayout = null;
    target.mRvEmoji = null;

    gotoSettingsView.setOnClickListener(null);
    gotoSettingsView = null;
  }
}
