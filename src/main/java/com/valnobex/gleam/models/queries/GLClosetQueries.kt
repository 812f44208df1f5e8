/*
 * Looks up closets stored in Realm by identifier, creating an empty one when none matches. A third
 * lookup also refreshes closets from the server: it sends an HTTP GET, returns the current local
 * copy, and when the response arrives rebuilds the stored closets from its JSON before invoking
 * the caller's callback.
 */
package com.valnobex.gleam.models.queries

import com.valnobex.gleam.GLApplication
import com.valnobex.gleam.models.GLCloset
import com.valnobex.gleam.models.storageModels.GLClosetModel
import com.valnobex.gleam.models.saveData
import com.valnobex.gleam.models.serialization.deserialize
import com.valnobex.gleam.network.GLError
import com.valnobex.gleam.network.GLHttpClient
import com.valnobex.gleam.network.GLNetworkRoutes

import io.realm.Realm

import org.json.JSONObject

fun GLCloset.Companion.findOrCreateById(identifier: Int, realm: Realm): GLCloset {
    var closet = GLCloset.findById(identifier, realm)

    if(closet == null) {
        // This needs an open write transaction. The new record gets the requested identifier so
        // later lookups find it.
        val model = realm.createObject(GLClosetModel::class.java)
        closet = model?.let { GLCloset::class.java.getConstructor(GLClosetModel::class.java).newInstance(model) }
        closet!!.setIdentifier(identifier)
    }

    return closet
}

fun GLCloset.Companion.findById(id: Int): GLCloset? {
    // Uses the application-wide Realm instance held by GLApplication.
    return GLCloset.findById(id, GLApplication.realm)
}

fun GLCloset.Companion.findById(id: Int, realm: Realm): GLCloset? {
    val clModel: GLClosetModel? = realm.where(GLClosetModel::class.java).equalTo("identifier", id).findFirst()
    return clModel?.let { GLCloset::class.java.getConstructor(GLClosetModel::class.java).newInstance(clModel) }
}

// Starts a refresh from the server and returns the locally stored closet right away.
fun GLCloset.Companion.findById(id: Int, callback: (error: GLError?) -> (Unit)): GLCloset? {
    val url = GLNetworkRoutes.getClosetCategoriesRoute(id)
    val responseCallback = { responseString: String?, error: GLError? ->

        if(error != null) {
            // On error the stored closets are left untouched.
            callback(error)
        }
        else {
            // Replace all stored closets with the server's data.
            saveData {
                // Closets of other identifiers are removed too, so the store holds only what this
                // response deserializes.
                it.where(GLClosetModel::class.java).findAll().clear()
                GLCloset.deserialize(JSONObject(responseString), it)
            }
            callback(null)
        }
    }
    GLHttpClient.get(url, responseCallback)

    return GLCloset.findById(id)
}
