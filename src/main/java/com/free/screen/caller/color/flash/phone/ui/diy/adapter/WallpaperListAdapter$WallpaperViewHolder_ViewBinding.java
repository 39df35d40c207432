/*
 * Binds the views of a WallpaperListAdapter.WallpaperViewHolder. The constructor finds each view
 * by id in the item layout and assigns it to the holder's matching field. unbind sets all those
 * fields back to null. The holder is kept only until unbind, which may be called once.
 */
package com.free.screen.caller.color.flash.phone.ui.diy.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.free.screen.caller.color.flash.phone.R;

public class WallpaperListAdapter$WallpaperViewHolder_ViewBinding implements Unbinder {
  private WallpaperListAdapter.WallpaperViewHolder target;

  @UiThread
  public WallpaperListAdapter$WallpaperViewHolder_ViewBinding(WallpaperListAdapter.WallpaperViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing from the layout or the
    // view has another type; root and maskImg are kept as plain View.
    target.mWebpIv = Utils.findRequiredViewAsType(source, R.id.iv_webp, "field 'mWebpIv'", ImageView.class);
    target.coverIv = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'coverIv'", ImageView.class);
    target.flagTv = Utils.findRequiredViewAsType(source, R.id.tv_live_wallpaper_flag, "field 'flagTv'", ImageView.class);
    target.state = Utils.findRequiredViewAsType(source, R.id.state, "field 'state'", ImageView.class);
    target.root = Utils.findRequiredView(source, R.id.wallpaper_item_root, "field 'root'");
    target.adImg = Utils.findRequiredViewAsType(source, R.id.ad_img, "field 'adImg'", ImageView.class);
    target.maskImg = Utils.findRequiredView(source, R.id.item_wallpaper_mask, "field 'maskImg'");
    target.selectImg = Utils.findRequiredViewAsType(source, R.id.item_wallpaper_selected, "field 'selectImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WallpaperListAdapter.WallpaperViewHolder target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebpIv = null;
    target.coverIv = null;
    target.flagTv = null;
    target.state = null;
    target.root = null;
    target.adImg = null;
    target.maskImg = null;
    target.selectImg = null;
  }
}
