/*
 * Hand-written-style ButterKnife binding for IconLabelColorChangeView: the constructor looks up
 * the three swatch views by id in the source view and assigns them to the target's fields. unbind
 * clears those fields.
 */
package com.free.screen.caller.color.flash.phone.ui.widget;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.free.screen.caller.color.flash.phone.R;

public class IconLabelColorChangeView_ViewBinding implements Unbinder {
  private IconLabelColorChangeView target;

  @UiThread
  public IconLabelColorChangeView_ViewBinding(IconLabelColorChangeView target) {
    this(target, target);
  }

  @UiThread
  public IconLabelColorChangeView_ViewBinding(IconLabelColorChangeView target, View source) {
    this.target = target;

    // findRequiredView throws if the id is missing from the layout, naming the field in the
    // message.
    target.btnColorWhite = Utils.findRequiredView(source, R.id.v_label_color_white, "field 'btnColorWhite'");
    target.btnColorBlack = Utils.findRequiredView(source, R.id.v_label_color_black, "field 'btnColorBlack'");
    target.btnColorRandom = Utils.findRequiredView(source, R.id.v_label_color_random, "field 'btnColorRandom'");
  }

  @Override
  @CallSuper
  public void unbind() {
    IconLabelColorChangeView target = this.target;
    // A second unbind call throws, because the first call cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnColorWhite = null;
    target.btnColorBlack = null;
    target.btnColorRandom = null;
  }
}
