/*
 * Walks the user through two special permissions in a fixed order: drawing over other apps first,
 * then notification listener access. The OK button calls checkPermission, which opens the settings
 * for the first missing permission together with a guide screen. onActivityResult runs again after
 * the overlay step, so a granted overlay leads straight into the notification step. A refused
 * overlay, or any return from the notification step, closes the activity. The close icon finishes
 * at once, and the two text links open web pages.
 */
package com.calvofen.call.colorphone.callerscreen.flash.ui.permission;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.calvofen.call.colorphone.callerscreen.flash.helper.IntentHelper;
import com.calvofen.call.colorphone.callerscreen.flash.helper.SettingsCompat;
import com.smart.colorphone.R;

import phonecall.service.PhoneCallNotificationService;

public class PermissionActivity extends AppCompatActivity implements View.OnClickListener {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission);

        findViewById(R.id.tv_privacy_policy).setOnClickListener(this);
        findViewById(R.id.tv_terms_of_service).setOnClickListener(this);
        findViewById(R.id.iv_close_dark).setOnClickListener(this);
        findViewById(R.id.btn_ok).setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            // returned from the draw-over permission screen
            case 1:
                // After the overlay step, a grant re-enters checkPermission, which moves on to the
                // notification listener (or does nothing if it is already on); a refusal ends the
                // flow.
                if (SettingsCompat.canDrawOverlays(PermissionActivity.this)) {
                    checkPermission();
                } else {
                    finish();
                }
                break;
            // returned from the notification listener settings
            case 2:
                // The notification step closes the activity whatever the user chose; the listener
                // state is not checked here.
                finish();
                break;
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_close_dark) {
            finish();
        } else if (id == R.id.btn_ok) {
            checkPermission();
        } else if (id == R.id.tv_privacy_policy) {
            com.free.screen.caller.color.flash.phone.base.utils.IntentHelper.startWeb(this, "https://sites.example/view/privacy");
        } else if (id == R.id.tv_terms_of_service) {
            com.free.screen.caller.color.flash.phone.base.utils.IntentHelper.startWeb(this, "https://sites.example/view/terms");
        }
    }

    /**
     * Each call handles only the first missing permission, overlay before notification listener.
     * Each branch passes guide type 0 or 1 and the number 1 or 2, the same numbers that
     * onActivityResult's two cases handle. When both are granted nothing happens.
     */
    private void checkPermission() {
        if (!SettingsCompat.canDrawOverlays(PermissionActivity.this)) {
            SettingsCompat.manageDrawOverlays(PermissionActivity.this);
            IntentHelper.startPermissionGuide(this,
                    PermissionGuideActivity.TYPE_FLOAT_PERMISSION,
                    1);
        } else if (!PhoneCallNotificationService.isNotificationListenerEnabled(this)) {
            PhoneCallNotificationService.openNotificationListenSettings(PermissionActivity.this);
            IntentHelper.startPermissionGuide(this,
                    PermissionGuideActivity.TYPE_NOTIFY_PERMISSION,
                    2);
        }
    }
}
