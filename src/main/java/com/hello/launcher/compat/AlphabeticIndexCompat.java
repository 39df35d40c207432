/*
 * Maps a label to a bucket of ICU's AlphabeticIndex for the device's first locale, adding English
 * labels for other languages. A blank label gives "". When the bucket label is blank or the one
 * fixed label checked below, the first code point decides: a digit gives "#", a letter gives its
 * upper case, and anything else gives MID_DOT.
 */
package com.hello.launcher.compat;

import android.content.Context;
import android.icu.text.AlphabeticIndex;

import java.util.Locale;

/**
 * Gives the index section (e.g. the first letter) a label belongs to, per the user's locale.
 */
public class AlphabeticIndexCompat {
    private static final String MID_DOT = "\u2219";
    private final AlphabeticIndex.ImmutableIndex mIndex;

    public AlphabeticIndexCompat(Context context) {
        Locale locale = context.getResources().getConfiguration().getLocales().get(0);
        AlphabeticIndex index = new AlphabeticIndex(locale);
        if (!Locale.ENGLISH.getLanguage().equals(locale.getLanguage())) {
            index.addLabels(Locale.ENGLISH);
        }
        mIndex = index.buildImmutableIndex();
    }

    public String computeSectionName(CharSequence cs) {
        String s = cs == null ? "" : cs.toString().trim();
        if (s.isEmpty()) {
            return "";
        }
        String name = mIndex.getBucket(mIndex.getBucketIndex(s)).getLabel();
        if (name.trim().isEmpty() || name.equals("\u2026")) {
            int c = s.codePointAt(0);
            if (Character.isDigit(c)) {
                return "#";
            }
            return Character.isLetter(c) ? new String(Character.toChars(Character.toUpperCase(c))) : MID_DOT;
        }
        return name;
    }
}
