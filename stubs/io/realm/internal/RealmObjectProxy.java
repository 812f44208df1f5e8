// Stand-in for Realm's io.realm.internal.RealmObjectProxy: compile-only marker interface that the
// generated proxies implement, with the CacheData holder their createDetachedCopy uses.
package io.realm.internal;

public interface RealmObjectProxy {
    class CacheData<E> {
        public int minDepth;
        public final E object;

        public CacheData(int minDepth, E object) {
            this.minDepth = minDepth;
            this.object = object;
        }
    }
}
