/*
 * Binds two switches to stored settings. Each starts from its saved value and writes the new value
 * back as soon as it changes: through DataManager for the caller screen and AppPrefsHelper for the
 * assistant. The toolbar serves as the action bar, with an up arrow that just closes the screen.
 */
package com.calvofen.call.colorphone.callerscreen.flash.ui.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.CompoundButton;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import com.calvofen.call.colorphone.callerscreen.flash.helper.AppPrefsHelper;
import com.calvofen.call.colorphone.callerscreen.flash.helper.SettingsCompat;
import com.calvofen.call.colorphone.callerscreen.flash.manager.DataManager;
import com.calvofen.call.colorphone.callerscreen.flash.ui.permission.PermissionActivity;
import com.smart.colorphone.R;

import phonecall.service.PhoneCallNotificationService;

/**
 * Colour-phone switches: the caller screen itself (PREF_PHONE_SWITCH) and the after-call
 * assistant. Turning the caller screen on while the overlay or notification access is missing
 * opens the permission onboarding.
 */
public class SettingActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_color_phone_setting);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.color_phone_setting_title);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        SwitchCompat phoneSwitch = findViewById(R.id.switch_phone_call);
        // setChecked runs before the listener is attached, so showing the saved state neither
        // saves it again nor opens the permission screen.
        phoneSwitch.setChecked(DataManager.getInstance().getPhoneCallState(this));
        phoneSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The choice is saved before the permission check, so the stored state stays on
                // even if the user leaves onboarding without granting anything.
                DataManager.getInstance().savePhoneCallState(SettingActivity.this, isChecked);
                // Only turning the switch on checks permissions. Both overlay and
                // notification-listener access are needed, and missing either one opens
                // PermissionActivity.
                if (isChecked && (!SettingsCompat.canDrawOverlays(SettingActivity.this)
                        || !PhoneCallNotificationService.isNotificationListenerEnabled(SettingActivity.this))) {
                    startActivity(new Intent(SettingActivity.this, PermissionActivity.class));
                }
            }
        });

        SwitchCompat assistantSwitch = findViewById(R.id.switch_phone_assistant);
        assistantSwitch.setChecked(AppPrefsHelper.isOpenAssistant(this));
        // Assistant changes are stored immediately, with no permission check.
        assistantSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                AppPrefsHelper.setPhoneAssistant(SettingActivity.this, isChecked);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in onCreate arrives as android.R.id.home; finishing returns to the
        // previous screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
