// Stand-in for Realm's io.realm.internal.ColumnInfo: compile-only. The checked-in generated proxies
// extend it; the in-memory store never builds column infos, so nothing here runs.
package io.realm.internal;

import java.util.Map;

public abstract class ColumnInfo {
    /**
     * Always throws, where Realm's looks the named column up and returns its index.
     */
    protected final long getValidColumnIndex(String realmPath, Table table, String className, String columnName) {
        throw new UnsupportedOperationException("Realm stand-in: no native tables");
    }

    protected final void setIndicesMap(Map<String, Long> indicesMap) {
        throw new UnsupportedOperationException("Realm stand-in: no native tables");
    }
}
