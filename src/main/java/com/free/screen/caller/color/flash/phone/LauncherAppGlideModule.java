/*
 * Glide app module that turns off the scan of the manifest for older-style Glide module entries.
 */
package com.free.screen.caller.color.flash.phone;

import com.bumptech.glide.module.AppGlideModule;

public final class LauncherAppGlideModule extends AppGlideModule {

    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }
}
