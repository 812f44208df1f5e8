// Stand-in for Realm's io.realm.RealmObject, the base class of the storage models. In the in-memory
// store a model object is managed when the store holds it (see RealmStore); the protected realm/row
// fields exist only for the checked-in generated proxies and stay null here.
package io.realm;

import io.realm.internal.Row;

import java.util.Collections;

public abstract class RealmObject {
    protected Realm realm;
    protected Row row;

    // Set by RealmStore: the store holding this object, and whether it was deleted from it.
    transient RealmStore store;
    transient boolean removed;

    /**
     * Deletes this object from its store: links to it become null and it leaves every list. Needs
     * the store's write transaction. Deleting an already deleted object does nothing.
     */
    public void removeFromRealm() {
        RealmStore owner = store;
        if (owner == null) {
            throw new IllegalStateException("Object malformed: missing object in Realm. Make sure to instantiate RealmObjects with Realm.createObject()");
        }
        owner.delete(Collections.singletonList(this));
    }

    /**
     * True for an object held by a store and not deleted from it.
     */
    public boolean isValid() {
        return store != null && !removed;
    }
}
