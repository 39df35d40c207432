/*
 * Shows a rating prompt that closes only through the rating view's rate or close callbacks, or
 * when the fragment stops, and records the outcome in launcher preferences. create stores the
 * fragment manager that show later uses, and show also logs a display event. Whichever path ends
 * the dialog, onDismiss stores zero as the grade time after a rate click and the current time
 * otherwise, then calls onDestory on the rating view.
 */
package com.free.screen.caller.color.flash.phone.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;

import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.base.BaseDialogFragment;
import com.free.screen.caller.color.flash.phone.data.pref.LauncherPrefHelper;
import com.free.screen.caller.color.flash.phone.ui.widget.RatingView;
import com.free.screen.caller.color.flash.phone.utils.statistics.CommonStatistics;

public class LauncherRateDialog extends BaseDialogFragment {

    @BindView(R.id.rating_view)
    RatingView mRatingView;

    /**
     * Set only by onRateClick; onDismiss reads it to choose which grade time to store.
     */
    private boolean isSelected = false;

    public static LauncherRateDialog create(FragmentManager manager) {
        LauncherRateDialog dialog = new LauncherRateDialog();
        dialog.setFragmentManger(manager);
        return dialog;
    }

    public LauncherRateDialog show() {
        show(fragmentManager);
        CommonStatistics.sendEvent("dialog_filterrating_show");
        return this;
    }

    @Override
    public int setRootView() {
        Dialog dialog = getDialog();
        // Outside taps do not cancel the dialog; with setCancelable(false) and the back-key
        // listener below, the user cannot close it except through the rating view.
        dialog.setCanceledOnTouchOutside(false);
        return R.layout.rating_view_layout;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setCancelable(false);
        // Returning true for KEYCODE_BACK consumes the back key, so it never reaches the dialog's
        // default cancel handling.
        getDialog().setOnKeyListener((dialog1, keyCode, event) -> keyCode == KeyEvent.KEYCODE_BACK);

        mRatingView.setRateClickListener(new RatingView.RateClickListener() {
            @Override
            public void onRateClick() {
                isSelected = true;
                LauncherRateDialog.this.dismiss();
            }

            @Override
            public void onClose() {
                LauncherRateDialog.this.dismiss();
            }
        });
    }

    @Override
    public void onStop() {
        super.onStop();
        dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (!isSelected) {
            // 拒绝
            LauncherPrefHelper.putGradeTime(System.currentTimeMillis());
        } else {
            // 选中
            LauncherPrefHelper.putGradeTime(0l);
        }
        mRatingView.onDestory();
        super.onDismiss(dialog);
    }
}
