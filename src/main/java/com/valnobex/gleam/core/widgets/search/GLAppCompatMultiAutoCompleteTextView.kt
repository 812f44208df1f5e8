/*
 * Every construction path sets the regular Roboto face, because the one-argument constructor goes
 * through the two-argument one. Since the class is open, subclasses get the same face.
 */
package com.valnobex.gleam.core.widgets.search

import android.content.Context
import android.support.v7.widget.AppCompatMultiAutoCompleteTextView
import android.util.AttributeSet
import com.valnobex.gleam.GLApplication

/**
 * The AppCompat multi auto-complete field in the app's regular Roboto face: the base of the search
 * field. The face is read from GLApplication, so it needs the application to have finished
 * onCreate; the layout editor keeps the default face.
 */
open class GLAppCompatMultiAutoCompleteTextView : AppCompatMultiAutoCompleteTextView {

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setRobotoTypeface()
    }
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        setRobotoTypeface()
    }

    /**
     * This replaces the face that the XML attributes set during super, including a textStyle such
     * as bold.
     */
    private fun setRobotoTypeface() {
        if (!isInEditMode) {
            typeface = GLApplication.robotoRegular
        }
    }
}
