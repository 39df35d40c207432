/*
 * Connects AnalysisAndAdvertisingActivity to its layout. The one-argument constructor searches the
 * activity window's decor view, fills the toolbar and switch fields, and routes clicks on the
 * analysis row to the activity's onClick. unbind reverses all of this.
 */
package com.free.screen.caller.color.flash.phone.analysis;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.free.screen.caller.color.flash.phone.R;

public class AnalysisAndAdvertisingActivity_ViewBinding implements Unbinder {
  private AnalysisAndAdvertisingActivity target;

  private View viewFlAnalysis;

  @UiThread
  public AnalysisAndAdvertisingActivity_ViewBinding(AnalysisAndAdvertisingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AnalysisAndAdvertisingActivity_ViewBinding(final AnalysisAndAdvertisingActivity target,
      View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mAnalysis = Utils.findRequiredViewAsType(source, R.id.sc_analysis, "field 'mAnalysis'", SwitchCompat.class);
    // The row view is kept in viewFlAnalysis so that unbind can remove its listener later. The
    // debouncing listener drops repeated clicks that come in quick succession.
    view = Utils.findRequiredView(source, R.id.fl_analysis, "method 'onClick'");
    viewFlAnalysis = view;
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
    AnalysisAndAdvertisingActivity target = this.target;
    // target is set to null on the first call, so a second unbind throws instead of clearing
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mAnalysis = null;

    viewFlAnalysis.setOnClickListener(null);
    viewFlAnalysis = null;
  }
}
