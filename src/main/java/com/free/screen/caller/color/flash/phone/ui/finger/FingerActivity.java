/*
 * Creating this activity asks Utilities to add a launcher shortcut with the finger widget's name
 * and icon, keyed by the string ic_widget_finger. It sets no content view.
 */
package com.free.screen.caller.color.flash.phone.ui.finger;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.free.screen.caller.color.flash.phone.R;
import com.hello.launcher.Utilities;

/**
 * 加一个Activity，用来做桌面快捷方式
 *
 */
public class FingerActivity extends Activity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utilities.createShortCut(
                this, // Activity
                R.string.widget_finger, // 快捷方式名称
                R.drawable.ic_widget_finger, // 快捷方式Icon
                "ic_widget_finger");
    }

}
