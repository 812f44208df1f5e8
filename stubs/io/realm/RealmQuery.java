// Stand-in for Realm's io.realm.RealmQuery over the in-memory store. A field name may be a link path
// ("tag.identifier", "parent.tag.nameEn"); a path that runs into a null link matches no condition.
// Conditions are ANDed; or() starts another alternative of the current group, and
// beginGroup()/endGroup() nest a group as one condition.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Deque;
import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;

public class RealmQuery<E extends RealmObject> {
    private final Realm realm;
    private final Class<E> clazz;
    // Each group is a list of alternatives (OR), each alternative a list of conditions (AND).
    private final Deque<List<List<Predicate<Object>>>> groups = new ArrayDeque<>();

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
        groups.push(newGroup());
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return compare(fieldName, value, true);
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return compare(fieldName, value, true);
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        return compare(fieldName, value, true);
    }

    public RealmQuery<E> notEqualTo(String fieldName, Integer value) {
        return compare(fieldName, value, false);
    }

    public RealmQuery<E> notEqualTo(String fieldName, String value) {
        return compare(fieldName, value, false);
    }

    public RealmQuery<E> or() {
        groups.peek().add(new ArrayList<>());
        return this;
    }

    public RealmQuery<E> beginGroup() {
        groups.push(newGroup());
        return this;
    }

    public RealmQuery<E> endGroup() {
        if (groups.size() < 2) {
            throw new IllegalStateException("endGroup() without beginGroup()");
        }
        List<List<Predicate<Object>>> group = groups.pop();
        return add(object -> matches(group, object));
    }

    /**
     * The first match in insertion order, or null.
     */
    public E findFirst() {
        List<E> all = findAll();
        return all.isEmpty() ? null : all.get(0);
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(realm.store, matching());
    }

    /**
     * Nulls sort first in ascending order and last in descending order; ties keep insertion order.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public RealmResults<E> findAllSorted(String fieldName, Sort sortOrder) {
        Field[] path = RealmStore.path(clazz, fieldName);
        Comparator<E> order = (a, b) -> {
            Object x = RealmStore.read(a, path);
            Object y = RealmStore.read(b, path);
            x = x == RealmStore.MISSING ? null : x;
            y = y == RealmStore.MISSING ? null : y;
            if (x == null || y == null) {
                return x == y ? 0 : (x == null ? -1 : 1);
            }
            return ((Comparable) x).compareTo(y);
        };
        List<E> results = matching();
        results.sort(sortOrder == Sort.DESCENDING ? order.reversed() : order);
        return new RealmResults<>(realm.store, results);
    }

    private List<E> matching() {
        realm.checkIfValid();
        if (groups.size() != 1) {
            throw new IllegalStateException("beginGroup() without endGroup()");
        }
        List<List<Predicate<Object>>> root = groups.peek();
        return realm.store.select(clazz, object -> matches(root, object));
    }

    private RealmQuery<E> compare(String fieldName, Object value, boolean equal) {
        // No type check: a String value against an integer field just matches nothing here, where
        // Realm rejects the mismatched type with an exception.
        Field[] path = RealmStore.path(clazz, fieldName);
        return add(object -> {
            Object stored = RealmStore.read(object, path);
            return stored != RealmStore.MISSING && same(stored, value) == equal;
        });
    }

    private RealmQuery<E> add(Predicate<Object> condition) {
        List<List<Predicate<Object>>> group = groups.peek();
        group.get(group.size() - 1).add(condition);
        return this;
    }

    private static boolean same(Object stored, Object value) {
        if (stored instanceof Number && value instanceof Number) {
            return ((Number) stored).longValue() == ((Number) value).longValue();
        }
        return Objects.equals(stored, value);
    }

    private static List<List<Predicate<Object>>> newGroup() {
        List<List<Predicate<Object>>> group = new ArrayList<>();
        group.add(new ArrayList<>());
        return group;
    }

    private static boolean matches(List<List<Predicate<Object>>> group, Object object) {
        for (List<Predicate<Object>> alternative : group) {
            if (alternative.stream().allMatch(condition -> condition.test(object))) {
                return true;
            }
        }
        return false;
    }
}
