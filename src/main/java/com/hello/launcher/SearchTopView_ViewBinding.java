/*
 * Connects the fields and handlers of SearchTopView to views found by id in a source view, and
 * undoes this in unbind. Container taps and long presses, voice icon taps and goto taps all go to
 * the target's onClick or onLongClick.
 */
package com.hello.launcher;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.free.screen.caller.color.flash.phone.ui.widget.LightningView;

public class SearchTopView_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private SearchTopView target;

  /**
   * This and the next two fields keep the views that own listeners so unbind can remove them.
   */
  private View view7f0b01d2;

  private View view7f0b039a;

  private View view7f0b03b5;

  @UiThread
  public SearchTopView_ViewBinding(SearchTopView target) {
    // The target serves as its own source because its layout is inflated into itself.
    this(target, target);
  }

  @UiThread
  public SearchTopView_ViewBinding(final SearchTopView target, View source) {
    this.target = target;

    View view;
    // The description string names the field and methods in the error raised when the required
    // view is absent.
    view = Utils.findRequiredView(source, R.id.container, "field 'mContainer', method 'onClick', and method 'onLongClick'");
    target.mContainer = Utils.castView(view, R.id.container, "field 'mContainer'", ConstraintLayout.class);
    view7f0b01d2 = view;
    // Repeat taps in quick succession are suppressed before reaching the target.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View v) {
        return target.onLongClick(v);
      }
    });
    target.mSearchTv = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'mSearchTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_coice_white, "field 'mCoiceIv' and method 'onClick'");
    target.mCoiceIv = Utils.castView(view, R.id.iv_coice_white, "field 'mCoiceIv'", ImageView.class);
    view7f0b039a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mLightningView = Utils.findRequiredViewAsType(source, R.id.refresh_lightning, "field 'mLightningView'", LightningView.class);
    // iv_goto has no field, so only its view is kept for unbinding.
    view = Utils.findRequiredView(source, R.id.iv_goto, "method 'onClick'");
    view7f0b03b5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchTopView target = this.target;
    // Unbinding twice throws instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContainer = null;
    target.mSearchTv = null;
    target.mCoiceIv = null;
    target.mLightningView = null;

    view7f0b01d2.setOnClickListener(null);
    view7f0b01d2.setOnLongClickListener(null);
    view7f0b01d2 = null;
    view7f0b039a.setOnClickListener(null);
    view7f0b039a = null;
    view7f0b03b5.setOnClickListener(null);
    view7f0b03b5 = null;
  }
}
