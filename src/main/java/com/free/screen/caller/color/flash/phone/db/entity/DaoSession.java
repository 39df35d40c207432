/*
 * Builds the greenDAO session that owns the single PkgClassifyEntityDao. The constructor copies
 * that DAO's configuration, gives the copy an identity scope of the requested type, creates the
 * DAO and registers it for the entity class.
 */
package com.free.screen.caller.color.flash.phone.db.entity;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig pkgClassifyEntityDaoConfig;

    private final PkgClassifyEntityDao pkgClassifyEntityDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        // Cloning keeps this session's identity-scope cache apart from other sessions built from
        // the same config map.
        pkgClassifyEntityDaoConfig = daoConfigMap.get(PkgClassifyEntityDao.class).clone();
        pkgClassifyEntityDaoConfig.initIdentityScope(type);

        pkgClassifyEntityDao = new PkgClassifyEntityDao(pkgClassifyEntityDaoConfig, this);

        registerDao(PkgClassifyEntity.class, pkgClassifyEntityDao);
    }
    
    public void clear() {
        pkgClassifyEntityDaoConfig.clearIdentityScope();
    }

    public PkgClassifyEntityDao getPkgClassifyEntityDao() {
        return pkgClassifyEntityDao;
    }

}
