/*
 * Lazily creates one shared instance, and on the first getDaoSession call opens textdown.db
 * through DaoMaster.OpenHelper with the application context and caches a session on it. Both
 * methods are synchronized, so concurrent first calls still create only one instance and one
 * session.
 */
package com.evdanix.textdown.db;

import com.evdanix.qbank.utils.ApplicationsHelper;
import com.evdanix.textdown.dao.DaoMaster;
import com.evdanix.textdown.dao.DaoSession;

/** The textbook downloads' database, opened once. */
public class TextDownManager {
    private static TextDownManager instance;
    private DaoSession daoSession;

    public static synchronized TextDownManager getInstance() {
        if (instance == null) {
            instance = new TextDownManager();
        }
        return instance;
    }

    public synchronized DaoSession getDaoSession() {
        if (daoSession == null) {
            DaoMaster.OpenHelper helper = new DaoMaster.OpenHelper(ApplicationsHelper.context(), "textdown.db");
            daoSession = new DaoMaster(helper.getWritableDb()).newSession();
        }
        return daoSession;
    }
}
