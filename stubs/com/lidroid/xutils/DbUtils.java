/*
 * Stand-in for xUtils 2's DbUtils (com.lidroid.xutils), which no registry serves: a small object
 * store on Android's SQLiteDatabase. An entity class is one table, named after the class (its
 * full name with '_' for '.'), each instance field one column of its name; the field "id" (or
 * "_id") is the primary key, numbered by SQLite while it is 0. Tables are made on first use.
 * The annotations Table(name) and Column(column) rename a table or a column; NoAutoIncrement keeps
 * the id given. Queries bind their values as parameters.
 */
package com.lidroid.xutils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DbUtils {

    private static final Map<String, DbUtils> DATABASES = new HashMap<String, DbUtils>();

    private final SQLiteDatabase database;
    private final Set<String> createdTables = new HashSet<String>();

    private final DaoConfig daoConfig;

    private DbUtils(SQLiteDatabase database, String dbName) {
        this.database = database;
        this.daoConfig = new DaoConfig(dbName);
    }

    /** Called when a database opened with create(context, name, version, listener) is older. */
    public interface DbUpgradeListener {
        void onUpgrade(DbUtils db, int oldVersion, int newVersion);
    }

    /** The opened database's settings. */
    public static class DaoConfig {
        private final String dbName;

        DaoConfig(String dbName) {
            this.dbName = dbName;
        }

        public String getDbName() {
            return dbName;
        }
    }

    /** xUtils' default database, "xUtils.db". */
    public static DbUtils create(Context context) {
        return create(context, "xUtils.db");
    }

    /** The database dbName; at a lower stored version the listener is told, then the version is kept. */
    public static DbUtils create(Context context, String dbName, int dbVersion, DbUpgradeListener listener) {
        DbUtils db = create(context, dbName);
        int old = db.database.getVersion();
        if (old != dbVersion) {
            // With no listener, an older database keeps all its tables here, unlike xUtils, which
            // drops every table when no upgrade listener is given.
            if (old != 0 && listener != null) listener.onUpgrade(db, old, dbVersion);
            db.database.setVersion(dbVersion);
        }
        return db;
    }

    public DaoConfig getDaoConfig() {
        return daoConfig;
    }

    /** Transactions are SQLite's own here; kept for the callers. */
    public DbUtils configAllowTransaction(boolean allow) {
        // The flag is ignored: saveOrUpdateAll and deleteAll write row by row with no transaction,
        // where xUtils, with transactions allowed, wraps such batches in one.
        return this;
    }

    public DbUtils configDebug(boolean debug) {
        // Ignored, so no SQL is ever logged, unlike xUtils, which logs each statement it runs when
        // debug is on.
        return this;
    }

    public <T> List<T> findAll(Class<T> entityType) throws DbException {
        return findAll(Selector.from(entityType));
    }

    public <T> List<T> findAll(Selector<T> selector) throws DbException {
        Class<T> entityType = selector.getEntityType();
        try {
            createTableIfNotExist(entityType);
            WhereBuilder where = selector.getWhere();
            String sql = where.getSql();
            Cursor cursor = database.query(quote(tableName(entityType)), null,
                    sql.length() == 0 ? null : sql, where.getArgs(), null, null,
                    selector.getOrderBy(), selector.getLimit());
            try {
                List<T> result = new ArrayList<T>();
                while (cursor.moveToNext()) result.add(read(cursor, entityType));
                return result;
            } finally {
                cursor.close();
            }
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    public <T> T findFirst(Selector<T> selector) throws DbException {
        List<T> list = findAll(selector.limit(1));
        return list.isEmpty() ? null : list.get(0);
    }

    /** Runs the caller's SQL as it is given. */
    public Cursor execQuery(String sql) throws DbException {
        try {
            return database.rawQuery(sql, null);
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    /** Inserts the entity (a given id stays when it is not numbered by SQLite). */
    public void save(Object entity) throws DbException {
        // Goes through saveOrUpdate, so a row with the same id is replaced and an id numbered by
        // SQLite is written back into the entity, unlike xUtils' save, which only inserts.
        saveOrUpdate(entity);
    }

    public void saveOrUpdateAll(List<?> entities) throws DbException {
        if (entities == null) return;
        for (Object entity : entities) saveOrUpdate(entity);
    }

    /** Writes the entity's named columns (all when none are named) into the rows that match. */
    public void update(Object entity, WhereBuilder where, String... updateColumns) throws DbException {
        try {
            Class<?> entityType = entity.getClass();
            createTableIfNotExist(entityType);
            Set<String> only = new HashSet<String>(java.util.Arrays.asList(updateColumns));
            ContentValues values = new ContentValues();
            for (Field field : columns(entityType)) {
                String column = columnName(field);
                if (isId(field) || (!only.isEmpty() && !only.contains(column))) continue;
                put(values, column, field.get(entity));
            }
            String sql = where == null ? "" : where.getSql();
            database.update(quote(tableName(entityType)), values, sql.length() == 0 ? null : sql,
                    where == null ? null : where.getArgs());
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    public void delete(Class<?> entityType, WhereBuilder where) throws DbException {
        try {
            createTableIfNotExist(entityType);
            String sql = where == null ? "" : where.getSql();
            database.delete(quote(tableName(entityType)), sql.length() == 0 ? null : sql,
                    where == null ? null : where.getArgs());
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    public void deleteById(Class<?> entityType, Object id) throws DbException {
        Field idField = idField(entityType);
        delete(entityType, WhereBuilder.b(idField == null ? "id" : columnName(idField), "=", id));
    }

    /** Removes the rows of the given entities, by id. */
    public void deleteAll(List<?> entities) throws DbException {
        if (entities == null) return;
        try {
            for (Object entity : entities) {
                Field idField = idField(entity.getClass());
                deleteById(entity.getClass(), idField.get(entity));
            }
        } catch (DbException e) {
            throw e;
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    /**
     * One DbUtils a database file; dbName is a file in the app's database folder, or an absolute
     * path.
     */
    public static synchronized DbUtils create(Context context, String dbName) {
        File file = dbName.startsWith(File.separator) ? new File(dbName)
                : context.getApplicationContext().getDatabasePath(dbName);
        String path = file.getAbsolutePath();
        DbUtils dao = DATABASES.get(path);
        if (dao == null || !dao.database.isOpen()) {
            file.getParentFile().mkdirs();
            dao = new DbUtils(SQLiteDatabase.openOrCreateDatabase(file, null), dbName);
            DATABASES.put(path, dao);
        }
        return dao;
    }

    /** The first row of the entity's table, or null when it holds none. */
    public <T> T findFirst(Class<T> entityType) throws DbException {
        try {
            createTableIfNotExist(entityType);
            Cursor cursor = database.query(quote(tableName(entityType)), null, null, null, null,
                    null, null, "1");
            try {
                return cursor.moveToFirst() ? read(cursor, entityType) : null;
            } finally {
                cursor.close();
            }
        } catch (DbException e) {
            throw e;
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    /** Removes every row of the entity's table. */
    public void deleteAll(Class<?> entityType) throws DbException {
        try {
            createTableIfNotExist(entityType);
            database.delete(quote(tableName(entityType)), null, null);
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    /** Inserts the entity, or replaces the row that has its id. */
    public void saveOrUpdate(Object entity) throws DbException {
        try {
            Class<?> entityType = entity.getClass();
            createTableIfNotExist(entityType);
            ContentValues values = new ContentValues();
            for (Field field : columns(entityType)) {
                Object value = field.get(entity);
                if (isId(field) && isZero(value) && !field.isAnnotationPresent(NoAutoIncrement.class)) continue;
                put(values, columnName(field), value);
            }
            long rowId = database.replaceOrThrow(quote(tableName(entityType)), null, values);
            Field id = idField(entityType);
            if (id != null && isZero(id.get(entity))) {
                if (id.getType() == int.class || id.getType() == Integer.class) {
                    id.set(entity, (int) rowId);
                } else if (id.getType() == long.class || id.getType() == Long.class) {
                    id.set(entity, rowId);
                }
            }
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    private void createTableIfNotExist(Class<?> entityType) {
        String table = tableName(entityType);
        if (createdTables.contains(table)) return;
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(quote(table)).append(" (");
        List<Field> fields = columns(entityType);
        for (int i = 0; i < fields.size(); i++) {
            Field field = fields.get(i);
            if (i > 0) sql.append(", ");
            sql.append(quote(columnName(field))).append(' ').append(sqlType(field.getType()));
            if (isId(field)) {
                sql.append(isInteger(field.getType()) && !field.isAnnotationPresent(NoAutoIncrement.class)
                        ? " PRIMARY KEY AUTOINCREMENT" : " PRIMARY KEY");
            }
        }
        database.execSQL(sql.append(')').toString());
        createdTables.add(table);
    }

    private static <T> T read(Cursor cursor, Class<T> entityType) throws Exception {
        java.lang.reflect.Constructor<T> constructor = entityType.getDeclaredConstructor();
        constructor.setAccessible(true);
        T entity = constructor.newInstance();
        for (Field field : columns(entityType)) {
            int index = cursor.getColumnIndex(columnName(field));
            if (index < 0 || cursor.isNull(index)) continue;
            Class<?> type = field.getType();
            if (type == int.class || type == Integer.class) field.set(entity, cursor.getInt(index));
            else if (type == long.class || type == Long.class) field.set(entity, cursor.getLong(index));
            else if (type == short.class || type == Short.class) field.set(entity, cursor.getShort(index));
            else if (type == boolean.class || type == Boolean.class) field.set(entity, cursor.getInt(index) != 0);
            else if (type == double.class || type == Double.class) field.set(entity, cursor.getDouble(index));
            else if (type == float.class || type == Float.class) field.set(entity, cursor.getFloat(index));
            else if (type == byte[].class) field.set(entity, cursor.getBlob(index));
            else if (type == java.util.Date.class) field.set(entity, new java.util.Date(cursor.getLong(index)));
            else if (type == String.class) field.set(entity, cursor.getString(index));
        }
        return entity;
    }

    private static void put(ContentValues values, String column, Object value) {
        if (value == null) values.putNull(column);
        else if (value instanceof Boolean) values.put(column, (Boolean) value ? 1 : 0);
        else if (value instanceof Integer) values.put(column, (Integer) value);
        else if (value instanceof Long) values.put(column, (Long) value);
        else if (value instanceof Short) values.put(column, (Short) value);
        else if (value instanceof Double) values.put(column, (Double) value);
        else if (value instanceof Float) values.put(column, (Float) value);
        else if (value instanceof byte[]) values.put(column, (byte[]) value);
        else if (value instanceof java.util.Date) values.put(column, ((java.util.Date) value).getTime());
        else values.put(column, value.toString());
    }

    private static List<Field> columns(Class<?> entityType) {
        List<Field> fields = new ArrayList<Field>();
        for (Class<?> type = entityType; type != null && type != Object.class; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()
                        || sqlType(field.getType()) == null) continue;
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    private static Field idField(Class<?> entityType) {
        for (Field field : columns(entityType)) {
            if (isId(field)) return field;
        }
        return null;
    }

    private static boolean isId(Field field) {
        String name = columnName(field);
        return name.equals("id") || name.equals("_id");
    }

    private static String columnName(Field field) {
        Column column = field.getAnnotation(Column.class);
        return column != null && column.column().length() > 0 ? column.column() : field.getName();
    }

    private static boolean isZero(Object value) {
        return value == null || (value instanceof Number && ((Number) value).longValue() == 0);
    }

    private static boolean isInteger(Class<?> type) {
        return type == int.class || type == Integer.class || type == long.class || type == Long.class;
    }

    /**
     * Only these types become columns, since columns skips every field that gets null here; char,
     * byte and java.sql.Date fields, which xUtils stores through its column converters, are left
     * out of the table.
     */
    private static String sqlType(Class<?> type) {
        if (isInteger(type) || type == short.class || type == Short.class || type == boolean.class
                || type == Boolean.class || type == java.util.Date.class) return "INTEGER";
        if (type == double.class || type == Double.class || type == float.class || type == Float.class) return "REAL";
        if (type == String.class) return "TEXT";
        if (type == byte[].class) return "BLOB";
        return null;
    }

    private static String tableName(Class<?> entityType) {
        Table table = entityType.getAnnotation(Table.class);
        if (table != null && table.name().length() > 0) return table.name();
        return entityType.getName().replace('.', '_');
    }

    private static String quote(String name) {
        return '"' + name + '"';
    }
}
