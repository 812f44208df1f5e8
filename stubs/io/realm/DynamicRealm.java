// Stand-in for Realm's io.realm.DynamicRealm: compile-only, for GLRealmMigration. The in-memory store
// never runs a migration (it starts empty at the configured version), so no DynamicRealm is made.
package io.realm;

public class DynamicRealm {
    public RealmSchema getSchema() {
        // Always throws here; Realm's DynamicRealm returns its schema.
        throw new UnsupportedOperationException("Realm stand-in: migrations never run");
    }
}
