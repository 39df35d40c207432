/*
 * Upper-cases text in the device's default locale and returns null for null input.
 */
package com.free.screen.caller.color.flash.phone.utils;

import java.util.Locale;

public class StringUtils {

    public static String upperAllCase(String text) {
        return text == null ? null : text.toUpperCase(Locale.getDefault());
    }
}
