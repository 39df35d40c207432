/*
 * Shows a dialog with a set-up button and a close icon, built from the dialog_weather_grade_layout
 * resource. create stores the fragment manager that the no-argument show later passes on, so
 * create must come first. The caller supplies the set-up action through setOnClick.
 */
package com.free.screen.caller.color.flash.phone.weather;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import butterknife.OnClick;

import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.base.BaseDialogFragment;

public class WeatherGradeDialog extends BaseDialogFragment {

    private OnBtnClick onClick;

    public void setOnClick(OnBtnClick onClick) {
        this.onClick = onClick;
    }

    public interface OnBtnClick {
        void onClick();
    }

    public static WeatherGradeDialog create(FragmentManager fragmentManager) {
        WeatherGradeDialog weatherGradeDialog = new WeatherGradeDialog();
        weatherGradeDialog.setFragmentManger(fragmentManager);
        return weatherGradeDialog;
    }

    public WeatherGradeDialog show() {
        show(fragmentManager);
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int setRootView() {
        return R.layout.dialog_weather_grade_layout;
    }

    @OnClick({R.id.btn_set_up, R.id.iv_close})
    public void onClick(View view) {

        // The set-up button only runs the callback and does nothing if none was set; it leaves the
        // dialog open. Only the close icon dismisses it.
        switch (view.getId()) {
            case R.id.btn_set_up:
                if (onClick != null) onClick.onClick();
                break;
            case R.id.iv_close:
                dismiss();
                break;
        }
    }
}
