/*
 * Keeps one system alarm per note and turns a fired alarm into a notification that reopens the
 * note. start and cancel address each alarm through a broadcast PendingIntent keyed on the note
 * id, so re-arming a note replaces its earlier alarm. startAll re-arms every note that DBManager
 * returns as having a reminder after now. When an alarm fires, AlarmReceiver reloads the note by
 * id and notifies only if the note is still normal and has a reminder. The notification's tap
 * intent opens MainActivity in show-note mode.
 */
package pocket.notes.reminders.notebook.memo.clock;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.free.screen.caller.color.flash.phone.R;

import io.reactivex.schedulers.Schedulers;
import pocket.notes.reminders.notebook.memo.activity.MainActivity;
import pocket.notes.reminders.notebook.memo.greendao.DBManager;
import pocket.notes.reminders.notebook.memo.greendao.entity.Note;
import pocket.notes.reminders.notebook.memo.utils.NoteUtils;

/**
 * Schedules one exact alarm per note reminder. The alarm broadcast is handled by {@link AlarmReceiver}
 * (registered at run time from Android O on, in the manifest before that) and shows a notification.
 */
public class AlarmClockManager {
    public static final String ACTION_NOTE_ALARM = "pocket.notes.reminders.notebook.memo.ACTION_NOTE_ALARM";
    private static final String EXTRA_NOTE_ID = "note_id";
    private static final String CHANNEL_ID = "note_reminder";
    /**
     * Created on first use from NoteUtils.getContext(); that context is kept for the manager's
     * lifetime.
     */
    private static AlarmClockManager sInstance;

    private final Context mContext;
    private final AlarmManager mAlarmManager;
    /**
     * Non-null only while registered, so neither a double registration nor unregistering an
     * unregistered receiver can happen.
     */
    private AlarmReceiver mReceiver;

    private AlarmClockManager(Context context) {
        mContext = context;
        mAlarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    }

    public static synchronized AlarmClockManager getInstance() {
        if (sInstance == null) {
            sInstance = new AlarmClockManager(NoteUtils.getContext());
        }
        return sInstance;
    }

    public void registerReceiver() {
        if (mReceiver == null) {
            mReceiver = new AlarmReceiver();
            mContext.registerReceiver(mReceiver, new IntentFilter(ACTION_NOTE_ALARM));
        }
    }

    public void unRegisterReceiver() {
        if (mReceiver != null) {
            mContext.unregisterReceiver(mReceiver);
            mReceiver = null;
        }
    }

    public void startAll() {
        // There is no observeOn, so start runs on the io thread for each returned note.
        DBManager.getInstance().getReminderNotes(System.currentTimeMillis())
                .subscribeOn(Schedulers.io())
                .subscribe(notes -> {
                    for (Note note : notes) {
                        start(note);
                    }
                }, Throwable::printStackTrace);
    }

    public void start(Note note) {
        // An unsaved note has no id to key its alarm, so nothing is scheduled.
        if (note.getId() == null) {
            return;
        }
        PendingIntent pendingIntent = getAlarmIntent(note.getId());
        // A reminder at or before now, including a cleared 0, cancels any pending alarm instead of
        // scheduling one.
        if (note.getReminderTime() <= System.currentTimeMillis()) {
            mAlarmManager.cancel(pendingIntent);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // From M on, this call lets the alarm fire while the device is idle; earlier versions
            // use setExact.
            mAlarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, note.getReminderTime(), pendingIntent);
        } else {
            mAlarmManager.setExact(AlarmManager.RTC_WAKEUP, note.getReminderTime(), pendingIntent);
        }
    }

    public void cancel(Note note) {
        if (note.getId() != null) {
            mAlarmManager.cancel(getAlarmIntent(note.getId()));
        }
    }

    /**
     * Each note's intent has the same action and package, and extras don't count when
     * PendingIntents are matched. The request code, the id cast to int (note 42 gives 42), keeps
     * each note's alarm separate, and FLAG_UPDATE_CURRENT refreshes the id extra.
     */
    private PendingIntent getAlarmIntent(long noteId) {
        Intent intent = new Intent(ACTION_NOTE_ALARM);
        intent.setPackage(mContext.getPackageName());
        intent.putExtra(EXTRA_NOTE_ID, noteId);
        return PendingIntent.getBroadcast(mContext, (int) noteId, intent, getFlags());
    }

    private static int getFlags() {
        // From M on, the intent is also marked immutable; apps targeting Android 12 or later must
        // declare mutability for every PendingIntent.
        return PendingIntent.FLAG_UPDATE_CURRENT
                | (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0);
    }

    private static void showNotification(Context context, Note note) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel whose id already exists does not add a second channel.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.note_reminder_channel), NotificationManager.IMPORTANCE_HIGH));
        }
        Intent intent = new Intent(context, MainActivity.class);
        intent.setAction(MainActivity.ACTION_SHOW_NOTE);
        // MainActivity reads the note back with getSerializableExtra, opens it in the editor and
        // finishes when the editor closes.
        intent.putExtra(MainActivity.KEY_NOTE, note);
        // The receiver's context is not an activity, so the activity needs a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The id is the request code of the tap intent and, with the channel id as tag, the
        // notification's key, so a repeat alarm for the same note replaces its notification.
        int id = note.getId().intValue();
        Notification notification = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_note)
                .setContentTitle(note.getShowTitle())
                .setContentText(note.getPreviewText())
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setDefaults(Notification.DEFAULT_ALL)
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(context, id, intent, getFlags()))
                .build();
        manager.notify(CHANNEL_ID, id, notification);
    }

    public static class AlarmReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // -1 is the fallback when the extra is missing.
            long noteId = intent.getLongExtra(EXTRA_NOTE_ID, -1);
            Context appContext = context.getApplicationContext();
            // goAsync keeps the broadcast alive after onReceive returns while the lookup runs on
            // io; doFinally ends it on success or error.
            PendingResult result = goAsync();
            DBManager.getInstance().getNote(noteId)
                    .subscribeOn(Schedulers.io())
                    .doFinally(result::finish)
                    .subscribe(note -> {
                        // Checks the note as stored now. A note no longer in the normal state, or
                        // whose reminder was cleared to 0, shows nothing.
                        if (note.getState() == Note.STATE_NORMAL && note.getReminderTime() > 0) {
                            showNotification(appContext, note);
                        }
                    }, Throwable::printStackTrace);
        }
    }
}
