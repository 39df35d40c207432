/*
 * Declares a listener for one on/off secure setting. The nested Secure class registers itself as a
 * content observer for the key setting and any extra settings, then reports the key setting's
 * value on every change.
 */
package com.hello.launcher.util;

import android.content.ContentResolver;
import android.database.ContentObserver;
import android.os.Handler;
import android.provider.Settings;

/**
 * Watches one boolean setting and reports its value on each change.
 */
public interface SettingsObserver {

    void register(String settingName, String... extraSettings);

    void unregister();

    void onSettingChanged(boolean isEnabled);

    abstract class Secure extends ContentObserver implements SettingsObserver {
        private final ContentResolver mResolver;
        private String mKeySetting;

        public Secure(ContentResolver resolver) {
            super(new Handler());
            mResolver = resolver;
        }

        @Override
        public void register(String settingName, String... extraSettings) {
            mKeySetting = settingName;
            mResolver.registerContentObserver(Settings.Secure.getUriFor(mKeySetting), false, this);
            for (String setting : extraSettings) {
                mResolver.registerContentObserver(Settings.Secure.getUriFor(setting), false, this);
            }
            // Reports the current value at once, so the subclass learns the state without waiting
            // for a change.
            onChange(true);
        }

        @Override
        public void unregister() {
            mResolver.unregisterContentObserver(this);
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            // Only the key setting is read, even when an extra setting fired the change; a missing
            // setting counts as enabled because the default is 1.
            onSettingChanged(Settings.Secure.getInt(mResolver, mKeySetting, 1) == 1);
        }
    }
}
