/*
 * These tests build LuckyResultActivity from an intent holding a prize type and, optionally, a
 * ThemeModel. They then check what it writes to preferences or returns when it finishes.
 */
package com.free.screen.caller.color.flash.phone.ui.lucky;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.data.model.diy.ThemeModel;
import com.free.screen.caller.color.flash.phone.data.pref.DevicePrefHelper;
import com.free.screen.caller.color.flash.phone.data.pref.LauncherMemoryPrefHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The result page stores a won theme, adds three spins, and with no spins left tells the wheel so. */
@RunWith(RobolectricTestRunner.class)
public class LuckyResultActivityTest {

    /**
     * The theme extra is added only when one is given, so types without a theme reach the activity
     * with no LUCKY_RESULT.
     */
    private static Activity open(int type, ThemeModel prize) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LuckyResultActivity.class)
                .putExtra(LuckyActivity.LUCKY_TYPE, type);
        if (prize != null) {
            intent.putExtra(LuckyActivity.LUCKY_RESULT, prize);
        }
        return Robolectric.buildActivity(LuckyResultActivity.class, intent).setup().get();
    }

    @Test
    public void wonThemeIsUnlocked() {
        ThemeModel theme = new ThemeModel();
        theme.setId(77);
        open(2, theme);
        // Type 2 with a theme of id 77 marks "77" as unlocked.
        assertTrue(DevicePrefHelper.isThemeUnlocked(String.valueOf(theme.getId())));
    }

    @Test
    public void extraSpinsPrizeAddsThree() {
        LauncherMemoryPrefHelper.putPrefLuckyRestCount(2);
        open(-1, null);
        // Type -1 raises a stored count of 2 to 5.
        assertEquals(5, LauncherMemoryPrefHelper.getPrefLuckyRestCount());
    }

    @Test
    public void retryWithNoSpinsLeftAnswersNoneCount() {
        LauncherMemoryPrefHelper.putPrefLuckyRestCount(0);
        Activity page = open(0, null);
        page.findViewById(R.id.btn_retry).performClick();
        assertTrue(page.isFinishing());
        // At zero spins, pressing retry finishes the page with result code 124.
        assertEquals(124, shadowOf(page).getResultCode());
    }
}
