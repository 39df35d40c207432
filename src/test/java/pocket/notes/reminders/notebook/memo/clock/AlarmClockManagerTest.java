/*
 * Robolectric tests for reminder scheduling. A note is saved through DBManager and handed to
 * AlarmClockManager.start, then the shadow AlarmManager is inspected. A reminder one hour ahead
 * must give an alarm at exactly the note's reminder time, and firing that alarm must post a
 * notification titled with the note's title. A reminder in the past must leave no alarm scheduled.
 * setUp and tearDown swap the RxJava io scheduler in and out around each test.
 */
package pocket.notes.reminders.notebook.memo.clock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import pocket.notes.reminders.notebook.memo.greendao.DBManager;
import pocket.notes.reminders.notebook.memo.greendao.entity.Note;

@RunWith(RobolectricTestRunner.class)
public class AlarmClockManagerTest {

    private Application mApp;

    @Before
    public void setUp() {
        // Any work put on Schedulers.io() then runs at once on the test thread, so the saved note
        // and any scheduling are done before the assertions run.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        mApp = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        // Removes the scheduler hook so it cannot leak into other tests run in the same JVM.
        RxJavaPlugins.reset();
    }

    @Test
    public void savedReminderIsScheduledAndFiresANotification() throws Exception {
        Note note = new Note();
        note.setTitle("Dentist");
        note.setContent("at 5");
        note.setReminderTime(System.currentTimeMillis() + 3600_000L);
        // blockingFirst waits for the first note the save emits, and that note is the one
        // scheduled.
        Note saved = DBManager.getInstance().saveNote(note).blockingFirst();
        AlarmClockManager.getInstance().start(saved);

        ShadowAlarmManager alarms = shadowOf((AlarmManager) mApp.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertEquals(saved.getReminderTime(), alarm.getTriggerAtMs());

        // Sending the alarm's PendingIntent delivers what the system would deliver at trigger
        // time.
        alarm.operation.send();
        // Runs what that delivery posted to the main looper, so the notification exists before it
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager nm = (NotificationManager) mApp.getSystemService(Context.NOTIFICATION_SERVICE);
        // get(0) throws if no notification was posted, which fails the test.
        Notification shown = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("Dentist", shadowOf(shown).getContentTitle().toString());
    }

    @Test
    public void pastReminderIsNotScheduled() {
        Note note = new Note();
        note.setTitle("Old");
        // One second in the past, so the reminder time has already gone by when start is called.
        note.setReminderTime(System.currentTimeMillis() - 1000);
        AlarmClockManager.getInstance().start(DBManager.getInstance().saveNote(note).blockingFirst());
        // getNextScheduledAlarm gives null when no alarm is pending.
        assertNull(shadowOf((AlarmManager) mApp.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm());
    }
}
