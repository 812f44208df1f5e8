/*
 * Uploads stored sessions and tracks which ones went through. flush reads every GLSessionModel and
 * posts each through send. On success it reopens a Realm, finds the record again by startTime
 * through findById, and sets isSent inside saveData. clean then removes the models whose sent
 * field is true.
 */
package com.valnobex.gleam.models.queries

import com.valnobex.gleam.models.GLRealm
import com.valnobex.gleam.models.GLSession
import com.valnobex.gleam.models.saveData
import com.valnobex.gleam.models.serialization.serialize
import com.valnobex.gleam.models.storageModels.GLSessionModel
import com.valnobex.gleam.network.GLError
import com.valnobex.gleam.network.GLHttpClient
import com.valnobex.gleam.network.GLNetworkRoutes

import io.realm.Realm

/**
 * Extension functions for the GLSession class.
 */

fun GLSession.Companion.send(
    session: GLSession?,
    callback: (GLError?) -> Unit,
) {
    val route = GLNetworkRoutes.getSessionUpload()
    val data = session?.serialize().toString()

    // The response body is ignored; only the error, which is null on success, is passed to the
    // callback.
    GLHttpClient.post(route, data) { _response, error ->
        callback(error)
    }
}

fun GLSession.Companion.clean() {
    saveData {
        it.where(GLSessionModel::class.java)
            .equalTo("sent", true)
            .findAll()
            .clear()
    }
}

// Uploads every stored session and marks it as sent once its upload succeeded.
fun GLSession.Companion.flush() {
    val realm = GLRealm.getInstance()

    realm.where(GLSessionModel::class.java)
        .findAll()
        .forEach {
            val session = GLSession(it)
            if (session != null) {
                val startTime = session.startTime
                // Only startTime, an Int, is carried into the callback. The realm opened above is
                // closed at the end of flush, so the callback opens its own and looks the record
                // up again.
                send(GLSession(it)) { error ->
                    val realm = GLRealm.getInstance()

                    val realmSession = GLSession.findById(startTime, realm)
                    if (error == null && realmSession != null) {
                        saveData { realm ->
                            val writeSession = GLSession.findById(startTime, realm)
                            if (writeSession != null) {
                                writeSession.isSent = true
                            }
                        }
                    }

                    GLRealm.close(realm)
                }
            }
        }

    GLRealm.close(realm)
}

fun GLSession.Companion.findById(
    startTime: Int,
    realm: Realm,
): GLSession? {
    // When several models share a startTime, only the first match is returned.
    val model = realm.where(GLSessionModel::class.java)
        .equalTo("startTime", startTime)
        .findFirst()
    if (model == null) {
        return null
    }
    return GLSession(model)
}
