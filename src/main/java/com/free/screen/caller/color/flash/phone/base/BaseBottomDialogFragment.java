/*
 * Base class for dialogs that sit at the bottom of the screen and span its full width. onCreate
 * applies the MyDialog style. onCreateView inflates the layout id returned by setRootView.
 * onViewCreated sizes and positions the window, binds ButterKnife views, calls setUpView, and then
 * applies the cancelable flag. show first removes this fragment from the manager, and onDismiss
 * forwards to an optional listener.
 */
package com.free.screen.caller.color.flash.phone.base;

import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.FragmentManager;

import butterknife.ButterKnife;

import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.utils.DebugLogger;

/**
 * 描    述: 底部Dialog基类
 */
public abstract class BaseBottomDialogFragment extends AppCompatDialogFragment {


    private static final String TAG = "BaseBottomDialogFragment";
    protected FragmentManager fragmentManager;

    //是否可以点击返回键和外部区域返回
    protected boolean cancelable = true;

    /**
     * Only values above 0 are used as an exact pixel height. The default MATCH_PARENT is -1, which
     * fails the height > 0 check, so by default the window wraps its content.
     */
    protected int height = LinearLayout.LayoutParams.MATCH_PARENT;
    protected float ratio = 1.0f;
    protected boolean ratioEnabled = false;
    private OnDisMissListener onDisMissListener;

    public void setFragmentManger(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置style
        setStyle(STYLE_NO_TITLE, R.style.MyDialog);
    }

    //设置顶层的view
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Outside touches are always enabled here. The later setCancelable(cancelable) in
        // onViewCreated is what governs whether the dialog can be cancelled at all.
        getDialog().setCanceledOnTouchOutside(true);//点击dialog外可消失
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);//无header
        // Inflates with the application context and no parent, so the root layout's own layout
        // params are not applied. The window size comes from onViewCreated.
        return View.inflate(getActivity().getApplicationContext(), setRootView(), null);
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

    public interface OnDisMissListener {
        void onDisMiss(DialogInterface dialog);
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //设置dialog 宽度全屏
        if (getDialog() != null) {
            DisplayMetrics dm = new DisplayMetrics();
            // Width is taken from the activity's default display. For example, widthPixels 1080
            // gives a 1080 px wide dialog.
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            Window window = getDialog().getWindow();
            // Removes the decor padding so the content really reaches both screen edges.
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = dm.widthPixels;
            if (height > 0) {
                layoutParams.height = height;
            } else {
                layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            }
            window.setAttributes(layoutParams);
            //居中位置在底部
            window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            //透明
            window.setBackgroundDrawable(new ColorDrawable());
        }

        //dialog绑定到布局上
        ButterKnife.bind(this, view);
        // Called after ButterKnife.bind, so subclasses can use their bound views in setUpView.
        setUpView();
        setCancelable(cancelable);
    }

    /**
     * Subclasses share this tag unless they override it.
     */
    public String getFragmentTag() {
        return TAG;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            // Removing the fragment first lets the same instance be shown again. Any exception
            // from either step is logged and swallowed, which means the dialog is silently not
            // shown.
            manager.beginTransaction().remove(this).commit();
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


    //初始化布局
    public abstract void setUpView();
}
