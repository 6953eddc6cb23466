package com.evdanix.ai_class.dao;

import com.evdanix.ai_class.entity.TBookRecordEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.HashMap;
import java.util.Map;

/** The class module's database session: its tables' DAOs. */
public class DaoSession extends AbstractDaoSession {
    private final TBookRecordEntityDao tBookRecordEntityDao;

    public DaoSession(Database db) {
        super(db);
        tBookRecordEntityDao = new TBookRecordEntityDao(config(db, TBookRecordEntityDao.class), this);
        registerDao(TBookRecordEntity.class, tBookRecordEntityDao);
    }

    /** Creates the tables that are not there yet. */
    public static void createAllTables(Database db) {
        TBookRecordEntityDao.createTable(db, true);
    }

    private static DaoConfig config(Database db, Class<? extends AbstractDao<?, ?>> daoClass) {
        DaoConfig config = new DaoConfig(db, daoClass);
        config.initIdentityScope(IdentityScopeType.None);
        return config;
    }

    public TBookRecordEntityDao getTBookRecordEntityDao() {
        return tBookRecordEntityDao;
    }
}
