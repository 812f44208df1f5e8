/*
 * Builds or updates GLPriceTier Realm objects from JSON, keyed by id, and copies only the name.
 * The array overload reparses each element from its string form and drops any null result.
 */
package com.valnobex.gleam.models.serialization

import com.valnobex.gleam.models.GLPriceTier
import com.valnobex.gleam.models.queries.findOrCreateById
import io.realm.Realm
import org.json.JSONArray
import org.json.JSONObject

fun GLPriceTier.Companion.deserialize(jsonArray: JSONArray, realm: Realm): List<GLPriceTier> {
    val priceTiers = arrayListOf<GLPriceTier>()
    for (i in 0..(jsonArray.length() - 1)) {
        val priceTierJson = jsonArray.getString(i)
        deserialize(JSONObject(priceTierJson), realm)?.let { priceTiers.add(it) }
    }
    return priceTiers
}

fun GLPriceTier.Companion.deserialize(json: JSONObject, realm: Realm): GLPriceTier? {
    // A missing "id" falls back to 0, so every such tier maps to the record with id 0; a missing
    // name becomes "".
    return findOrCreateById(json.optInt("id", 0), realm)?.apply {
        name = json.optString("name", "")
    }
}
