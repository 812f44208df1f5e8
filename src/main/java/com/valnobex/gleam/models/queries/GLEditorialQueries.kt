/*
 * Extension functions on GLEditorial's companion that read editorials from Realm and refresh them
 * over HTTP. Local lookups wrap each stored GLEditorialModel in a GLEditorial through its
 * one-argument constructor, called by reflection. The network variants send a GET, deserialize the
 * JSON inside saveData and then invoke the callback. They return a local lookup made right after
 * the request is issued.
 */
package com.valnobex.gleam.models.queries

import com.valnobex.gleam.GLApplication
import com.valnobex.gleam.models.GLEditorial
import com.valnobex.gleam.models.saveData
import com.valnobex.gleam.models.serialization.deserialize
import com.valnobex.gleam.models.storageModels.GLEditorialModel
import com.valnobex.gleam.network.GLError
import com.valnobex.gleam.network.GLHttpClient
import com.valnobex.gleam.network.GLNetworkRoutes

import io.realm.Realm
import io.realm.Sort

import org.json.JSONArray
import org.json.JSONObject

/**
 * Returns the stored editorial with this id, or creates a new Realm object and sets its
 * identifier; Realm's createObject needs an open write transaction.
 */
internal fun GLEditorial.Companion.findOrCreateById(identifier: Int, realm: Realm): GLEditorial {
    val editorial: GLEditorial? = findById(identifier, realm)
    return if (editorial == null) {
        val model = realm.createObject(GLEditorialModel::class.java)
        val created = if (model == null) null else GLEditorial::class.java.getConstructor(GLEditorialModel::class.java).newInstance(model)
        created!!.apply { this.identifier = identifier }
    }
    else editorial
}

fun GLEditorial.Companion.findById(id: Int): GLEditorial? {
    return findById(id, GLApplication.realm)
}

internal fun GLEditorial.Companion.findById(id: Int, realm: Realm): GLEditorial? {
    // findFirst yields null when no model has this identifier, which the next line turns into a
    // null result.
    val model = realm.where(GLEditorialModel::class.java).equalTo("identifier", id).findFirst()
    return if (model == null) null
    else GLEditorial::class.java.getConstructor(GLEditorialModel::class.java).newInstance(model)
}

fun GLEditorial.Companion.findById(id: Int, callback: (error: GLError?) -> Unit): GLEditorial? {
    val url = GLNetworkRoutes.getEditorialRoute(id)
    GLHttpClient.get(url) { response, error ->
        if (error != null) callback(error)
        else {
            saveData {
                GLEditorial.deserialize(JSONObject(response), it)
            }
            callback(null)
        }
    }
    // The read happens after the request is sent, so it may not yet contain the fetched editorial.
    return findById(id)
}

fun GLEditorial.Companion.findAll(): List<GLEditorial>? {
    return findAll(GLApplication.realm)
}

internal fun GLEditorial.Companion.findAll(realm: Realm): List<GLEditorial>? {
    // Results come newest first by publishDate; a null query result becomes an empty list.
    return realm.where(GLEditorialModel::class.java)
            .findAllSorted("publishDate", Sort.DESCENDING)
            ?.map { if (it == null) null else GLEditorial::class.java.getConstructor(GLEditorialModel::class.java).newInstance(it) }
            ?.filterNotNull() ?: listOf()
}

fun GLEditorial.Companion.findAll(page: Int, callback: (moreRemaining: Boolean, error: GLError?) -> Unit): List<GLEditorial>? {
    // Page size: a response with 4 or more items reports moreRemaining as true, while for example
    // 3 items reports false.
    val nbItems = 4
    val url = GLNetworkRoutes.getEditorialListRoute(page, nbItems)
    GLHttpClient.get(url) { response, error ->
        if (error != null) callback(true, error)
        else {
            val data = JSONArray(response)
            saveData {
                // Only the first page prunes stored editorials that are absent from the response,
                // before the fresh ones are written in the same save.
                if (page == 1) _deleteOldEditorials(data, it)
                GLEditorial.deserialize(data, it)
            }
            callback(data.length() >= nbItems, null)
        }
    }
    return findAll()
}

// Deletes every stored editorial whose id is not in the given JSON array.
private fun _deleteOldEditorials(jsonArray: JSONArray, realm: Realm) {
    var oldEditorials = realm.where(GLEditorialModel::class.java)
    for (i in 0 .. jsonArray.length() - 1) {
        // Each id adds another notEqualTo condition to the chain, so the query keeps only ids
        // absent from the array; an empty array matches every stored editorial.
        oldEditorials = oldEditorials.notEqualTo("identifier", jsonArray.getJSONObject(i).getInt("id"))
    }
    oldEditorials.findAll().clear()
}
