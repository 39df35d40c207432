/*
 * Static helpers for the call module's notification listener. One checks whether this package is
 * among the enabled listener packages; the other opens the system listener settings so the user
 * can enable it. The service itself overrides nothing.
 */
package phonecall.service;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.service.notification.NotificationListenerService;

import androidx.core.app.NotificationManagerCompat;

/**
 * The call module's notification listener; enabling it is one of the caller screen's permissions.
 */
public class PhoneCallNotificationService extends NotificationListenerService {

    public static boolean isNotificationListenerEnabled(Context context) {
        return NotificationManagerCompat.getEnabledListenerPackages(context).contains(context.getPackageName());
    }

    public static void openNotificationListenSettings(Context context) {
        try {
            Intent intent = new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS);
            if (!(context instanceof android.app.Activity)) {
                // A context that is not an activity can only start an activity in a new task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } catch (Exception e) {
            // Any failure to open the settings screen is only printed; the caller gets no result.
            e.printStackTrace();
        }
    }
}
