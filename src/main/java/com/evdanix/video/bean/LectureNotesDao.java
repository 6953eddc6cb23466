/*
 * Maps LectureNotes to the LECTURE_NOTES table; all binding and reading is done by VideoTableDao
 * from the Properties below.
 */
package com.evdanix.video.bean;

import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

/** The table of LectureNotes. */
public class LectureNotesDao extends VideoTableDao<LectureNotes> {
    public static final String TABLENAME = "LECTURE_NOTES";

    public static class Properties {
        /**
         * Ordinals give each value's place in binding and reading, and names must equal the
         * entity's field names; createTable gives "LECTURE_NOTES" ("_id" INTEGER PRIMARY KEY
         * AUTOINCREMENT,"COURSE_ID" INTEGER,"IS_CACHE" INTEGER,"IS_SAVE" INTEGER), booleans stored
         * as 0 or 1.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property CourseId = new Property(1, int.class, "courseId", false, "COURSE_ID");
        public final static Property IsCache = new Property(2, boolean.class, "isCache", false, "IS_CACHE");
        public final static Property IsSave = new Property(3, boolean.class, "isSave", false, "IS_SAVE");
    }

    public LectureNotesDao(DaoConfig config, AbstractDaoSession session) {
        super(config, session, LectureNotes.class);
    }

    public static void createTable(Database db) {
        createTable(db, TABLENAME, new Property[]{Properties.Id, Properties.CourseId, Properties.IsCache, Properties.IsSave});
    }
}
