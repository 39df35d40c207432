/*
 * Checks LockPatternUtil on its own against the application's shared preferences, with no screens
 * involved. The tests cover what saveLockPattern writes and which sequences checkPattern then
 * accepts, under the default key and under an explicit one.
 */
package com.android.applocker.data.applocksource.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

/** Rules the set/verify jobs rest on: the password is kept only as a digest and checked exactly. */
@RunWith(RobolectricTestRunner.class)
public class LockPatternUtilTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void savedPatternIsHashedAndOnlyTheSameSequenceMatches() {
        LockPatternUtil.saveLockPattern(app, Arrays.asList(0, 1, 2, 5));

        // The preferences file holds a single entry of 64 lowercase hex characters, the length of
        // a 256-bit digest written in hex, and not the plain digits 0125.
        Map<String, ?> stored = app.getSharedPreferences("applock_password", Context.MODE_PRIVATE).getAll();
        assertEquals(1, stored.size());
        String value = String.valueOf(stored.values().iterator().next());
        assertTrue(value.matches("[0-9a-f]{64}"));
        assertNotEquals("0125", value);
        assertTrue(LockPatternUtil.checkPattern(app, Arrays.asList(0, 1, 2, 5)));
        // The reversed order, a three-dot prefix and an empty list all fail, so both the order and
        // the length of the sequence count.
        assertFalse(LockPatternUtil.checkPattern(app, Arrays.asList(5, 2, 1, 0)));
        assertFalse(LockPatternUtil.checkPattern(app, Arrays.asList(0, 1, 2)));
        assertFalse(LockPatternUtil.checkPattern(app, Collections.emptyList()));
    }

    @Test
    public void hiddenAppsKeyIsSeparateAndUnsetKeyMatchesNothing() {
        LockPatternUtil.saveLockPattern(app, Arrays.asList(3, 4, 5, 8), "hidden.key");

        assertTrue(LockPatternUtil.checkPattern(app, Arrays.asList(3, 4, 5, 8), "hidden.key"));
        // Nothing was saved under the default key in this test, so checking the same sequence
        // there fails.
        assertFalse(LockPatternUtil.checkPattern(app, Arrays.asList(3, 4, 5, 8)));
    }
}
