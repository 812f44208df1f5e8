// Stand-in for Realm's io.realm.internal.ImplicitTransaction: compile-only, for the generated
// proxies' initTable/validateTable, which the in-memory store never calls.
package io.realm.internal;

public class ImplicitTransaction {
    /**
     * All three throw, where Realm's check for a table, return it or give the file path.
     */
    public boolean hasTable(String name) {
        throw new UnsupportedOperationException("Realm stand-in: no native tables");
    }

    public Table getTable(String name) {
        throw new UnsupportedOperationException("Realm stand-in: no native tables");
    }

    public String getPath() {
        throw new UnsupportedOperationException("Realm stand-in: no native tables");
    }
}
