/*
 * Opens the folder_classify.db SQLite database through greenDAO once per process and exposes the
 * package-classification DAO and a query by folder. getInstance lazily creates the single
 * instance, and its constructor builds the master, then the session, then the DAO, in that order.
 */
package com.free.screen.caller.color.flash.phone.db;

import android.content.Context;

import com.free.screen.caller.color.flash.phone.db.entity.DaoMaster;
import com.free.screen.caller.color.flash.phone.db.entity.DaoSession;
import com.free.screen.caller.color.flash.phone.db.entity.PkgClassifyEntity;
import com.free.screen.caller.color.flash.phone.db.entity.PkgClassifyEntityDao;

import java.util.List;

public class DBHelper extends DaoMaster.OpenHelper {
    private static DBHelper mInstance;
    private static final String FOLDER_CLASSIFY_DB_NAME = "folder_classify.db";
    private final DaoSession mDaoSession;
    private final PkgClassifyEntityDao pkgClassifyEntityDao;
    /**
     * Field initializers run after super(...) returns, so the helper already has its database name
     * when getWritableDb() opens it. They also run before the constructor body, which needs
     * mDaoMaster to exist.
     */
    private DaoMaster mDaoMaster = new DaoMaster(getWritableDb());

    private DBHelper(Context context) {
        super(context, FOLDER_CLASSIFY_DB_NAME, null);
        mDaoSession = mDaoMaster.newSession();
        pkgClassifyEntityDao = mDaoSession.getPkgClassifyEntityDao();
    }

    public static DBHelper getInstance(Context context) {
        synchronized (DBHelper.class) {
            if (mInstance == null) {
                // The first caller's context builds the helper; contexts passed on later calls are
                // ignored.
                mInstance = new DBHelper(context);
            }
        }
        return mInstance;
    }

    public PkgClassifyEntityDao getDao(){
        return mDaoSession.getPkgClassifyEntityDao();
    }



    public List<PkgClassifyEntity> queryFolderListById(int folderId){
        return pkgClassifyEntityDao.queryBuilder().where(PkgClassifyEntityDao.Properties.FolderId.eq(folderId)).build().list();
    }
}
