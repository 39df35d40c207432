/*
 * Base class for full-screen, non-cancelable dialog fragments. A subclass supplies a layout id
 * through setRootView; onCreateView inflates it and onViewCreated binds the subclass's ButterKnife
 * fields. Each onResume stretches the window to full screen with immersive flags. show removes the
 * instance before showing it and logs any failure, dismiss does nothing once the host activity is
 * gone, and onDismiss forwards to an optional OnDisMissListener.
 */
package com.free.screen.caller.color.flash.phone.ui.splash;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;

import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.utils.DebugLogger;

public abstract class CommonDialogFragment extends DialogFragment {

    protected boolean canCancel = true;

    protected boolean canDismiss = true;

    private static final String TAG = "CommonDialogFragment";

    protected float dimAmount = 1f;

    private OnDisMissListener onDisMissListener;

    protected boolean dialogShown = false;

    protected FragmentManager fragmentManager;

    public void setFragmentManger(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Frameless dialog themed by R.style.DialogStyle; setStyle has to run before the dialog is
        // created.
        setStyle(STYLE_NO_FRAME, R.style.DialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Outside taps and cancel are disabled and the key listener consumes BACK, so neither
        // closes the dialog.
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().setCancelable(false);
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
        // 独立出去的界面，不需要title
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The layout is inflated without a parent, so its root layout params are not applied here.
        return View.inflate(getActivity(), setRootView(), null);
    }

    @Override
    public void dismiss() {
        // When the host activity is missing, finishing or destroyed, the call returns without
        // dismissing.
        Activity mActivity = getActivity();
        if (mActivity != null && !mActivity.isDestroyed() && !mActivity.isFinishing()) {
            super.dismiss();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The listener runs after the base class has handled the dismissal.
        super.onDismiss(dialog);
        if (onDisMissListener != null) {
            onDisMissListener.onDisMiss(dialog);
        }
    }

    public OnDisMissListener getOnDisMissListener() {
        return onDisMissListener;
    }

    public void setOnDisMissListener(OnDisMissListener onDisMissListener) {
        this.onDisMissListener = onDisMissListener;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding here makes subclass view fields usable once super.onViewCreated returns.
        ButterKnife.bind(this, view);
        setCancelable(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplied on every resume, not only the first.
        applyFullScreenWindow();
    }

    protected void applyFullScreenWindow() {
        // Without a dialog nothing changes. Otherwise the window fills the screen with no decor
        // padding, an empty ColorDrawable background and fullscreen immersive-sticky flags, and
        // any exception is only logged.
        if (getDialog() != null) {
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            Window window = getDialog().getWindow();
            try {
                View mView = window.getDecorView();
                mView.setPadding(0, 0, 0, 0);
                WindowManager.LayoutParams lp = window.getAttributes();
                /**设置对话框大小**/
                lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT;

                window.setAttributes(lp);

                window.setBackgroundDrawable(new ColorDrawable());

                mView.setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);

            } catch (Exception e) {
                DebugLogger.e(e);
            }
        }
    }


    /**
     * Layout resource id that onCreateView inflates.
     */
    public abstract int setRootView();

    public String getFragmentTag(){
        return TAG;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            // Removing this instance first lets a fragment that is already added be shown again;
            // if either step throws, the error is logged and the dialog is not shown.
            manager.beginTransaction().remove(this).commit();
            super.show(manager, tag);
        } catch (Exception e) {
            DebugLogger.i("TAG","========java.lang.IllegalStateException: Fragment already added:=========>>>1:");
        }
    }

    public void show(FragmentManager manager) {
        // Uses getFragmentTag, which subclasses can override; the default is TAG.
        show(manager,getFragmentTag());
    }

    public boolean isShow() {
        // True only while a dialog exists and is showing.
        return getDialog() != null && getDialog().isShowing();
    }

    public interface OnDisMissListener {
        void onDisMiss(DialogInterface dialogInterface);
    }
}
