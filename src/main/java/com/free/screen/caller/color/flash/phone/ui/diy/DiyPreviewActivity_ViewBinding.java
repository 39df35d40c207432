/*
 * Binds DiyPreviewActivity's four view fields from its layout and clears them again in unbind. No
 * listeners are attached here, because the activity sets its own click listener on the button.
 * Each lookup throws if its id is missing from the layout, and unbind may be called only once.
 */
package com.free.screen.caller.color.flash.phone.ui.diy;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.ui.widget.LightningView;

public class DiyPreviewActivity_ViewBinding implements Unbinder {
  private DiyPreviewActivity target;

  @UiThread
  public DiyPreviewActivity_ViewBinding(DiyPreviewActivity target) {
    // Uses the decor view, so the content view must be set before this binding is created.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DiyPreviewActivity_ViewBinding(DiyPreviewActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.common_toolbar, "field 'mToolbar'", Toolbar.class);
    target.mPreview = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'mPreview'", ImageView.class);
    target.mLightView = Utils.findRequiredViewAsType(source, R.id.lightning_view, "field 'mLightView'", LightningView.class);
    target.mBtn = Utils.findRequiredViewAsType(source, R.id.theme_button, "field 'mBtn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiyPreviewActivity target = this.target;
    // Throws on a second call, because the first call has already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mPreview = null;
    target.mLightView = null;
    target.mBtn = null;
  }
}
