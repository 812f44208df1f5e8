/*
 * Exposes a stored closet model through typed accessors. Categories and images are read as new
 * wrapper lists and written by appending each wrapper's model to the model's own lists. Name and
 * identifier pass straight through.
 */
package com.valnobex.gleam.models

import com.valnobex.gleam.models.storageModels.GLClosetModel

class GLCloset(model: GLClosetModel) : GLBaseModelWrapper<GLClosetModel>(model) {
    fun getCategories(): List<GLClosetCategory>? {
        // mapNotNull builds a new list on each call, so adding to it leaves the model unchanged;
        // use addCategory instead. The result is never null.
        return wrap(model.categories)
    }

    fun addCategory(category: GLClosetCategory) {
        model.categories.add(category.model)
    }

    fun setCategories(categories: List<GLClosetCategory>) {
        // Clearing first makes this replace rather than append; an empty list leaves no
        // categories.
        model.categories.clear()
        categories.forEach {
            addCategory(it)
        }
    }

    fun getInspirationalImages(): List<GLRemoteImage>? {
        return wrap(model.inspirationalImages)
    }

    fun addInspirationalImage(inspirationalImage: GLRemoteImage) {
        model.inspirationalImages.add(inspirationalImage.model)
    }

    fun setInspirationalImages(inspirationalImages: List<GLRemoteImage>) {
        // Same replace-by-clearing rule as setCategories.
        model.inspirationalImages.clear()
        inspirationalImages.forEach {
            addInspirationalImage(it)
        }
    }

    fun getName(): String {
        return model.name
    }

    fun setName(name: String) {
        model.name = name
    }

    fun getIdentifier(): Int {
        return model.identifier
    }

    fun setIdentifier(identifier: Int) {
        model.identifier = identifier
    }

    companion object {

    }
}
