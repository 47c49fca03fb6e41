/*
 * Builds one greenDAO session over a database. Each DAO gets its own clone of the shared
 * DaoConfig, with an identity scope of the requested type. Both DAOs are registered by entity
 * class so generic session calls reach the right one. The getters return the DAOs created once in
 * the constructor, and clear empties both identity scopes.
 */
package com.altetro.moyou.gen;

import com.altetro.moyou.bean.beanDao.CycleEntity;
import com.altetro.moyou.bean.beanDao.LocEntity;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * {@inheritDoc}
 * 
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig cycleEntityDaoConfig;
    private final DaoConfig locEntityDaoConfig;

    private final CycleEntityDao cycleEntityDao;
    private final LocEntityDao locEntityDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps this session's identity scope apart from other sessions built from the
        // same config map.
        cycleEntityDaoConfig = daoConfigMap.get(CycleEntityDao.class).clone();
        cycleEntityDaoConfig.initIdentityScope(type);

        locEntityDaoConfig = daoConfigMap.get(LocEntityDao.class).clone();
        locEntityDaoConfig.initIdentityScope(type);

        cycleEntityDao = new CycleEntityDao(cycleEntityDaoConfig, this);
        locEntityDao = new LocEntityDao(locEntityDaoConfig, this);

        // Registration ties each entity class to its DAO for the session's class-based operations.
        registerDao(CycleEntity.class, cycleEntityDao);
        registerDao(LocEntity.class, locEntityDao);
    }
    
    /**
     * Empties the identity scope in both configs.
     */
    public void clear() {
        cycleEntityDaoConfig.clearIdentityScope();
        locEntityDaoConfig.clearIdentityScope();
    }

    public CycleEntityDao getCycleEntityDao() {
        return cycleEntityDao;
    }

    public LocEntityDao getLocEntityDao() {
        return locEntityDao;
    }

}
