/*
 * Copies the three image views of the long-press layout into a LongPressView's fields, and clears
 * them again on unbind.
 */
package com.hello.launcher;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class LongPressView_ViewBinding implements Unbinder {
  private LongPressView target;

  @UiThread
  public LongPressView_ViewBinding(LongPressView target) {
    // Uses the view itself as the root in which the child views are looked up.
    this(target, target);
  }

  @UiThread
  public LongPressView_ViewBinding(LongPressView target, View source) {
    this.target = target;

    // Throws if the id is missing or the view has the wrong type, naming the field in the message.
    target.imgAnim = Utils.findRequiredViewAsType(source, R.id.img_anim, "field 'imgAnim'", ImageView.class);
    target.imgDefault = Utils.findRequiredViewAsType(source, R.id.img_default, "field 'imgDefault'", ImageView.class);
    target.imgHand = Utils.findRequiredViewAsType(source, R.id.img_hand, "field 'imgHand'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LongPressView target = this.target;
    // A second unbind fails instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgAnim = null;
    target.imgDefault = null;
    target.imgHand = null;
  }
}
