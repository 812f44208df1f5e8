/*
 * Prepares display strings for an editorial list entry from a GLEditorial at construction time.
 */
package com.valnobex.gleam.core.view_models.editorials

import com.valnobex.gleam.core.utils.GLLanguage
import com.valnobex.gleam.core.view_models.GLBaseViewModel
import com.valnobex.gleam.models.GLEditorial
import com.valnobex.gleam.models.GLLook
import java.text.SimpleDateFormat
import java.util.Locale

open class GLEditorialListViewModel(model: GLEditorial): GLBaseViewModel<GLEditorial>(model) {
    /**
     * Day number plus full month name, in the app language locale.
     */
    val dateFormatter: SimpleDateFormat = SimpleDateFormat("d MMMM", GLLanguage.locale)

    var identifier: Int = model.identifier
    var title: String = model.getMainTitle().uppercase(Locale.getDefault())
    /**
     * Formatted then lowercased, so in an English locale 5 March gives "5 march".
     */
    var date: String = dateFormatter.format(model.publish_date).lowercase(Locale.getDefault())
    val coverLook: GLLook? = model.coverLook
}
