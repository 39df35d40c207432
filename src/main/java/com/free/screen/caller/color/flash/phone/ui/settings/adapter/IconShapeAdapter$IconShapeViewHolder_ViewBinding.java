/*
 * Connects an icon-shape option holder to its views. The constructor finds three required views by
 * id: the background ConstraintLayout, the shape view as a plain View, and the mark ImageView. It
 * stores them in the holder, and unbind sets all three fields back to null.
 */
package com.free.screen.caller.color.flash.phone.ui.settings.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.free.screen.caller.color.flash.phone.R;

public class IconShapeAdapter$IconShapeViewHolder_ViewBinding implements Unbinder {
  private IconShapeAdapter.IconShapeViewHolder target;

  @UiThread
  public IconShapeAdapter$IconShapeViewHolder_ViewBinding(
      IconShapeAdapter.IconShapeViewHolder target, View source) {
    this.target = target;

    target.background = Utils.findRequiredViewAsType(source, R.id.shape_bg, "field 'background'", ConstraintLayout.class);
    target.mIconShape = Utils.findRequiredView(source, R.id.v_iconShape, "field 'mIconShape'");
    target.mMark = Utils.findRequiredViewAsType(source, R.id.iv_mark, "field 'mMark'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IconShapeAdapter.IconShapeViewHolder target = this.target;
    // Because target is nulled on the first unbind, a second call throws here instead of clearing
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.background = null;
    target.mIconShape = null;
    target.mMark = null;
  }
}
