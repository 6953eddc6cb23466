/* Stand-in for xUtils 2's db.sqlite.Selector (com.lidroid.xutils, not served): a query of an entity's table. */
package com.lidroid.xutils.db.sqlite;

/**
 * This stub keeps the query's parts apart for its getters and does not override toString, unlike
 * xUtils 2's Selector, whose toString() gives the whole SELECT statement.
 */
public class Selector<T> {

    private final Class<T> entityType;
    private WhereBuilder where = WhereBuilder.b();
    private final StringBuilder orderBy = new StringBuilder();
    private int limit = -1;
    private int offset = 0;

    private Selector(Class<T> entityType) {
        this.entityType = entityType;
    }

    public static <T> Selector<T> from(Class<T> entityType) {
        return new Selector<T>(entityType);
    }

    public Selector<T> where(String column, String op, Object value) {
        where = WhereBuilder.b(column, op, value);
        return this;
    }

    public Selector<T> where(WhereBuilder builder) {
        where = builder;
        return this;
    }

    public Selector<T> and(String column, String op, Object value) {
        where.and(column, op, value);
        return this;
    }

    public Selector<T> and(WhereBuilder builder) {
        where.and(builder);
        return this;
    }

    public Selector<T> or(String column, String op, Object value) {
        where.or(column, op, value);
        return this;
    }

    public Selector<T> orderBy(String column) {
        return orderBy(column, false);
    }

    public Selector<T> orderBy(String column, boolean desc) {
        if (orderBy.length() > 0) orderBy.append(", ");
        orderBy.append('"').append(column).append('"').append(desc ? " DESC" : " ASC");
        return this;
    }

    public Selector<T> limit(int limit) {
        this.limit = limit;
        return this;
    }

    public Selector<T> offset(int offset) {
        this.offset = offset;
        return this;
    }

    public Class<T> getEntityType() {
        return entityType;
    }

    public WhereBuilder getWhere() {
        return where;
    }

    public String getOrderBy() {
        return orderBy.length() == 0 ? null : orderBy.toString();
    }

    public String getLimit() {
        return limit < 0 ? null : offset + "," + limit;
    }
}
