// Stand-in for Realm's io.realm.RealmMigration. The in-memory store always starts empty at the
// configured schema version, so a migration is kept in the configuration but never run.
package io.realm;

public interface RealmMigration {
    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
