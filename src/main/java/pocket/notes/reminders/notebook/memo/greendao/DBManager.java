/*
 * Gives the rest of the app one shared way into the notes table: a lazily created singleton opens
 * the database on first use and keeps a single NoteDao for all later calls. Each query or write is
 * wrapped in Observable.fromCallable, so nothing touches the database until someone subscribes,
 * and the work runs on whatever scheduler that subscriber picks. The two writes post
 * NoteListRefresh on the default EventBus after the row changes.
 */
package pocket.notes.reminders.notebook.memo.greendao;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

import java.util.List;

import io.reactivex.Observable;
import pocket.notes.reminders.notebook.memo.bus.NoteListRefresh;
import pocket.notes.reminders.notebook.memo.greendao.entity.Note;
import pocket.notes.reminders.notebook.memo.utils.NoteUtils;

public class DBManager {
    private static final String DB_NAME = "notes.db";
    private static DBManager sInstance;
    private NoteDao mNoteDao;

    public static synchronized DBManager getInstance() {
        if (sInstance == null) {
            sInstance = new DBManager();
        }
        return sInstance;
    }

    /**
     * Synchronized so two threads calling at once cannot each open a helper; the session uses no
     * identity scope, so every query builds fresh Note objects instead of reusing cached ones.
     */
    private synchronized NoteDao getNoteDao() {
        if (mNoteDao == null) {
            DaoMaster.OpenHelper helper = new DaoMaster.OpenHelper(NoteUtils.getContext(), DB_NAME);
            mNoteDao = new DaoMaster(helper.getWritableDb()).newSession(IdentityScopeType.None).getNoteDao();
        }
        return mNoteDao;
    }

    /**
     * Notes in the given state changed at or after the given time, newest first.
     */
    public Observable<List<Note>> getNotes(int state, long time) {
        return Observable.fromCallable(() -> getNoteDao().queryBuilder()
                .where(NoteDao.Properties.State.eq(state), NoteDao.Properties.LastUpdateTime.ge(time))
                .orderDesc(NoteDao.Properties.LastUpdateTime)
                .list());
    }

    public Observable<List<Note>> getReminderNotes(long after) {
        return Observable.fromCallable(() -> getNoteDao().queryBuilder()
                .where(NoteDao.Properties.State.eq(Note.STATE_NORMAL), NoteDao.Properties.ReminderTime.gt(after))
                .list());
    }

    public Observable<Note> getNote(long id) {
        // If no row has that id, load yields null, which fromCallable in RxJava 2 signals as a
        // NullPointerException error instead of emitting an item.
        return Observable.fromCallable(() -> getNoteDao().load(id));
    }

    public Observable<Note> saveNote(Note note) {
        return Observable.fromCallable(() -> {
            long now = System.currentTimeMillis();
            // A zero createTime marks a note that was never saved, so only the first save sets it;
            // lastUpdateTime is overwritten on every save.
            if (note.getCreateTime() == 0) {
                note.setCreateTime(now);
            }
            note.setLastUpdateTime(now);
            // A null id inserts a new row and NoteDao.updateKeyAfterInsert writes the generated id
            // back into note; a set id replaces that row.
            getNoteDao().insertOrReplace(note);
            EventBus.getDefault().post(new NoteListRefresh());
            return note;
        });
    }

    public Observable<Note> deleteNote(Note note) {
        return Observable.fromCallable(() -> {
            getNoteDao().delete(note);
            EventBus.getDefault().post(new NoteListRefresh());
            return note;
        });
    }
}
