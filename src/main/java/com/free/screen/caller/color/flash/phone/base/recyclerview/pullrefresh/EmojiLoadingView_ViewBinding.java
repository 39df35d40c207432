/*
 * Links EmojiLoadingView to its iv_loading image view. The constructor looks the view up in source
 * and assigns it to mLoadingIv, and unbind sets that field to null. unbind works once; a second
 * call throws IllegalStateException because the target has already been cleared.
 */
package com.free.screen.caller.color.flash.phone.base.recyclerview.pullrefresh;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.free.screen.caller.color.flash.phone.R;

public class EmojiLoadingView_ViewBinding implements Unbinder {
  private EmojiLoadingView target;

  @UiThread
  public EmojiLoadingView_ViewBinding(EmojiLoadingView target) {
    this(target, target);
  }

  @UiThread
  public EmojiLoadingView_ViewBinding(EmojiLoadingView target, View source) {
    this.target = target;

    target.mLoadingIv = Utils.findRequiredViewAsType(source, R.id.iv_loading, "field 'mLoadingIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EmojiLoadingView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLoadingIv = null;
  }
}
