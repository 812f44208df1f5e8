/*
 * Wraps a stored closet-category model and exposes its tag, cover images and look count, reading
 * and writing straight through to that model. Tag and image wrappers are rebuilt by reflection on
 * every read, so callers get new objects each time.
 */
package com.valnobex.gleam.models

import com.valnobex.gleam.models.storageModels.GLClosetCategoryModel
import com.valnobex.gleam.models.storageModels.GLRemoteImageModel
import com.valnobex.gleam.models.storageModels.GLTagModel

class GLClosetCategory(model: GLClosetCategoryModel) : GLBaseModelWrapper<GLClosetCategoryModel>(model) {

    /**
     * Setting null clears the stored tag; a non-null value stores the wrapped model itself.
     */
    var tag: GLTag?
        get() = if (model.tag == null) null else GLTag::class.java.getConstructor(
            GLTagModel::class.java
        ).newInstance(model.tag)
        set(value) {
            model.tag = value?.model
        }

    fun getCoverImages(): List<GLRemoteImage>? {
        // Null entries are dropped, and a null stored list yields an empty list, so this never
        // actually returns null.
        return model.coverImages?.mapNotNull {
            if (it == null) null else GLRemoteImage::class.java.getConstructor(
                GLRemoteImageModel::class.java
            ).newInstance(it)
        }?: listOf<GLRemoteImage>()
    }

    // Appends the given images to the stored ones.
    fun setCoverImages(coverImages: List<GLRemoteImage>) {
        for (it in coverImages) {
            model.coverImages!!.add(it!!.model)
        }
    }

    fun addCoverImage(coverImage: GLRemoteImage) {
        // Requires the stored list to be non-null, or the non-null assertion throws.
        model.coverImages!!.add(coverImage.model)
    }

    var lookCount: Int
        get() = model.lookCount
        set(value) {
            model.lookCount = value
        }

    companion object

}
