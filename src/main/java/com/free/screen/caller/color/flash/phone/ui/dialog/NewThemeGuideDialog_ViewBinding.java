package com.free.screen.caller.color.flash.phone.ui.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.free.screen.caller.color.flash.phone.R;

/**
 * Binds the title text, the apply button as both field and click target, and the close icon as a
 * click target only.
 */
public class NewThemeGuideDialog_ViewBinding implements Unbinder {
  private NewThemeGuideDialog target;

  private View mApplyBtn;

  private View closeButton;

  @UiThread
  public NewThemeGuideDialog_ViewBinding(final NewThemeGuideDialog target, View source) {
    this.target = target;

    View view;
    target.mNewThemeName = Utils.findRequiredViewAsType(source, R.id.newtheme_apply_tv_theme_name, "field 'mNewThemeName'", TextView.class);
    // The apply view is stored on the dialog and also gets a listener. castView throws if it is
    // not a Button.
    view = Utils.findRequiredView(source, R.id.newtheme_apply_btn_apply, "field 'mApplyBtn' and method 'btnClick'");
    target.mApplyBtn = Utils.castView(view, R.id.newtheme_apply_btn_apply, "field 'mApplyBtn'", Button.class);
    mApplyBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.newtheme_apply_iv_close, "method 'btnClick'");
    closeButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NewThemeGuideDialog target = this.target;
    // unbind() may run once. A second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNewThemeName = null;
    // Clears the dialog's fields first, then detaches both listeners so the views no longer
    // reference the dialog.
    target.mApplyBtn = null;

    mApplyBtn.setOnClickListener(null);
    mApplyBtn = null;
    closeButton.setOnClickListener(null);
    closeButton = null;
  }
}
