/*
 * Wraps a stored recommended-search model, exposing its name and optional image; the no-argument
 * constructor wraps a newly built model.
 */
package com.valnobex.gleam.models

import com.valnobex.gleam.models.storageModels.GLRecommendedSearchModel

class GLRecommendedSearch(model: GLRecommendedSearchModel): GLBaseModelWrapper<GLRecommendedSearchModel>(model) {
    constructor(): this(GLRecommendedSearchModel())

    var name: String
        get() = model.name
        set(value) { model.name = value }

    /**
     * Builds a new GLRemoteImage wrapper on every call, or returns null when no image is stored.
     */
    fun getImage(): GLRemoteImage? = model.image?.let { GLRemoteImage(it) }

    fun setImage(image: GLRemoteImage) {
        model.image = image.model
    }

    companion object {}
}
