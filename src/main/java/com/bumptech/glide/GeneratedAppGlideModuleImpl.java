/*
 * Connects Glide to the app's LauncherAppGlideModule. Option setup, component registration and the
 * manifest-parsing choice are all forwarded to one instance of it. No module class is excluded,
 * and every request manager is built as a GlideRequests.
 */
package com.bumptech.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.manager.RequestManagerRetriever;
import com.free.screen.caller.color.flash.phone.GlideRequests;
import com.free.screen.caller.color.flash.phone.LauncherAppGlideModule;

import java.util.Collections;
import java.util.Set;

/**
 * Written by hand in place of Glide's annotation processor output: Glide finds this class by
 * name and uses it to make GlideRequests for GlideApp.
 */
@SuppressWarnings("unused")
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
    /**
     * Created once in the constructor; the Context argument is not used there.
     */
    private final LauncherAppGlideModule appGlideModule;

    public GeneratedAppGlideModuleImpl(Context context) {
        appGlideModule = new LauncherAppGlideModule();
    }

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        appGlideModule.applyOptions(context, builder);
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        appGlideModule.registerComponents(context, glide, registry);
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return appGlideModule.isManifestParsingEnabled();
    }

    @NonNull
    @Override
    public Set<Class<?>> getExcludedModuleClasses() {
        // An empty set means no manifest-declared module is skipped when manifest parsing is on.
        return Collections.emptySet();
    }

    @NonNull
    @Override
    RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
        // The constructor reference fits the factory's build signature, so every RequestManager
        // Glide makes for this app is a GlideRequests.
        return GlideRequests::new;
    }
}
