/*
 * Starts ColorCallLauncherActivity as soon as it is created and finishes itself in onResume, so it
 * does not stay behind in the back stack.
 */
package com.free.screen.caller.color.flash.phone.ui.splash;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.apps.nexuslauncher.ColorCallLauncherActivity;

public class ClearDefaultLauncher extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent();
        intent.setClass(ClearDefaultLauncher.this, ColorCallLauncherActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        finish();
    }
}
