/*
 * Wraps a text in a SpannableString and gives the first occurrence of one part, or of two parts in
 * turn, an absolute pixel size and a colour, using the caller's span flags; a part that is null,
 * empty or absent leaves the text unstyled.
 */
package com.free.screen.caller.color.flash.phone.ui.battery.utils;

import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

/**
 * Gives the first occurrence of one or two parts of a text its own size (px) and colour.
 */
public class StringStyleUtils {

    public static CharSequence formatOneStyle(String text, String part, int size, int color, int flags) {
        SpannableString spannable = new SpannableString(text);
        setStyle(spannable, text, part, size, color, flags);
        return spannable;
    }

    public static CharSequence formatTwoStyle(String text, String part1, int size1, int color1,
                                              String part2, int size2, int color2, int flags) {
        SpannableString spannable = new SpannableString(text);
        setStyle(spannable, text, part1, size1, color1, flags);
        setStyle(spannable, text, part2, size2, color2, flags);
        return spannable;
    }

    private static void setStyle(SpannableString spannable, String text, String part, int size, int color, int flags) {
        if (part == null || part.isEmpty()) {
            return;
        }
        // Only the first match is styled: for text "85%" and part "%", start is 2 and end is 3, so
        // both spans cover just the percent sign; if both parts of formatTwoStyle match the same
        // range, both sets of spans stay on it.
        int start = text.indexOf(part);
        if (start < 0) {
            return;
        }
        int end = start + part.length();
        spannable.setSpan(new AbsoluteSizeSpan(size), start, end, flags);
        spannable.setSpan(new ForegroundColorSpan(color), start, end, flags);
    }
}
