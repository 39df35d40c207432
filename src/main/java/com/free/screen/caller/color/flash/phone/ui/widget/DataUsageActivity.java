/*
 * Acts as a pass-through for a shortcut. It asks Utilities to create the data usage shortcut,
 * then, unless the activity is already finishing, opens the data usage screen through IntentHelper
 * and finishes at once, showing no UI of its own.
 */
package com.free.screen.caller.color.flash.phone.ui.widget;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.free.screen.caller.color.flash.phone.R;
import com.hello.launcher.Utilities;

public class DataUsageActivity extends AppCompatActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        Utilities.createShortCut(this, R.string.short_cut_title_data_usage, R.drawable.ic_data_usage, "ic_data_usage");
        super.onCreate(savedInstanceState);
        if (!isFinishing()) {
            com.free.screen.caller.color.flash.phone.base.utils.IntentHelper.startDataUsage(this);
            finish();
        }
    }
}
