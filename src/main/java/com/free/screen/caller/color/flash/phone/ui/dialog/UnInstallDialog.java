/*
 * Shows a dialog offering shortcuts to CPMainActivity, BoostActivity and the DIY theme market,
 * plus a feedback email, a cancel button and a still-uninstall button. onViewCreated sizes the
 * window, routes each button's click to this class's onClick, upper-cases three labels and logs a
 * show event. onClick performs the chosen action and then always dismisses, so every button,
 * cancel included, closes the dialog. The uninstall step itself is only the listener given to
 * setUninstallListener; the dialog only reports the click to it.
 */
package com.free.screen.caller.color.flash.phone.ui.dialog;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;

import com.calvofen.call.colorphone.callerscreen.flash.ui.main.CPMainActivity;
import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.base.BaseDialogFragment;
import com.free.screen.caller.color.flash.phone.base.utils.IntentHelper;
import com.free.screen.caller.color.flash.phone.ui.boost.BoostActivity;
import com.free.screen.caller.color.flash.phone.ui.diy.DIYMarketActivity;
import com.free.screen.caller.color.flash.phone.utils.DeviceUtils;
import com.free.screen.caller.color.flash.phone.utils.FeedbackUtils;
import com.free.screen.caller.color.flash.phone.utils.ResourceUtils;
import com.free.screen.caller.color.flash.phone.utils.Utils;
import com.free.screen.caller.color.flash.phone.utils.statistics.CommonStatistics;

public class UnInstallDialog extends BaseDialogFragment implements View.OnClickListener {

    /**
     * Passed to FeedbackUtils as the recipient, together with EMAIL_BODY as the prefilled message.
     */
    private static final String TO_EMIL = "feedback@support.example";
    private static final String EMAIL_BODY = "Sample Support Group:\r\nI have some trouble "
        + "with using your products,for example...";

    @BindView(R.id.uninstall_phone)
    View mPhone;

    @BindView(R.id.uninstall_boost)
    View mBoost;

    @BindView(R.id.uninstall_themes) View mThemes;

    @BindView(R.id.uninstall_feedback_btn)
    View mFeedback;

    @BindView(R.id.uninstall_cancel_btn)
    View mCancel;

    @BindView(R.id.uninstall_still)
    TextView mUninstall;

    @BindView(R.id.cancel_txt)
    TextView mCancelTxt;

    @BindView(R.id.feedback_txt)
    TextView mFeedbackTxt;

    /**
     * Null until setUninstallListener is called; onClick checks for null before using it.
     */
    private View.OnClickListener mUninstallListener;

    public static UnInstallDialog create(FragmentManager fragmentManager){
        UnInstallDialog unInstallDialog = new UnInstallDialog();
        unInstallDialog.setFragmentManger(fragmentManager);
        return unInstallDialog;
    }

    @Override
    public void onViewCreated(View view,@Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Called here explicitly, so the window is sized once the view exists.
        applyWindowSettings();

        // Click listeners are set by hand rather than through @OnClick, so the binding class only
        // fills fields.
        mPhone.setOnClickListener(this);
        mBoost.setOnClickListener(this);
        mFeedback.setOnClickListener(this);
        mCancel.setOnClickListener(this);
        mUninstall.setOnClickListener(this);

        mThemes.setOnClickListener(this);

        // toUpperCase() without an argument uses the device's default locale.
        mCancelTxt.setText(ResourceUtils.resourceString(R.string.trash_cancel).toUpperCase());
        mFeedbackTxt.setText(ResourceUtils.resourceString(R.string.settings_title_feedback).toUpperCase());
        mUninstall.setText(ResourceUtils.resourceString(R.string.uninstall_still).toUpperCase());
        CommonStatistics.sendEvent("launcheruninstall_dialog_show");
    }

    @Override
    protected void applyWindowSettings() {
        // Does nothing if there is no dialog, activity or window. For a display 1080 px wide,
        // width is (int)(1080*0.89) = 961 on a phone and (int)(1080*0.7) = 756 on a pad. With
        // ratioEnabled and a ratio of 1.2, the phone height would be (int)(961*1.2) = 1153.
        if (getDialog() != null) {
            Activity activity = getActivity();
            if (activity == null) return;

            DisplayMetrics displayMetrics = new DisplayMetrics();
            activity.getWindowManager()
                .getDefaultDisplay()
                .getMetrics(displayMetrics);

            Window window = getDialog().getWindow();
            if (window == null) return;
            // Zero padding lets the computed width reach the edges of the decor view.
            window.getDecorView().setPadding(0, 0, 0, 0);

            WindowManager.LayoutParams params = window.getAttributes();
            if (DeviceUtils.isPad(activity)) {
                params.width = (int) (displayMetrics.widthPixels * 0.7);
            } else {
                    params.width = (int) (displayMetrics.widthPixels * 0.89);
            }
            if (ratioEnabled) {
                params.height = (int) (params.width * ratio);
            } else {
                params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            }
            window.setAttributes(params);
            // A ColorDrawable made with no color is transparent, so only the layout's own
            // background shows.
            window.setBackgroundDrawable(new ColorDrawable());
        }
    }


    /**
     * The listener receives null as its View, so it must not rely on its argument.
     */
    public void setUninstallListener(View.OnClickListener listener) {
        mUninstallListener = listener;
    }

    public UnInstallDialog show() {
        show(fragmentManager);
        return this;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.uninstall_phone:
                IntentHelper.startActivity(this.getActivity(), CPMainActivity.class);
                break;
            case R.id.uninstall_boost:
                IntentHelper.startActivity(this.getActivity(), BoostActivity.class);
                break;
            case R.id.uninstall_themes:
                IntentHelper.startDIYThemeActivity(this.getActivity(), DIYMarketActivity.TYPE_THEME);
                break;
            case R.id.uninstall_feedback_btn:
                CommonStatistics.sendEvent("launcheruninstall_dialog_feedback_click");
                // Feedback is started only when the fragment still has a context.
                if (Utils.isNotNull(this.getContext())) {
                    FeedbackUtils.startFeedbackActivityWithMsg(getContext(), TO_EMIL, EMAIL_BODY);
                }
                break;
            case R.id.uninstall_still:
                CommonStatistics.sendEvent("launcheruninstall_dialog_still_click");
                if (mUninstallListener != null) {
                    mUninstallListener.onClick(null);
                }
                break;
            default:
                break;
        }
        // Reached after every case, including cancel and unknown ids, so any click closes the
        // dialog.
        dismiss();
    }

    @Override
    public int setRootView() {
        return R.layout.uninstatll_dialog;
    }
}
