/*
 * Maps UploadBean to the UPLOAD_BEAN table, whose key column is LECTURE_ID rather than "_id",
 * through VideoTableDao. The 17 Properties decide both the columns createTable builds and, by
 * ordinal, the order in which values are bound and read.
 */
package com.evdanix.video.bean;

import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

/** The table of UploadBean. */
public class UploadBeanDao extends VideoTableDao<UploadBean> {
    public static final String TABLENAME = "UPLOAD_BEAN";

    public static class Properties {
        /**
         * Declared before LectureId but with ordinal 1: greenDAO places properties by ordinal, so
         * LectureId is still property 0 and the one used by readKey and getKey.
         */
        public final static Property UserId = new Property(1, int.class, "userId", false, "USER_ID");
        /**
         * The primary key, so createTable gives it INTEGER PRIMARY KEY AUTOINCREMENT; since the
         * entity supplies the lecture id, updateKeyAfterInsert writes that same row id back into
         * lectureId.
         */
        public final static Property LectureId = new Property(0, long.class, "lectureId", true, "LECTURE_ID");
        public final static Property CourseId = new Property(2, int.class, "courseId", false, "COURSE_ID");
        public final static Property SkuId = new Property(3, int.class, "skuId", false, "SKU_ID");
        public final static Property AppType = new Property(4, int.class, "appType", false, "APP_TYPE");
        public final static Property ChapterOrder = new Property(5, int.class, "chapterOrder", false, "CHAPTER_ORDER");
        public final static Property LectureOrder = new Property(6, int.class, "lectureOrder", false, "LECTURE_ORDER");
        public final static Property ChapterName = new Property(7, String.class, "chapterName", false, "CHAPTER_NAME");
        public final static Property LectureName = new Property(8, String.class, "lectureName", false, "LECTURE_NAME");
        public final static Property Title = new Property(9, String.class, "title", false, "TITLE");
        public final static Property IsFinish = new Property(10, int.class, "isFinish", false, "IS_FINISH");
        public final static Property WatchDate = new Property(11, String.class, "watchDate", false, "WATCH_DATE");
        public final static Property VideoLength = new Property(12, String.class, "videoLength", false, "VIDEO_LENGTH");
        public final static Property UpdateTime = new Property(13, long.class, "updateTime", false, "UPDATE_TIME");
        public final static Property TimeProgress = new Property(14, String.class, "timeProgress", false, "TIME_PROGRESS");
        public final static Property Progress = new Property(15, int.class, "progress", false, "PROGRESS");
        /**
         * The last ordinal, 16; another property would take ordinal 17, a field of the same name
         * in UploadBean and an entry in the createTable array.
         */
        public final static Property IsUpdate = new Property(16, int.class, "isUpdate", false, "IS_UPDATE");
    }

    public UploadBeanDao(DaoConfig config, AbstractDaoSession session) {
        super(config, session, UploadBean.class);
    }

    public static void createTable(Database db) {
        // Listed in ordinal order, lecture id first; String properties become TEXT and the int and
        // long ones INTEGER, e.g. "CHAPTER_NAME" TEXT and "UPDATE_TIME" INTEGER.
        createTable(db, TABLENAME, new Property[]{Properties.LectureId, Properties.UserId, Properties.CourseId, Properties.SkuId, Properties.AppType, Properties.ChapterOrder, Properties.LectureOrder, Properties.ChapterName, Properties.LectureName, Properties.Title, Properties.IsFinish, Properties.WatchDate, Properties.VideoLength, Properties.UpdateTime, Properties.TimeProgress, Properties.Progress, Properties.IsUpdate});
    }
}
