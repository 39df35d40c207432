/*
 * Opens launcher search and closes itself. It calls Utilities.createShortCut with the search label
 * and icon, then, unless already finishing, clicks the container in the launcher's search top view
 * when a launcher is found, and finishes.
 */
package com.free.screen.caller.color.flash.phone.ui.widget;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.free.screen.caller.color.flash.phone.R;
import com.hello.launcher.Utilities;

public class SearchWidgetActivity extends Activity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        Utilities.createShortCut(this,
                R.string.widget_search, R.drawable.ic_widgets_search,
                "ic_widgets_search");
        super.onCreate(savedInstanceState);
        if (!isFinishing()) {
            com.hello.launcher.Launcher launcher = com.hello.launcher.Launcher.getLauncher(this);
            if (launcher != null) {
                launcher.getSearchTopView().findViewById(R.id.container).performClick();
            }
            finish();
        }
    }
}
