/*
 * Lazily creates one greenDAO session over the writable "ai_class.db" SQLite file. Both the
 * instance and the session are built under synchronized, so concurrent first calls share a single
 * one.
 */
package com.evdanix.ai_class.hepler;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.evdanix.ai_class.dao.DaoSession;
import com.evdanix.tool_core.helper.ApplicationHelper;

import org.greenrobot.greendao.database.StandardDatabase;

/** The class module's database ("ai_class.db"), opened once. */
public class DBHelper {
    private static DBHelper instance;
    private DaoSession daoSession;

    public static synchronized DBHelper getInstance() {
        if (instance == null) {
            instance = new DBHelper();
        }
        return instance;
    }

    public synchronized DaoSession getDaoSession() {
        if (daoSession == null) {
            // The helper is version 1 with an empty onCreate and onUpgrade. The tables come from
            // createAllTables below, not from the helper.
            SQLiteOpenHelper helper = new SQLiteOpenHelper(ApplicationHelper.getApplication(), "ai_class.db", null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
            StandardDatabase db = new StandardDatabase(helper.getWritableDatabase());
            // Runs on each first open in the process, not only when the file is new.
            DaoSession.createAllTables(db);
            daoSession = new DaoSession(db);
        }
        return daoSession;
    }
}
