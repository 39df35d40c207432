/*
 * Shortcut activity that calls Utilities.createShortCut with the app-info label and icon. If the
 * activity is not finishing afterwards, it opens the app-info screen through IntentHelper and
 * finishes at once.
 */
package com.free.screen.caller.color.flash.phone.ui.widget;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.free.screen.caller.color.flash.phone.R;
import com.hello.launcher.Utilities;

public class AppInfoActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        Utilities.createShortCut(AppInfoActivity.this, R.string.short_cut_title_app_info, R.drawable.ic_appinfo, "ic_appinfo");
        super.onCreate(savedInstanceState);
        // Skipped when the activity is already finishing, so the app-info screen is not opened in
        // that case.
        if (!isFinishing()) {
            com.free.screen.caller.color.flash.phone.base.utils.IntentHelper.startAppInfo(this);
            finish();
        }
    }
}
