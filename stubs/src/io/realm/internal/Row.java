/*
 * Stand-in for the Realm 2.x/3.0 database library. Only Realm 10.x is served, whose API differs,
 * and the real engine needs native libraries no machine here loads. The app's dbModel classes and
 * the generated io.realm proxies compile against this; nothing in the app opens a Realm at run time.
 * One row of a table.
 */
package io.realm.internal;

public final class Row {

    private final Table table;
    private final long index;

    Row(Table table, long index) {
        this.table = table;
        this.index = index;
    }

    public Table getTable() {
        return table;
    }

    public long getIndex() {
        return index;
    }

    public boolean isNull(long column) {
        return table.get(column, index) == null;
    }

    public long getLong(long column) {
        return (Long) table.get(column, index);
    }

    public String getString(long column) {
        return (String) table.get(column, index);
    }

    public void setNull(long column) {
        table.setNull(column, index, false);
    }

    public void setLong(long column, long value) {
        table.setLong(column, index, value, false);
    }

    public void setString(long column, String value) {
        table.setString(column, index, value, false);
    }
}
