/*
 * Stand-in for the Realm 2.x/3.0 database library. Only Realm 10.x is served, whose API differs,
 * and the real engine needs native libraries no machine here loads. The app's dbModel classes and
 * the generated io.realm proxies compile against this; nothing in the app opens a Realm at run time.
 * A table held in memory: named, typed columns and rows of values. The "native" statics take the
 * number getNativeTablePointer() gives, as the proxies call them.
 */
package io.realm.internal;

import java.util.ArrayList;
import java.util.List;

import io.realm.RealmFieldType;

public final class Table {

    /** Every table made, by its "pointer". */
    private static final List<Table> TABLES = new ArrayList<>();

    private final String name;
    private final long pointer;
    private final List<String> columnNames = new ArrayList<>();
    private final List<RealmFieldType> columnTypes = new ArrayList<>();
    private final List<Boolean> columnNullable = new ArrayList<>();
    private final List<List<Object>> rows = new ArrayList<>();
    private long primaryKey = -1;

    Table(String name) {
        this.name = name;
        synchronized (TABLES) {
            pointer = TABLES.size();
            TABLES.add(this);
        }
    }

    private static Table at(long pointer) {
        synchronized (TABLES) {
            return TABLES.get((int) pointer);
        }
    }

    public String getName() {
        return name;
    }

    public long getNativeTablePointer() {
        return pointer;
    }

    public long addColumn(RealmFieldType type, String columnName, boolean nullable) {
        columnNames.add(columnName);
        columnTypes.add(type);
        columnNullable.add(nullable);
        for (List<Object> row : rows) {
            row.add(null);
        }
        return columnNames.size() - 1;
    }

    public long getColumnCount() {
        return columnNames.size();
    }

    public String getColumnName(long column) {
        return columnNames.get((int) column);
    }

    /** The column's index, or -1 when the table has no such column. */
    public long getColumnIndex(String columnName) {
        return columnNames.indexOf(columnName);
    }

    public RealmFieldType getColumnType(long column) {
        return columnTypes.get((int) column);
    }

    public boolean isColumnNullable(long column) {
        return columnNullable.get((int) column);
    }

    public boolean hasPrimaryKey() {
        return primaryKey >= 0;
    }

    public long getPrimaryKey() {
        return primaryKey;
    }

    public void setPrimaryKey(long column) {
        primaryKey = column;
    }

    public Row getRow(long index) {
        return new Row(this, index);
    }

    Object get(long column, long row) {
        return rows.get((int) row).get((int) column);
    }

    private void set(long column, long row, Object value) {
        if (value == null && !isColumnNullable(column)) {
            throw new IllegalArgumentException("Field '" + getColumnName(column) + "' does not support null values");
        }
        rows.get((int) row).set((int) column, value);
    }

    /** isDefault marks a value set while an object is built; values are stored the same way. */
    public void setNull(long column, long row, boolean isDefault) {
        set(column, row, null);
    }

    public void setLong(long column, long row, long value, boolean isDefault) {
        set(column, row, value);
    }

    public void setString(long column, long row, String value, boolean isDefault) {
        set(column, row, value);
    }

    /** Adds empty rows and returns the index of the first. */
    public static long nativeAddEmptyRow(long tablePointer, long count) {
        Table table = at(tablePointer);
        long first = table.rows.size();
        for (long i = 0; i < count; i++) {
            List<Object> row = new ArrayList<>();
            for (int c = 0; c < table.columnNames.size(); c++) {
                row.add(null);
            }
            table.rows.add(row);
        }
        return first;
    }

    public static void nativeSetNull(long tablePointer, long column, long row, boolean isDefault) {
        at(tablePointer).setNull(column, row, isDefault);
    }

    public static void nativeSetLong(long tablePointer, long column, long row, long value, boolean isDefault) {
        at(tablePointer).setLong(column, row, value, isDefault);
    }

    public static void nativeSetString(long tablePointer, long column, long row, String value, boolean isDefault) {
        at(tablePointer).setString(column, row, value, isDefault);
    }
}
