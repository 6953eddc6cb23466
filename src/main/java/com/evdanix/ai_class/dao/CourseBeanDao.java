/*
 * Maps CourseBean objects to rows of the five-column COURSE_BEAN SQLite table for greenDAO.
 * createTable defines the columns, bindValues writes an entity into an insert or update statement,
 * and readEntity fills one back from a cursor. Both statement types go through one private bind
 * routine by way of the small Binder interface. Property ordinals, bind indexes (ordinal plus one)
 * and cursor offsets must stay in step with the column order in createTable.
 */
package com.evdanix.ai_class.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evdanix.ai_class.entity.CourseBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** The table of CourseBean: the lessons kept for finding a record's lesson and chapter names. */
public class CourseBeanDao extends AbstractDao<CourseBean, Long> {
    public static final String TABLENAME = "COURSE_BEAN";

    /**
     * Column descriptors used in queries such as Properties.ClassId.eq(...); the first argument is
     * the column position, which matches the offset that readEntity reads.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ClassId = new Property(1, int.class, "classId", false, "CLASS_ID");
        public final static Property CourseId = new Property(2, int.class, "courseId", false, "COURSE_ID");
        public final static Property CourseName = new Property(3, String.class, "courseName", false, "COURSE_NAME");
        public final static Property ChapterName = new Property(4, String.class, "chapterName", false, "CHAPTER_NAME");
    }

    public CourseBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // _id is INTEGER PRIMARY KEY, so SQLite uses it as the rowid, and AUTOINCREMENT stops ids
        // of deleted rows from being reused. Only the two name columns may be NULL.
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"COURSE_BEAN\" ("
                + "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "\"CLASS_ID\" INTEGER NOT NULL,"
                + "\"COURSE_ID\" INTEGER NOT NULL,"
                + "\"COURSE_NAME\" TEXT,"
                + "\"CHAPTER_NAME\" TEXT);");
    }

    /**
     * SQLite bind indexes start at 1, so each column binds at its ordinal plus one: CHAPTER_NAME
     * has ordinal 4 and binds at 5. A null id or name is left unbound, which writes NULL, and a
     * null id lets SQLite assign the next key.
     */
    private static void bind(CourseBean entity, Binder stmt) {
        if (entity.getId() != null) stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getClassId());
        stmt.bindLong(3, entity.getCourseId());
        if (entity.getCourseName() != null) stmt.bindString(4, entity.getCourseName());
        if (entity.getChapterName() != null) stmt.bindString(5, entity.getChapterName());
    }

    /**
     * Lets one bind routine write to both greenDAO's DatabaseStatement and Android's
     * SQLiteStatement, which share these two method names but have no common type here.
     */
    private interface Binder {
        void bindLong(int index, long value);

        void bindString(int index, String value);
    }

    @Override
    protected final void bindValues(final DatabaseStatement stmt, CourseBean entity) {
        // Clearing first matters because bind skips null fields; without it, a reused statement
        // would keep the previous entity's values in those slots.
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
    protected final void bindValues(final SQLiteStatement stmt, CourseBean entity) {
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
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public CourseBean readEntity(Cursor cursor, int offset) {
        CourseBean entity = new CourseBean();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, CourseBean entity, int offset) {
        // Offsets count from where this entity's columns begin, so with offset 0 the class id
        // comes from column 1 and the chapter name from column 4.
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setClassId(cursor.getInt(offset + 1));
        entity.setCourseId(cursor.getInt(offset + 2));
        entity.setCourseName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setChapterName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
    }

    @Override
    protected final Long updateKeyAfterInsert(CourseBean entity, long rowId) {
        // The new rowid is the _id, because _id is the rowid alias; writing it back lets later
        // updates and deletes find the row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(CourseBean entity) {
        // A null entity gives a null key instead of throwing.
        return entity == null ? null : entity.getId();
    }

    @Override
    public boolean hasKey(CourseBean entity) {
        // An entity with no id counts as not yet inserted.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
