// Stand-in for Realm's io.realm.RealmResults: the objects a query matched, as a list fixed when the
// query ran (not live). clear() deletes those objects from the store, as Realm's does.
package io.realm;

import java.util.AbstractList;
import java.util.List;

/**
 * The inherited remove(int) throws here; Realm's results delete the object at that index.
 */
public class RealmResults<E extends RealmObject> extends AbstractList<E> {
    private final RealmStore store;
    private final List<E> items;

    RealmResults(RealmStore store, List<E> items) {
        this.store = store;
        this.items = items;
    }

    @Override
    public E get(int location) {
        return items.get(location);
    }

    @Override
    public int size() {
        return items.size();
    }

    /**
     * Deletes every matched object from the store (needs its write transaction) and empties this list.
     */
    @Override
    public void clear() {
        store.delete(items);
        items.clear();
    }
}
