// Stand-in for Realm's io.realm.RealmList: a plain list of model objects. The elements sit in a
// copy-on-write list, so a thread that iterates a stored list while another thread commits to it
// never fails. The (Class, LinkView, Realm) constructor exists only for the generated proxies.
package io.realm;

import io.realm.internal.LinkView;

import java.util.AbstractList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;

public class RealmList<E extends RealmObject> extends AbstractList<E> {
    private volatile List<E> items = new CopyOnWriteArrayList<>();

    public RealmList() {
    }

    RealmList(Class<E> clazz, LinkView links, Realm realm) {
        throw new UnsupportedOperationException("Realm stand-in: no native link lists");
    }

    @Override
    public E get(int location) {
        return items.get(location);
    }

    @Override
    public int size() {
        return items.size();
    }

    @Override
    public E set(int location, E object) {
        return items.set(location, checked(object));
    }

    @Override
    public void add(int location, E object) {
        items.add(location, checked(object));
    }

    @Override
    public E remove(int location) {
        return items.remove(location);
    }

    @Override
    public void clear() {
        items.clear();
    }

    @Override
    public Iterator<E> iterator() {
        return items.iterator();
    }

    @Override
    public boolean removeIf(Predicate<? super E> filter) {
        return items.removeIf(filter);
    }

    // Swaps in new contents at once (copy with update, rollback of a cancelled transaction).
    void reset(Collection<? extends E> contents) {
        items = new CopyOnWriteArrayList<>(contents);
    }

    private static <E> E checked(E object) {
        if (object == null) {
            throw new IllegalArgumentException("RealmList does not accept null values");
        }
        return object;
    }
}
