/*
 * Connects an icon-and-font row holder to its ImageView and TextView. The constructor finds both
 * required views by id in the inflated row and stores them in the holder's icon and name fields,
 * and unbind sets both back to null.
 */
package com.free.screen.caller.color.flash.phone.ui.settings.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.free.screen.caller.color.flash.phone.R;

public class IconAndFontAdapter$IconAndFontViewHolder_ViewBinding implements Unbinder {
  private IconAndFontAdapter.IconAndFontViewHolder target;

  @UiThread
  public IconAndFontAdapter$IconAndFontViewHolder_ViewBinding(
      IconAndFontAdapter.IconAndFontViewHolder target, View source) {
    this.target = target;

    target.icon = Utils.findRequiredViewAsType(source, R.id.iv_app_icon, "field 'icon'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.tv_app_name, "field 'name'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IconAndFontAdapter.IconAndFontViewHolder target = this.target;
    // Target is nulled on the first unbind, so calling unbind twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icon = null;
    target.name = null;
  }
}
