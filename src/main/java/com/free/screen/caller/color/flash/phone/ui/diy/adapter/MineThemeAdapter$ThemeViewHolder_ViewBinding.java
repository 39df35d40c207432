/*
 * Copies the five views of a theme row into MineThemeAdapter.ThemeViewHolder's fields by id, and
 * nulls them on unbind. The constructor must run on the inflated item_theme_mine row before the
 * holder is bound, and a second unbind throws.
 */
package com.free.screen.caller.color.flash.phone.ui.diy.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.free.screen.caller.color.flash.phone.R;

public class MineThemeAdapter$ThemeViewHolder_ViewBinding implements Unbinder {
  private MineThemeAdapter.ThemeViewHolder target;

  @UiThread
  public MineThemeAdapter$ThemeViewHolder_ViewBinding(MineThemeAdapter.ThemeViewHolder target,
      View source) {
    this.target = target;

    target.coverIv = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'coverIv'", ImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'nameTv'", TextView.class);
    // The view at rl_selected must be a RelativeLayout and tv_download a TextView, or
    // findRequiredViewAsType fails while the holder is being built.
    target.selectRl = Utils.findRequiredViewAsType(source, R.id.rl_selected, "field 'selectRl'", RelativeLayout.class);
    target.downloadTv = Utils.findRequiredViewAsType(source, R.id.tv_download, "field 'downloadTv'", TextView.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkBox'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Nulling the target before clearing the fields makes the null check throw on any repeated
    // unbind.
    MineThemeAdapter.ThemeViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.coverIv = null;
    target.nameTv = null;
    target.selectRl = null;
    target.downloadTv = null;
    target.checkBox = null;
  }
}
