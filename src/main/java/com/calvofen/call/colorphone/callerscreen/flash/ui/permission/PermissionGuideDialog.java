/*
 * Shows a checklist dialog for three permissions: runtime storage and contacts, notification
 * listener access and drawing over other apps. Each row shows a done icon when its permission is
 * granted, or a set button otherwise. setupPermission recomputes all three rows; it runs when the
 * view is created, on each resume, and whenever the host activity calls it after a settings screen
 * returns. Set buttons hand the host activity to PermissionUtils, and the close icon runs the
 * optional cancel callback before dismissing. show() relies on the fragment manager given through
 * create().
 */
package com.calvofen.call.colorphone.callerscreen.flash.ui.permission;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.calvofen.call.colorphone.callerscreen.flash.base.BaseDialogFragment;
import com.calvofen.call.colorphone.callerscreen.flash.helper.SettingsCompat;
import com.calvofen.call.colorphone.callerscreen.flash.utils.ColorPhoneStatistics;
import com.calvofen.call.colorphone.callerscreen.flash.utils.PermissionUtils;
import com.calvofen.call.colorphone.callerscreen.flash.utils.Utils;
import com.smart.colorphone.R;

import phonecall.service.PhoneCallNotificationService;

import pub.devrel.easypermissions.EasyPermissions;

public class PermissionGuideDialog extends BaseDialogFragment implements View.OnClickListener {

    private ImageView mRuntimeDoneIv;
    private Button mRuntimeDoneBtn;
    private ImageView mNotificationIv;
    private Button mNotificationBtn;
    private ImageView mFloatWindowIv;
    private Button mFloatWindowBtn;

    private OnClickListener mCancelListener;

    /**
     * Returns a new dialog rather than this one, carrying the fragment manager that show() later
     * uses, so the caller must keep the returned instance.
     */
    public PermissionGuideDialog create(FragmentManager fragmentManager) {
        PermissionGuideDialog dialog = new PermissionGuideDialog();
        dialog.setFragmentManger(fragmentManager);
        return dialog;
    }

    /**
     * Chainable; the stored callback runs only when the close icon is tapped, just before
     * dismissal.
     */
    public PermissionGuideDialog setOnCancelListener(OnClickListener listener) {
        this.mCancelListener = listener;
        return this;
    }

    public PermissionGuideDialog setOnOkListener(OnClickListener listener) {
        return this;
    }

    public interface OnClickListener {
        void onClick();
    }

    /**
     * Shows through the manager given to create(), then logs a show event for statistics.
     */
    public PermissionGuideDialog show() {
        show(mFragmentManager);

        ColorPhoneStatistics.get().onEvent("colorphone_permission_dialog_show");

        return this;
    }

    @Override
    public int setRootView() {
        return R.layout.dialog_permission_guide;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mRuntimeDoneIv = view.findViewById(R.id.iv_permission_runtime_done);
        mRuntimeDoneBtn = view.findViewById(R.id.btn_permission_runtime_set);

        mNotificationIv = view.findViewById(R.id.iv_permission_ntf_done);
        mNotificationBtn = view.findViewById(R.id.btn_permission_ntf_set);

        mFloatWindowIv = view.findViewById(R.id.iv_permission_float_done);
        mFloatWindowBtn = view.findViewById(R.id.btn_permission_float_set);

        mRuntimeDoneBtn.setOnClickListener(this);
        mNotificationBtn.setOnClickListener(this);
        mFloatWindowBtn.setOnClickListener(this);

        // The close icon shares this click handler with the three set buttons.
        view.findViewById(R.id.iv_close_dark).setOnClickListener(this);

        // Initial pass so the rows match the current grants before the dialog is first seen.
        setupPermission();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_close_dark) {
            // The cancel callback is optional; when none was set, the dialog only dismisses.
            if (Utils.isNotNull(mCancelListener)) {
                mCancelListener.onClick();
            }
            dismiss();
        } else if (id == R.id.btn_permission_runtime_set) {
            // Each set button only starts the request through PermissionUtils; the rows change
            // later, in onResume or when the host calls setupPermission.
            PermissionUtils.checkRuntimePermission(getActivity());
        } else if (id == R.id.btn_permission_ntf_set) {
            PermissionUtils.checkNotificationPermission(getActivity());
        } else if (id == R.id.btn_permission_float_set) {
            PermissionUtils.checkDrawOverPermission(getActivity());
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Grants made in a system screen arrive while the dialog is paused, so the rows are
        // recomputed on return.
        setupPermission();
    }

    public void setupPermission() {

        FragmentActivity activity = getActivity();

        // Also called by the host activity; it returns early while the fragment is detached, since
        // every check needs a context.
        if (activity == null) {
            return;
        }

        if (EasyPermissions.hasPermissions(activity, PermissionUtils.STORAGE_AND_CONTACTS)) {
            mRuntimeDoneIv.setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE keeps each row's layout fixed while it switches between
            // the icon and the button.
            mRuntimeDoneBtn.setVisibility(View.INVISIBLE);
        } else {
            mRuntimeDoneIv.setVisibility(View.INVISIBLE);
            mRuntimeDoneBtn.setVisibility(View.VISIBLE);
        }

        if (PhoneCallNotificationService.isNotificationListenerEnabled(activity)) {
            mNotificationIv.setVisibility(View.VISIBLE);
            mNotificationBtn.setVisibility(View.INVISIBLE);
        } else {
            mNotificationIv.setVisibility(View.INVISIBLE);
            mNotificationBtn.setVisibility(View.VISIBLE);
        }

        if (SettingsCompat.canDrawOverlays(activity)) {
            mFloatWindowIv.setVisibility(View.VISIBLE);
            mFloatWindowBtn.setVisibility(View.INVISIBLE);
        } else {
            mFloatWindowIv.setVisibility(View.INVISIBLE);
            mFloatWindowBtn.setVisibility(View.VISIBLE);
        }
    }
}
