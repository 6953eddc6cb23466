/*
 * Maps TextDownTaskInfo downloads to rows of TEXT_DOWN_TASK_INFO for greenDAO, in the same way as
 * the TextDownBean mapping: ordinal is column position, cursor offset and bind index minus one.
 * Only ten fields are stored; status, downloadedSize, listener and the sku and picture fields are
 * not, so an entity read back has the int defaults, including status 0. The two bindValues
 * variants repeat the same bindings inline, so a column change must be made in both.
 */
package com.evdanix.textdown.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evdanix.textdown.download.courseware.TextDownTaskInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** The table of the courseware downloads that run or wait (TextDownTaskInfo). */
public class TextDownTaskInfoDao extends AbstractDao<TextDownTaskInfo, Long> {
    public static final String TABLENAME = "TEXT_DOWN_TASK_INFO";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * The field name is "type" while the column is DOWN_TYPE; readEntity fills it through
         * setType.
         */
        public final static Property DownType = new Property(1, int.class, "type", false, "DOWN_TYPE");
        public final static Property FileUrl = new Property(2, String.class, "fileUrl", false, "FILE_URL");
        public final static Property FilePath = new Property(3, String.class, "filePath", false, "FILE_PATH");
        public final static Property DownKey = new Property(4, String.class, "downKey", false, "DOWN_KEY");
        public final static Property Title = new Property(5, String.class, "title", false, "TITLE");
        public final static Property Label = new Property(6, String.class, "label", false, "LABEL");
        public final static Property TotalSize = new Property(7, long.class, "totalSize", false, "TOTAL_SIZE");
        public final static Property ClassId = new Property(8, long.class, "classId", false, "CLASS_ID");
        public final static Property VideoId = new Property(9, String.class, "videoId", false, "VIDEO_ID");
    }

    public TextDownTaskInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // Only DOWN_TYPE, TOTAL_SIZE and CLASS_ID are NOT NULL, matching the primitive fields that
        // are always bound.
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"TEXT_DOWN_TASK_INFO\" ("
                + "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,\"DOWN_TYPE\" INTEGER NOT NULL ,\"FILE_URL\" TEXT,"
                + "\"FILE_PATH\" TEXT,\"DOWN_KEY\" TEXT,\"TITLE\" TEXT,\"LABEL\" TEXT,\"TOTAL_SIZE\" INTEGER NOT NULL ,"
                + "\"CLASS_ID\" INTEGER NOT NULL ,\"VIDEO_ID\" TEXT);");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TextDownTaskInfo entity) {
        stmt.clearBindings();
        // A null id leaves _id unbound, so the insert gets an AUTOINCREMENT row id.
        if (entity.getId() != null) stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getDownType());
        if (entity.getFileUrl() != null) stmt.bindString(3, entity.getFileUrl());
        if (entity.getFilePath() != null) stmt.bindString(4, entity.getFilePath());
        if (entity.getDownKey() != null) stmt.bindString(5, entity.getDownKey());
        if (entity.getTitle() != null) stmt.bindString(6, entity.getTitle());
        // getLabel falls back to the title, so with no label the title is written into LABEL and a
        // reloaded task then has label equal to title.
        if (entity.getLabel() != null) stmt.bindString(7, entity.getLabel());
        stmt.bindLong(8, entity.getTotalSize());
        stmt.bindLong(9, entity.getClassId());
        if (entity.getVideoId() != null) stmt.bindString(10, entity.getVideoId());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TextDownTaskInfo entity) {
        // Same bindings as the DatabaseStatement variant, index for index.
        stmt.clearBindings();
        if (entity.getId() != null) stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getDownType());
        if (entity.getFileUrl() != null) stmt.bindString(3, entity.getFileUrl());
        if (entity.getFilePath() != null) stmt.bindString(4, entity.getFilePath());
        if (entity.getDownKey() != null) stmt.bindString(5, entity.getDownKey());
        if (entity.getTitle() != null) stmt.bindString(6, entity.getTitle());
        if (entity.getLabel() != null) stmt.bindString(7, entity.getLabel());
        stmt.bindLong(8, entity.getTotalSize());
        stmt.bindLong(9, entity.getClassId());
        if (entity.getVideoId() != null) stmt.bindString(10, entity.getVideoId());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public TextDownTaskInfo readEntity(Cursor cursor, int offset) {
        TextDownTaskInfo entity = new TextDownTaskInfo();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, TextDownTaskInfo entity, int offset) {
        // Columns are read at offset + ordinal; text columns go through isNull so SQL NULL becomes
        // null.
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setType(cursor.getInt(offset + 1));
        entity.setFileUrl(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setFilePath(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDownKey(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setTitle(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setLabel(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setTotalSize(cursor.getLong(offset + 7));
        entity.setClassId(cursor.getLong(offset + 8));
        entity.setVideoId(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
    }

    @Override
    protected final Long updateKeyAfterInsert(TextDownTaskInfo entity, long rowId) {
        // The new row id becomes the task's id, so a later addTask sees a non-null id and does not
        // insert it again.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(TextDownTaskInfo entity) {
        // Null-safe: a null entity gives a null key.
        return entity == null ? null : entity.getId();
    }

    @Override
    public boolean hasKey(TextDownTaskInfo entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True lets greenDAO run updates on these rows.
        return true;
    }
}
