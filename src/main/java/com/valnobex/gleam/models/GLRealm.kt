/*
 * Hands out Realm instances from one lazily built configuration and records each one it opens, so
 * they can be closed singly, all at once, or before the database is deleted.
 */
package com.valnobex.gleam.models

import com.valnobex.gleam.GLApplication
import com.valnobex.gleam.models.migrations.GLRealmMigration
import io.realm.Realm
import io.realm.RealmConfiguration

object GLRealm {
    private val realms = ArrayList<Realm>()

    /**
     * Built on first use, this config also becomes Realm's default, with schema version 3 and
     * GLRealmMigration for upgrades.
     */
    private val defaultConfig by lazy {
        val config = RealmConfiguration.Builder(GLApplication.getContext())
            .schemaVersion(3)
            .migration(GLRealmMigration())
            .build()

        Realm.setDefaultConfiguration(config)

        config
    }

    fun getInstance(): Realm {
        val realm = Realm.getInstance(defaultConfig)
        realms.add(realm)

        return realm
    }

    fun getInstance(block: (Realm) -> Unit) {
        val realm = getInstance()
        try {
            block.invoke(realm)
        } finally {
            close(realm)
        }
    }

    /**
     * Counts a realm as closed only once close or closeAll has removed it from the tracked list.
     */
    fun isClosed(realm: Realm) = !realms.contains(realm)

    fun close(realm: Realm) {
        realms.remove(realm)
        realm.close()
    }

    fun closeAll() {
        for (realm in realms) {
            realm.close()
        }
        realms.clear()
    }

    fun clear() {
        // Tracked instances are closed before the file is deleted.
        closeAll()
        dropRealm()
    }

    fun dropRealm() {
        Realm.deleteRealm(defaultConfig)
    }
}
