/*
 * Binds the cover image, name text and download icon of an icon pack list row into a
 * ThemeViewHolder, and clears them again on unbind.
 */
package com.free.screen.caller.color.flash.phone.ui.diy.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.free.screen.caller.color.flash.phone.R;

public class IconPackListAdapter$ThemeViewHolder_ViewBinding implements Unbinder {
  private IconPackListAdapter.ThemeViewHolder target;

  @UiThread
  public IconPackListAdapter$ThemeViewHolder_ViewBinding(IconPackListAdapter.ThemeViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing under source or the view has another type; the
    // quoted name only labels that error.
    target.coverIv = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'coverIv'", ImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'nameTv'", TextView.class);
    target.ivDownload = Utils.findRequiredViewAsType(source, R.id.iv_download, "field 'ivDownload'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IconPackListAdapter.ThemeViewHolder target = this.target;
    // Clearing target before nulling the fields makes a second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.coverIv = null;
    target.nameTv = null;
    target.ivDownload = null;
  }
}
