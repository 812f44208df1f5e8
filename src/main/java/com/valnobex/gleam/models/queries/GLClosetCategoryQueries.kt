/*
 * Creates an empty closet category record in the given Realm, which needs an open write
 * transaction, and wraps it in a GLClosetCategory through its model-taking constructor.
 */
package com.valnobex.gleam.models.queries

import com.valnobex.gleam.models.GLClosetCategory
import com.valnobex.gleam.models.storageModels.GLClosetCategoryModel

import io.realm.Realm

fun GLClosetCategory.Companion.create(realm: Realm): GLClosetCategory? {
    val model = realm.createObject(GLClosetCategoryModel::class.java)

    return model?.let { GLClosetCategory::class.java.getConstructor(GLClosetCategoryModel::class.java).newInstance(model) }
}
