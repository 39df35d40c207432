package com.hello.launcher.config;

/**
 * Switches for launcher features.
 */
public final class FeatureFlags {

    private FeatureFlags() {
    }

    /** Whether the search box sits on the first desktop page; copied from the smartspace preference. */
    public static boolean QSB_ON_FIRST_SCREEN = true;
}
