/*
 * Holds one lazily created instance with a nullable popup window reference. dismiss closes the
 * popup and clears the reference only when the popup is showing, and isShowing treats a null popup
 * as not showing.
 */
package com.free.screen.caller.color.flash.phone.shuffle;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

public class ShuffleUtils {
    public PopupWindow popupWindow;
    private PopupWindow.OnDismissListener onDismissListener;
    public void setOnDismissListener(PopupWindow.OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }

    private static ShuffleUtils instance;

    /**
     * The instance is created lazily with no synchronization, so it is meant to be reached from a
     * single thread.
     */
    public static ShuffleUtils getInstance() {
        if (instance == null) {
            instance = new ShuffleUtils();
        }
        return instance;
    }

    public void bottomwindow(Context context, View contentView, View.OnClickListener onClickListener) {
        if (popupWindow == null || !popupWindow.isShowing()) {
        }
    }

    private void setButtonListeners(LinearLayout popLayout, View.OnClickListener onClickListener) {
    }

    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            // The reference is cleared only after a showing popup is dismissed.
            popupWindow = null;
        }
    }

    public boolean isShowing() {
        return popupWindow != null && popupWindow.isShowing();
    }
}
