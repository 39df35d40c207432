/*
 * Copies the four views of a normal wallpaper row into MineWallpaperAdapter.WallpaperViewHolder's
 * fields by id, and nulls them on unbind. The constructor must run on the inflated
 * item_wallpaper_mine row before the holder is bound, and a second unbind throws.
 */
package com.free.screen.caller.color.flash.phone.ui.diy.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.free.screen.caller.color.flash.phone.R;

public class MineWallpaperAdapter$WallpaperViewHolder_ViewBinding implements Unbinder {
  private MineWallpaperAdapter.WallpaperViewHolder target;

  @UiThread
  public MineWallpaperAdapter$WallpaperViewHolder_ViewBinding(MineWallpaperAdapter.WallpaperViewHolder target,
      View source) {
    this.target = target;

    target.coverIv = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'coverIv'", ImageView.class);
    target.selectRl = Utils.findRequiredViewAsType(source, R.id.rl_selected, "field 'selectRl'", RelativeLayout.class);
    // The view at tv_live_wallpaper_flag must be an ImageView, or the lookup fails while the
    // holder is being built.
    target.flag = Utils.findRequiredViewAsType(source, R.id.tv_live_wallpaper_flag, "field 'flag'", ImageView.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkBox'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Nulling the target before clearing the fields makes a repeated unbind fail at the null
    // check.
    MineWallpaperAdapter.WallpaperViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.coverIv = null;
    target.selectRl = null;
    target.flag = null;
    target.checkBox = null;
  }
}
