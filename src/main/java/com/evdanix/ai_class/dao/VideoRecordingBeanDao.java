/*
 * Maps VideoRecordingBean objects to the fourteen-column VIDEO_RECORDING_BEAN table for greenDAO,
 * keeping createTable, bind and readEntity in the same column order. Both bindValues forms clear
 * the statement and pass it to one private bind routine through the Binder interface. The
 * needUpload flag is stored as the integer 1 or 0, and the id SQLite assigns on insert is written
 * back into the entity.
 */
package com.evdanix.ai_class.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evdanix.ai_class.entity.VideoRecordingBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** The table of VideoRecordingBean. */
public class VideoRecordingBeanDao extends AbstractDao<VideoRecordingBean, Long> {
    public static final String TABLENAME = "VIDEO_RECORDING_BEAN";

    /**
     * Ordinal n is read at cursor offset plus n and bound at index n plus one.
     * ClassScheduleCourseId is a nullable Long; the other numbers and the boolean flag are
     * primitives.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ClassId = new Property(1, int.class, "classId", false, "CLASS_ID");
        public final static Property ClassScheduleCourseId = new Property(2, Long.class, "classScheduleCourseId", false, "CLASS_SCHEDULE_COURSE_ID");
        public final static Property StudentId = new Property(3, int.class, "studentId", false, "STUDENT_ID");
        public final static Property Progress = new Property(4, int.class, "progress", false, "PROGRESS");
        public final static Property VideoLength = new Property(5, int.class, "videoLength", false, "VIDEO_LENGTH");
        public final static Property MaxProgress = new Property(6, int.class, "maxProgress", false, "MAX_PROGRESS");
        public final static Property UpdateTime = new Property(7, long.class, "updateTime", false, "UPDATE_TIME");
        public final static Property NeedUpload = new Property(8, boolean.class, "needUpload", false, "NEED_UPLOAD");
        public final static Property ChapterName = new Property(9, String.class, "chapterName", false, "CHAPTER_NAME");
        public final static Property CourseName = new Property(10, String.class, "courseName", false, "COURSE_NAME");
        public final static Property ClassNo = new Property(11, String.class, "classNo", false, "CLASS_NO");
        public final static Property Title = new Property(12, String.class, "title", false, "TITLE");
        public final static Property Type = new Property(13, int.class, "type", false, "TYPE");
    }

    public VideoRecordingBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // Every numeric column except CLASS_SCHEDULE_COURSE_ID is NOT NULL, matching the primitive
        // getters that bind always writes. NEED_UPLOAD is an INTEGER because SQLite has no boolean
        // type.
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"VIDEO_RECORDING_BEAN\" ("
                + "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "\"CLASS_ID\" INTEGER NOT NULL,"
                + "\"CLASS_SCHEDULE_COURSE_ID\" INTEGER,"
                + "\"STUDENT_ID\" INTEGER NOT NULL,"
                + "\"PROGRESS\" INTEGER NOT NULL,"
                + "\"VIDEO_LENGTH\" INTEGER NOT NULL,"
                + "\"MAX_PROGRESS\" INTEGER NOT NULL,"
                + "\"UPDATE_TIME\" INTEGER NOT NULL,"
                + "\"NEED_UPLOAD\" INTEGER NOT NULL,"
                + "\"CHAPTER_NAME\" TEXT,"
                + "\"COURSE_NAME\" TEXT,"
                + "\"CLASS_NO\" TEXT,"
                + "\"TITLE\" TEXT,"
                + "\"TYPE\" INTEGER NOT NULL);");
    }

    /**
     * Bind indexes are ordinal plus one, so TYPE, with ordinal 13, binds at 14. Only the id, the
     * schedule course id and the four strings can be null; they are skipped, so their columns get
     * NULL.
     */
    private static void bind(VideoRecordingBean entity, Binder stmt) {
        if (entity.getId() != null) stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getClassId());
        if (entity.getClassScheduleCourseId() != null) stmt.bindLong(3, entity.getClassScheduleCourseId());
        stmt.bindLong(4, entity.getStudentId());
        stmt.bindLong(5, entity.getProgress());
        stmt.bindLong(6, entity.getVideoLength());
        stmt.bindLong(7, entity.getMaxProgress());
        stmt.bindLong(8, entity.getUpdateTime());
        // True binds 1 and false binds 0; readEntity turns any non-zero value back into true.
        stmt.bindLong(9, entity.isNeedUpload() ? 1L : 0L);
        if (entity.getChapterName() != null) stmt.bindString(10, entity.getChapterName());
        if (entity.getCourseName() != null) stmt.bindString(11, entity.getCourseName());
        if (entity.getClassNo() != null) stmt.bindString(12, entity.getClassNo());
        if (entity.getTitle() != null) stmt.bindString(13, entity.getTitle());
        stmt.bindLong(14, entity.getType());
    }

    /**
     * Gives both statement types one target, so the column order is written only in bind.
     */
    private interface Binder {
        void bindLong(int index, long value);

        void bindString(int index, String value);
    }

    @Override
    protected final void bindValues(final DatabaseStatement stmt, VideoRecordingBean entity) {
        // Clearing before binding matters because bind skips null fields; otherwise a reused
        // statement would keep the last entity's values in those slots.
        stmt.clearBindings();
        bind(entity, new Binder() {
            public void bindLong(int index, long value) {
                stmt.bindLong(index, value);
            }

            public void bindString(int index, String value) {
                stmt.bindString(index, value);
            }
        });
    }

    @Override
    protected final void bindValues(final SQLiteStatement stmt, VideoRecordingBean entity) {
        // Works like the DatabaseStatement form, but for Android's own compiled statement.
        stmt.clearBindings();
        bind(entity, new Binder() {
            public void bindLong(int index, long value) {
                stmt.bindLong(index, value);
            }

            public void bindString(int index, String value) {
                stmt.bindString(index, value);
            }
        });
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null when the _id column is NULL, which matches the nullable Long id.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public VideoRecordingBean readEntity(Cursor cursor, int offset) {
        VideoRecordingBean entity = new VideoRecordingBean();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, VideoRecordingBean entity, int offset) {
        // Offsets count from where this entity's columns start; with offset 0, progress is read
        // from column 4 and type from column 13.
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setClassId(cursor.getInt(offset + 1));
        entity.setClassScheduleCourseId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setStudentId(cursor.getInt(offset + 3));
        entity.setProgress(cursor.getInt(offset + 4));
        entity.setVideoLength(cursor.getInt(offset + 5));
        entity.setMaxProgress(cursor.getInt(offset + 6));
        entity.setUpdateTime(cursor.getLong(offset + 7));
        // A stored 1 reads back as true and a stored 0 as false.
        entity.setNeedUpload(cursor.getShort(offset + 8) != 0);
        entity.setChapterName(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setCourseName(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setClassNo(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setTitle(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setType(cursor.getInt(offset + 13));
    }

    @Override
    protected final Long updateKeyAfterInsert(VideoRecordingBean entity, long rowId) {
        // The rowid is the _id value, since _id is INTEGER PRIMARY KEY, so the entity now carries
        // the key that later updates use.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(VideoRecordingBean entity) {
        // A null entity gives a null key instead of throwing.
        return entity == null ? null : entity.getId();
    }

    @Override
    public boolean hasKey(VideoRecordingBean entity) {
        // An entity without an id has not been inserted yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
