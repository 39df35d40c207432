/*
 * Shortcut activity that first calls Utilities.createShortCut with the all-apps label and icon. If
 * it is not already finishing, it opens the launcher's app list and finishes at once, showing no
 * screen of its own.
 */
package com.free.screen.caller.color.flash.phone.ui.widget;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.free.screen.caller.color.flash.phone.R;
import com.hello.launcher.Utilities;

public class AllAppsActivity extends Activity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Requests the shortcut before super.onCreate; a plain launch opens the launcher's app drawer.
        Utilities.createShortCut(AllAppsActivity.this, R.string.all_apps_button_label, R.mipmap.ic_allapps, "ic_allapps");
        super.onCreate(savedInstanceState);
        // Only runs when createShortCut or super.onCreate has not already begun finishing the
        // activity.
        if (!isFinishing()) {
            com.hello.launcher.Launcher launcher = com.hello.launcher.Launcher.getLauncher(this);
            // If no launcher instance is found, the activity still finishes without opening
            // anything.
            if (launcher != null) launcher.showAppsView();
            finish();
        }
    }
}
