/*
 * Base class for centered dialogs. onCreate applies DialogStyle. onCreateView inflates the
 * setRootView layout and applies the outside-touch flag. onViewCreated sizes the window, binds
 * ButterKnife views and sets cancelability. The window width is a share of the screen, and the
 * height is either wrapped or a fixed ratio of the width. Subclasses can adjust the window and its
 * params through two hooks, and the default params hook sets a slide animation.
 */
package com.free.screen.caller.color.flash.phone.base;

import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import butterknife.ButterKnife;

import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.utils.DebugLogger;
import com.free.screen.caller.color.flash.phone.utils.DeviceUtils;

/**
 * 所有Dialog基类
 */
public abstract class BaseDialogFragment extends AppCompatDialogFragment {


    private static final String TAG = "BaseDialogFragment";
    protected FragmentManager fragmentManager;

    //是否可以点击返回键和外部区域返回
    protected boolean cancelable = true;
    /**
     * Passed to setCanceledOnTouchOutside in onCreateView. It is separate from cancelable, which
     * also covers the back key.
     */
    protected boolean cancelOnTouchOutside = true;
    /**
     * Height-to-width multiplier, used only when ratioEnabled is true.
     */
    protected float ratio = 1.0f;
    protected boolean ratioEnabled = false;
    private OnDisMissListener onDisMissListener;
    protected DialogActionListener dialogActionListener;

    public void setFragmentManger(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置style
        setStyle(STYLE_NO_TITLE, R.style.DialogStyle);
    }

    //设置顶层的view
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().setCanceledOnTouchOutside(cancelOnTouchOutside);//点击dialog外是否可消失
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);//无header
        return View.inflate(getActivity().getApplicationContext(), setRootView(), null);
    }

    @Override
    public void dismiss() {
        try {
            FragmentActivity activity = getActivity();
            // Does nothing once the host activity is gone or finishing. IllegalStateException from
            // dismissing is swallowed.
            if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
                return;
            }
            getDialog().dismiss();
        } catch (IllegalStateException ignored) {
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (onDisMissListener != null) {
            onDisMissListener.onDisMiss(dialog);
        }
    }

    public OnDisMissListener getOnDisMissListener() {
        return onDisMissListener;
    }

    public void setOnDisMissListener(OnDisMissListener
                                             onDisMissListener) {
        this.onDisMissListener = onDisMissListener;
    }

    public void setDialogActionListener(DialogActionListener l) {
        dialogActionListener = l;
    }

    public interface OnDisMissListener {
        void onDisMiss(DialogInterface dialog);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs before ButterKnife binding and setCancelable, so the window is already sized when
        // bound views are set up.
        applyWindowSettings();

        //dialog绑定到布局上
        ButterKnife.bind(this, view);
        setCancelable(cancelable);
    }

    protected void applyWindowSettings() {
        //设置dialog 宽高
        if (getDialog() != null) {
            FragmentActivity activity = getActivity();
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
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // Pads get 60% and phones 80% of the screen width. For example, 1080 px becomes 648 on
            // a pad and 864 on a phone.
            if (DeviceUtils.isPad(activity)) {
                layoutParams.width = (int) (dm.widthPixels * 0.6);
            } else {
                layoutParams.width = (int) (dm.widthPixels * 0.8);
            }
            // With ratio enabled, the height follows the computed width. For example, width 864
            // with ratio 1.25 gives height 1080.
            if (ratioEnabled) {
                layoutParams.height = (int) (layoutParams.width * ratio);
            } else {
                layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            }
            // Both hooks run before setAttributes, so whatever they change on the window or the
            // params takes effect.
            onConfigureWindow(window);
            onConfigureParams(layoutParams);
            window.setAttributes(layoutParams);
            //透明
            window.setBackgroundDrawable(new ColorDrawable());
        }
    }

    /**
     * Subclasses that override this replace the slide animation unless they call super.
     */
    protected void onConfigureParams(@NonNull WindowManager.LayoutParams params) {
        //设置弹出动画
        params.windowAnimations = R.style.BottomDialog_SlideStyle;
    }

    public String getFragmentTag() {
        return TAG;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            // Removing first lets the same instance be shown again. Committing while allowing
            // state loss avoids failing after state has been saved. Other exceptions are logged
            // and the dialog is not shown.
            manager.beginTransaction().remove(this).commitAllowingStateLoss();

            super.show(manager, tag);
        } catch (Exception e) {
            DebugLogger.i("TAG", "========java.lang.IllegalStateException: Fragment already added:=========>>>1:");
        }
    }

    public void show(FragmentManager manager) {
        show(manager, getFragmentTag());
    }

    public boolean isShow() {
        return getDialog() != null && getDialog().isShowing();
    }


    //加载布局
    public abstract int setRootView();

    /**
     * Empty hook for subclasses to change the window before its attributes are applied.
     */
    protected void onConfigureWindow(@NonNull Window window) {

    }
}
