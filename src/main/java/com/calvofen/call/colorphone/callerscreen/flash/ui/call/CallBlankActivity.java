package com.calvofen.call.colorphone.callerscreen.flash.ui.call;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.telecom.TelecomManager;

import androidx.annotation.Nullable;

import com.calvofen.call.colorphone.callerscreen.flash.ui.LockActivity;

/**
 * The answer step of the caller screens: accepts the ringing call where the app may (Android 8+
 * with ANSWER_PHONE_CALLS), otherwise brings up the system in-call screen; either way the colour
 * screens step aside and this screen closes without showing anything.
 */
public class CallBlankActivity extends Activity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TelecomManager telecomManager = (TelecomManager) getSystemService(TELECOM_SERVICE);
        if (telecomManager != null) {
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                        && checkSelfPermission(Manifest.permission.ANSWER_PHONE_CALLS) == PackageManager.PERMISSION_GRANTED) {
                    telecomManager.acceptRingingCall();
                } else {
                    telecomManager.showInCallScreen(false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        LockActivity.stop();
        PhoneCallWindow.getInstance().removeFlowWindow(getApplicationContext());
        finish();
    }
}
