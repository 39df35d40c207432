/*
 * Dialog fragment with two setup rows, one for notification-listener access and one for a runtime
 * permission chosen by type (SMS, CALL or ALL). Callers build it with create, set the type with
 * setType before the view is created, then call show. onViewCreated uses type to choose the
 * permission label, then runs setupPermission to show a done icon or a set button on each row from
 * the current grant state. A tap on a row's button either opens the notification-listener flow or
 * requests the runtime permissions for type, and the close icon dismisses. setupPermission reads
 * the grant state again on every call, so calling it again refreshes both rows.
 */
package com.free.screen.caller.color.flash.phone.ui.guide;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.base.BaseDialogFragment;
import com.free.screen.caller.color.flash.phone.unread.utils.PermissionUtils;
import com.free.screen.caller.color.flash.phone.unread.utils.Utils;
import com.free.screen.caller.color.flash.phone.utils.ResourceUtils;

import pub.devrel.easypermissions.EasyPermissions;

public class UnreadMessagesPermissionsOrNotificationDialog extends BaseDialogFragment {

    /**
     * These are the only values the switches handle; any other type leaves the label unchanged and
     * makes the permission button do nothing.
     */
    public static final String CALL = "CALL";
    public static final String SMS = "SMS";
    public static final String ALL = "ALL";

    @BindView(R.id.iv_guide)
    ImageView mGuideIv;
    @BindView(R.id.tv_title)
    TextView mTitleTv;
    @BindView(R.id.tv_content)
    TextView mContentTv;
    @BindView(R.id.ll_notification)
    FrameLayout llNotification;
    @BindView(R.id.iv_notification_done)
    ImageView ivNotificationDone;
    @BindView(R.id.btn_notification_set)
    Button btnNotificationSet;
    @BindView(R.id.ll_permission)
    FrameLayout llPermission;
    @BindView(R.id.tv_permissions)
    TextView tvPermissions;
    @BindView(R.id.iv_permission_runtime_done)
    ImageView ivPermissionRuntimeDone;
    @BindView(R.id.btn_permission_runtime_set)
    Button btnPermissionRuntimeSet;


    /**
     * This must be set through setType before onViewCreated; a switch on a null String throws
     * NullPointerException in setConfig and setupPermission.
     */
    private String type;

    /**
     * The manager is handed to setFragmentManger so that the no-argument show can display the
     * dialog with the base class's fragmentManager.
     */
    public static UnreadMessagesPermissionsOrNotificationDialog create(final FragmentManager fragmentManager) {
        UnreadMessagesPermissionsOrNotificationDialog dialog = new UnreadMessagesPermissionsOrNotificationDialog();
        dialog.setFragmentManger(fragmentManager);
        return dialog;
    }

    public UnreadMessagesPermissionsOrNotificationDialog show() {
        show(fragmentManager);
        return this;
    }

    @Override
    public int setRootView() {
        return R.layout.dialog_guide_unread_messages_permissions_notications;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both calls depend on type already being set when the view exists.
        setConfig(type);
        setupPermission();
    }

    private void setConfig(String name) {
        // There is no default branch, so an unrecognised name keeps whatever text the layout gives
        // tvPermissions.
        switch (name) {
            case SMS:
                tvPermissions.setText(ResourceUtils.resourceString(R.string.guide_unread_messages_sms_access_title));
                break;
            case CALL:
                tvPermissions.setText(ResourceUtils.resourceString(R.string.guide_unread_messages_call_access_title));
                break;
            case ALL:
                tvPermissions.setText(ResourceUtils.resourceString(R.string.guide_unread_messages_call_sms_access_title));
        }
    }

    @OnClick({R.id.btn_notification_set, R.id.btn_permission_runtime_set})
    public void onSetup(View v) {
        // Both set buttons share this handler, and the clicked view's id chooses the action.
        switch (v.getId()) {
            case R.id.btn_notification_set:
                // The notification flow starts only while the listener is not enabled; after
                // access is granted, a tap does nothing.
                if (!Utils.isNotificationListenerEnabled(getActivity())){
                    Utils.checkNotificationPermission(getActivity());
                }
                break;
            case R.id.btn_permission_runtime_set:
                // type sets what is requested: SMS asks for READ_SMS, CALL for READ_CONTACTS, and
                // ALL for the combined PERMISSIONS_SMS_AND_CALL array.
                switch (type) {
                    case SMS:
                        PermissionUtils.checkRuntimePermission(getActivity(), "android.permission.READ_SMS");
                        break;
                    case CALL:
                        PermissionUtils.checkRuntimePermission(getActivity(), "android.permission.READ_CONTACTS");
                        break;
                    case ALL:
                        PermissionUtils.checkRuntimePermission(getActivity(), PermissionUtils.PERMISSIONS_SMS_AND_CALL);
                        break;
                }
                break;
        }
    }

    @OnClick(R.id.iv_close)
    public void onClose() {
        dismiss();
    }


    public void setType(String type) {
        this.type = type;
    }

    /**
     * Each row shows its done icon and hides its button when access is held, and the reverse
     * otherwise. INVISIBLE keeps the hidden view's space, so the row layout does not shift when
     * the state flips.
     */
    public void setupPermission(){
        FragmentActivity activity = getActivity();
        // Permission checks need a Context, so nothing is updated when the fragment has no
        // activity.
        if (null != activity){
            switch (type) {
                case SMS:
                    boolean hasSmsPermissions = EasyPermissions.hasPermissions(activity, "android.permission.READ_SMS");
                    if (hasSmsPermissions){
                        ivPermissionRuntimeDone.setVisibility(View.VISIBLE);
                        btnPermissionRuntimeSet.setVisibility(View.INVISIBLE);
                    }else{
                        ivPermissionRuntimeDone.setVisibility(View.INVISIBLE);
                        btnPermissionRuntimeSet.setVisibility(View.VISIBLE);
                    }
                    break;
                case CALL:
                    boolean hasCallPermissions = EasyPermissions.hasPermissions(activity, "android.permission.READ_CONTACTS");
                    if (hasCallPermissions){
                        ivPermissionRuntimeDone.setVisibility(View.VISIBLE);
                        btnPermissionRuntimeSet.setVisibility(View.INVISIBLE);
                    }else{
                        ivPermissionRuntimeDone.setVisibility(View.INVISIBLE);
                        btnPermissionRuntimeSet.setVisibility(View.VISIBLE);
                    }
                    break;
                case ALL:
                    // With an array, hasPermissions is true only when every listed permission is
                    // granted, so a single missing one keeps the set button visible.
                    boolean hasPermissions = EasyPermissions.hasPermissions(activity, PermissionUtils.PERMISSIONS_SMS_AND_CALL);
                    if (hasPermissions){
                        ivPermissionRuntimeDone.setVisibility(View.VISIBLE);
                        btnPermissionRuntimeSet.setVisibility(View.INVISIBLE);
                    }else{
                        ivPermissionRuntimeDone.setVisibility(View.INVISIBLE);
                        btnPermissionRuntimeSet.setVisibility(View.VISIBLE);
                    }
                    break;
            }
            // The notification row is refreshed whatever the type is.
            boolean result = Utils.isNotificationListenerEnabled(activity);
            if (result){
                ivNotificationDone.setVisibility(View.VISIBLE);
                btnNotificationSet.setVisibility(View.INVISIBLE);
            }else {
                ivNotificationDone.setVisibility(View.INVISIBLE);
                btnNotificationSet.setVisibility(View.VISIBLE);
            }
        }
    }

}
