/*
 * Keeps a single shared PopupView that owns at most one popup window, inflated from a layout,
 * shown below an anchor and dismissed automatically when a countdown from 5 reaches 0. createPopup
 * must run before showBelowView or setOnClickListener, which use the window without a null check.
 */
package com.free.screen.caller.color.flash.phone.ui.widget;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.free.screen.caller.color.flash.phone.utils.DateUtil;
import com.free.screen.caller.color.flash.phone.utils.DeviceUtils;
import com.free.screen.caller.color.flash.phone.utils.RxJavaUtils;

import io.reactivex.disposables.Disposable;

public class PopupView {
    private static PopupView mInstance;
    private PopupWindow popupWindow;
    private Disposable mDispose;

    public static PopupView getInstance() {
        // Locking on the class makes concurrent first calls create only one instance.
        synchronized (PopupView.class) {
            if (mInstance == null) mInstance = new PopupView();

            return mInstance;
        }
    }

    public PopupView createPopup(Activity activity, int layout) {
        // Closes any earlier popup and stops its countdown before the window is replaced.
        dismiss();
        View view = LayoutInflater.from(activity).inflate(layout, null);
        // Width is fixed at 220 dp and height wraps the content; focusability set here is turned
        // off below.
        popupWindow = new PopupWindow(view, DeviceUtils.dpToPx(220), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(null);
        popupWindow.setFocusable(false);
        popupWindow.setOutsideTouchable(false);
        // Outside-touch events are consumed; all other touches go on to the popup content.
        popupWindow.setTouchInterceptor((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                return true;
            }
            return false;
        });
        return this;
    }

    public PopupView showBelowView(View anchor, int offsetX, int offsetY) {
        popupWindow.showAsDropDown(anchor, offsetX, offsetY);
        // Disposing the old countdown means a second show restarts the timer instead of running
        // two.
        RxJavaUtils.dispose(mDispose);
        mDispose = DateUtil.countDown(5)
                .subscribe(integer -> {
                    if (integer == 0) {
                        dismiss();
                    }
                });
        return this;
    }

    public void setOnClickListener(View.OnClickListener listener) {
        popupWindow.getContentView().setOnClickListener(listener);
    }

    /**
     * The null check lets dismiss run before any popup has been created.
     */
    public void dismiss() {
        RxJavaUtils.dispose(mDispose);
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    /**
     * A private constructor leaves getInstance as the only way to obtain the object.
     */
    private PopupView() {
    }
}
