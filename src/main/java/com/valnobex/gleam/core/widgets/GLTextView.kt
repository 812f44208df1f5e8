/*
 * Both attrs constructors set the face, and the one-argument constructor delegates to the
 * two-argument one, so every construction ends in setRobotoTypeface.
 */
package com.valnobex.gleam.core.widgets

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import com.valnobex.gleam.GLApplication

/**
 * A TextView in the app's regular Roboto face. The face is read from GLApplication, so it needs
 * the application to have finished onCreate; the layout editor keeps the default face.
 */
open class GLTextView : TextView {

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setRobotoTypeface()
    }
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        setRobotoTypeface()
    }

    /**
     * This replaces whatever face the XML attributes set during super, including a textStyle such
     * as bold.
     */
    private fun setRobotoTypeface() {
        if (!isInEditMode) {
            typeface = GLApplication.robotoRegular
        }
    }
}
