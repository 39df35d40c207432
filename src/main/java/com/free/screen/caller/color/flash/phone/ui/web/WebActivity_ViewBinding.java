/*
 * Butter Knife binder for WebActivity. It looks up the WebView and the close icon in the
 * activity's view tree, assigns the WebView to the activity field and routes clicks on the icon to
 * onClickClose. unbind undoes both links.
 */
package com.free.screen.caller.color.flash.phone.ui.web;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.free.screen.caller.color.flash.phone.R;

public class WebActivity_ViewBinding implements Unbinder {
    private WebActivity target;

    private View closeDarkView;

    @UiThread
    public WebActivity_ViewBinding(WebActivity target) {
        // Uses the window's decor view as the root, so both ids are looked up anywhere in the
        // activity's layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WebActivity_ViewBinding(final WebActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws when the id is missing or the view is not a WebView. The
        // quoted text names the field in that error.
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.browser_web, "field 'mWebView'", WebView.class);
        view = Utils.findRequiredView(source, R.id.iv_close_dark, "method 'onClickClose'");
        closeDarkView = view;
        // DebouncingOnClickListener drops repeat clicks that arrive while an earlier click is
        // still being handled, so a quick double tap finishes the activity only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickClose();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        WebActivity target = this.target;
        // A second unbind throws, because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mWebView = null;

        // Removing the listener stops the icon from holding a reference back to the activity.
        closeDarkView.setOnClickListener(null);
        closeDarkView = null;
    }
}
