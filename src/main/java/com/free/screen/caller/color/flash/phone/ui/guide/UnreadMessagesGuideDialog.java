/*
 * Guides the user to turn on notification listener access and confirms the result. Tapping set up
 * marks the dialog as waiting and asks for the permission. When the dialog resumes while waiting,
 * it posts itself on mHandler to check 500 ms later, then shows either a toast with a one-loop
 * success animation or a failure toast. GuideSvgaCallback posts the dismissal on the same handler
 * 1.5 s after the animation ends, and onDismiss clears every pending task on that handler.
 */
package com.free.screen.caller.color.flash.phone.ui.guide;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.base.BaseDialogFragment;
import com.free.screen.caller.color.flash.phone.unread.utils.Utils;
import com.free.screen.caller.color.flash.phone.utils.SVGUtils;
import com.opensource.svgaplayer.SVGAImageView;

import pocket.notes.reminders.notebook.memo.rubbish.util.ToastUtils;

public class UnreadMessagesGuideDialog extends BaseDialogFragment implements Runnable{

    @BindView(R.id.iv_guide)
    ImageView mGuideIv;
    @BindView(R.id.tv_title)
    TextView mTitleTv;
    @BindView(R.id.tv_content)
    TextView mContentTv;
    @BindView(R.id.svg_success)
    SVGAImageView svgSuccess;
    @BindView(R.id.btn_set_up)
    Button setUpBtn;

    /**
     * Shared with GuideSvgaCallback; it is created with the Looper of the thread that constructs
     * the dialog.
     */
    Handler mHandler = new Handler();

    /**
     * Set to true when set up is tapped and cleared by show(). It is not reset after a check, so
     * every later resume checks again.
     */
    private boolean isResume;

    private int notificationCode;

    public static UnreadMessagesGuideDialog create(FragmentManager fm) {
        UnreadMessagesGuideDialog dialog = new UnreadMessagesGuideDialog();
        dialog.setFragmentManger(fm);
        return dialog;
    }

    public UnreadMessagesGuideDialog show() {
        show(fragmentManager);
        isResume = false;
        return this;
    }

    @OnClick(R.id.btn_set_up)
    public void onSetup(View view) {
        isResume = true;
        Utils.checkNotificationPermission(getActivity());
    }

    @OnClick(R.id.iv_close)
    public void onClose() {
        dismiss();
    }

    public void setCancelOutSide(boolean cancel) {
        // Writes the cancelable flag inherited from BaseDialogFragment.
        cancelable = cancel;
    }

    public void setResultCode(int resultCode) {
        this.notificationCode = resultCode;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isResume) return;
        // Runs the permission check in run() after a 500 ms delay.
        mHandler.postDelayed(this, 500);
    }

    @Override
    public void run() {
        try {
            Context context = getContext();
            if(context == null){
                return;
            }
            boolean notificationListenerEnabled = Utils.isNotificationListenerEnabled(context.getApplicationContext());
            if (notificationListenerEnabled) {
                ToastUtils.show(getContext().getApplicationContext(), R.string.notification_success_toast);
                setUpBtn.setVisibility(View.INVISIBLE);
                svgSuccess.setVisibility(View.VISIBLE);
                // On success the set-up button is hidden and the SVGA success animation plays
                // once; its callback then dismisses the dialog.
                SVGUtils.setSVGAResources("unread_messages_guide.svga", svgSuccess);
                svgSuccess.setLoops(1);
                svgSuccess.setCallback(new GuideSvgaCallback(this));

            } else {
                ToastUtils.show(getContext().getApplicationContext(), R.string.notification_failed_toast);
            }
        } catch (Exception e) {
            // Any exception during the check closes the dialog instead of propagating.
            dismiss();
        }

    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Removing with a null token also drops the delayed dismissal posted by GuideSvgaCallback,
        // so nothing queued runs against a dismissed dialog.
        mHandler.removeCallbacks(this);
        mHandler.removeCallbacksAndMessages(null);
        super.onDismiss(dialog);
    }

    @Override
    public int setRootView() {
        return R.layout.dialog_guide_unread_messages;
    }

}
