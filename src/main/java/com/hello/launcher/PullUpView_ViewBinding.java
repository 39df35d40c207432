/*
 * Looks up the hand image of a PullUpView's layout and stores it in the view's field. Unbinding
 * clears that field and forbids a second unbind.
 */
package com.hello.launcher;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class PullUpView_ViewBinding implements Unbinder {
  private PullUpView target;

  @UiThread
  public PullUpView_ViewBinding(PullUpView target) {
    // Searches for the image inside the target view itself.
    this(target, target);
  }

  @UiThread
  public PullUpView_ViewBinding(PullUpView target, View source) {
    this.target = target;

    // The field is bound to the id img_hand_pull, and a missing or mistyped view throws at bind
    // time.
    target.imgHand = Utils.findRequiredViewAsType(source, R.id.img_hand_pull, "field 'imgHand'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PullUpView target = this.target;
    // Only the first unbind succeeds, because the stored target is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgHand = null;
  }
}
