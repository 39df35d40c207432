/*
 * Keeps one ongoing foreground notification for the NotificationListener service. The notification
 * shows up to eight app icons taken from the service's message list and a message count, and
 * tapping it opens NotificationCleanerActivity. The first showNotification call registers this
 * object as a receiver and calls startForeground. Later calls re-post the notification under the
 * same ID through the notification manager. removeNotification cancels the notification,
 * unregisters the receiver, leaves the foreground state and clears mStarted, so the next
 * showNotification goes through the full start path again. Every post builds a fresh RemoteViews
 * from the service's current data.
 */
package com.free.screen.caller.color.flash.phone.notify.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.notificationclean.NotificationCleanerActivity;
import com.free.screen.caller.color.flash.phone.utils.AppUtils;
import com.hello.launcher.notification.NotificationListener;

import java.util.List;

public class NotifyBarManager extends BroadcastReceiver {

    private static final String TAG = NotifyBarManager.class.getName();

    private static final int NOTIFICATION_ID = 412;
    private static final String CHANNEL_ID = "412412";
    /**
     * True between a successful startNotification and removeNotification. It decides whether
     * showNotification registers the receiver and enters the foreground, or only reposts, so the
     * receiver is never registered twice.
     */
    private boolean mStarted = false;

    private static final String ACTION_CONTENT = TAG + ".CONTENT";
    private static final int REQUEST_CODE = 100;



    private final NotificationListener mService;
    private final NotificationManagerCompat mNotificationManager;
    private final NotificationManager mNotificationManagerO;
    /**
     * One PendingIntent used both for the edit button and for the whole notification's content
     * click.
     */
    private final PendingIntent mEditIntent;

    public NotifyBarManager(NotificationListener service) {
        mService = service;
        mNotificationManager = NotificationManagerCompat.from(service);
        mNotificationManagerO = (NotificationManager) mService.getSystemService(Context.NOTIFICATION_SERVICE);

        Intent cleanIntent = new Intent(mService, NotificationCleanerActivity.class);
        cleanIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // FLAG_IMMUTABLE only exists from API 23, so older releases get FLAG_CANCEL_CURRENT alone.
        // CANCEL_CURRENT replaces any earlier PendingIntent with the same request code.
        mEditIntent = PendingIntent.getActivity(mService, REQUEST_CODE,
                cleanIntent, Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                        ? PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE
                        : PendingIntent.FLAG_CANCEL_CURRENT);

        // Clears every notification this app had posted before the bar is built. Failures are
        // printed and do not stop construction.
        try {
            mNotificationManager.cancelAll();
            mNotificationManagerO.cancelAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The channel is created on every call, before either path, so the channel ID exists before
     * the first post on API 26 and later.
     */
    public void showNotification() {
        initNotificationChannel();
        if (!mStarted) {
            startNotification();
        } else {
            updateNotification();
        }
    }

    /**
     * Low importance with no sound and no badge keeps the notification silent. Recreating a
     * channel with an existing ID does not add a second channel.
     */
    private void initNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, "Notification management", NotificationManager.IMPORTANCE_LOW);
            mChannel.setShowBadge(false);
            mChannel.setSound(null, null);
            mNotificationManagerO.createNotificationChannel(mChannel);
        }
    }

    private void startNotification() {
        final Notification notification = createNotification();
        if (null != notification) {
            final IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(ACTION_CONTENT);
            // From Android 13 the registration passes RECEIVER_NOT_EXPORTED, so other apps cannot
            // deliver ACTION_CONTENT to this receiver.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                mService.registerReceiver(this, intentFilter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                mService.registerReceiver(this, intentFilter);
            }

            // mStarted is set only after startForeground succeeds, so a failed start leaves the
            // next call on the start path.
            mService.startForeground(NOTIFICATION_ID, notification);
            mStarted = true;
        }
    }

    /**
     * Posting under NOTIFICATION_ID replaces the foreground notification in place instead of
     * adding a new one.
     */
    private void updateNotification() {
        final Notification notification = createNotification();
        if (null != notification) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                mNotificationManagerO.notify(NOTIFICATION_ID, notification);
            } else {
                mNotificationManager.notify(NOTIFICATION_ID, notification);
            }
        }
    }

    /**
     * Does nothing unless the bar was started. mStarted is cleared first, so a repeated call is a
     * no-op.
     */
    public void removeNotification() {
        if (mStarted) {
            mStarted = false;

            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    mNotificationManagerO.cancel(NOTIFICATION_ID);
                } else {
                    mNotificationManager.cancel(NOTIFICATION_ID);
                }
                // unregisterReceiver throws IllegalArgumentException when the receiver is not
                // registered. Catching it still lets stopForeground run.
                mService.unregisterReceiver(this);
            } catch (IllegalArgumentException ignored) {
            }

            // Passing true also removes the foreground notification.
            mService.stopForeground(true);
        }
    }

    private Notification createNotification() {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(mService, CHANNEL_ID);
        RemoteViews layout = new RemoteViews(mService.getPackageName(), R.layout.notify_message_bar);

        // All eight icon slots are hidden first, so slots without an entry in the list stay
        // hidden. For example, a three-item list fills slots 0 to 2, and slots 3 to 7 stay GONE.
        for (int i = 0; i < 8; i++) {
            addShowIcon(layout, i, "");
        }
        // Entries past index 7 reach the default branch of addShowIcon and are ignored.
        final List<String> list = mService.getMessageList();
        for (int i = 0; i < list.size(); i++) {
            addShowIcon(layout, i, list.get(i));
        }
        layout.setTextViewText(R.id.notify_message_bar_num_tv, String.valueOf(mService.getMessageNumber()));
        layout.setOnClickPendingIntent(R.id.notify_message_bar_edit_img, mEditIntent);

        // Ongoing and no auto-cancel keep the notification in place when it is swiped or tapped. A
        // fixed when value with showWhen false hides the timestamp.
        builder.setSmallIcon(R.drawable.ic_notify_statusbar)
                .setContent(layout)
                .setContentIntent(mEditIntent)
                .setAutoCancel(false)
                .setOngoing(true)
                .setWhen(1)
                .setShowWhen(false);

        return builder.build();
    }

    /**
     * Maps slot index 0 to 7 onto the layout's eight icon views. Any other index changes nothing.
     */
    private void addShowIcon(RemoteViews layout, int i, String pn) {
        switch (i) {
            case 0:
                showIcon(layout, R.id.notify_message_bar_icon_one_img, pn);
                break;
            case 1:
                showIcon(layout, R.id.notify_message_bar_icon_two_img, pn);
                break;
            case 2:
                showIcon(layout, R.id.notify_message_bar_icon_three_img, pn);
                break;
            case 3:
                showIcon(layout, R.id.notify_message_bar_icon_four_img, pn);
                break;
            case 4:
                showIcon(layout, R.id.notify_message_bar_icon_five_img, pn);
                break;
            case 5:
                showIcon(layout, R.id.notify_message_bar_icon_six_img, pn);
                break;
            case 6:
                showIcon(layout, R.id.notify_message_bar_icon_seven_img, pn);
                break;
            case 7:
                showIcon(layout, R.id.notify_message_bar_icon_eight_img, pn);
                break;
            default:
                break;
        }
    }

    /**
     * A null or empty package name hides the slot and clears its bitmap. Otherwise the slot
     * becomes visible with the app icon that AppUtils returns, drawn at the drawable's intrinsic
     * size.
     */
    private void showIcon(RemoteViews layout, int iconId, String pn) {
        if (!TextUtils.isEmpty(pn)) {
            layout.setViewVisibility(iconId, View.VISIBLE);
            final Drawable drawable = AppUtils.getApplicationIcon(mService, pn);
            final Bitmap bitmap = drawableToBitmap(drawable, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            layout.setImageViewBitmap(iconId, bitmap);
        } else {
            layout.setViewVisibility(iconId, View.GONE);
            layout.setImageViewBitmap(iconId, null);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (ACTION_CONTENT.equals(action)) {
        }
    }

    /**
     * Returns null for a null drawable. Otherwise it draws the drawable stretched to width by
     * height on a new bitmap.
     */
    public static Bitmap drawableToBitmap(Drawable drawable, int width, int height) {

        if (drawable == null) {
            return null;
        }
        // A non-opaque drawable gets ARGB_8888 to keep alpha, and an opaque one gets RGB_565. For
        // example, an opaque 48 by 48 icon takes 48*48*2 = 4608 bytes instead of 9216.
        Bitmap bitmap = Bitmap.createBitmap(width, height,
                drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                        : Bitmap.Config.RGB_565);

        Canvas canvas = new Canvas(bitmap);

        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }
}
