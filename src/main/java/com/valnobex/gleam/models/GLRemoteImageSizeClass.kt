/*
 * Wraps one stored size variant of a remote image. Its type label, pixel dimensions and URL are
 * read-write properties that pass straight through to the model, and the type label is classified
 * into an ImageType.
 */
package com.valnobex.gleam.models

import com.valnobex.gleam.models.storageModels.GLRemoteImageSizeClassModel

class GLRemoteImageSizeClass(model: GLRemoteImageSizeClassModel = GLRemoteImageSizeClassModel())
    : GLBaseModelWrapper<GLRemoteImageSizeClassModel>(model) {

    companion object {
    }

    enum class ImageType {
        THUMB,
        FULL,
        ORIGINAL,
    }

    var type : String
        get() = model.type
        set(value) {
            model.type = value
        }

    var width : Int
        get() = model.width
        set(value) {
            model.width = value
        }


    var height : Int
        get() = model.height
        set(value) {
            model.height = value
        }

    var urlString : String
        get() = model.urlString
        set(value) {
            model.urlString = value
        }


    /**
     * These are substring tests checked in order, so a label containing both "tb" and "fl" is
     * THUMB. For example, "fl_2x" is FULL.
     */
    val imageType: ImageType
        get() = when {
            type.contains("tb") -> ImageType.THUMB
            type.contains("fl") -> ImageType.FULL
            else -> ImageType.ORIGINAL
        }
}
