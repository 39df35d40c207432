/*
 * Builds the per-session NoteDao from the config that DaoMaster registered.
 */
package pocket.notes.reminders.notebook.memo.greendao;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

import pocket.notes.reminders.notebook.memo.greendao.entity.Note;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig noteDaoConfig;
    private final NoteDao noteDao;

    public DaoSession(Database db, IdentityScopeType type,
                      Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        // Cloned so the identity scope set next belongs to this session alone and leaves the
        // master's shared config untouched.
        noteDaoConfig = daoConfigMap.get(NoteDao.class).clone();
        noteDaoConfig.initIdentityScope(type);
        noteDao = new NoteDao(noteDaoConfig, this);
        // Registering under Note.class lets the session's generic entity calls find this DAO.
        registerDao(Note.class, noteDao);
    }

    public NoteDao getNoteDao() {
        return noteDao;
    }
}
