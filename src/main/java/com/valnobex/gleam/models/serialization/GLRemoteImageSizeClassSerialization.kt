/*
 * Parses an image's size list from JSON and stores only the sizes this screen can use. The array
 * form passes each element through shouldDeserialize, which turns the screen's density into a
 * factor. It accepts the matching thumbnail and full-size class names plus "original". Each
 * accepted element is copied into Realm by the object form and wrapped, and sizes that are
 * filtered out are never stored.
 */
package com.valnobex.gleam.models.serialization

import android.util.DisplayMetrics
import com.valnobex.gleam.GLApplication
import com.valnobex.gleam.models.GLRemoteImageSizeClass
import com.valnobex.gleam.models.storageModels.GLRemoteImageSizeClassModel
import io.realm.Realm
import org.json.JSONArray
import org.json.JSONObject

fun GLRemoteImageSizeClass.Companion.deserialize(jsonArray: JSONArray, realm: Realm): List<GLRemoteImageSizeClass> {
    val sizes = ArrayList<GLRemoteImageSizeClass>()
    for (ii in 0..jsonArray.length() - 1) {
        val json = JSONObject(jsonArray.getString(ii))
        // Only the size classes for this screen's density, plus "original", are stored.
        if (shouldDeserialize(json) == true) {
            // Each accepted entry is written to the realm here, one at a time, so a later entry
            // that throws leaves the earlier ones stored.
            deserialize(json, realm)?.let { sizes.add(it) }
        }
    }
    return sizes
}

fun GLRemoteImageSizeClass.Companion.deserialize(json: JSONObject, realm: Realm): GLRemoteImageSizeClass? {
    val size = GLRemoteImageSizeClass()
    // Missing fields fall back to 0 or an empty string.
    size.height = json.optInt("height", 0)
    // For {"class_name":"tb2x"}, the stored size has width 0, height 0 and an empty url.
    size.width = json.optInt("width", 0)
    size.type = json.optString("class_name", "")
    size.urlString = json.optString("url", "")

    // As with images, the stored copy is wrapped reflectively, so GLRemoteImageSizeClass needs a
    // public constructor taking the model.
    realm.copyToRealm(size.model)?.let { return GLRemoteImageSizeClass::class.java.getConstructor(GLRemoteImageSizeClassModel::class.java).newInstance(it) }

    return null
}

private fun GLRemoteImageSizeClass.Companion.shouldDeserialize(json: JSONObject): Boolean {
    // The density bucket maps to a factor: low and medium give 1, high gives 2, and anything
    // higher gives 3. For example, a high-density screen keeps "tb2x", "fl2x" and "original".
    val densityFactor = when (GLApplication.getContext().resources.displayMetrics.densityDpi) {
        // Only exact matches count. A density between the named buckets, such as DENSITY_TV, falls
        // to else and gets 3, so that screen keeps "tb3x", "fl3x" and "original".
        DisplayMetrics.DENSITY_LOW -> 1
        DisplayMetrics.DENSITY_MEDIUM -> 1
        DisplayMetrics.DENSITY_HIGH -> 2
        DisplayMetrics.DENSITY_XHIGH -> 3
        DisplayMetrics.DENSITY_XXHIGH -> 3
        else -> 3
    }

    val thumb = "tb${densityFactor}x"
    val full = "fl${densityFactor}x"

    return arrayOf(thumb, full, "original").any {
        // getString throws when "class_name" is missing, so such entries abort the whole array.
        json.getString("class_name") == it
    }
}
