// Stand-in for Realm's io.realm.exceptions.RealmMigrationNeededException: thrown only by the
// generated proxies' validateTable, which the in-memory store never calls.
package io.realm.exceptions;

public class RealmMigrationNeededException extends RuntimeException {
    private final String path;

    public RealmMigrationNeededException(String path, String detailMessage) {
        super(detailMessage);
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
