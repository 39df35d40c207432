/*
 * Connects the unread-messages guide layout to UnreadMessagesGuideDialog. It assigns the dialog's
 * five view fields and wires the set-up button to onSetup and the close icon to onClose. unbind
 * may be called only once; it nulls the same fields and removes both listeners.
 */
package com.free.screen.caller.color.flash.phone.ui.guide;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.free.screen.caller.color.flash.phone.R;
import com.opensource.svgaplayer.SVGAImageView;

public class UnreadMessagesGuideDialog_ViewBinding implements Unbinder {
  private UnreadMessagesGuideDialog target;

  /**
   * Held only so that unbind can clear the click listener it set.
   */
  private View viewBtnSetUp;

  private View viewIvClose;

  @UiThread
  public UnreadMessagesGuideDialog_ViewBinding(final UnreadMessagesGuideDialog target, View source) {
    this.target = target;

    View view;
    target.mGuideIv = Utils.findRequiredViewAsType(source, R.id.iv_guide, "field 'mGuideIv'", ImageView.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleTv'", TextView.class);
    target.mContentTv = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mContentTv'", TextView.class);
    target.svgSuccess = Utils.findRequiredViewAsType(source, R.id.svg_success, "field 'svgSuccess'", SVGAImageView.class);
    // The set-up button is both a bound field and a click target, so it is looked up once and then
    // cast to Button for the field.
    view = Utils.findRequiredView(source, R.id.btn_set_up, "field 'setUpBtn' and method 'onSetup'");
    target.setUpBtn = Utils.castView(view, R.id.btn_set_up, "field 'setUpBtn'", Button.class);
    viewBtnSetUp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSetup(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClose'");
    viewIvClose = view;
    // Debounced so that rapid repeat taps are collapsed; the close handler takes no view argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClose();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UnreadMessagesGuideDialog target = this.target;
    // Calling unbind twice throws, because the target reference is already gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGuideIv = null;
    target.mTitleTv = null;
    target.mContentTv = null;
    // The dialog's fields become null here, so dialog code that touches these views after
    // unbinding would hit null references.
    target.svgSuccess = null;
    target.setUpBtn = null;

    viewBtnSetUp.setOnClickListener(null);
    viewBtnSetUp = null;
    viewIvClose.setOnClickListener(null);
    viewIvClose = null;
  }
}
