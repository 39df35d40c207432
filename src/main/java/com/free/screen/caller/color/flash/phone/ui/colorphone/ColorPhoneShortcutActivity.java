/*
 * Tries to add a home-screen shortcut for the color phone screen. When createShortCut returns
 * false, it opens CPMainActivity and finishes. In every case it then posts the
 * EVENT_COLOR_PHONE_OPEN bus event.
 */
package com.free.screen.caller.color.flash.phone.ui.colorphone;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.calvofen.call.colorphone.callerscreen.flash.ui.main.CPMainActivity;
import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.base.utils.IntentHelper;
import com.free.screen.caller.color.flash.phone.evenbus.BusUtils;
import com.hello.launcher.Utilities;

public class ColorPhoneShortcutActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        boolean success = Utilities.createShortCut(this, R.string.title_colorphone, R.drawable.ic_color_phone, "ic_color_phone");
        super.onCreate(savedInstanceState);
        if (!success) {
            IntentHelper.startActivity(this, CPMainActivity.class);
            finish();
        }
        // finish() does not return early, so this event is posted on both the shortcut path and
        // the fallback path.
        BusUtils.post("EVENT_COLOR_PHONE_OPEN");
    }
}
