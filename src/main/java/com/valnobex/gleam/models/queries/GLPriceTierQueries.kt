/*
 * Reads price tiers from Realm and refreshes them from the server. Local lookups query
 * GLPriceTierModel by identifier and wrap each hit in GLPriceTier. findOrCreateById inserts a
 * model holding only the identifier when none exists, so it needs a realm inside a write
 * transaction. The network findAll fetches a JSON array. Inside saveData it first deletes stored
 * tiers missing from that array, then deserializes the array, then calls back with null. Request
 * errors go straight to the callback.
 */
package com.valnobex.gleam.models.queries

import com.valnobex.gleam.models.GLPriceTier
import com.valnobex.gleam.models.saveData
import com.valnobex.gleam.models.serialization.deserialize
import com.valnobex.gleam.models.storageModels.GLPriceTierModel
import com.valnobex.gleam.network.GLError
import com.valnobex.gleam.network.GLHttpClient
import com.valnobex.gleam.network.GLNetworkRoutes
import io.realm.Realm
import org.json.JSONArray

fun GLPriceTier.Companion.findOrCreateById(identifier: Int, realm: Realm): GLPriceTier? {
    var priceTier = findById(identifier, realm)
    if (priceTier == null) {
        val priceTierModel = realm.copyToRealm( GLPriceTierModel().apply {
            this.identifier = identifier
        })
        if (priceTierModel != null) {
            priceTier = GLPriceTier(realmModel = priceTierModel)
        }
    }
    return priceTier
}

fun GLPriceTier.Companion.findById(id: Int, realm: Realm): GLPriceTier? {
    val priceTierModel = realm.where(GLPriceTierModel::class.java).equalTo("identifier", id).findFirst()
    return if (priceTierModel != null) {
        GLPriceTier(realmModel = priceTierModel)
    } else {
        null
    }
}

fun GLPriceTier.Companion.findAll(realm: Realm): List<GLPriceTier>? {
    val priceTierModels = realm.where(GLPriceTierModel::class.java).findAll()
    // The result is never null, because orEmpty turns a null query result into an empty list.
    return priceTierModels?.mapNotNull { priceTierModel -> priceTierModel?.let { GLPriceTier(realmModel = it) } }.orEmpty()
}

fun GLPriceTier.Companion.findAll(callback: (GLError?) -> Unit) {
    GLHttpClient.get(GLNetworkRoutes.getPriceTiersRoute()) { response, error ->
        if (error != null)
            callback(error)
        else {
            saveData { realm ->
                deleteOldPriceTiers(JSONArray(response), realm)
                deserialize(JSONArray(response), realm)
            }
            callback(null)
        }
    }
}

// Removes stored price tiers whose identifiers are not in the received list
private fun deleteOldPriceTiers(jsonPriceTiers: JSONArray, realm: Realm) {
    var realmPriceTiers = realm.where(GLPriceTierModel::class.java)
    // With an empty array the range 0..-1 is empty, so the query has no filter and every stored
    // tier is deleted.
    for (i in 0..jsonPriceTiers.length() -1) {
        // Each received id adds a notEqualTo condition to the chain. For example, ids 3 and 5
        // leave only tiers whose identifier is neither 3 nor 5.
        realmPriceTiers = realmPriceTiers.notEqualTo("identifier", jsonPriceTiers.getJSONObject(i).getInt("id"))
    }
    realmPriceTiers.findAll().clear()
}
