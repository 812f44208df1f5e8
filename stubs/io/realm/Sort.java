// Stand-in for Realm's io.realm.Sort: the order findAllSorted takes.
package io.realm;

public enum Sort {
    ASCENDING, DESCENDING
}
