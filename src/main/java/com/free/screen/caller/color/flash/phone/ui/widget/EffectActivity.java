/*
 * Acts as a pass-through for a shortcut. It creates the effects shortcut and then, unless the
 * activity is already finishing, opens the effects bottom sheet on the running launcher and closes
 * itself straight away.
 */
package com.free.screen.caller.color.flash.phone.ui.widget;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.free.screen.caller.color.flash.phone.R;
import com.hello.launcher.Utilities;

public class EffectActivity extends Activity {


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        Utilities.createShortCut(this, R.string.widget_effect, R.drawable.ic_widget_effects, "ic_widget_effects");
        super.onCreate(savedInstanceState);
        if (!isFinishing()) {
            // With no launcher instance, nothing is shown but the activity still finishes. The
            // sheet is inflated against the drag layer without being attached to it, and is then
            // populated and shown with null.
            com.hello.launcher.Launcher launcher = com.hello.launcher.Launcher.getLauncher(this);
            if (launcher != null) {
                ((com.free.screen.caller.color.flash.phone.effect.EffectBottomSheet) launcher.getLayoutInflater().inflate(R.layout.effect_screen, launcher.getDragLayer(), false)).populateAndShow(null);
            }
            finish();
        }

    }
}
