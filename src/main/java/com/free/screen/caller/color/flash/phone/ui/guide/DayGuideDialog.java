/*
 * Dialog that sends the user to the default-app settings and logs a statistics event when it is
 * shown, acted on or closed. Callers build it with create, which stores the FragmentManager, and
 * then call show, which displays it through that stored manager. DayGuideDialog_ViewBinding wires
 * the two buttons to onSetup and onClose, and both dismiss the dialog.
 */
package com.free.screen.caller.color.flash.phone.ui.guide;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.base.BaseDialogFragment;
import com.free.screen.caller.color.flash.phone.data.pref.DevicePrefHelper;
import com.free.screen.caller.color.flash.phone.data.pref.StatisticsPrefHelper;
import com.free.screen.caller.color.flash.phone.ui.guide.utils.LauncherUtils;
import com.free.screen.caller.color.flash.phone.utils.statistics.CommonStatistics;

public class DayGuideDialog extends BaseDialogFragment {


    /**
     * Stores the manager here so that show() can display the dialog later without taking it as an
     * argument.
     */
    public static DayGuideDialog create(FragmentManager fragmentManager) {
        DayGuideDialog dayGuideDialog = new DayGuideDialog();
        dayGuideDialog.setFragmentManger(fragmentManager);
        return dayGuideDialog;
    }

    @BindView(R.id.tv_tilte)
    TextView mTitleTv;

    public DayGuideDialog show() {
        CommonStatistics.sendEvent("recall_dialog_show");
        show(fragmentManager);
        return this;
    }


    @Override
    public int setRootView() {
        return R.layout.dialog_guide_day;
    }

    @OnClick(R.id.btn_set_up)
    public void onSetup(View view) {
        // Both preference writes happen before dismiss, so they persist after the dialog is gone;
        // the same value 2 is passed to the settings launcher and recorded as the guide type.
        DevicePrefHelper.putCheckAgainGuide(true);
        LauncherUtils.startDefaultAppSettings(getContext(), 2);
        StatisticsPrefHelper.putStatisticsFromGuideType(2);
        CommonStatistics.sendEvent("recall_dialog_set_click");
        dismiss();
    }

    @OnClick(R.id.iv_close)
    public void onClose() {
        CommonStatistics.sendEvent("recall_dialog_close_click");
        dismiss();
    }

}
