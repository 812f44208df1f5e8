/*
 * Realm-backed lookups and a network refresh for recommended searches. Each query wraps the stored
 * GLRecommendedSearchModel in a GLRecommendedSearch through the constructor that takes the model,
 * looked up reflectively. findRecommendedSearches sends the request and, on success, prunes then
 * re-imports the stored searches inside saveData before invoking the callback.
 */
package com.valnobex.gleam.models.queries

import com.valnobex.gleam.GLApplication
import com.valnobex.gleam.core.utils.GLLanguage
import com.valnobex.gleam.models.GLRecommendedSearch
import com.valnobex.gleam.models.saveData
import com.valnobex.gleam.models.serialization.deserialize
import com.valnobex.gleam.models.storageModels.GLRecommendedSearchModel
import com.valnobex.gleam.network.GLError
import com.valnobex.gleam.network.GLHttpClient
import com.valnobex.gleam.network.GLNetworkRoutes
import io.realm.Realm
import io.realm.Sort
import org.json.JSONArray

/**
 * Returns the existing search with this name, or stores a new model holding only the name;
 * copyToRealm needs an open write transaction on the given realm.
 */
fun GLRecommendedSearch.Companion.findOrCreateByName(name: String, realm: Realm): GLRecommendedSearch? {
    var recommendedSearch = GLRecommendedSearch.findByName(name, realm)

    if (recommendedSearch == null) {
        val recommendedSearchModel = GLRecommendedSearchModel()
        recommendedSearchModel.name = name

        recommendedSearch = realm.copyToRealm(recommendedSearchModel)?.let {
            GLRecommendedSearch::class.java.getConstructor(GLRecommendedSearchModel::class.java).newInstance(it)
        }
    }

    return recommendedSearch
}

fun GLRecommendedSearch.Companion.findByName(name: String, realm: Realm): GLRecommendedSearch? {
    return realm.where(GLRecommendedSearchModel::class.java)
            .equalTo("name", name)
            .findFirst()?.let {
                GLRecommendedSearch::class.java.getConstructor(GLRecommendedSearchModel::class.java).newInstance(it)
            }
}

fun GLRecommendedSearch.Companion.findAll(): List<GLRecommendedSearch>? {
    return GLRecommendedSearch.findAll(GLApplication.realm)
}

fun GLRecommendedSearch.Companion.findAll(realm: Realm): List<GLRecommendedSearch>? {
    return realm.where(GLRecommendedSearchModel::class.java)
            .findAllSorted("name", Sort.ASCENDING)?.mapNotNull {
                it?.let {
                    GLRecommendedSearch::class.java.getConstructor(GLRecommendedSearchModel::class.java).newInstance(it)
                }
            } ?: listOf()
}

fun GLRecommendedSearch.Companion.findRecommendedSearches(callback: (error: GLError?) -> Unit): List<GLRecommendedSearch>? {
    GLHttpClient.get(GLNetworkRoutes.getLooksRecommendedSearches(GLLanguage.getGLLanguageCode())) { response, error ->
        if (error != null) {
            callback(error)
        } else {
            saveData { realm ->
                deleteOldRecommendedSearches(JSONArray(response), realm)
                GLRecommendedSearch.deserialize(JSONArray(response), realm)
            }
            callback(null)
        }
    }

    // This list is read right after the request is issued, not from its callback, so it need not
    // include the refreshed data.
    return GLRecommendedSearch.findAll()
}

// Removes stored searches whose names are not in the given JSON array.
private fun deleteOldRecommendedSearches(jsonArray: JSONArray, realm: Realm) {
    var query = realm.where(GLRecommendedSearchModel::class.java)

    // Each name adds a notEqualTo clause, so the query matches models matching none of them: for
    // names "a" and "b", every model except "a" and "b" is removed; an empty array removes all.
    for (i in 0 until jsonArray.length()) {
        val name = jsonArray.getJSONObject(i).getString("name")
        query = query.notEqualTo("name", name)
    }

    query.findAll().clear()
}
