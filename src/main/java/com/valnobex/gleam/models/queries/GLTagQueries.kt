/*
 * Extension functions on GLTag look up tags stored in Realm by identifier, tag type or English
 * name, wrapping each stored GLTagModel in a GLTag. They also walk tag nodes to reach child tags,
 * and download the full tag list to store it. Every query needs an open Realm from the caller.
 */
package com.valnobex.gleam.models.queries

import com.valnobex.gleam.models.GLTag
import com.valnobex.gleam.models.GLTagNode
import com.valnobex.gleam.models.saveData
import com.valnobex.gleam.models.serialization.deserialize
import com.valnobex.gleam.models.storageModels.GLTagModel
import com.valnobex.gleam.network.GLError
import com.valnobex.gleam.network.GLHttpClient
import com.valnobex.gleam.network.GLNetworkRoutes

import io.realm.Realm

import org.json.JSONArray

/**
 * When no stored tag has this identifier, a model carrying only the identifier is inserted;
 * copyToRealm must run inside a write transaction.
 */
fun GLTag.Companion.findOrCreateById(identifier: Int, realm: Realm): GLTag? {
    val fetched = findById(identifier, realm)
    if (fetched == null) {
        val realmModel = GLTagModel()
        realmModel.identifier = identifier
        // Pega o objeto copiado para o Realm e passa para o construtor
        val stored: GLTagModel? = realm.copyToRealm(realmModel)
        return stored?.let { GLTag(it) }
    }
    return fetched
}

fun GLTag.Companion.findById(id: Int, realm: Realm): GLTag? {
    val results = realm.where(GLTagModel::class.java).equalTo("identifier", id).findFirst()
    return results?.let { GLTag(it) }
}

fun GLTag.Companion.findByTypeId(id: Int, realm: Realm): List<GLTag>? {
    val results = realm.where(GLTagModel::class.java).equalTo("tagTypeId", id).findAll()
    // A query with no matches yields an empty list, not null.
    return results?.mapNotNull { model -> model?.let { GLTag(it) } } ?: emptyList()
}

fun GLTag.Companion.findByName(name: String, realm: Realm): List<GLTag>? {
    val results = realm.where(GLTagModel::class.java).equalTo("nameEn", name).findAll()
    return results?.mapNotNull { model -> model?.let { GLTag(it) } } ?: emptyList()
}


fun GLTag.getNodes(realm: Realm): List<GLTagNode>? {
    return GLTagNode.findByTags(arrayListOf(this), realm)
}

fun GLTag.getChildTags(realm: Realm): List<GLTag>? {
    // A null result from getNodes throws here.
    val childNodes = GLTagNode.findByParent(this.getNodes(realm)!!, realm)
    return childNodes?.mapNotNull { it.getTag() }
}



/**
 * On a network error the callback gets the error and nothing is saved; otherwise the JSON array is
 * stored and the callback gets null.
 */
fun GLTag.Companion.findAll(callback: (GLError?) -> Unit) {
    GLHttpClient.get(GLNetworkRoutes.getTagsRoute()) { json, error ->
        if (error != null) {
            callback(error)
            return@get
        }
        
        saveData { realm ->
            GLTag.deserialize(JSONArray(json), realm)
        }
        callback(null)
    }
}
