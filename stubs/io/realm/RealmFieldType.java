// Stand-in for Realm's io.realm.RealmFieldType: the column types the generated proxies name.
package io.realm;

public enum RealmFieldType {
    /**
     * Realm's enum also has binary, float and double types, among others.
     */
    INTEGER, BOOLEAN, STRING, DATE, OBJECT, LIST
}
