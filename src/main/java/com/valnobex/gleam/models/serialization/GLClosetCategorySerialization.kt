/*
 * Builds closet categories from server JSON in a Realm: the array form parses each element and
 * keeps non-null results, and the object form creates a new category and fills its count, tag and
 * cover images.
 */
package com.valnobex.gleam.models.serialization

import com.valnobex.gleam.models.GLClosetCategory
import com.valnobex.gleam.models.GLRemoteImage
import com.valnobex.gleam.models.GLTag
import com.valnobex.gleam.models.queries.create
import com.valnobex.gleam.models.queries.findById
import io.realm.Realm
import org.json.JSONArray
import org.json.JSONObject

fun GLClosetCategory.Companion.deserialize(jsonArray: JSONArray, realm: Realm): List<GLClosetCategory> {
    val categories = ArrayList<GLClosetCategory>()
    for (i: Int in 0..jsonArray.length() - 1) {
        val categoryJson = jsonArray.getString(i)
        val category = GLClosetCategory.deserialize(JSONObject(categoryJson), realm)
        category?.let { categories.add(it) }
    }
    return categories
}

fun GLClosetCategory.Companion.deserialize(json: JSONObject, realm: Realm): GLClosetCategory? {
    // A new record is created on each call; if create returns null, every write below is skipped
    // and null is returned.
    val closetCategory = GLClosetCategory.create(realm)
    closetCategory?.lookCount = json.optInt("look_count")
    val jsonTag = json.optString("tag")
    // A missing "tag" yields "" and leaves the category without a tag; an absent id falls back
    // to 0.
    val tagId = if (jsonTag.isEmpty()) null else JSONObject(jsonTag).optInt("id", 0)
    // A stored tag with this id is reused; otherwise the tag JSON is deserialized.
    val tag = tagId?.let { GLTag.findById(it, realm) }
    if (tag != null) {
        closetCategory?.tag = tag
    }
    else if (tagId != null) {
        closetCategory?.tag = GLTag.deserialize(JSONObject(jsonTag), realm)
    }
    json.optJSONArray("cover_images")?.let {
        closetCategory?.setCoverImages(GLRemoteImage.deserialize(it, realm))
    }
    return closetCategory
}
