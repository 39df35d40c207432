/*
 * Connects DesktopSearchWebActivity's four annotated fields and its onClick handler to its layout,
 * and releases them in unbind. The refresh icon serves as both a field and a click target, while
 * the close icon is bound only for clicks. The two stored views let unbind detach their listeners.
 */
package com.free.screen.caller.color.flash.phone.search;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.free.screen.caller.color.flash.phone.R;

public class DesktopSearchWebActivity_ViewBinding implements Unbinder {
  private DesktopSearchWebActivity target;

  /**
   * Kept so unbind can remove the refresh and close listeners; the close icon has no field on the
   * activity.
   */
  private View view7f0b03ed;

  private View view7f0b0398;

  @UiThread
  public DesktopSearchWebActivity_ViewBinding(DesktopSearchWebActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DesktopSearchWebActivity_ViewBinding(final DesktopSearchWebActivity target, View source) {
    this.target = target;

    View view;
    target.myWebView = Utils.findRequiredViewAsType(source, R.id.my_web, "field 'myWebView'", WebView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.iv_refresh, "field 'ivRefresh' and method 'onClick'");
    target.ivRefresh = Utils.castView(view, R.id.iv_refresh, "field 'ivRefresh'", ImageView.class);
    view7f0b03ed = view;
    // Both clicks are debounced and land in the same onClick, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClick'");
    view7f0b0398 = view;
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
    DesktopSearchWebActivity target = this.target;
    // target is cleared before the fields, so a second call throws here rather than repeating the
    // cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myWebView = null;
    target.progressBar = null;
    target.ivRefresh = null;
    target.tvTitle = null;

    view7f0b03ed.setOnClickListener(null);
    view7f0b03ed = null;
    view7f0b0398.setOnClickListener(null);
    view7f0b0398 = null;
  }
}
