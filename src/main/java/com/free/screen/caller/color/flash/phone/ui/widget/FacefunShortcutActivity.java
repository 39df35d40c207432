/*
 * Creates the facefun shortcut and uses the result of that call. When it returns false, the
 * activity clears the stored face maker flag through DevicePrefHelper and finishes; when it
 * returns true, the activity stays open and sets no content here.
 */
package com.free.screen.caller.color.flash.phone.ui.widget;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.data.pref.DevicePrefHelper;
import com.hello.launcher.Utilities;

public class FacefunShortcutActivity extends AppCompatActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        boolean flag = Utilities.createShortCut(this, R.string.title_facefun, R.drawable.ic_facefun, "ic_facefun");
        super.onCreate(savedInstanceState);
        if (!flag) {
            DevicePrefHelper.putGradeFaceMaker(false);
            finish();
        }
    }
}
