/*
 * Per-session container for the single LoseOrderDao. The constructor clones the master's DaoConfig
 * so this session gets its own identity scope, then registers the DAO so generic session calls for
 * LoseOrder reach it. clear empties that scope, dropping cached entities.
 */
package com.ralrilor.app.googlepay.sql.dao;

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

    private final DaoConfig loseOrderDaoConfig;

    private final LoseOrderDao loseOrderDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        loseOrderDaoConfig = daoConfigMap.get(LoseOrderDao.class).clone();
        loseOrderDaoConfig.initIdentityScope(type);

        loseOrderDao = new LoseOrderDao(loseOrderDaoConfig, this);

        registerDao(LoseOrder.class, loseOrderDao);
    }
    
    public void clear() {
        loseOrderDaoConfig.clearIdentityScope();
    }

    public LoseOrderDao getLoseOrderDao() {
        return loseOrderDao;
    }

}
