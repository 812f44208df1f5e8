// Stand-in for Realm's io.realm.RealmList: a plain list of model objects. The elements sit in a
// copy-on-write list, so a thread that iterates a stored list while another thread commits to it
// never fails. A thread in a write transaction changes a working copy that only it sees, and the
// commit puts it in place, so other threads never see a list half rewritten. The
// (Class, LinkView, Realm) constructor exists only for the generated proxies.
package io.realm;

import io.realm.internal.LinkView;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;

public class RealmList<E extends RealmObject> extends AbstractList<E> {
    private volatile List<E> items = new CopyOnWriteArrayList<>();
    // The working copy of the thread in a write transaction, and that thread.
    private volatile List<E> pending;
    private volatile Thread writer;

    public RealmList() {
    }

    RealmList(Class<E> clazz, LinkView links, Realm realm) {
        // Always throws here; Realm builds a managed list over the given link view.
        throw new UnsupportedOperationException("Realm stand-in: no native link lists");
    }

    @Override
    public E get(int location) {
        return view().get(location);
    }

    @Override
    public int size() {
        return view().size();
    }

    @Override
    public E set(int location, E object) {
        return edit().set(location, checked(object));
    }

    @Override
    public void add(int location, E object) {
        edit().add(location, checked(object));
    }

    @Override
    public E remove(int location) {
        return edit().remove(location);
    }

    @Override
    public void clear() {
        edit().clear();
    }

    @Override
    public Iterator<E> iterator() {
        return view().iterator();
    }

    @Override
    public boolean removeIf(Predicate<? super E> filter) {
        return edit().removeIf(filter);
    }

    // Swaps in new contents at once (copy with update, rollback of a cancelled transaction).
    void reset(Collection<? extends E> contents) {
        items = new CopyOnWriteArrayList<>(contents);
        pending = null;
        writer = null;
    }

    // At the commit: the working copy becomes what every thread sees.
    void publish() {
        if (pending != null) {
            reset(pending);
        }
    }

    // At a rollback: the working copy is dropped.
    void discard() {
        pending = null;
        writer = null;
    }

    private List<E> view() {
        List<E> working = pending;
        return working != null && writer == Thread.currentThread() ? working : items;
    }

    private List<E> edit() {
        RealmStore store = RealmStore.WRITING.get();
        if (store == null) {
            // Outside a write transaction the change goes straight into the list, stored or not;
            // Realm throws when a managed list is changed outside a transaction.
            return items;
        }
        if (pending == null || writer != Thread.currentThread()) {
            pending = new ArrayList<>(items);
            writer = Thread.currentThread();
            store.changedLists.add(this);
        }
        return pending;
    }

    private static <E> E checked(E object) {
        if (object == null) {
            throw new IllegalArgumentException("RealmList does not accept null values");
        }
        return object;
    }
}
