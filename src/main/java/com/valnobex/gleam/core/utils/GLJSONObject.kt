/*
 * Adds helpers to org.json's JSONObject for renaming a key, flattening to a map of strings, and
 * reading a string with a default.
 */
package com.valnobex.gleam.core.utils

import org.json.JSONObject

fun JSONObject.changeKey(oldKey: String, newKey: String) {
    // A missing oldKey makes remove return null, which putOpt ignores, so newKey stays unchanged.
    this.putOpt(newKey, remove(oldKey))
}

fun JSONObject.toHashMap(): HashMap<String, Any> {
    return hashMapOf<String, Any>().apply {
        // Every value is stored as its string form; nested objects become JSON text.
        keys().forEach { key ->
            this[key] = this@toHashMap.get(key).toString()
        }
    }
}

fun JSONObject.optStringNotNull(key: String, default: String) : String {
    // isNull covers missing keys and JSON null, so a null value gives default.
    return if (isNull(key)) default else optString(key, default)
}
