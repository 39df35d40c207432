/*
 * Checks that PermissionUtil reports success for every fully granted request, not just the first.
 * Two requests with different codes and permission groups are answered with all-granted results,
 * and the success count must reach two.
 */
package com.free.screen.caller.color.flash.phone.utils;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PermissionUtilTest {

    /**
     * Counts onSuccess calls across grantAll calls; JUnit creates a fresh instance for each test,
     * so it starts at zero.
     */
    private int mSuccesses;

    private void grantAll(Activity activity, String[] permissions, int code) {
        PermissionUtil.requestPermission(activity, permissions, code);
        // The results array matches the permissions array in length, and every entry is
        // PERMISSION_GRANTED.
        int[] results = new int[permissions.length];
        java.util.Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
        PermissionUtil.setOnRequestResult(activity, code, permissions, results, new PermissionUtil.RequestPermissionCallback() {
            @Override
            public void onSuccess() {
                mSuccesses++;
            }

            @Override
            public void onFailed() {
            }
        });
    }

    @Test
    public void everyFullyGrantedRequestReportsSuccessNotOnlyTheFirst() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        grantAll(activity, PermissionUtil.PERMISSIONS_CONTACTS, 1);
        grantAll(activity, PermissionUtil.PERMISSIONS_CALENDAR, 2);
        assertEquals(2, mSuccesses);
    }
}
