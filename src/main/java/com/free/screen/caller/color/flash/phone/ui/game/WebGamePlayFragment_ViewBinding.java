/*
 * Connects WebGamePlayFragment to its layout. The constructor looks up the bridge web view, the
 * loading overlay and the progress view by id and stores them in the fragment's fields. unbind
 * drops the references and may run only once.
 */
package com.free.screen.caller.color.flash.phone.ui.game;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.ui.widget.LinerProgressView;
import com.github.lzyzsd.jsbridge.BridgeWebView;

public class WebGamePlayFragment_ViewBinding implements Unbinder {
  private WebGamePlayFragment target;

  @UiThread
  public WebGamePlayFragment_ViewBinding(WebGamePlayFragment target, View source) {
    this.target = target;

    // The lookup throws if the id is absent or the view has another type. The quoted field name
    // appears in that error.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", BridgeWebView.class);
    target.constraintLayout = Utils.findRequiredViewAsType(source, R.id.cl_loading, "field 'constraintLayout'", ConstraintLayout.class);
    target.progressView = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressView'", LinerProgressView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    WebGamePlayFragment target = this.target;
    // The target is cleared first, so any second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.constraintLayout = null;
    target.progressView = null;
  }
}
