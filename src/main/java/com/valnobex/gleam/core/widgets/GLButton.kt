/*
 * Gives a button built through any constructor the medium Roboto face held by GLApplication. The
 * one-argument constructor goes through the two-argument one.
 */
package com.valnobex.gleam.core.widgets

import android.content.Context
import android.util.AttributeSet
import android.widget.Button
import com.valnobex.gleam.GLApplication

/**
 * A Button in the app's medium Roboto face. Callers may still set another typeface afterwards.
 */
open class GLButton : Button {

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setRobotoTypeface()
    }
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        setRobotoTypeface()
    }

    /**
     * Skipped in the layout editor (isInEditMode), which then draws the default face.
     */
    private fun setRobotoTypeface() {
        if (!isInEditMode) {
            typeface = GLApplication.robotoMedium
        }
    }
}
