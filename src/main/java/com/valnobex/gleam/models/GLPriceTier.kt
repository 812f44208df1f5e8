/*
 * Exposes a stored price tier model through properties that read and write the wrapped model
 * directly.
 */
package com.valnobex.gleam.models

import com.valnobex.gleam.models.storageModels.GLPriceTierModel

class GLPriceTier(realmModel: GLPriceTierModel): GLBaseModelWrapper<GLPriceTierModel>(realmModel) {
    var identifier: Int
        get() = model.identifier
        set(value) { model.identifier = value }

    var name: String
        get() = model.name
        set(value) { model.name = value }

    /**
     * Name is ignored, so tiers with the same identifier are equal, matching hashCode, which
     * returns the identifier.
     */
    override fun equals(other: Any?): Boolean =
        other is GLPriceTier && identifier == other.identifier

    override fun hashCode(): Int = identifier

    companion object {}
}
