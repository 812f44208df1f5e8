// Stand-in for Realm's io.realm.internal.Table (a native table): compile-only, for the generated
// proxies. The in-memory store keeps plain model objects and has no tables, so every method throws.
package io.realm.internal;

import io.realm.RealmFieldType;

public class Table {
    public static final boolean NULLABLE = true;
    public static final boolean NOT_NULLABLE = false;

    private static UnsupportedOperationException unsupported() {
        return new UnsupportedOperationException("Realm stand-in: no native tables");
    }

    public long addColumn(RealmFieldType type, String name, boolean nullable) { throw unsupported(); }
    public long addColumnLink(RealmFieldType type, String name, Table target) { throw unsupported(); }
    public void addSearchIndex(long columnIndex) { throw unsupported(); }
    public boolean hasSearchIndex(long columnIndex) { throw unsupported(); }
    public void setPrimaryKey(String columnName) { throw unsupported(); }
    public long getPrimaryKey() { throw unsupported(); }
    public long getColumnCount() { throw unsupported(); }
    public long getColumnIndex(String name) { throw unsupported(); }
    public String getColumnName(long columnIndex) { throw unsupported(); }
    public RealmFieldType getColumnType(long columnIndex) { throw unsupported(); }
    public boolean isColumnNullable(long columnIndex) { throw unsupported(); }
    public Table getLinkTarget(long columnIndex) { throw unsupported(); }
    public boolean hasSameSchema(Table other) { throw unsupported(); }
    public String getName() { throw unsupported(); }
    /**
     * Realm's findFirst methods return the first matching row index, or -1 when no row matches;
     * these throw instead.
     */
    public long findFirstLong(long columnIndex, long value) { throw unsupported(); }
    public long findFirstString(long columnIndex, String value) { throw unsupported(); }
    public Row getUncheckedRow(long index) { throw unsupported(); }
}
