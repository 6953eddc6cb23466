/*
 * Eager singleton that hands out the DaoSession of the manager-package TextDownManager, so its
 * callers share that one lazily opened session.
 */
package com.evdanix.textdown.manager;

import com.evdanix.textdown.dao.DaoSession;

/** The courseware records' database: the session TextDownManager opens. */
public class TextDownDbManager {
    private static final TextDownDbManager INSTANCE = new TextDownDbManager();

    public static TextDownDbManager getInstance() {
        return INSTANCE;
    }

    public DaoSession getDaoSession() {
        return TextDownManager.getInstance().getDaoSession();
    }
}
