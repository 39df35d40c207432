package com.free.screen.caller.color.flash.phone.unread;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.base.BaseActivity;
import com.free.screen.caller.color.flash.phone.data.pref.DevicePrefHelper;
import com.free.screen.caller.color.flash.phone.ui.guide.UnreadMessagesGuideDialog;
import com.free.screen.caller.color.flash.phone.ui.guide.UnreadMessagesPermissionsOrNotificationDialog;
import com.free.screen.caller.color.flash.phone.unread.utils.PermissionUtils;
import com.free.screen.caller.color.flash.phone.unread.utils.Utils;
import com.free.screen.caller.color.flash.phone.unread.widget.CustomSwitchCompat;
import com.free.screen.caller.color.flash.phone.utils.statistics.CommonStatistics;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Settings of the unread badges: the main switch (DevicePrefHelper all-unread-messages) and the
 * accesses the badges need, notification access for app badges, contacts for missed calls and SMS
 * for messages. Turning the switch on without notification access opens the access guide; a
 * missing permission row opens the permission dialog of its type. The rows refresh on return.
 */
public class UnreadMessageActivity extends BaseActivity {

    private Toolbar mToolbar;
    private CustomSwitchCompat mAllSwitch;
    private TextView mNotificationState;
    private TextView mCallState;
    private TextView mSmsState;

    private UnreadMessagesPermissionsOrNotificationDialog mPermissionDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_unread_message;
    }

    @Override
    protected void initViews() {
        mToolbar = findViewById(R.id.toolbar);
        mAllSwitch = findViewById(R.id.sc_unread_all);
        mNotificationState = findViewById(R.id.tv_unread_notification_state);
        mCallState = findViewById(R.id.tv_unread_call_state);
        mSmsState = findViewById(R.id.tv_unread_sms_state);
        for (int id : new int[]{R.id.rl_unread_all, R.id.rl_unread_notification, R.id.rl_unread_call, R.id.rl_unread_sms}) {
            findViewById(id).setOnClickListener(this::onClick);
        }
        setSupportActionBar(mToolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        mToolbar.setNavigationIcon(R.drawable.common_toolbar_back);
        mToolbar.setTitleTextColor(Color.WHITE);
        mToolbar.setNavigationOnClickListener(v -> finish());
        mAllSwitch.setChecked(DevicePrefHelper.isAllUnreadMessages());
        CommonStatistics.sendEvent("unread_message_page_show");
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshStates();
    }

    private void refreshStates() {
        setState(mNotificationState, Utils.isNotificationListenerEnabled(this));
        setState(mCallState, EasyPermissions.hasPermissions(this, android.Manifest.permission.READ_CONTACTS));
        setState(mSmsState, EasyPermissions.hasPermissions(this, android.Manifest.permission.READ_SMS));
        if (mPermissionDialog != null && mPermissionDialog.isAdded()) {
            mPermissionDialog.setupPermission();
        }
    }

    private void setState(TextView view, boolean granted) {
        view.setText(granted ? R.string.unread_granted : R.string.unread_not_granted);
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_unread_all:
                boolean open = !mAllSwitch.isChecked();
                mAllSwitch.setChecked(open);
                DevicePrefHelper.putAllUnreadMessages(open);
                if (open && !Utils.isNotificationListenerEnabled(this)) {
                    UnreadMessagesGuideDialog.create(getSupportFragmentManager()).show();
                }
                break;
            case R.id.rl_unread_notification:
                if (!Utils.isNotificationListenerEnabled(this)) {
                    UnreadMessagesGuideDialog.create(getSupportFragmentManager()).show();
                }
                break;
            case R.id.rl_unread_call:
                showPermissionDialog(UnreadMessagesPermissionsOrNotificationDialog.CALL, android.Manifest.permission.READ_CONTACTS);
                break;
            case R.id.rl_unread_sms:
                showPermissionDialog(UnreadMessagesPermissionsOrNotificationDialog.SMS, android.Manifest.permission.READ_SMS);
                break;
        }
    }

    private void showPermissionDialog(String type, String permission) {
        if (EasyPermissions.hasPermissions(this, permission) && Utils.isNotificationListenerEnabled(this)) {
            return;
        }
        mPermissionDialog = UnreadMessagesPermissionsOrNotificationDialog.create(getSupportFragmentManager());
        mPermissionDialog.setType(type);
        mPermissionDialog.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PermissionUtils.REQUEST_CODE_UNREAD) {
            refreshStates();
        }
    }
}
