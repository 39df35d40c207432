/*
 * Wires LauncherFloatGuideActivity's annotated fields to views found under a source view and sends
 * clicks on the root view to onClose. All lookups happen in the constructor and fail if a required
 * view is absent. unbind clears the fields and the click listener and can succeed only once.
 */
package com.free.screen.caller.color.flash.phone.ui.guide;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.free.screen.caller.color.flash.phone.R;

public class LauncherFloatGuideActivity_ViewBinding implements Unbinder {
  private LauncherFloatGuideActivity target;

  private View rootView;

  @UiThread
  public LauncherFloatGuideActivity_ViewBinding(LauncherFloatGuideActivity target) {
    // Uses the activity's decor view as the root that all lookups search.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LauncherFloatGuideActivity_ViewBinding(final LauncherFloatGuideActivity target,
      View source) {
    this.target = target;

    View view;
    target.mStepOne = Utils.findRequiredView(source, R.id.step_one, "field 'mStepOne'");
    target.mStepTwo = Utils.findRequiredView(source, R.id.step_two, "field 'mStepTwo'");
    target.mStepTwoNumber = Utils.findRequiredView(source, R.id.tv_step2, "field 'mStepTwoNumber'");
    target.mViewContainer = Utils.findRequiredView(source, R.id.viewContainer, "field 'mViewContainer'");
    view = Utils.findRequiredView(source, R.id.root_view, "method 'onClose'");
    rootView = view;
    // The debouncing listener ignores clicks that arrive in quick succession, so onClose runs once
    // per burst.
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
    LauncherFloatGuideActivity target = this.target;
    // A second unbind throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStepOne = null;
    target.mStepTwo = null;
    target.mStepTwoNumber = null;
    target.mViewContainer = null;

    // The click listener is cleared before the root view reference is dropped, so the view no
    // longer calls back into the activity.
    rootView.setOnClickListener(null);
    rootView = null;
  }
}
