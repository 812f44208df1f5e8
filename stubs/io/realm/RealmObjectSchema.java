// Stand-in for Realm's io.realm.RealmObjectSchema: compile-only, for GLRealmMigration, which the
// in-memory store never runs.
package io.realm;

public class RealmObjectSchema {
    private static UnsupportedOperationException unsupported() {
        return new UnsupportedOperationException("Realm stand-in: migrations never run");
    }

    /**
     * Every schema edit throws here; Realm's object schema applies the change and returns itself
     * for chaining.
     */
    public RealmObjectSchema addField(String fieldName, Class<?> fieldType) { throw unsupported(); }
    public RealmObjectSchema addRealmObjectField(String fieldName, RealmObjectSchema objectSchema) { throw unsupported(); }
    public RealmObjectSchema addRealmListField(String fieldName, RealmObjectSchema objectSchema) { throw unsupported(); }
    public RealmObjectSchema addPrimaryKey(String fieldName) { throw unsupported(); }
    public RealmObjectSchema addIndex(String fieldName) { throw unsupported(); }
    public boolean hasIndex(String fieldName) { throw unsupported(); }
    public RealmObjectSchema setNullable(String fieldName, boolean nullable) { throw unsupported(); }
}
