/*
 * Maps TBookRecordEntity objects to the eleven-column TBOOK_RECORD_ENTITY table for greenDAO. All
 * writes go through one bind routine that takes a DatabaseStatement; the SQLiteStatement form
 * wraps its statement in StandardDatabaseStatement to reach it. readEntity reverses bind column by
 * column, and the id SQLite assigns on insert is written back into the entity.
 */
package com.evdanix.ai_class.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evdanix.ai_class.entity.TBookRecordEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** The table of TBookRecordEntity: the students' textbook reading records. */
public class TBookRecordEntityDao extends AbstractDao<TBookRecordEntity, Long> {
    public static final String TABLENAME = "TBOOK_RECORD_ENTITY";

    /**
     * Ordinal n is read at cursor offset plus n and bound at index n plus one. StudyTbookId is a
     * nullable Long while the other numbers are primitives, and MaxProgress is kept as text.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ClassId = new Property(1, int.class, "classId", false, "CLASS_ID");
        public final static Property StudentId = new Property(2, int.class, "studentId", false, "STUDENT_ID");
        public final static Property StudyTbookId = new Property(3, Long.class, "studyTbookId", false, "STUDY_TBOOK_ID");
        public final static Property Progress = new Property(4, int.class, "progress", false, "PROGRESS");
        public final static Property TotalLenght = new Property(5, int.class, "totalLenght", false, "TOTAL_LENGHT");
        public final static Property UpdateTime = new Property(6, long.class, "updateTime", false, "UPDATE_TIME");
        public final static Property BookName = new Property(7, String.class, "bookName", false, "BOOK_NAME");
        public final static Property ClassNo = new Property(8, String.class, "classNo", false, "CLASS_NO");
        public final static Property Title = new Property(9, String.class, "title", false, "TITLE");
        public final static Property MaxProgress = new Property(10, String.class, "maxProgress", false, "MAX_PROGRESS");
    }

    public TBookRecordEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // CLASS_ID, STUDENT_ID, PROGRESS, TOTAL_LENGHT and UPDATE_TIME are NOT NULL, matching the
        // primitive fields that bind always writes; the Long and String fields map to nullable
        // columns.
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"TBOOK_RECORD_ENTITY\" ("
                + "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,\"CLASS_ID\" INTEGER NOT NULL ,"
                + "\"STUDENT_ID\" INTEGER NOT NULL ,\"STUDY_TBOOK_ID\" INTEGER,\"PROGRESS\" INTEGER NOT NULL ,"
                + "\"TOTAL_LENGHT\" INTEGER NOT NULL ,\"UPDATE_TIME\" INTEGER NOT NULL ,\"BOOK_NAME\" TEXT,"
                + "\"CLASS_NO\" TEXT,\"TITLE\" TEXT,\"MAX_PROGRESS\" TEXT);");
    }

    private static void bind(TBookRecordEntity e, DatabaseStatement stmt) {
        // Clearing inside bind covers both callers, so null fields skipped below are written as
        // NULL and not left over from an earlier entity.
        stmt.clearBindings();
        // A null id stays unbound, so SQLite assigns a new key on insert.
        if (e.getId() != null) stmt.bindLong(1, e.getId());
        stmt.bindLong(2, e.getClassId());
        stmt.bindLong(3, e.getStudentId());
        // StudyTbookId is bound only when set; otherwise its column is NULL and readEntity gives
        // back null for it.
        if (e.getStudyTbookId() != null) stmt.bindLong(4, e.getStudyTbookId());
        stmt.bindLong(5, e.getProgress());
        stmt.bindLong(6, e.getTotalLenght());
        stmt.bindLong(7, e.getUpdateTime());
        if (e.getBookName() != null) stmt.bindString(8, e.getBookName());
        if (e.getClassNo() != null) stmt.bindString(9, e.getClassNo());
        if (e.getTitle() != null) stmt.bindString(10, e.getTitle());
        if (e.getMaxProgress() != null) stmt.bindString(11, e.getMaxProgress());
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TBookRecordEntity entity) {
        bind(entity, stmt);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TBookRecordEntity entity) {
        // Wrapping the Android statement lets both bindValues forms share the same bind routine
        // and column order.
        bind(entity, new org.greenrobot.greendao.database.StandardDatabaseStatement(stmt));
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public TBookRecordEntity readEntity(Cursor cursor, int offset) {
        TBookRecordEntity entity = new TBookRecordEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor c, TBookRecordEntity e, int offset) {
        // Worked example with offset 0: MAX_PROGRESS is read from column 10, having been bound at
        // index 11.
        e.setId(c.isNull(offset) ? null : c.getLong(offset));
        e.setClassId(c.getInt(offset + 1));
        e.setStudentId(c.getInt(offset + 2));
        e.setStudyTbookId(c.isNull(offset + 3) ? null : c.getLong(offset + 3));
        e.setProgress(c.getInt(offset + 4));
        e.setTotalLenght(c.getInt(offset + 5));
        // UPDATE_TIME is read as a long, matching the long value that bind writes.
        e.setUpdateTime(c.getLong(offset + 6));
        e.setBookName(c.isNull(offset + 7) ? null : c.getString(offset + 7));
        e.setClassNo(c.isNull(offset + 8) ? null : c.getString(offset + 8));
        e.setTitle(c.isNull(offset + 9) ? null : c.getString(offset + 9));
        e.setMaxProgress(c.isNull(offset + 10) ? null : c.getString(offset + 10));
    }

    @Override
    protected final Long updateKeyAfterInsert(TBookRecordEntity entity, long rowId) {
        // The rowid equals the _id value, since _id is INTEGER PRIMARY KEY.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(TBookRecordEntity entity) {
        return entity == null ? null : entity.getId();
    }

    @Override
    public boolean hasKey(TBookRecordEntity entity) {
        // A null id means the entity has not been inserted.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
