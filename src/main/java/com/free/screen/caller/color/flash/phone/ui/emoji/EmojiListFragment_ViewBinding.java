/*
 * Binds the fragment's download progress bar after the base list bindings and clears it before the
 * base unbind. A second unbind throws IllegalStateException, because target is nulled on the
 * first.
 */
package com.free.screen.caller.color.flash.phone.ui.emoji;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.base.BaseListFragment_ViewBinding;

public class EmojiListFragment_ViewBinding extends BaseListFragment_ViewBinding {
  private EmojiListFragment target;

  @UiThread
  public EmojiListFragment_ViewBinding(EmojiListFragment target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType fails if progress_download is missing from the layout or is not a
    // ProgressBar.
    target.mDownloadBar = Utils.findRequiredViewAsType(source, R.id.progress_download, "field 'mDownloadBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    EmojiListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDownloadBar = null;

    super.unbind();
  }
}
