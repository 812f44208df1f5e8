// Stand-in for Realm's io.realm.RealmConfiguration. It names the in-memory store that instances
// opened with it share ("default.realm", as Realm's default file); the schema version and migration
// are kept but never used, since the store always starts empty at the current schema.
package io.realm;

import android.content.Context;

public class RealmConfiguration {
    private static final String DEFAULT_REALM_NAME = "default.realm";

    private final long schemaVersion;
    private final RealmMigration migration;

    private RealmConfiguration(Builder builder) {
        this.schemaVersion = builder.schemaVersion;
        this.migration = builder.migration;
    }

    public String getPath() {
        // A fixed name, not a file path: Realm returns the absolute path of the file in the app's
        // files directory.
        return DEFAULT_REALM_NAME;
    }

    public static class Builder {
        private long schemaVersion;
        private RealmMigration migration;

        /**
         * The context is ignored here; Realm's builder rejects a null context.
         */
        public Builder(Context context) {
        }

        public Builder schemaVersion(long schemaVersion) {
            if (schemaVersion < 0) {
                throw new IllegalArgumentException("Realm schema version numbers must be 0 (zero) or higher. Yours was: " + schemaVersion);
            }
            this.schemaVersion = schemaVersion;
            return this;
        }

        public Builder migration(RealmMigration migration) {
            if (migration == null) {
                throw new IllegalArgumentException("A non-null migration must be provided");
            }
            this.migration = migration;
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(this);
        }
    }
}
