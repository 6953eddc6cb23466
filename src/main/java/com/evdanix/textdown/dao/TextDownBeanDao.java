/*
 * Maps TextDownBean objects to rows of the TEXT_DOWN_TASK_INFO-like table TEXT_DOWN_BEAN for
 * greenDAO. Each Properties ordinal is both the column's position in createTable and its cursor
 * offset in readEntity, and statement parameters use ordinal + 1 because SQLite binds from 1. Both
 * bindValues variants clear the statement and then run the one static bind method through a small
 * Binder adapter. The key is the nullable Long _id: a row inserted with a null id gets one from
 * AUTOINCREMENT, and updateKeyAfterInsert writes it back to the entity.
 */
package com.evdanix.textdown.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evdanix.textdown.TextDownBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** The table of TextDownBean. */
public class TextDownBeanDao extends AbstractDao<TextDownBean, Long> {
    public static final String TABLENAME = "TEXT_DOWN_BEAN";

    /**
     * Property(ordinal, type, field name, primary key, column name); query builders use these
     * constants to name columns in where clauses.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property DownType = new Property(1, int.class, "downType", false, "DOWN_TYPE");
        public final static Property ClassId = new Property(2, int.class, "classId", false, "CLASS_ID");
        public final static Property CourseId = new Property(3, long.class, "courseId", false, "COURSE_ID");
        public final static Property Name = new Property(4, String.class, "name", false, "NAME");
        public final static Property FileUrl = new Property(5, String.class, "fileUrl", false, "FILE_URL");
        public final static Property FileName = new Property(6, String.class, "fileName", false, "FILE_NAME");
        public final static Property Filepath = new Property(7, String.class, "filePath", false, "FILE_PATH");
        /** The state: 0 downloading, 1 done. */
        public final static Property DownState = new Property(8, int.class, "state", false, "STATE");
        public final static Property ClassScheduleCourseId = new Property(9, long.class, "classScheduleCourseId", false, "CLASS_SCHEDULE_COURSE_ID");
        public final static Property ScheduleId = new Property(10, long.class, "scheduleId", false, "SCHEDULE_ID");
        /**
         * RelatedId is a boxed Long, so it may be null: its column has no NOT NULL, bind skips it
         * when null, and readEntity turns SQL NULL back into null.
         */
        public final static Property RelatedId = new Property(11, Long.class, "relatedId", false, "RELATED_ID");
        public final static Property MaxPage = new Property(12, int.class, "maxPage", false, "MAX_PAGE");
        public final static Property CurrentPage = new Property(13, int.class, "currentPage", false, "CURRENT_PAGE");
        public final static Property PageCount = new Property(14, int.class, "pageCount", false, "PAGE_COUNT");
        /** The class type (term) of a textbook download. */
        public final static Property Classtype = new Property(15, int.class, "classType", false, "CLASS_TYPE");
    }

    public TextDownBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true a second call does nothing; with false SQLite fails when the table
        // already exists. Column order here must stay in step with the Properties ordinals.
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"TEXT_DOWN_BEAN\" ("
                + "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,\"DOWN_TYPE\" INTEGER NOT NULL ,"
                + "\"CLASS_ID\" INTEGER NOT NULL ,\"COURSE_ID\" INTEGER NOT NULL ,\"NAME\" TEXT,"
                + "\"FILE_URL\" TEXT,\"FILE_NAME\" TEXT,\"FILE_PATH\" TEXT,\"STATE\" INTEGER NOT NULL ,"
                + "\"CLASS_SCHEDULE_COURSE_ID\" INTEGER NOT NULL ,\"SCHEDULE_ID\" INTEGER NOT NULL ,\"RELATED_ID\" INTEGER,"
                + "\"MAX_PAGE\" INTEGER NOT NULL ,\"CURRENT_PAGE\" INTEGER NOT NULL ,\"PAGE_COUNT\" INTEGER NOT NULL ,\"CLASS_TYPE\" INTEGER NOT NULL );");
    }

    /**
     * Index is ordinal + 1, for example Name (ordinal 4) binds at 5 and ClassType (15) at 16. Null
     * fields are skipped, so they stay NULL after clearBindings; a null id leaves _id NULL, and
     * SQLite then picks the next row id.
     */
    private static void bind(TextDownBean entity, Binder stmt) {
        Long id = entity.getId();
        if (id != null) stmt.bindLong(1, id);
        stmt.bindLong(2, entity.getDownType());
        stmt.bindLong(3, entity.getClassId());
        stmt.bindLong(4, entity.getCourseId());
        if (entity.getName() != null) stmt.bindString(5, entity.getName());
        if (entity.getFileUrl() != null) stmt.bindString(6, entity.getFileUrl());
        if (entity.getFileName() != null) stmt.bindString(7, entity.getFileName());
        if (entity.getFilePath() != null) stmt.bindString(8, entity.getFilePath());
        stmt.bindLong(9, entity.getState());
        stmt.bindLong(10, entity.getClassScheduleCourseId());
        stmt.bindLong(11, entity.getScheduleId());
        if (entity.getRelatedId() != null) stmt.bindLong(12, entity.getRelatedId());
        stmt.bindLong(13, entity.getMaxPage());
        stmt.bindLong(14, entity.getCurrentPage());
        stmt.bindLong(15, entity.getPageCount());
        stmt.bindLong(16, entity.getClassType());
    }

    /**
     * Lets one bind body fill either a greenDAO DatabaseStatement or an Android SQLiteStatement,
     * since the two statement types are unrelated.
     */
    private interface Binder {
        void bindLong(int index, long value);

        void bindString(int index, String value);
    }

    @Override
    protected final void bindValues(final DatabaseStatement stmt, TextDownBean entity) {
        // Statements are reused, so clearing first stops a skipped null field from keeping the
        // previous entity's value, such as an old NAME.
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
    protected final void bindValues(final SQLiteStatement stmt, TextDownBean entity) {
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
        // The key is the first column of the entity's block, at offset itself.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public TextDownBean readEntity(Cursor cursor, int offset) {
        TextDownBean entity = new TextDownBean();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, TextDownBean entity, int offset) {
        // Offset is where this entity's columns begin in the row, so each column sits at offset +
        // ordinal. NOT NULL columns are read directly; nullable ones are checked with isNull so
        // they come back as null.
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setDownType(cursor.getInt(offset + 1));
        entity.setClassId(cursor.getInt(offset + 2));
        entity.setCourseId(cursor.getLong(offset + 3));
        entity.setName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setFileUrl(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setFileName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setFilePath(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setState(cursor.getInt(offset + 8));
        entity.setClassScheduleCourseId(cursor.getLong(offset + 9));
        entity.setScheduleId(cursor.getLong(offset + 10));
        entity.setRelatedId(cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11));
        entity.setMaxPage(cursor.getInt(offset + 12));
        entity.setCurrentPage(cursor.getInt(offset + 13));
        entity.setPageCount(cursor.getInt(offset + 14));
        entity.setClassType(cursor.getInt(offset + 15));
    }

    @Override
    protected final Long updateKeyAfterInsert(TextDownBean entity, long rowId) {
        // For an INTEGER PRIMARY KEY the insert's rowId is the _id value, so the entity now
        // carries the key its row got.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(TextDownBean entity) {
        // Null-safe: a null entity gives a null key.
        return entity == null ? null : entity.getId();
    }

    @Override
    public boolean hasKey(TextDownBean entity) {
        // False means the entity has no _id yet, as before its first insert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True lets greenDAO run updates on these rows.
        return true;
    }
}
