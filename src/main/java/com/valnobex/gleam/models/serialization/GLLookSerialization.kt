/*
 * Builds or updates GLLook Realm objects from server JSON. The array overload reads each element
 * as a string, reparses it and passes it to the object overload. The object overload finds or
 * creates the look by id and overwrites its scalar fields, using defaults for missing keys. It
 * then flattens the tag id arrays into strings and applies any like data from a separate likes
 * object. Images are replaced only when the JSON includes them.
 */
package com.valnobex.gleam.models.serialization

import com.valnobex.gleam.core.utils.optStringNotNull
import com.valnobex.gleam.models.GLLook
import com.valnobex.gleam.models.GLRemoteImage
import com.valnobex.gleam.models.queries.findOrCreateById
import io.realm.Realm
import org.json.JSONArray
import org.json.JSONObject
import java.util.Date

fun GLLook.Companion.deserialize(jsonArray: JSONArray, likesJsonObject: JSONObject?, realm: Realm): List<GLLook> {
    val looks = arrayListOf<GLLook>()
    // An empty array gives an empty range, so an empty list is returned.
    for (i in 0..(jsonArray.length() - 1)) {
        val lookJson = jsonArray.getString(i)
        looks.add(deserialize(JSONObject(lookJson), likesJsonObject, realm))
    }
    return looks
}

fun GLLook.Companion.deserialize(json: JSONObject, likesJsonObject: JSONObject?, realm: Realm): GLLook {
    // Unlike the other fields, "id" is required: getInt throws when it is missing or not numeric.
    val look = findOrCreateById(json.getInt("id"), realm)
    look.brand = json.optStringNotNull("brand", "")
    look.isBuyable = json.optBoolean("buyable")
    look.feed = json.optStringNotNull("feed", "")
    look.isLiked = json.optBoolean("liked")
    look.likes = json.optInt("likes")
    look.link = json.optStringNotNull("link", "")
    look.look_description = json.optStringNotNull("description", "")
    look.name = json.optStringNotNull("name", "")
    look.isOpen_externally = json.optBoolean("open_externally")
    look.price = json.optStringNotNull("price", "")
    look.setSale_price(json.optStringNotNull("sale_price", ""))
    look.share_link = json.optStringNotNull("share_link", "")
    look.shipping_cost = json.optStringNotNull("shipping_cost", "")
    look.setHas_get_the_look(json.optBoolean("has_get_the_look"))
    // The order is stamped with the current time on every deserialize, so a look parsed later gets
    // a later timestamp.
    look.order = Date()

    look.tag_category_ids = tagString(json.optJSONArray("tag_category_ids"))
    look.tag_color_ids = tagString(json.optJSONArray("tag_color_ids"))
    look.tag_style_ids = tagString(json.optJSONArray("tag_style_ids"))
    look.tag_type_ids = tagString(json.optJSONArray("tag_type_ids"))

    // This runs after "liked" and "likes" are read from the look JSON, so any matching entry in
    // the likes object wins.
    deserializeLikesOnly(look, likesJsonObject)

    // Old image models are deleted before new ones are attached. When the JSON has no "images"
    // array, the stored images are kept.
    json.optJSONArray("images")?.let {
        for (oldImage in look.images) {
            oldImage.model.removeFromRealm()
        }
        look.images = GLRemoteImage.deserialize(it, realm)
    }

    return look
}

fun GLLook.Companion.deserializeLikesOnly(look: GLLook, likesJsonObject: JSONObject?) {
    likesJsonObject?.let {
        // Entries are keyed by the look identifier as a string, so look 42 reads likes["42"]. With
        // no entry, the earlier values stay.
        it.optJSONObject(look.identifier.toString())?.let {
            look.isLiked = it.optBoolean("liked", false)
            look.likes = it.optInt("likes_count", 0)
        }
    }
}

// Each id is followed by a "|" separator.
private fun tagString(array: JSONArray?): String {
    // A missing array gives "", the same result as an empty one.
    if (array == null) return ""
    var result = ""
    for (i in 0..(array.length() - 1)) {
        // For example, ["3","7"] becomes "3|7|".
        result += "${array.getString(i)}|"
    }
    return result
}
