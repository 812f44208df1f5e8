/*
 * Maps server closet JSON onto Realm closets, looking each one up by id and then overwriting its
 * name, inspirational images and categories from the payload.
 */
package com.valnobex.gleam.models.serialization

import com.valnobex.gleam.core.utils.optStringNotNull
import com.valnobex.gleam.models.GLCloset
import com.valnobex.gleam.models.GLClosetCategory
import com.valnobex.gleam.models.GLRemoteImage
import com.valnobex.gleam.models.queries.findOrCreateById
import io.realm.Realm
import org.json.JSONArray
import org.json.JSONObject

fun GLCloset.Companion.deserialize(jsonArray: JSONArray, realm: Realm): List<GLCloset> {
    val closets = ArrayList<GLCloset>()
    for (i: Int in 0..jsonArray.length() - 1) {
        val closetJson = jsonArray.getString(i)
        val closet = GLCloset.deserialize(JSONObject(closetJson), realm)
        closets.add(closet)
    }
    return closets
}

fun GLCloset.Companion.deserialize(json: JSONObject, realm: Realm): GLCloset {
    // getInt throws when "id" is missing or not a number; a known id updates the stored closet in
    // place.
    return GLCloset.findOrCreateById(json.getInt("id"), realm).also { closet ->
        closet.setIdentifier(json.optInt("id"))
        closet.setName(json.optStringNotNull("name", ""))
        json.optJSONArray("inspirational_images")?.let {
            closet.setInspirationalImages(GLRemoteImage.deserialize(it, realm))
        }
        // An absent array leaves the stored list untouched, while categories are always created
        // anew.
        json.optJSONArray("categories")?.let {
            closet.setCategories(GLClosetCategory.deserialize(it, realm))
        }
    }
}
