package com.valnobex.gleam.models.serialization

import com.valnobex.gleam.core.utils.optStringNotNull
import com.valnobex.gleam.models.GLTag
import com.valnobex.gleam.models.queries.findOrCreateById
import io.realm.Realm
import org.json.JSONArray
import org.json.JSONObject

/**
 * Each element is read as text and parsed into its own JSONObject. Tags that come back null are
 * dropped, so the list can be shorter than the array.
 */
fun GLTag.Companion.deserialize(jsonArray: JSONArray, realm: Realm): List<GLTag> {
    val tags = arrayListOf<GLTag>()
    for (i in 0 until jsonArray.length()) {
        val json = jsonArray.getString(i)
        val tag = deserialize(JSONObject(json), realm)
        if (tag != null) {
            tags.add(tag)
        }
    }
    return tags
}

/**
 * Accepts a JSONObject.
 * Finds or creates the `GLTag` with the JSONObject's id and fills in its names and tag type.
 * If successful, will return that `GLTag` instance
 * Otherwise, it will return `null`
 */
fun GLTag.Companion.deserialize(json: JSONObject, realm: Realm): GLTag? {
    // A missing "id" falls back to 0. When findOrCreateById returns null, no fields are set and
    // null is returned.
    return findOrCreateById(json.optInt("id", 0), realm)?.apply {
        // The English name comes from the "name" key, not "name_en".
        nameEn = (json.optString("name", ""))
        nameEs = (json.optStringNotNull("name_es", ""))
        namePt = (json.optStringNotNull("name_pt", ""))
        nameBr = (json.optStringNotNull("name_br", ""))
        nameDe = (json.optStringNotNull("name_de", ""))
        nameFr = (json.optStringNotNull("name_fr", ""))
        nameTr = (json.optStringNotNull("name_tr", ""))
        nameKo = (json.optStringNotNull("name_ko", ""))
        // A missing "tag_type_id" becomes 0.
        tagTypeId = (json.optInt("tag_type_id", 0))
    }
}
