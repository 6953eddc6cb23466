/*
 * Opens the module's database file video.db at version 1 through a process-wide helper and builds
 * its VideoDaoSession lazily on the first call to getDaoSession.
 */
package com.evdanix.video.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.evdanix.video.bean.VideoDaoSession;

import org.greenrobot.greendao.database.StandardDatabase;

/** The video module's database "video.db" and its one session. */
public class SQLiteHelper extends SQLiteOpenHelper {
    private static SQLiteHelper helper;
    private VideoDaoSession daoSession;

    private SQLiteHelper(Context context) {
        super(context, "video.db", null, 1);
    }

    public static synchronized SQLiteHelper getHelper(Context context) {
        if (helper == null) {
            // Keeps the application context so the static helper holds no activity.
            helper = new SQLiteHelper(context.getApplicationContext());
        }
        return helper;
    }

    public synchronized VideoDaoSession getDaoSession() {
        if (daoSession == null) {
            // getWritableDatabase runs onCreate the first time, so the tables exist before any DAO
            // uses them.
            daoSession = new VideoDaoSession(new StandardDatabase(getWritableDatabase()));
        }
        return daoSession;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        VideoDaoSession.createAllTables(new StandardDatabase(db));
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only creates tables that are missing; columns are not added to a table that already
        // exists.
        VideoDaoSession.createAllTables(new StandardDatabase(db));
    }
}
