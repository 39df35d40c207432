/*
 * Shows a permission confirmation layout sized to the screen width, with one OK button. create
 * stores the platform FragmentManager that show uses. After the view is created,
 * applyFullScreenWindow removes the window's decor padding, sets its width and height, and gives
 * it a ColorDrawable background. Tapping OK calls confirm on the optional DialogActionListener,
 * then dismisses while allowing state loss.
 */
package com.free.screen.caller.color.flash.phone.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.FragmentManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import butterknife.OnClick;

import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.base.DialogActionListener;
import com.free.screen.caller.color.flash.phone.ui.splash.CommonDialogFragment;
import com.free.screen.caller.color.flash.phone.utils.DeviceUtils;

public class SplashPermissionConfirmDialog extends CommonDialogFragment {

  protected DialogActionListener actionListener;

  /**
   * Takes android.app.FragmentManager, not the androidx class used by the other dialogs.
   */
  public static SplashPermissionConfirmDialog create(FragmentManager fragmentManager) {
    SplashPermissionConfirmDialog dialog = new SplashPermissionConfirmDialog();
    dialog.fragmentManager = fragmentManager;
    return dialog;
  }

  public SplashPermissionConfirmDialog show() {
    show(fragmentManager);
    return this;
  }

  @Override
  public int setRootView() {
    return R.layout.splash_permission_confirm_dialog;
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    applyFullScreenWindow();
  }

  @Override
  protected void applyFullScreenWindow() {
    Dialog dialog = getDialog();
    if (dialog == null) {
      return;
    }
    Activity activity = getActivity();
    if (activity == null) {
      return;
    }
    DisplayMetrics dm = new DisplayMetrics();
    activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
    Window window = getDialog().getWindow();
    if (window == null) {
      return;
    }
    window.getDecorView().setPadding(0, 0, 0, 0);

    WindowManager.LayoutParams lp = window.getAttributes();
    // Width is a fraction of the screen width in pixels: 60% on a pad, 80% otherwise; e.g. a 1080
    // px screen gives 864 px on a phone, and a 2000 px screen gives 1200 px on a pad.
    if (DeviceUtils.isPad(activity)) {
      lp.width = (int) (dm.widthPixels * 0.6);
    } else {
      lp.width = (int) (dm.widthPixels * 0.8);
    }
    // When the inherited dialogShown flag is set, height is the width times the inherited
    // dimAmount; otherwise the window wraps its content.
    if (dialogShown) {
      lp.height = (int) (lp.width * dimAmount);
    } else {
      lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
    }
    window.setAttributes(lp);
    // A ColorDrawable built without a color is transparent, so no default dialog background shows
    // around the layout.
    window.setBackgroundDrawable(new ColorDrawable());
  }

  @OnClick({R.id.tv_ok})
  public void clickOk(View ok) {
    if (actionListener != null) {
      actionListener.confirm();
    }
    // dismissAllowingStateLoss does not throw when the click comes after the host's state was
    // saved.
    dismissAllowingStateLoss();
  }

  public SplashPermissionConfirmDialog setDialogActionListener(DialogActionListener listener) {
    this.actionListener = listener;
    return this;
  }
}
