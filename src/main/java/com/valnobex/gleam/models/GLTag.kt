/*
 * Wraps a stored tag model so that every property read and write goes straight through to it. It
 * also picks a display name from the device language and compares tags by identifier alone.
 */
package com.valnobex.gleam.models

import com.valnobex.gleam.core.utils.GLLanguage
import com.valnobex.gleam.models.storageModels.GLTagModel

class GLTag(model: GLTagModel): GLBaseModelWrapper<GLTagModel>(model) {
    var identifier: Int
        get() = model.identifier
        set(id) { model.identifier = id }

    var tagTypeId: Int
        get() = model.tagTypeId
        set(tagTypeId) { model.tagTypeId = tagTypeId }
    /**
     * Computed on every read from the current device language code, so it follows language changes
     * without being stored. For example, a device reporting the PT code gets namePt while BR gets
     * nameBr, and any code not listed falls back to nameEn.
     */
    val localizedName:String
        get() {
            val langCode =  GLLanguage.getDeviceLanguageCode()

            return when (langCode) {
                GLLanguage.LanguageCode.EN.code -> model.nameEn
                GLLanguage.LanguageCode.ES.code -> model.nameEs
                GLLanguage.LanguageCode.BR.code -> model.nameBr
                GLLanguage.LanguageCode.PT.code -> model.namePt
                GLLanguage.LanguageCode.DE.code -> model.nameDe
                GLLanguage.LanguageCode.FR.code -> model.nameFr
                GLLanguage.LanguageCode.TR.code -> model.nameTr
                GLLanguage.LanguageCode.KO.code -> model.nameKo
                else -> model.nameEn // Default
            }
        }

    var nameEn: String
        get() = model.nameEn
        set(name) { model.nameEn = name }

    var nameEs: String
        get() = model.nameEs
        set(nameEs) { model.nameEs = nameEs }
        
    var namePt: String
        get() = model.namePt
        set(namePt) { model.namePt = namePt }
        
    var nameDe: String
        get() = model.nameDe
        set(nameDe) { model.nameDe = nameDe }
        
    var nameFr: String
        get() = model.nameFr
        set(nameFr) { model.nameFr = nameFr }
        
    var nameTr: String
        get() = model.nameTr
        set(nameTr) { model.nameTr = nameTr }
        
    var nameBr: String
        get() = model.nameBr
        set(nameBr) { model.nameBr = nameBr }
        
    var nameKo: String
        get() = model.nameKo
        set(nameKo) { model.nameKo = nameKo }

    companion object {}

    /**
     * Two wrappers around different model objects count as equal when their identifiers match;
     * names and tag type are not compared.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is GLTag) return false
        return this.identifier == other.identifier

    }

    /**
     * Uses the identifier itself, matching equals, so changing identifier on a tag held in a hash
     * set or used as a map key leaves it under the old hash.
     */
    override fun hashCode(): Int = identifier
}
