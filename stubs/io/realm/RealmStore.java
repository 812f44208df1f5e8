// Part of the Realm stand-in (not a Realm class): the in-memory store that every Realm instance of
// one configuration shares. It holds the managed model objects themselves, so all instances on all
// threads see a change at once (an object created in an open transaction only once it commits),
// and the same stored row is always the same object. Field values are read and written by
// reflection on the models' fields.
//
// Locking: writeLock (reentrant) is the write transaction and serializes writers; the store's own
// monitor guards the tables for each short operation, so readers never wait for a whole
// transaction. A cancelled transaction is rolled back to a snapshot taken when it began.
package io.realm;

import android.os.Handler;
import android.os.Looper;

import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Deque;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.ReentrantLock;
import java.util.function.Predicate;

final class RealmStore {
    static final Object MISSING = new Object();
    private static final Map<Class<?>, List<Field>> FIELDS = new ConcurrentHashMap<>();

    final ReentrantLock writeLock = new ReentrantLock();
    // The store whose write transaction this thread holds, and the lists it changed in it.
    static final ThreadLocal<RealmStore> WRITING = new ThreadLocal<>();
    final List<RealmList<?>> changedLists = new ArrayList<>();
    final List<Realm> instances = new CopyOnWriteArrayList<>();

    // Guarded by this: managed objects per model class, in insertion order.
    private Map<Class<?>, List<RealmObject>> tables = new HashMap<>();
    // Snapshot taken when the outermost transaction began: the tables, and each object's field values.
    private Map<Class<?>, List<RealmObject>> savedTables;
    private Map<RealmObject, Object[]> savedValues;

    // ---- transactions

    void begin() {
        writeLock.lock();
        // A nested begin on the same thread is allowed, and only the outermost one takes the
        // snapshot; Realm throws on a nested beginTransaction.
        if (writeLock.getHoldCount() == 1) {
            synchronized (this) {
                save();
            }
            WRITING.set(this);
        }
    }

    /**
     * Ends the transaction. The outermost commit makes every object reachable from a stored one
     * stored too, gives stored objects empty lists where theirs are null, and then posts the change
     * listeners of all open instances to the main looper.
     */
    void commit() {
        checkInTransaction();
        boolean outermost = writeLock.getHoldCount() == 1;
        try {
            if (outermost) {
                synchronized (this) {
                    adoptReachable();
                    for (RealmList<?> list : changedLists) {
                        list.publish();
                    }
                    savedTables = null;
                    savedValues = null;
                }
            }
        } finally {
            if (outermost) {
                changedLists.clear();
                WRITING.remove();
            }
            writeLock.unlock();
        }
        if (outermost) {
            notifyListeners();
        }
    }

    void cancel() {
        checkInTransaction();
        try {
            if (writeLock.getHoldCount() == 1) {
                synchronized (this) {
                    restore();
                }
            }
        } finally {
            if (writeLock.getHoldCount() == 1) {
                for (RealmList<?> list : changedLists) {
                    list.discard();
                }
                changedLists.clear();
                WRITING.remove();
            }
            writeLock.unlock();
        }
    }

    void checkInTransaction() {
        if (!writeLock.isHeldByCurrentThread()) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
    }

    // ---- writes

    <E extends RealmObject> E createObject(Class<E> clazz) {
        checkInTransaction();
        E object = newInstance(clazz);
        synchronized (this) {
            for (Field field : fields(clazz)) {
                if (field.getType() == RealmList.class && get(field, object) == null) {
                    set(field, object, new RealmList<>());
                }
            }
            add(object);
        }
        return object;
    }

    /**
     * Copies an unmanaged object graph in; objects already stored are linked as they are. A stored
     * object with the same primary key is an error, or with update the row that gets overwritten.
     */
    @SuppressWarnings("unchecked")
    <E extends RealmObject> E copy(E object, boolean update) {
        checkInTransaction();
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        }
        if (update && primaryKey(object.getClass()) == null) {
            throw new IllegalArgumentException("A RealmObject with no @PrimaryKey cannot be updated: " + object.getClass());
        }
        synchronized (this) {
            return (E) copy(object, update, new IdentityHashMap<>());
        }
    }

    @SuppressWarnings("unchecked")
    private RealmObject copy(RealmObject object, boolean update, Map<RealmObject, RealmObject> copies) {
        if (object.store == this) {
            return object;
        }
        RealmObject target = copies.get(object);
        if (target != null) {
            return target;
        }
        Class<? extends RealmObject> clazz = object.getClass();
        Field key = primaryKey(clazz);
        if (key != null) {
            Object keyValue = get(key, object);
            for (RealmObject stored : table(clazz)) {
                if (Objects.equals(get(key, stored), keyValue)) {
                    target = stored;
                    break;
                }
            }
            if (target != null && !update) {
                throw new IllegalArgumentException("Primary key value already exists: " + keyValue);
            }
        }
        boolean created = target == null;
        if (created) {
            target = newInstance(clazz);
        }
        copies.put(object, target);
        for (Field field : fields(clazz)) {
            Object value = get(field, object);
            if (value instanceof RealmObject) {
                value = copy((RealmObject) value, update, copies);
            } else if (field.getType() == RealmList.class) {
                List<RealmObject> items = new ArrayList<>();
                if (value != null) {
                    for (RealmObject item : (RealmList<RealmObject>) value) {
                        items.add(copy(item, update, copies));
                    }
                }
                RealmList<RealmObject> list = created ? null : (RealmList<RealmObject>) get(field, target);
                list = list == null ? new RealmList<>() : list;
                list.reset(items);
                value = list;
            }
            set(field, target, value);
        }
        if (created) {
            add(target);
        }
        return target;
    }

    /**
     * Deletes without cascading: links to a deleted object become null and it leaves every list.
     */
    void delete(Collection<? extends RealmObject> objects) {
        checkInTransaction();
        synchronized (this) {
            Set<RealmObject> gone = Collections.newSetFromMap(new IdentityHashMap<>());
            for (RealmObject object : objects) {
                if (object.store == this && !object.removed) {
                    gone.add(object);
                    object.removed = true;
                }
            }
            if (gone.isEmpty()) {
                return;
            }
            for (List<RealmObject> table : tables.values()) {
                table.removeIf(gone::contains);
            }
            for (List<RealmObject> table : tables.values()) {
                for (RealmObject object : table) {
                    for (Field field : fields(object.getClass())) {
                        Object value = get(field, object);
                        if (value instanceof RealmList) {
                            ((RealmList<?>) value).removeIf(gone::contains);
                        } else if (value instanceof RealmObject && gone.contains(value)) {
                            set(field, object, null);
                        }
                    }
                }
            }
        }
    }

    // Realm.deleteRealm: waits for a running transaction, then empties the store.
    void deleteAll() {
        writeLock.lock();
        try {
            synchronized (this) {
                for (List<RealmObject> table : tables.values()) {
                    for (RealmObject object : table) {
                        object.removed = true;
                    }
                }
                tables = new HashMap<>();
            }
        } finally {
            writeLock.unlock();
        }
    }

    // ---- reads

    /** Objects created in another thread's open transaction are not seen until it commits. */
    synchronized <E extends RealmObject> List<E> select(Class<E> clazz, Predicate<Object> condition) {
        List<E> matches = new ArrayList<>();
        // Only new objects are hidden from other threads: plain field and link changes and
        // deletions made in another thread's open transaction show at once, whereas Realm shows
        // another thread none of a transaction until it commits.
        boolean othersWriting = savedValues != null && WRITING.get() != this;
        for (RealmObject object : table(clazz)) {
            if ((!othersWriting || savedValues.containsKey(object)) && condition.test(object)) {
                matches.add(clazz.cast(object));
            }
        }
        return matches;
    }

    /**
     * Resolves "a.b.c" to the chain of fields, each after the first on the class the previous links to.
     */
    static Field[] path(Class<?> clazz, String fieldName) {
        String[] names = fieldName.split("\\.");
        Field[] path = new Field[names.length];
        Class<?> owner = clazz;
        for (int i = 0; i < names.length; i++) {
            // A path through a list field fails here, because the next name is looked up on
            // RealmList; Realm queries can follow list links to their elements.
            path[i] = field(owner, names[i], fieldName);
            owner = path[i].getType();
        }
        return path;
    }

    // The value at the end of the path, or MISSING when a link on the way is null.
    static Object read(Object object, Field[] path) {
        for (Field field : path) {
            if (object == null) {
                return MISSING;
            }
            object = get(field, object);
        }
        return object;
    }

    // ---- internals

    private void add(RealmObject object) {
        object.store = this;
        object.removed = false;
        tables.computeIfAbsent(object.getClass(), c -> new ArrayList<>()).add(object);
    }

    private List<RealmObject> table(Class<?> clazz) {
        List<RealmObject> table = tables.get(clazz);
        return table == null ? Collections.emptyList() : table;
    }

    private void adoptReachable() {
        Deque<RealmObject> work = new ArrayDeque<>();
        tables.values().forEach(work::addAll);
        while (!work.isEmpty()) {
            RealmObject object = work.pop();
            for (Field field : fields(object.getClass())) {
                Object value = get(field, object);
                if (field.getType() == RealmList.class && value == null) {
                    set(field, object, new RealmList<>());
                } else if (value instanceof RealmList) {
                    for (RealmObject item : (RealmList<?>) value) {
                        adopt(item, work);
                    }
                } else if (value instanceof RealmObject) {
                    adopt((RealmObject) value, work);
                }
            }
        }
    }

    private void adopt(RealmObject object, Deque<RealmObject> work) {
        if (object.store != this) {
            add(object);
            work.push(object);
        }
    }

    private void save() {
        savedTables = new HashMap<>();
        savedValues = new IdentityHashMap<>();
        for (Map.Entry<Class<?>, List<RealmObject>> entry : tables.entrySet()) {
            savedTables.put(entry.getKey(), new ArrayList<>(entry.getValue()));
            for (RealmObject object : entry.getValue()) {
                List<Field> fields = fields(object.getClass());
                Object[] values = new Object[fields.size() * 2];
                for (int i = 0; i < fields.size(); i++) {
                    Object value = get(fields.get(i), object);
                    values[2 * i] = value;
                    if (value instanceof RealmList) {
                        values[2 * i + 1] = new ArrayList<>((RealmList<?>) value);
                    }
                }
                savedValues.put(object, values);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private void restore() {
        for (List<RealmObject> table : tables.values()) {
            for (RealmObject object : table) {
                if (!savedValues.containsKey(object)) {
                    object.store = null;
                }
            }
        }
        for (Map.Entry<RealmObject, Object[]> entry : savedValues.entrySet()) {
            RealmObject object = entry.getKey();
            Object[] values = entry.getValue();
            List<Field> fields = fields(object.getClass());
            for (int i = 0; i < fields.size(); i++) {
                if (values[2 * i] instanceof RealmList) {
                    ((RealmList<RealmObject>) values[2 * i]).reset((List<RealmObject>) values[2 * i + 1]);
                }
                set(fields.get(i), object, values[2 * i]);
            }
            object.store = this;
            object.removed = false;
        }
        tables = savedTables;
        savedTables = null;
        savedValues = null;
    }

    private void notifyListeners() {
        boolean any = false;
        for (Realm realm : instances) {
            any |= !realm.listeners.isEmpty();
        }
        if (!any) {
            return;
        }
        // Every listener runs on the main looper, including those of instances opened on other
        // looper threads; Realm calls each on its own instance's thread.
        new Handler(Looper.getMainLooper()).post(() -> {
            for (Realm realm : instances) {
                for (RealmChangeListener listener : realm.listeners) {
                    // A listener removed by one that ran before it this round is skipped.
                    if (realm.listeners.contains(listener)) {
                        listener.onChange();
                    }
                }
            }
        });
    }

    // ---- reflection

    static List<Field> fields(Class<?> clazz) {
        return FIELDS.computeIfAbsent(clazz, c -> {
            List<Field> fields = new ArrayList<>();
            for (Class<?> k = c; k != null && k != RealmObject.class && k != Object.class; k = k.getSuperclass()) {
                for (Field field : k.getDeclaredFields()) {
                    int modifiers = field.getModifiers();
                    // Fields marked @Ignore are not skipped, so they are copied, saved and
                    // restored like stored ones; Realm keeps no @Ignore field.
                    if (!Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers) && !field.isSynthetic()) {
                        field.setAccessible(true);
                        fields.add(field);
                    }
                }
            }
            return fields;
        });
    }

    private static Field field(Class<?> clazz, String name, String fieldName) {
        if (RealmObject.class.isAssignableFrom(clazz)) {
            for (Field field : fields(clazz)) {
                if (field.getName().equals(name)) {
                    return field;
                }
            }
        }
        throw new IllegalArgumentException("Invalid field name '" + fieldName + "' for " + clazz.getSimpleName());
    }

    private static Field primaryKey(Class<?> clazz) {
        for (Field field : fields(clazz)) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                return field;
            }
        }
        return null;
    }

    private static <E> E newInstance(Class<E> clazz) {
        try {
            java.lang.reflect.Constructor<E> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Could not create " + clazz.getName() + " (it needs a no-argument constructor)", e);
        }
    }

    static Object get(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void set(Field field, Object object, Object value) {
        try {
            field.set(object, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
