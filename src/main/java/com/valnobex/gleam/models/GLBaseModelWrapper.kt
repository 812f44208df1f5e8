/*
 * Links Realm storage objects to typed wrapper classes and runs writes inside a transaction on an
 * instance that is closed afterwards.
 */
package com.valnobex.gleam.models

import io.realm.Realm
import io.realm.RealmObject

open class GLBaseModelWrapper<out T>(val model: T)

fun  saveData(block: (realm: Realm) -> Unit) {
    val realm = GLRealm.getInstance()
    try {
        realm.executeTransaction {
            block(it)
        }
    } finally {
        GLRealm.close(realm)
    }
}

// Builds the wrapper C through its constructor that takes the model type T.
inline fun <reified T : RealmObject, reified C : GLBaseModelWrapper<T>> wrap(model: T?): C? {
    return if (model == null) {
        null
    } else {
        // getConstructor throws if C has no public constructor taking exactly T.
        C::class.java.getConstructor(T::class.java).newInstance(model)
    }
}

inline fun <reified T : RealmObject, reified C : GLBaseModelWrapper<T>> wrap(models: List<T>?): List<C> {
    return models?.mapNotNull { wrap<T, C>(it) } ?: listOf()
}
