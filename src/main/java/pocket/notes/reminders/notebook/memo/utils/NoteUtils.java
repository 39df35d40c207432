/*
 * Keeps an application Context for code that has none, such as DBManager; before init is called it
 * falls back to LauncherApplication's context.
 */
package pocket.notes.reminders.notebook.memo.utils;

import android.content.Context;

import com.free.screen.caller.color.flash.phone.LauncherApplication;

public class NoteUtils {
    private static Context sContext;

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    public static Context getContext() {
        return sContext != null ? sContext : LauncherApplication.getContext();
    }
}
