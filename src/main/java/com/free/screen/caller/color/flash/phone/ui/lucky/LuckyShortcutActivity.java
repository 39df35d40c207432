/*
 * Asks Utilities.createShortCut to add a home-screen shortcut for the lucky screen. If that
 * returns false, the activity opens LuckyActivity and closes itself.
 */
package com.free.screen.caller.color.flash.phone.ui.lucky;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.base.utils.IntentHelper;
import com.hello.launcher.Utilities;

public class LuckyShortcutActivity extends AppCompatActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        boolean create = Utilities.createShortCut(this, R.string.title_lucky, R.drawable.ic_lucky, "ic_lucky");
        super.onCreate(savedInstanceState);
        // A true result leaves this activity open, and no content view is set in this method.
        if (!create) {
            IntentHelper.startActivity(this, LuckyActivity.class);
            finish();
        }
    }
}
