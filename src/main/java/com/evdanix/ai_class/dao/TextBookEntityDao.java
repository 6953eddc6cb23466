/*
 * Maps TextBookEntity objects to the nine-column TEXT_BOOK_ENTITY table for greenDAO. Writes share
 * one bind routine, and reads fill entities column by column. Unlike the other tables in this
 * module, the key column has no AUTOINCREMENT and the id is a primitive long that is always bound,
 * so rows are stored under the id the entity already carries.
 */
package com.evdanix.ai_class.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evdanix.ai_class.entity.TextBookEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** The table of TextBookEntity: the textbooks of the class types last listed, for offline use. */
public class TextBookEntityDao extends AbstractDao<TextBookEntity, Long> {
    public static final String TABLENAME = "TEXT_BOOK_ENTITY";

    /**
     * Id and PackId are primitive longs; every other column is text, including the class type id
     * and the sku id.
     */
    public static class Properties {
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property CoverUrl = new Property(2, String.class, "coverUrl", false, "COVER_URL");
        public final static Property FileUrl = new Property(3, String.class, "fileUrl", false, "FILE_URL");
        public final static Property ChiefEditor = new Property(4, String.class, "chiefEditor", false, "CHIEF_EDITOR");
        public final static Property PackId = new Property(5, long.class, "packId", false, "PACK_ID");
        public final static Property CourseUnlock = new Property(6, String.class, "courseUnlock", false, "COURSE_UNLOCK");
        public final static Property ClassesTypeId = new Property(7, String.class, "classesTypeId", false, "CLASSES_TYPE_ID");
        public final static Property SkuId = new Property(8, String.class, "skuId", false, "SKU_ID");
    }

    public TextBookEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // _id is NOT NULL with no AUTOINCREMENT, and PACK_ID is the only other NOT NULL column.
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"TEXT_BOOK_ENTITY\" ("
                + "\"_id\" INTEGER PRIMARY KEY NOT NULL ,\"TITLE\" TEXT,\"COVER_URL\" TEXT,\"FILE_URL\" TEXT,"
                + "\"CHIEF_EDITOR\" TEXT,\"PACK_ID\" INTEGER NOT NULL ,\"COURSE_UNLOCK\" TEXT,"
                + "\"CLASSES_TYPE_ID\" TEXT,\"SKU_ID\" TEXT);");
    }

    private static void bind(TextBookEntity e, DatabaseStatement stmt) {
        stmt.clearBindings();
        // The id is always bound, so an insert keeps the caller's id. A plain insert of an id that
        // is already stored breaks the primary key, while greenDAO's insertOrReplace overwrites
        // that row.
        stmt.bindLong(1, e.getId());
        if (e.getTitle() != null) stmt.bindString(2, e.getTitle());
        if (e.getCoverUrl() != null) stmt.bindString(3, e.getCoverUrl());
        if (e.getFileUrl() != null) stmt.bindString(4, e.getFileUrl());
        if (e.getChiefEditor() != null) stmt.bindString(5, e.getChiefEditor());
        // PackId is always bound because its column is NOT NULL and the primitive field can never
        // be null.
        stmt.bindLong(6, e.getPackId());
        if (e.getCourseUnlock() != null) stmt.bindString(7, e.getCourseUnlock());
        if (e.getClassesTypeId() != null) stmt.bindString(8, e.getClassesTypeId());
        if (e.getSkuId() != null) stmt.bindString(9, e.getSkuId());
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TextBookEntity entity) {
        bind(entity, stmt);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TextBookEntity entity) {
        bind(entity, new org.greenrobot.greendao.database.StandardDatabaseStatement(stmt));
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // No null check is needed because the key column is NOT NULL.
        return cursor.getLong(offset);
    }

    @Override
    public TextBookEntity readEntity(Cursor cursor, int offset) {
        TextBookEntity entity = new TextBookEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor c, TextBookEntity e, int offset) {
        // With offset 0, COVER_URL is column 2 and SKU_ID is column 8; bind wrote them at indexes
        // 3 and 9.
        e.setId(c.getLong(offset));
        e.setTitle(c.isNull(offset + 1) ? null : c.getString(offset + 1));
        e.setCoverUrl(c.isNull(offset + 2) ? null : c.getString(offset + 2));
        e.setFileUrl(c.isNull(offset + 3) ? null : c.getString(offset + 3));
        e.setChiefEditor(c.isNull(offset + 4) ? null : c.getString(offset + 4));
        e.setPackId(c.getLong(offset + 5));
        e.setCourseUnlock(c.isNull(offset + 6) ? null : c.getString(offset + 6));
        e.setClassesTypeId(c.isNull(offset + 7) ? null : c.getString(offset + 7));
        e.setSkuId(c.isNull(offset + 8) ? null : c.getString(offset + 8));
    }

    @Override
    protected final Long updateKeyAfterInsert(TextBookEntity entity, long rowId) {
        // Here the rowid equals the id that was already bound, so writing it back leaves the
        // entity's id unchanged.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(TextBookEntity entity) {
        return entity == null ? null : entity.getId();
    }

    @Override
    public boolean hasKey(TextBookEntity entity) {
        // Every entity counts as having a key, because the primitive id can never be null.
        return true;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
