// Stand-in for Realm's io.realm.RealmSchema: compile-only, for GLRealmMigration (get) and the
// generated proxies (getColumnInfo). The in-memory store has no schema to edit.
package io.realm;

import io.realm.internal.ColumnInfo;

public class RealmSchema {
    public RealmObjectSchema get(String className) {
        // Realm returns the named class's schema; this always throws.
        throw new UnsupportedOperationException("Realm stand-in: migrations never run");
    }

    ColumnInfo getColumnInfo(Class<? extends RealmObject> clazz) {
        throw new UnsupportedOperationException("Realm stand-in: no native tables");
    }
}
