/*
 * Connects FunctionAdDialog to its inflated layout: the constructor assigns its five view fields
 * and routes clicks on the action button and close icon to onClickRate, and unbind releases them
 * all.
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

public class FunctionAdDialog_ViewBinding implements Unbinder {
  /**
   * Non-null only while bound; unbind nulls it and uses that to detect a second call.
   */
  private FunctionAdDialog target;

  /**
   * The two clickable views are kept so unbind can remove their listeners.
   */
  private View btnCleanNowView;

  private View closeView;

  /**
   * Each lookup is required and throws with the quoted description if the view is missing or of
   * the wrong type; both listeners debounce and forward to onClickRate, which switches on the view
   * id.
   */
  @UiThread
  public FunctionAdDialog_ViewBinding(final FunctionAdDialog target, View source) {
    this.target = target;

    View view;
    target.mCleanSizeTv = Utils.findRequiredViewAsType(source, R.id.tv_clean_dialog_size, "field 'mCleanSizeTv'", TextView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_clean_dialog_title, "field 'mTvTitle'", TextView.class);
    target.mCleanIconIv = Utils.findRequiredViewAsType(source, R.id.tv_clean_dialog_icon, "field 'mCleanIconIv'", ImageView.class);
    target.mAdCard = Utils.findRequiredViewAsType(source, R.id.ad_parent, "field 'mAdCard'", CardView.class);
    view = Utils.findRequiredView(source, R.id.btn_clean_now, "field 'mBtnCleanNow' and method 'onClickRate'");
    target.mBtnCleanNow = Utils.castView(view, R.id.btn_clean_now, "field 'mBtnCleanNow'", TextView.class);
    btnCleanNowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickRate(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClickRate'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickRate(clickedView);
      }
    });
  }

  /**
   * A second call throws IllegalStateException; otherwise it clears the target's fields and
   * removes both click listeners.
   */
  @Override
  @CallSuper
  public void unbind() {
    FunctionAdDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCleanSizeTv = null;
    target.mTvTitle = null;
    target.mCleanIconIv = null;
    target.mAdCard = null;
    target.mBtnCleanNow = null;

    btnCleanNowView.setOnClickListener(null);
    btnCleanNowView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
