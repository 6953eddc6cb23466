/*
 * Sets up the greenDAO schema for the text download records. It registers both DAO classes, hands
 * out sessions built from their configurations, and creates both tables on a new database.
 */
package com.evdanix.textdown.dao;

import android.content.Context;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/** The textbook downloads' database (schema 1). */
public class DaoMaster extends AbstractDaoMaster {
    public static final int SCHEMA_VERSION = 1;

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Registration fills daoConfigMap, which DaoSession reads for each DAO, so a DAO missing
        // here fails when a session is built.
        registerDaoClass(TextDownBeanDao.class);
        registerDaoClass(TextDownTaskInfoDao.class);
    }

    @Override
    public DaoSession newSession() {
        // Session scope lets loads within one session return the same object for the same key.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /** Creates the table on a new database. */
    public static class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            // The true flag asks greenDAO's generated createTable for IF NOT EXISTS.
            TextDownBeanDao.createTable(db, true);
            TextDownTaskInfoDao.createTable(db, true);
        }
    }
}
