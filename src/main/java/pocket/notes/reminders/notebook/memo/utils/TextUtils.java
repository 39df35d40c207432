/*
 * Handles the checklist markers at the start of lines and the strike-through style used for
 * checked items.
 */
package pocket.notes.reminders.notebook.memo.utils;

import android.graphics.Paint;
import android.widget.TextView;

public class TextUtils {
    public static final String SYMBOL_UNCHECKED = "\u2610 ";
    public static final String SYMBOL_CHECKED = "\u2611 ";

    public static boolean isChecked(String line) {
        // Only a checked marker at the very start counts; null is treated as unchecked.
        return line != null && line.startsWith(SYMBOL_CHECKED);
    }

    public static String replaceSymbol(String text) {
        if (text == null) {
            return "";
        }
        return text.replace(SYMBOL_CHECKED, "").replace(SYMBOL_UNCHECKED, "");
    }

    public static void addTextLine(TextView textView) {
        // OR keeps any other paint flags already set; clearTextLine masks out only the
        // strike-through bit.
        textView.setPaintFlags(textView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }

    public static void clearTextLine(TextView textView) {
        textView.setPaintFlags(textView.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
    }
}
