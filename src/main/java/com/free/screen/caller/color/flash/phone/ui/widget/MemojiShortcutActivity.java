package com.free.screen.caller.color.flash.phone.ui.widget;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.data.pref.DevicePrefHelper;
import com.hello.launcher.Utilities;

/**
 * Memoji promotion shortcut, like FacefunShortcutActivity: a shortcut request returns the shortcut;
 * a tap on it clears the memoji grade flag and finishes.
 */
public class MemojiShortcutActivity extends AppCompatActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        boolean flag = Utilities.createShortCut(this, R.string.title_memoji, R.drawable.ic_memoji, "ic_memoji");
        super.onCreate(savedInstanceState);
        if (!flag) {
            DevicePrefHelper.putGradeMemoji(false);
            finish();
        }
    }
}
