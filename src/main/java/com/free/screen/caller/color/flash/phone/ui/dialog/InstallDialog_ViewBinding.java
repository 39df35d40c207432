/*
 * Binds the views of an InstallDialog layout to the dialog's fields and click handler, and undoes
 * that in unbind. The constructor looks up a size text, an icon image and an ad card. It then
 * attaches debounced listeners to the clean-now button and the close icon, and both listeners call
 * onClickRate. unbind clears the target's fields and both listeners, and a second call throws.
 */
package com.free.screen.caller.color.flash.phone.ui.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.free.screen.caller.color.flash.phone.R;

public class InstallDialog_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as already cleared.
   */
  private InstallDialog target;

  /**
   * Kept so unbind can remove the listener from the clean-now button.
   */
  private View rate;

  private View close;

  @UiThread
  public InstallDialog_ViewBinding(final InstallDialog target, View source) {
    this.target = target;

    View view;
    target.mCleanSizeTv = Utils.findRequiredViewAsType(source, R.id.tv_clean_dialog_size, "field 'mCleanSizeTv'", TextView.class);
    target.mCleanIconIv = Utils.findRequiredViewAsType(source, R.id.tv_clean_dialog_icon, "field 'mCleanIconIv'", ImageView.class);
    target.mAdCard = Utils.findRequiredViewAsType(source, R.id.ad_parent, "field 'mAdCard'", CardView.class);
    // findRequiredView fails if source lacks the id, so the layout must contain both clickable
    // views.
    view = Utils.findRequiredView(source, R.id.btn_clean_now, "method 'onClickRate'");
    rate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRate(p0);
      }
    });
    // The close icon also calls onClickRate; the handler can tell the two apart only by the view
    // passed in.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClickRate'");
    close = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRate(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InstallDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCleanSizeTv = null;
    target.mCleanIconIv = null;
    target.mAdCard = null;

    rate.setOnClickListener(null);
    rate = null;
    close.setOnClickListener(null);
    close = null;
  }
}
