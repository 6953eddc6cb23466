/*
 * Describes the CHAPTERS_LECTURE table for greenDAO: one Property per field of ChaptersLecture
 * with its column, and a createTable that passes them on to VideoTableDao.
 */
package com.evdanix.video.bean;

import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

/** The table of ChaptersLecture. */
public class ChaptersLectureDao extends VideoTableDao<ChaptersLecture> {
    public static final String TABLENAME = "CHAPTERS_LECTURE";

    public static class Properties {
        /**
         * Ordinal 0 is the primary key, in the column _id; the ordinals 0 to 4 give the column
         * order.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ChapterName = new Property(1, String.class, "chapterName", false, "CHAPTER_NAME");
        public final static Property DicCodeId = new Property(2, int.class, "dicCodeId", false, "DIC_CODE_ID");
        public final static Property CourseId = new Property(3, int.class, "courseId", false, "COURSE_ID");
        public final static Property IsDownloadFinish = new Property(4, boolean.class, "isDownloadFinish", false, "IS_DOWNLOAD_FINISH");
    }

    public ChaptersLectureDao(DaoConfig config, AbstractDaoSession session) {
        super(config, session, ChaptersLecture.class);
    }

    public static void createTable(Database db) {
        // The array lists the properties in ordinal order, the same order as the fields of
        // ChaptersLecture.
        createTable(db, TABLENAME, new Property[]{Properties.Id, Properties.ChapterName, Properties.DicCodeId, Properties.CourseId, Properties.IsDownloadFinish});
    }
}
