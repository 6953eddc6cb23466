/*
 * Opens one greenDAO session over a database and builds the DAOs for the module's four tables.
 * Each DAO is registered under its entity class, so the session's generic insert, load and query
 * methods can route an entity to the right table. createAllTables is a separate static call that
 * defines the same four tables.
 */
package com.evdanix.ai_class.dao;

import com.evdanix.ai_class.entity.CourseBean;
import com.evdanix.ai_class.entity.TBookRecordEntity;
import com.evdanix.ai_class.entity.TextBookEntity;
import com.evdanix.ai_class.entity.VideoRecordingBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/** The class module's database session: its tables' DAOs (textbook records, watch records, lessons). */
public class DaoSession extends AbstractDaoSession {
    private final TBookRecordEntityDao tBookRecordEntityDao;
    private final VideoRecordingBeanDao videoRecordingBeanDao;
    private final CourseBeanDao courseBeanDao;
    private final TextBookEntityDao textBookEntityDao;

    public DaoSession(Database db) {
        super(db);
        // Each DAO gets its own configuration from config; registerDao ties its entity class to
        // it, and the session looks up DAOs through that tie.
        tBookRecordEntityDao = new TBookRecordEntityDao(config(db, TBookRecordEntityDao.class), this);
        registerDao(TBookRecordEntity.class, tBookRecordEntityDao);
        videoRecordingBeanDao = new VideoRecordingBeanDao(config(db, VideoRecordingBeanDao.class), this);
        registerDao(VideoRecordingBean.class, videoRecordingBeanDao);
        courseBeanDao = new CourseBeanDao(config(db, CourseBeanDao.class), this);
        registerDao(CourseBean.class, courseBeanDao);
        textBookEntityDao = new TextBookEntityDao(config(db, TextBookEntityDao.class), this);
        registerDao(TextBookEntity.class, textBookEntityDao);
    }

    /** Creates the tables that are not there yet. */
    public static void createAllTables(Database db) {
        // Passing true adds IF NOT EXISTS, so running this on a database that already has these
        // tables keeps their rows.
        TBookRecordEntityDao.createTable(db, true);
        VideoRecordingBeanDao.createTable(db, true);
        CourseBeanDao.createTable(db, true);
        TextBookEntityDao.createTable(db, true);
    }

    private static DaoConfig config(Database db, Class<? extends AbstractDao<?, ?>> daoClass) {
        DaoConfig config = new DaoConfig(db, daoClass);
        // With no identity scope, a row read twice comes back as two separate objects, and a
        // change to one is not seen in the other until it is written and read again.
        config.initIdentityScope(IdentityScopeType.None);
        return config;
    }

    public TBookRecordEntityDao getTBookRecordEntityDao() {
        return tBookRecordEntityDao;
    }

    public VideoRecordingBeanDao getVideoRecordingBeanDao() {
        return videoRecordingBeanDao;
    }

    public CourseBeanDao getCourseBeanDao() {
        return courseBeanDao;
    }

    public TextBookEntityDao getTextBookEntityDao() {
        return textBookEntityDao;
    }
}
