/*
 * Robolectric shadow for LauncherApps that answers resolveActivity. It looks through the
 * activities the stock shadow holds for the intent's package and user, and returns the one whose
 * component equals the intent's.
 */
package com.free.screen.caller.color.flash.phone.launch;

import android.content.Intent;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.LauncherApps;
import android.os.UserHandle;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLauncherApps;

/** Like Android, LauncherApps resolves an app's launcher activity (the stock shadow has no resolveActivity). */
@Implements(LauncherApps.class)
public class ResolvingLauncherApps extends ShadowLauncherApps {
    @Implementation
    protected LauncherActivityInfo resolveActivity(Intent intent, UserHandle user) {
        // The intent must name a component, because its package picks which list is searched.
        for (LauncherActivityInfo info : getActivityList(intent.getComponent().getPackageName(), user)) {
            if (info.getComponentName().equals(intent.getComponent())) {
                return info;
            }
        }
        // If no activity in that package and user has exactly that component, the result is null.
        return null;
    }
}
