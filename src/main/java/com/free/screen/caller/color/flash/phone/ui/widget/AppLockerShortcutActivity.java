/*
 * Shortcut activity for the app locker. It calls Utilities.createShortCut and, only when that call
 * returns false, opens an app-locker screen and finishes. Which screen opens depends on whether a
 * memo answer is stored: with none, the manager opens; with one, password verification opens
 * first.
 */
package com.free.screen.caller.color.flash.phone.ui.widget;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.android.applocker.applocker.manager.ApplockManagerActivity;
import com.android.applocker.applocker.password.AppLockVerifyPasswordActivity;
import com.android.applocker.data.applocksource.ApplockDataImpl;
import com.free.screen.caller.color.flash.phone.R;
import com.hello.launcher.Utilities;

public class AppLockerShortcutActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        boolean result = Utilities.createShortCut(this, R.string.app_locker_module_app_name,
                R.drawable.ic_app_locker, "ic_app_locker");

        super.onCreate(savedInstanceState);

        // Routing and finish both depend on the result of createShortCut: they happen only on
        // false.
        if (!result) {
            String memoAnswer = new ApplockDataImpl(getApplicationContext()).getMemoAnswer();
            // An empty or null memo answer opens ApplockManagerActivity directly. Any stored
            // answer leads to AppLockVerifyPasswordActivity with true passed as its flag.
            if (TextUtils.isEmpty(memoAnswer)) {
                ApplockManagerActivity.start(this);
            } else {
                AppLockVerifyPasswordActivity.start(this, true);
            }
            finish();
        }
    }
}
