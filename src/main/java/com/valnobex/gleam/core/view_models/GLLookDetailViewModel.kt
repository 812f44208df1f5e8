/*
 * Plain holder for a browsable list of looks and the current position.
 */
package com.valnobex.gleam.core.view_models

import com.valnobex.gleam.models.GLLook

class GLLookDetailViewModel(
        val looks: List<GLLook>?,
        var currentLook: GLLook?,
        var currentPos: Int,
        val context: String
    )
