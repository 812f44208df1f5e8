// Stand-in for Realm's io.realm.Realm: a small working in-memory store (see RealmStore) behind the
// API the project calls. All instances of one configuration share one store, on every thread, and
// see each change at once, but an object created in an open transaction only once it commits.
// Writes (createObject, copyToRealm*, removeFromRealm, RealmResults.clear) need a transaction,
// which holds the store's write lock: transactions on other threads wait. A transaction that
// throws inside executeTransaction is rolled back and the exception rethrown.
// After each commit the change listeners of every open instance run on the main looper.
// The package-private schema/get/getTable/createObject(Class, Object) members exist only so the
// checked-in generated proxies compile.
package io.realm;

import io.realm.internal.Table;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class Realm {
    public interface Transaction {
        void execute(Realm realm);
    }

    private static final Map<String, RealmStore> STORES = new HashMap<>();
    private static RealmConfiguration defaultConfiguration;

    RealmSchema schema;
    final RealmStore store;
    final List<RealmChangeListener> listeners = new CopyOnWriteArrayList<>();
    private final RealmConfiguration configuration;
    private volatile boolean closed;

    private Realm(RealmConfiguration configuration, RealmStore store) {
        this.configuration = configuration;
        this.store = store;
    }

    public static Realm getInstance(RealmConfiguration configuration) {
        // Each call makes a new instance here, whereas Realm hands a thread its cached,
        // reference-counted instance for the same configuration.
        Realm realm = new Realm(configuration, storeFor(configuration));
        realm.store.instances.add(realm);
        return realm;
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        defaultConfiguration = configuration;
    }

    /**
     * Empties the store of this configuration (waiting for a running transaction). Instances still
     * open stay usable and see an empty store; objects read before are no longer valid.
     */
    public static boolean deleteRealm(RealmConfiguration configuration) {
        storeFor(configuration).deleteAll();
        return true;
    }

    private static RealmStore storeFor(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        synchronized (STORES) {
            return STORES.computeIfAbsent(configuration.getPath(), path -> new RealmStore());
        }
    }

    public void close() {
        // One close ends this instance at once; Realm counts the getInstance calls on a thread and
        // closes the instance only at the last close.
        closed = true;
        store.instances.remove(this);
    }

    public String getPath() {
        return configuration.getPath();
    }

    void checkIfValid() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
    }

    public void beginTransaction() {
        checkIfValid();
        store.begin();
    }

    public void commitTransaction() {
        // Unlike Realm, this does not check that the instance is still open; the store only checks
        // that this thread holds its write lock.
        store.commit();
    }

    public void executeTransaction(Transaction transaction) {
        if (transaction == null) {
            throw new IllegalArgumentException("Transaction should not be null");
        }
        beginTransaction();
        try {
            transaction.execute(this);
        } catch (Throwable e) {
            store.cancel();
            throw e;
        }
        commitTransaction();
    }

    public <E extends RealmObject> E createObject(Class<E> clazz) {
        checkIfValid();
        return store.createObject(clazz);
    }

    public <E extends RealmObject> E copyToRealm(E object) {
        checkIfValid();
        return store.copy(object, false);
    }

    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        checkIfValid();
        return store.copy(object, true);
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        checkIfValid();
        return new RealmQuery<>(this, clazz);
    }

    public void addChangeListener(RealmChangeListener listener) {
        if (listener == null) {
            throw new IllegalArgumentException("Listener should not be null");
        }
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    // A null listener removes nothing.
    public void removeChangeListener(RealmChangeListener listener) {
        listeners.remove(listener);
    }

    public void removeAllChangeListeners() {
        listeners.clear();
    }

    // ---- compile-only, for the generated proxies

    <E extends RealmObject> E get(Class<E> clazz, long rowIndex) {
        throw new UnsupportedOperationException("Realm stand-in: no native tables");
    }

    Table getTable(Class<? extends RealmObject> clazz) {
        throw new UnsupportedOperationException("Realm stand-in: no native tables");
    }

    <E extends RealmObject> E createObject(Class<E> clazz, Object primaryKeyValue) {
        throw new UnsupportedOperationException("Realm stand-in: no native tables");
    }
}
