/*
 * Builds or updates GLRecommendedSearch Realm objects keyed by name rather than id, and optionally
 * replaces their image. The array overload reparses each element from its string form and skips
 * null results.
 */
package com.valnobex.gleam.models.serialization

import com.valnobex.gleam.models.GLRecommendedSearch
import com.valnobex.gleam.models.GLRemoteImage
import com.valnobex.gleam.models.queries.findOrCreateByName
import io.realm.Realm
import org.json.JSONArray
import org.json.JSONObject

fun GLRecommendedSearch.Companion.deserialize(jsonArray: JSONArray, realm: Realm): List<GLRecommendedSearch> {
    val recommendedSearches = arrayListOf<GLRecommendedSearch>()
    for (i in 0..(jsonArray.length() - 1)) {
        val searchJsonObject = jsonArray.getString(i)
        deserialize(JSONObject(searchJsonObject), realm)?.let { recommendedSearches.add(it) }
    }
    return recommendedSearches
}

fun GLRecommendedSearch.Companion.deserialize(json: JSONObject, realm: Realm): GLRecommendedSearch? {
    // A missing "name" looks up or creates the search named "".
    val search = findOrCreateByName(json.optString("name", ""), realm)?.apply {
        name = json.optString("name", "")
    }
    // The current image is captured before setImage replaces it, so it can still be removed from
    // Realm afterwards.
    val oldImage = search?.getImage()
    json.optJSONObject("look_image")?.let {
        GLRemoteImage.deserialize(it, realm)?.let {
            search?.setImage(it)
        }
        // The old image is removed whenever "look_image" is present, even if no new image was
        // produced.
        oldImage?.model?.removeFromRealm()
    }
    return search
}
