/*
 * Binds the web game fragment's WebView, loading overlay and progress bar from the source view by
 * id, and fails if any of them is missing or of another type. unbind clears those fields and the
 * stored target.
 */
package com.free.screen.caller.color.flash.phone.ui.game;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.ui.widget.LinerProgressView;

public class CommonWebGamePlayFragment_ViewBinding implements Unbinder {
  private CommonWebGamePlayFragment target;

  @UiThread
  public CommonWebGamePlayFragment_ViewBinding(CommonWebGamePlayFragment target, View source) {
    this.target = target;

    target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", WebView.class);
    target.constraintLayout = Utils.findRequiredViewAsType(source, R.id.cl_loading, "field 'constraintLayout'", ConstraintLayout.class);
    target.progressView = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressView'", LinerProgressView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonWebGamePlayFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes a second unbind throw IllegalStateException instead of
    // silently running again.
    this.target = null;

    target.mWebView = null;
    target.constraintLayout = null;
    target.progressView = null;
  }
}
