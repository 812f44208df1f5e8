/*
 * Extends the editorial list view model with detail-page fields, each copied from the editorial
 * when constructed.
 */
package com.valnobex.gleam.core.view_models.editorials

import com.valnobex.gleam.models.GLEditorial
import com.valnobex.gleam.models.GLLook

class GLEditorialDetailViewModel(model: GLEditorial): GLEditorialListViewModel(model){
    /**
     * Read once at construction; later model changes are not reflected here.
     */
    var mainSubtitle: String = model.getMainText()
    var secondTitle: String = model.getSecundaryTitle()
    var secondText: String = model.getSecundaryText()
    var gridImages: List<GLLook>? = model.inspirationalLooks
    var looks: List<GLLook>? = model.buyableLooks
}
