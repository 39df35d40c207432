/*
 * Shows a fixed loading layout with no bound views and no click handlers. create records the
 * fragment manager, and show displays the dialog with it and returns this for chaining.
 * setCancelOutside sets the inherited cancelable field. The onViewCreated and onDismiss overrides
 * only call the base class.
 */
package com.free.screen.caller.color.flash.phone.ui.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.base.BaseDialogFragment;

public class NewThemeLoadingDialog extends BaseDialogFragment {

  public static NewThemeLoadingDialog create(FragmentManager manager) {
    NewThemeLoadingDialog dialog = new NewThemeLoadingDialog();
    dialog.setFragmentManger(manager);
    return dialog;
  }

  public NewThemeLoadingDialog show() {
    show(fragmentManager);
    return this;
  }

  @Override
  public int setRootView() {
    return R.layout.dialog_new_theme_apply_loading_layout;
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
  }

  public NewThemeLoadingDialog setCancelOutside(boolean cancel) {
    this.cancelable = cancel;
    return this;
  }

  @Override
  public void onDismiss(DialogInterface dialog) {
    super.onDismiss(dialog);
  }
}
