/*
 * Shows a short toast for a string resource, and does nothing when no context is given instead of
 * throwing.
 */
package pocket.notes.reminders.notebook.memo.rubbish.util;

import android.content.Context;
import android.widget.Toast;

import androidx.annotation.StringRes;

public class ToastUtils {

    public static void show(Context context, @StringRes int resId) {
        if (context == null) {
            return;
        }
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }
}
