/*
 * Opens an email composer addressed to the given address, with the app name plus " Feedback" as
 * subject and an optional body. If no app can handle it, the error is only logged.
 */
package com.free.screen.caller.color.flash.phone.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.free.screen.caller.color.flash.phone.R;

public class FeedbackUtils {

    public static void startFeedbackActivity(Context context, String email) {
        startFeedbackActivityWithMsg(context, email, "");
    }

    public static void startFeedbackActivityWithMsg(Context context, String email, String msg) {
        // ACTION_SENDTO with a mailto: URI limits the chooser to email apps.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email));
        intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name) + " Feedback");
        intent.putExtra(Intent.EXTRA_TEXT, msg);
        // A non-Activity context cannot start an activity without NEW_TASK.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            DebugLogger.e(e);
        }
    }
}
