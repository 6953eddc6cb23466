/*
 * Maps entity classes to SQLite rows through reflection, so a table needs only a Properties list
 * and one field per property name. createTable builds the CREATE TABLE statement from that list,
 * bind copies fields into a statement in property order, readEntity copies a cursor row back, and
 * the key methods go through the primary-key property's field.
 */
package com.evdanix.video.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import java.lang.reflect.Field;

/**
 * The video module's tables: each row is an entity whose fields carry the names of its DAO's
 * Properties; column 0 is the Long key "_id".
 */
public abstract class VideoTableDao<T> extends AbstractDao<T, Long> {
    private final Class<T> type;

    protected VideoTableDao(DaoConfig config, AbstractDaoSession session, Class<T> type) {
        super(config, session);
        this.type = type;
    }

    /** Makes the table of a DAO class from its Properties. */
    public static void createTable(Database db, String table, Property[] properties) {
        // No column gets NOT NULL or a default, so any column may hold NULL.
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"" + table + "\" (");
        for (int i = 0; i < properties.length; i++) {
            Property p = properties[i];
            if (i > 0) sql.append(',');
            sql.append('"').append(p.columnName).append("\" ");
            // A primary key becomes INTEGER PRIMARY KEY AUTOINCREMENT whatever its type; only
            // String gives TEXT, while int, long and boolean all give INTEGER.
            sql.append(p.primaryKey ? "INTEGER PRIMARY KEY AUTOINCREMENT"
                    : p.type == String.class ? "TEXT" : "INTEGER");
        }
        db.execSQL(sql.append(')').toString());
    }

    /**
     * Searched again on each call, once per property per row, and made accessible so private
     * fields work; a name found nowhere up the class chain throws IllegalStateException.
     */
    private Field field(String name) {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException ignored) {
            }
        }
        throw new IllegalStateException(type + " has no field " + name);
    }

    private Object get(T entity, Property p) {
        try {
            return field(p.name).get(entity);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private void bind(T entity, DatabaseStatement stmt) {
        // Clearing first means a null value is bound as NULL rather than the last row's value,
        // which is how a null Long key gets an id from SQLite.
        stmt.clearBindings();
        Property[] properties = getProperties();
        for (int i = 0; i < properties.length; i++) {
            Object v = get(entity, properties[i]);
            // Index i + 1 follows property order; a value that is not a String, Boolean or Number
            // stays unbound.
            if (v instanceof String) stmt.bindString(i + 1, (String) v);
            else if (v instanceof Boolean) stmt.bindLong(i + 1, (Boolean) v ? 1 : 0);
            else if (v instanceof Number) stmt.bindLong(i + 1, ((Number) v).longValue());
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, T entity) {
        bind(entity, stmt);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, T entity) {
        bind(entity, new org.greenrobot.greendao.database.StandardDatabaseStatement(stmt));
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public T readEntity(Cursor cursor, int offset) {
        try {
            T entity = type.getDeclaredConstructor().newInstance();
            readEntity(cursor, entity, offset);
            return entity;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void readEntity(Cursor cursor, T entity, int offset) {
        Property[] properties = getProperties();
        try {
            for (int i = 0; i < properties.length; i++) {
                Field f = field(properties[i].name);
                Class<?> t = f.getType();
                int col = offset + i;
                // Property i sits at column offset + i; a NULL leaves a primitive field as it was,
                // 0 or false on a new entity, and sets a reference field to null.
                if (cursor.isNull(col)) {
                    if (!t.isPrimitive()) f.set(entity, null);
                } else if (t == String.class) f.set(entity, cursor.getString(col));
                else if (t == boolean.class || t == Boolean.class) f.set(entity, cursor.getLong(col) != 0);
                else if (t == int.class || t == Integer.class) f.set(entity, cursor.getInt(col));
                else f.set(entity, cursor.getLong(col));
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    protected final Long updateKeyAfterInsert(T entity, long rowId) {
        try {
            // Field.set unboxes the row id for a primitive long key such as UploadBean's
            // lectureId.
            field(getPkProperty().name).set(entity, rowId);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return rowId;
    }

    @Override
    public Long getKey(T entity) {
        return entity == null ? null : (Long) get(entity, getPkProperty());
    }

    @Override
    public boolean hasKey(T entity) {
        // Always true for a primitive key field, whose boxed value is never null.
        return getKey(entity) != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
