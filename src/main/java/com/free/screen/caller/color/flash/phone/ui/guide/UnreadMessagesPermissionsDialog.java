/*
 * Shows an animated guide that explains the unread-messages permission. Both the set-up button and
 * the close icon only dismiss the dialog; only the close icon records a statistics event.
 */
package com.free.screen.caller.color.flash.phone.ui.guide;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.base.BaseDialogFragment;
import com.free.screen.caller.color.flash.phone.utils.SVGUtils;
import com.free.screen.caller.color.flash.phone.utils.statistics.CommonStatistics;
import com.opensource.svgaplayer.SVGAImageView;

public class UnreadMessagesPermissionsDialog extends BaseDialogFragment{

    @BindView(R.id.iv_guide)
    SVGAImageView mGuideIv;
    @BindView(R.id.tv_title)
    TextView mTitleTv;
    @BindView(R.id.tv_content)
    TextView mContentTv;

    public static UnreadMessagesPermissionsDialog create(FragmentManager fm) {
        UnreadMessagesPermissionsDialog dialog = new UnreadMessagesPermissionsDialog();
        dialog.setFragmentManger(fm);
        return dialog;
    }

    public UnreadMessagesPermissionsDialog show() {
        show(fragmentManager);
        return this;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Loads and attaches the permissions SVGA animation to the guide view once the layout
        // exists.
        SVGUtils.setSVGAResources("permissions_messages.svga", mGuideIv);
    }

    @OnClick(R.id.btn_set_up)
    public void onSetup(View view) {
        // Set up does nothing beyond dismissing, so any follow-up step belongs to whoever listens
        // for the dismissal.
        dismiss();
    }

    @OnClick(R.id.iv_close)
    public void onClose() {
        // The close event is sent before dismissing, so it is recorded even though the dialog goes
        // away at once.
        CommonStatistics.sendEvent("guide_dialog_close_click");
        dismiss();
    }

    public void setCancelOutSide(boolean cancel) {
        // Writes the cancelable flag inherited from BaseDialogFragment.
        cancelable = cancel;
    }

    @Override
    public int setRootView() {
        return R.layout.dialog_guide_unread_messages_permissions;
    }
}
