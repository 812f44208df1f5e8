// Stand-in for Realm's io.realm.internal.LinkView (a native list of links): compile-only, for the
// generated proxies' list setters, which the in-memory store never calls.
package io.realm.internal;

public class LinkView {
    /**
     * Realm's empties the native list; this throws.
     */
    public void clear() {
        throw new UnsupportedOperationException("Realm stand-in: no native tables");
    }

    public void add(long rowIndex) {
        throw new UnsupportedOperationException("Realm stand-in: no native tables");
    }
}
