package com.free.screen.caller.color.flash.phone.ui.tools;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

/**
 * Invisible trampoline of the tools notification: an activity tap also collapses the status
 * bar. The button's action is handed on as an in-app broadcast to ToolsBarManager; a tap on the
 * notification itself opens the launcher.
 */
public class ToolsEtyActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String action = getIntent() != null ? getIntent().getAction() : null;
        if (TextUtils.isEmpty(action) || Intent.ACTION_MAIN.equals(action)) {
            Intent launch = getPackageManager().getLaunchIntentForPackage(getPackageName());
            if (launch != null) {
                startActivity(launch);
            }
        } else {
            sendBroadcast(new Intent(action).setPackage(getPackageName()));
        }
        finish();
    }
}
