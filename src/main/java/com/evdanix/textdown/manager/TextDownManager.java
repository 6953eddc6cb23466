package com.evdanix.textdown.manager;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.evdanix.textdown.dao.DaoSession;
import com.evdanix.textdown.dao.TextDownBeanDao;
import com.evdanix.tool_core.helper.ApplicationHelper;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.HashMap;
import java.util.Map;

/** Holds the database of courseware download records (textdown.db). */
public class TextDownManager {
    private static TextDownManager instance;
    private DaoSession daoSession;

    public static synchronized TextDownManager getInstance() {
        if (instance == null) instance = new TextDownManager();
        return instance;
    }

    public synchronized DaoSession getDaoSession() {
        if (daoSession == null) {
            SQLiteOpenHelper helper = new SQLiteOpenHelper(ApplicationHelper.getApplication(), "textdown.db", null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    TextDownBeanDao.createTable(new StandardDatabase(db), true);
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
            StandardDatabase db = new StandardDatabase(helper.getWritableDatabase());
            Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> configs = new HashMap<>();
            configs.put(TextDownBeanDao.class, new DaoConfig(db, TextDownBeanDao.class));
            daoSession = new DaoSession(db, IdentityScopeType.None, configs);
        }
        return daoSession;
    }
}
