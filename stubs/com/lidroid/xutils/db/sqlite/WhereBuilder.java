/*
 * Stand-in for xUtils 2's db.sqlite.WhereBuilder (com.lidroid.xutils, not served): a WHERE clause
 * whose values are bound as parameters ("in" takes a collection or array).
 */
package com.lidroid.xutils.db.sqlite;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class WhereBuilder {

    private final StringBuilder sql = new StringBuilder();
    private final List<String> args = new ArrayList<String>();

    public static WhereBuilder b() {
        return new WhereBuilder();
    }

    public static WhereBuilder b(String column, String op, Object value) {
        return new WhereBuilder().append(null, column, op, value);
    }

    public WhereBuilder and(String column, String op, Object value) {
        return append("AND", column, op, value);
    }

    public WhereBuilder or(String column, String op, Object value) {
        return append("OR", column, op, value);
    }

    WhereBuilder and(WhereBuilder other) {
        if (other.sql.length() == 0) return this;
        if (sql.length() > 0) sql.append(" AND ");
        sql.append('(').append(other.sql).append(')');
        args.addAll(other.args);
        return this;
    }

    private WhereBuilder append(String join, String column, String op, Object value) {
        if (sql.length() > 0 && join != null) sql.append(' ').append(join).append(' ');
        sql.append('"').append(column).append("\" ");
        String o = op.trim();
        if (o.equalsIgnoreCase("in") || o.equalsIgnoreCase("not in")) {
            List<Object> values = new ArrayList<Object>();
            if (value instanceof Collection) values.addAll((Collection<?>) value);
            else if (value != null && value.getClass().isArray()) {
                for (int i = 0; i < Array.getLength(value); i++) values.add(Array.get(value, i));
            }
            sql.append(o.toUpperCase()).append(" (");
            for (int i = 0; i < values.size(); i++) {
                sql.append(i == 0 ? "?" : ",?");
                args.add(toArg(values.get(i)));
            }
            sql.append(')');
        } else if (value == null) {
            sql.append(o.equals("=") || o.equals("==") ? "IS NULL" : "IS NOT NULL");
        } else {
            sql.append(o).append(" ?");
            args.add(toArg(value));
        }
        return this;
    }

    private static String toArg(Object value) {
        if (value instanceof Boolean) return (Boolean) value ? "1" : "0";
        if (value instanceof java.util.Date) return String.valueOf(((java.util.Date) value).getTime());
        return String.valueOf(value);
    }

    public String getSql() {
        return sql.toString();
    }

    public String[] getArgs() {
        return args.toArray(new String[0]);
    }

    /**
     * This stub gives the clause with ? placeholders whose values come from getArgs(), while
     * xUtils 2's WhereBuilder writes the values into the SQL text itself.
     */
    @Override
    public String toString() {
        return sql.toString();
    }
}
