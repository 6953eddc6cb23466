package com.evdanix.textdown.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evdanix.textdown.TextDownBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** The table of downloaded textbook files (TEXT_DOWN_BEAN). */
public class TextDownBeanDao extends AbstractDao<TextDownBean, Long> {

    public static final String TABLENAME = "TEXT_DOWN_BEAN";

    public static class Properties {
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property Filepath = new Property(1, String.class, "filepath", false, "FILEPATH");
        public static final Property CurrentPage = new Property(2, int.class, "currentPage", false, "CURRENT_PAGE");
        public static final Property MaxPage = new Property(3, int.class, "maxPage", false, "MAX_PAGE");
    }

    public TextDownBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"TEXT_DOWN_BEAN\" ("
                + "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,\"FILEPATH\" TEXT,"
                + "\"CURRENT_PAGE\" INTEGER NOT NULL ,\"MAX_PAGE\" INTEGER NOT NULL );");
    }

    @Override
    protected void bindValues(DatabaseStatement stmt, TextDownBean entity) {
        stmt.clearBindings();
        if (entity.getId() != null) stmt.bindLong(1, entity.getId());
        if (entity.getFilepath() != null) stmt.bindString(2, entity.getFilepath());
        stmt.bindLong(3, entity.getCurrentPage());
        stmt.bindLong(4, entity.getMaxPage());
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, TextDownBean entity) {
        stmt.clearBindings();
        if (entity.getId() != null) stmt.bindLong(1, entity.getId());
        if (entity.getFilepath() != null) stmt.bindString(2, entity.getFilepath());
        stmt.bindLong(3, entity.getCurrentPage());
        stmt.bindLong(4, entity.getMaxPage());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public TextDownBean readEntity(Cursor cursor, int offset) {
        return new TextDownBean(cursor.isNull(offset) ? null : cursor.getLong(offset),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                cursor.getInt(offset + 2), cursor.getInt(offset + 3));
    }

    @Override
    public void readEntity(Cursor cursor, TextDownBean entity, int offset) {
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setFilepath(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCurrentPage(cursor.getInt(offset + 2));
        entity.setMaxPage(cursor.getInt(offset + 3));
    }

    @Override
    protected Long updateKeyAfterInsert(TextDownBean entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(TextDownBean entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(TextDownBean entity) {
        return entity.getId() != null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
