/*
 * Turns server JSON into stored remote images. The array form builds one image per element through
 * the object form. The object form reads the alignment pair and the size list, copies the image
 * into Realm and wraps the stored copy. Size classes are parsed and stored through
 * GLRemoteImageSizeClass.deserialize before the image itself is copied.
 */
package com.valnobex.gleam.models.serialization

import com.valnobex.gleam.models.GLRemoteImage
import com.valnobex.gleam.models.GLRemoteImageSizeClass
import com.valnobex.gleam.models.storageModels.GLRemoteImageModel
import io.realm.Realm
import org.json.JSONArray
import org.json.JSONObject

/**
 * Elements are parsed from their string form, and entries for which deserialize returns null are
 * dropped.
 */
fun GLRemoteImage.Companion.deserialize(jsonArray: JSONArray, realm: Realm): List<GLRemoteImage> {
    val images = ArrayList<GLRemoteImage>()
    // An empty array gives the range 0..-1, so the loop is skipped and an empty list comes back.
    // An element that is not a JSON object throws while it is parsed.
    for (ii in 0..jsonArray.length() - 1) {
        val json = JSONObject(jsonArray.getString(ii))
        deserialize(json, realm)?.let { images.add(it) }
    }
    return images
}


fun GLRemoteImage.Companion.deserialize(json: JSONObject, realm: Realm): GLRemoteImage? {
    val image = GLRemoteImage()

    // Aligment
    json.optJSONArray("alignment")?.let {
        // The alignment array needs at least two entries, horizontal first and vertical second; a
        // shorter array throws.
        image.setAligmentHorizontal(it[0].toString())
        image.setAligmentVertical(it[1].toString())
    }

    // Sizes object
    json.optJSONArray("sizes")?.let {
        image.setSizes(GLRemoteImageSizeClass.deserialize(it, realm))
    }

    // The Realm-managed copy is wrapped by calling the model constructor reflectively, and
    // copyToRealm needs an open write transaction.
    realm.copyToRealm(image.model)?.run { return GLRemoteImage::class.java.getConstructor(GLRemoteImageModel::class.java).newInstance(this) }
    return null

}
