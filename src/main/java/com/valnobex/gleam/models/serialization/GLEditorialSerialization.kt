/*
 * Maps server editorial JSON onto Realm editorials: each element of an array is parsed as its own
 * object, looked up or created by id, then given its publish date, its localized title and text
 * fields, a cover look and optional look lists.
 */
package com.valnobex.gleam.models.serialization

import com.valnobex.gleam.core.utils.optStringNotNull
import com.valnobex.gleam.models.GLEditorial
import com.valnobex.gleam.models.GLLook
import com.valnobex.gleam.models.queries.findOrCreateById
import io.realm.Realm
import org.json.JSONArray
import org.json.JSONObject

fun GLEditorial.Companion.deserialize(jsonArray: JSONArray, realm: Realm): List<GLEditorial> {
    val editorials = ArrayList<GLEditorial>()
    // Elements are read as strings and parsed again, so each must hold a JSON object; a malformed
    // one throws and stops the whole list.
    for (i: Int in 0..jsonArray.length() - 1) {
        val editorialJson = jsonArray.getString(i)
        val editorial = GLEditorial.deserialize(JSONObject(editorialJson), realm)
        editorials.add(editorial)
    }
    return editorials
}

fun GLEditorial.Companion.deserialize(json: JSONObject, realm: Realm): GLEditorial {
    // The id is required, since getInt throws without it; an existing editorial with the same id
    // is updated in place rather than duplicated.
    return GLEditorial.findOrCreateById(json.getInt("id"), realm).also { editorial ->
        editorial.identifier = json.optInt("id")
        editorial.setPublishDate(json.optStringNotNull("publish_date", ""))
        // The same five language suffixes, en, es, pt, br and fr, repeat for each of the main,
        // secondary and list titles and texts; a new language needs a setter and key in each
        // group.
        editorial.setMainTitleEn(json.optStringNotNull("main_title_en", ""))
        editorial.setMainTitleEs(json.optStringNotNull("main_title_es", ""))
        editorial.setMainTitlePt(json.optStringNotNull("main_title_pt", ""))
        editorial.setMainTitleBr(json.optStringNotNull("main_title_br", ""))
        editorial.setMainTitleFr(json.optStringNotNull("main_title_fr", ""))
        editorial.setMainTextEn(json.optStringNotNull("main_text_en", ""))
        editorial.setMainTextEs(json.optStringNotNull("main_text_es", ""))
        editorial.setMainTextPt(json.optStringNotNull("main_text_pt", ""))
        editorial.setMainTextBr(json.optStringNotNull("main_text_br", ""))
        editorial.setMainTextFr(json.optStringNotNull("main_text_fr", ""))
        editorial.setSecundaryTitleEn(json.optStringNotNull("secundary_title_en", ""))
        editorial.setSecundaryTitleEs(json.optStringNotNull("secundary_title_es", ""))
        editorial.setSecundaryTitlePt(json.optStringNotNull("secundary_title_pt", ""))
        editorial.setSecundaryTitleBr(json.optStringNotNull("secundary_title_br", ""))
        editorial.setSecundaryTitleFr(json.optStringNotNull("secundary_title_fr", ""))
        editorial.setSecundaryTextEn(json.optStringNotNull("secundary_text_en", ""))
        editorial.setSecundaryTextEs(json.optStringNotNull("secundary_text_es", ""))
        editorial.setSecundaryTextPt(json.optStringNotNull("secundary_text_pt", ""))
        editorial.setSecundaryTextBr(json.optStringNotNull("secundary_text_br", ""))
        editorial.setSecundaryTextFr(json.optStringNotNull("secundary_text_fr", ""))
        editorial.setListTitleEn(json.optStringNotNull("list_title_en", ""))
        editorial.setListTitleEs(json.optStringNotNull("list_title_es", ""))
        editorial.setListTitlePt(json.optStringNotNull("list_title_pt", ""))
        editorial.setListTitleBr(json.optStringNotNull("list_title_br", ""))
        editorial.setListTitleFr(json.optStringNotNull("list_title_fr", ""))
        editorial.setListTextEn(json.optStringNotNull("list_text_en", ""))
        editorial.setListTextEs(json.optStringNotNull("list_text_es", ""))
        editorial.setListTextPt(json.optStringNotNull("list_text_pt", ""))
        editorial.setListTextBr(json.optStringNotNull("list_text_br", ""))
        editorial.setListTextFr(json.optStringNotNull("list_text_fr", ""))
        // cover_look is required: getJSONObject throws when it is absent or not an object, after
        // the fields above have already been written.
        editorial.coverLook = GLLook.deserialize(json.getJSONObject("cover_look"), null, realm)
        // Missing look arrays leave the stored lists as they were; present ones replace them.
        json.optJSONArray("inspirational_looks")?.let {
            editorial.inspirationalLooks = GLLook.deserialize(it, null, realm)
        }
        json.optJSONArray("buyable_looks")?.let {
            editorial.buyableLooks = GLLook.deserialize(it, null, realm)
        }
    }
}
