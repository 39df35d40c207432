/*
 * Shows an update prompt built from the update config stored in DevicePrefHelper. onViewCreated
 * records the current time as the last update check, loads the config (falling back to an empty
 * UpdateModel), shows its content and hides the later button when the update is forced. The
 * update-now button chooses a target from the model's path. Setters return this, so they can be
 * chained between create() and show().
 */
package com.free.screen.caller.color.flash.phone.ui.dialog;

import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.base.BaseDialogFragment;
import com.free.screen.caller.color.flash.phone.data.model.update.UpdateModel;
import com.free.screen.caller.color.flash.phone.data.pref.DevicePrefHelper;
import com.free.screen.caller.color.flash.phone.utils.JumpToOtherAppsUtils;
import com.free.screen.caller.color.flash.phone.utils.Utils;
import com.free.screen.caller.color.flash.phone.utils.statistics.CommonStatistics;

/**
 * 系统更新Dialog 。
 */

public class UpdateDialog extends BaseDialogFragment {

    @BindView(R.id.tv_update_content)
    TextView  mUpdateContentTv;
    @BindView(R.id.btn_update_now)
    TextView  mUpdateNowBtn;
    @BindView(R.id.btn_update_later)
    TextView  mUpdateLaterBtn;

    /**
     * Never null after onViewCreated because of the fallback to a new UpdateModel.
     */
    private UpdateModel mUpdateModel;
    /**
     * Must be set before the view is created, since it is read only in onViewCreated.
     */
    private boolean isForceUpdate;

    public static UpdateDialog create(FragmentManager fragmentManager) {
        UpdateDialog dialog = new UpdateDialog();
        dialog.setFragmentManger(fragmentManager);
        return dialog;
    }

    public UpdateDialog setIsForceUpdate(boolean isForce) {
        isForceUpdate = isForce;
        return this;
    }

    /**
     * Sets the base class's cancelable field and returns this for chaining.
     */
    public UpdateDialog setCancelOutside(boolean is) {
        cancelable = is;
        return this;
    }

    public UpdateDialog show() {
        show(fragmentManager);
        return this;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Written each time this view is created, before the config is read.
        DevicePrefHelper.putLastCheckUpdateTime(System.currentTimeMillis());
        mUpdateModel = DevicePrefHelper.getUpdateConfig();
        if (mUpdateModel == null) {
            mUpdateModel = new UpdateModel();
        }
        CommonStatistics.sendEvent("dialog_update_show");
        // setFlags replaces the paint's whole flag set with just the underline flag.
        mUpdateLaterBtn.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        if (Utils.isNotNull(mUpdateModel)) {
            mUpdateContentTv.setText(mUpdateModel.getContent());
        }
        if (isForceUpdate) {
            // With the later button GONE, a forced update offers only update-now; closing by other
            // means is governed separately through setCancelOutside.
            mUpdateLaterBtn.setVisibility(View.GONE);
        } else {
            mUpdateLaterBtn.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.btn_update_now, R.id.btn_update_later})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_update_now:
                if (mUpdateModel != null) {
                    String path = mUpdateModel.getPath();
                    // A null or empty path opens the market for the app's own package. A path
                    // starting with "http" (so https also matches) opens the browser. Any other
                    // value, such as "com.example.app", is passed to the market as a package name.
                    if (TextUtils.isEmpty(path)) {
                        JumpToOtherAppsUtils.jumpLocalMarket("com.free.screen.caller.color.flash.phone");
                    } else if (path.startsWith("http")) {
                        JumpToOtherAppsUtils.jumpToBrowser(getContext(), Uri.parse(mUpdateModel.getPath()));
                    } else {
                        JumpToOtherAppsUtils.jumpLocalMarket(mUpdateModel.getPath());
                    }
                }
                // The event is logged and the dialog dismissed whichever target was chosen.
                CommonStatistics.sendEvent("dialog_update_click");
                dismiss();
                break;
            case R.id.btn_update_later:
                dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    public int setRootView() {
        return R.layout.dialog_update;
    }
}
