/*
 * Maps Note objects to rows of the NOTE table and back for greenDAO. Properties fixes each field's
 * ordinal and column name, createTable lays the columns out in that same order, both bindValues
 * overloads write a Note into statement slots numbered ordinal plus one, and the readEntity
 * methods read cursor columns from the given offset in that order. A column change has to be made
 * in all of these places together.
 */
package pocket.notes.reminders.notebook.memo.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import pocket.notes.reminders.notebook.memo.greendao.entity.Note;

public class NoteDao extends AbstractDao<Note, Long> {

    public static final String TABLENAME = "NOTE";

    public static class Properties {
        /**
         * The first number is the ordinal; the bind slot is ordinal + 1 and the cursor column is
         * offset + ordinal, so LastUpdateTime (6) is bound to slot 7 and read from offset + 6.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property Content = new Property(2, String.class, "content", false, "CONTENT");
        public final static Property Type = new Property(3, int.class, "type", false, "TYPE");
        public final static Property State = new Property(4, int.class, "state", false, "STATE");
        public final static Property CreateTime = new Property(5, long.class, "createTime", false, "CREATE_TIME");
        public final static Property LastUpdateTime = new Property(6, long.class, "lastUpdateTime", false, "LAST_UPDATE_TIME");
        public final static Property ReminderTime = new Property(7, long.class, "reminderTime", false, "REMINDER_TIME");
    }

    public NoteDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Title and content are the only nullable columns; the int and long fields map to NOT NULL
        // integers, and _id is an autoincrement primary key.
        db.execSQL("CREATE TABLE " + constraint + "\"NOTE\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"TITLE\" TEXT," +
                "\"CONTENT\" TEXT," +
                "\"TYPE\" INTEGER NOT NULL ," +
                "\"STATE\" INTEGER NOT NULL ," +
                "\"CREATE_TIME\" INTEGER NOT NULL ," +
                "\"LAST_UPDATE_TIME\" INTEGER NOT NULL ," +
                "\"REMINDER_TIME\" INTEGER NOT NULL );");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NOTE\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Note entity) {
        // Statements are reused between entities, so old bindings are cleared first; otherwise a
        // null title, which skips its bind, would keep the previous note's title instead of
        // writing NULL.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id leaves slot 1 as NULL, so SQLite assigns the next autoincrement key on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(3, content);
        }
        stmt.bindLong(4, entity.getType());
        stmt.bindLong(5, entity.getState());
        stmt.bindLong(6, entity.getCreateTime());
        stmt.bindLong(7, entity.getLastUpdateTime());
        stmt.bindLong(8, entity.getReminderTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Note entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(3, content);
        }
        stmt.bindLong(4, entity.getType());
        stmt.bindLong(5, entity.getState());
        stmt.bindLong(6, entity.getCreateTime());
        stmt.bindLong(7, entity.getLastUpdateTime());
        stmt.bindLong(8, entity.getReminderTime());
    }

    @Override
    protected Long readKey(Cursor cursor, int offset) {
        // The key is the column at offset; NULL becomes a null Long, not 0.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    protected Note readEntity(Cursor cursor, int offset) {
        // Argument order matches the Note constructor and the column order; the primitive columns
        // are read without a null check because they are NOT NULL.
        return new Note(
                cursor.isNull(offset) ? null : cursor.getLong(offset),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
                cursor.getInt(offset + 3),
                cursor.getInt(offset + 4),
                cursor.getLong(offset + 5),
                cursor.getLong(offset + 6),
                cursor.getLong(offset + 7));
    }

    @Override
    protected void readEntity(Cursor cursor, Note entity, int offset) {
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setContent(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setType(cursor.getInt(offset + 3));
        entity.setState(cursor.getInt(offset + 4));
        entity.setCreateTime(cursor.getLong(offset + 5));
        entity.setLastUpdateTime(cursor.getLong(offset + 6));
        entity.setReminderTime(cursor.getLong(offset + 7));
    }

    @Override
    protected final Long updateKeyAfterInsert(Note entity, long rowId) {
        // After an insert, the row id SQLite assigned becomes the note's id, so the caller's
        // object now refers to the saved row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    protected Long getKey(Note entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean hasKey(Note entity) {
        // The entity must be non-null here; a null id means no key has been assigned yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
