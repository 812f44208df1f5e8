package com.valnobex.gleam.models.serialization

import com.valnobex.gleam.core.utils.optStringNotNull
import com.valnobex.gleam.models.GLEditorial
import com.valnobex.gleam.models.GLLook
import com.valnobex.gleam.models.queries.findOrCreateById
import io.realm.Realm
import org.json.JSONArray
import org.json.JSONObject

/**
 * Every element yields a record, so the list matches the array's length.
 */
fun GLEditorial.Companion.deserialize(jsonArray: JSONArray, realm: Realm): List<GLEditorial> {
    val editorials = ArrayList<GLEditorial>()
    for (i: Int in 0..jsonArray.length() - 1) {
        val editorialJson = jsonArray.getString(i)
        val editorial = GLEditorial.deserialize(JSONObject(editorialJson), realm)
        editorials.add(editorial)
    }
    return editorials
}

fun GLEditorial.Companion.deserialize(json: JSONObject, realm: Realm): GLEditorial {
    // A missing "id" throws; otherwise an existing record with that id is updated in place.
    return GLEditorial.findOrCreateById(json.getInt("id"), realm).also { editorial ->
        editorial.identifier = json.optInt("id")
        // Absent text keys become "", so each pass overwrites every title and text, unlike the
        // looks arrays below.
        editorial.publishDate = json.optStringNotNull("publish_date", "")
        // Each language is read on its own; a missing one stays "" and never falls back to another
        // language.
        editorial.mainTitleEn = json.optStringNotNull("main_title_en", "")
        editorial.mainTitleEs = json.optStringNotNull("main_title_es", "")
        editorial.mainTitlePt = json.optStringNotNull("main_title_pt", "")
        editorial.mainTitleBr = json.optStringNotNull("main_title_br", "")
        editorial.mainTitleFr = json.optStringNotNull("main_title_fr", "")
        editorial.mainTextEn = json.optStringNotNull("main_text_en", "")
        editorial.mainTextEs = json.optStringNotNull("main_text_es", "")
        editorial.mainTextPt = json.optStringNotNull("main_text_pt", "")
        editorial.mainTextBr = json.optStringNotNull("main_text_br", "")
        editorial.mainTextFr = json.optStringNotNull("main_text_fr", "")
        editorial.secundaryTitleEn = json.optStringNotNull("secundary_title_en", "")
        editorial.secundaryTitleEs = json.optStringNotNull("secundary_title_es", "")
        editorial.secundaryTitlePt = json.optStringNotNull("secundary_title_pt", "")
        editorial.secundaryTitleBr = json.optStringNotNull("secundary_title_br", "")
        editorial.secundaryTitleFr = json.optStringNotNull("secundary_title_fr", "")
        editorial.secundaryTextEn = json.optStringNotNull("secundary_text_en", "")
        editorial.secundaryTextEs = json.optStringNotNull("secundary_text_es", "")
        editorial.secundaryTextPt = json.optStringNotNull("secundary_text_pt", "")
        editorial.secundaryTextBr = json.optStringNotNull("secundary_text_br", "")
        editorial.secundaryTextFr = json.optStringNotNull("secundary_text_fr", "")
        editorial.listTitleEn = json.optStringNotNull("list_title_en", "")
        editorial.listTitleEs = json.optStringNotNull("list_title_es", "")
        editorial.listTitlePt = json.optStringNotNull("list_title_pt", "")
        editorial.listTitleBr = json.optStringNotNull("list_title_br", "")
        editorial.listTitleFr = json.optStringNotNull("list_title_fr", "")
        editorial.listTextEn = json.optStringNotNull("list_text_en", "")
        editorial.listTextEs = json.optStringNotNull("list_text_es", "")
        editorial.listTextPt = json.optStringNotNull("list_text_pt", "")
        editorial.listTextBr = json.optStringNotNull("list_text_br", "")
        editorial.listTextFr = json.optStringNotNull("list_text_fr", "")
        // "cover_look" is required: without it this throws after the text fields above are already
        // written.
        editorial.coverLook = GLLook.deserialize(json.getJSONObject("cover_look"), null, realm)
        // Looks lists are replaced only when their key is present; otherwise the stored lists
        // remain.
        json.optJSONArray("inspirational_looks")?.let {
            editorial.inspirationalLooks = GLLook.deserialize(it, null, realm)
        }
        json.optJSONArray("buyable_looks")?.let {
            editorial.buyableLooks = GLLook.deserialize(it, null, realm)
        }
    }
}
