/*
 * Builds the memory clean ignore list and hands it to the callback synchronously, on the calling
 * thread.
 */
package com.free.screen.caller.color.flash.phone.ui.clean.lib.utils;

import android.content.Context;

import com.free.screen.caller.color.flash.phone.ui.boost.constants.IgnoreLists;

import java.util.ArrayList;
import java.util.List;

/**
 * The packages never offered for a memory clean: the default ignore list and this app.
 */
public class MemoryIgnoreUtils {

    public static void getDefaultIgnores(Context context, IgnorePackageCallback callback) {
        // A copy, so adding this app's package leaves the shared default list unchanged.
        List<String> ignores = new ArrayList<>(IgnoreLists.getDefaultIgnoreLists());
        // Skips the add when the defaults already hold this package, so it is listed once.
        if (!ignores.contains(context.getPackageName())) {
            ignores.add(context.getPackageName());
        }
        // With a null callback the call has no visible effect.
        if (callback != null) {
            callback.onDefaultIgnorePackages(ignores);
        }
    }

    public interface IgnorePackageCallback {
        void onDefaultIgnorePackages(List<String> ignoreList);
    }
}
