/*
 * Checks the consent switch screen: the switch opens showing the stored consent, tapping its row
 * opens a dialog, and the dialog's negative button clears the stored consent and unchecks the
 * switch.
 */
package com.free.screen.caller.color.flash.phone.analysis;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;

import android.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;

import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.data.pref.DevicePrefHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AnalysisAndAdvertisingActivityTest {

    @Test
    public void switchShowsStoredConsentAndTurningItOffStoresTheFormsAnswer() {
        // Stored before the activity is created, because the switch reads the stored state during
        // setup.
        DevicePrefHelper.putGDPRState(true);
        AnalysisAndAdvertisingActivity activity = Robolectric.setupActivity(AnalysisAndAdvertisingActivity.class);
        SwitchCompat analysis = activity.findViewById(R.id.sc_analysis);
        assertTrue(analysis.isChecked());

        activity.findViewById(R.id.fl_analysis).performClick();
        // Idles the looper so the dialog is shown before ShadowDialog.getLatestDialog reads it.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog form = (AlertDialog) ShadowDialog.getLatestDialog();
        // The negative answer both stores false and unchecks the switch, as the two assertions
        // check.
        form.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(DevicePrefHelper.getGDPRState());
        assertFalse(analysis.isChecked());
    }
}
