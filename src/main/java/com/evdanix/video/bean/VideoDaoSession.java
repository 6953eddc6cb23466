/*
 * Builds one DAO per table of the module on a shared database and registers each under its entity
 * class, so the session's generic entity methods find the right DAO. SQLiteHelper calls
 * createAllTables from onCreate, before any session is built.
 */
package com.evdanix.video.bean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/** The video module's session: one DAO per table. */
public class VideoDaoSession extends AbstractDaoSession {
    private final ChaptersLectureDao chaptersLectureDao;
    private final LectureNotesDao lectureNotesDao;
    private final UploadBeanDao uploadBeanDao;
    private final UserVideoInfoTableDao userVideoInfoDao;

    public VideoDaoSession(Database db) {
        super(db);
        chaptersLectureDao = new ChaptersLectureDao(config(db, ChaptersLectureDao.class), this);
        lectureNotesDao = new LectureNotesDao(config(db, LectureNotesDao.class), this);
        uploadBeanDao = new UploadBeanDao(config(db, UploadBeanDao.class), this);
        userVideoInfoDao = new UserVideoInfoTableDao(config(db, UserVideoInfoTableDao.class), this);
        registerDao(ChaptersLecture.class, chaptersLectureDao);
        registerDao(LectureNotes.class, lectureNotesDao);
        registerDao(UploadBean.class, uploadBeanDao);
        registerDao(UserVideoInfo.class, userVideoInfoDao);
    }

    /**
     * Turns off the identity scope, so every load builds a fresh entity object instead of
     * returning one cached earlier in this session.
     */
    private static DaoConfig config(Database db, Class<? extends AbstractDao<?, ?>> dao) {
        DaoConfig config = new DaoConfig(db, dao);
        config.initIdentityScope(IdentityScopeType.None);
        return config;
    }

    /** Makes every table that is not there yet. */
    public static void createAllTables(Database db) {
        // LectureNotesDao, UploadBeanDao and UserVideoInfoTableDao build their tables with CREATE
        // TABLE IF NOT EXISTS, so running this again leaves those tables and their rows as they
        // are.
        ChaptersLectureDao.createTable(db);
        LectureNotesDao.createTable(db);
        UploadBeanDao.createTable(db);
        UserVideoInfoTableDao.createTable(db);
    }

    public ChaptersLectureDao getChaptersLectureDao() {
        return chaptersLectureDao;
    }

    public LectureNotesDao getLectureNotesDao() {
        return lectureNotesDao;
    }

    public UploadBeanDao getUploadBeanDao() {
        return uploadBeanDao;
    }

    public UserVideoInfoTableDao getUserVideoInfoDao() {
        return userVideoInfoDao;
    }
}
