// Stand-in for Realm's io.realm.RealmChangeListener (the old, non-generic form the project uses):
// run on the main looper after each commit to the store of the instance it is registered on.
package io.realm;

public interface RealmChangeListener {
    void onChange();
}
